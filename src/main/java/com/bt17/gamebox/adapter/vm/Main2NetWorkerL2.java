/*
 * Contract for booth loaders that deliver one AllGameResult page for a page code.
 */
package com.bt17.gamebox.adapter.vm;

import com.bt17.gamebox.domain.AllGameResult;

public interface Main2NetWorkerL2 {
    void work(int fipagecode, LTResultCallback<AllGameResult> allGameResultResultCallback);
}
