/*
 * Abstract base for list loaders that take edition, device details and a page code, and deliver an
 * AllGameResult to the callback.
 */
package com.bt17.gamebox.adapter.vm;

import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.network.OkHttpClientManager;

public abstract class Main2NetWorker {
    /**
     * Arguments are positional: edition, phoneType, imei.
     */
    public abstract void work(String edition, String phoneType, String imei, int fipagecode, OkHttpClientManager.ResultCallback<AllGameResult> allGameResultResultCallback);
}
