/*
 * Fetches one page of game messages of type 2, passing the caller's callback straight through.
 */
package com.bt17.gamebox.adapter.vm;

import com.bt17.gamebox.network.NetWork;

public class Main2NetFuliHuodong {
    public void work(int fipagecode, LTResultCallback allGameResultResultCallback) {
        NetWork.getInstance().getGameMessageUrl(2, fipagecode, allGameResultResultCallback);
    }
}
