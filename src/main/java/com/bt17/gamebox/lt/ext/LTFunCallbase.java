/*
 * Callback that receives a result delivered as a JSON string.
 */
package com.bt17.gamebox.lt.ext;

public interface LTFunCallbase {
     void onLTCallBack(String jsonString);
}
