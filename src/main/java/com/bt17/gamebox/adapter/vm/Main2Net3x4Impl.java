/*
 * Requests one page of booth games by placing the booth id, the page code and a fixed page size of
 * 12 in ordered parameters for requestZWGames with the caller's callback.
 */
package com.bt17.gamebox.adapter.vm;

import com.bt17.gamebox.network.NetWork;

import java.util.LinkedHashMap;
import java.util.Map;

public class Main2Net3x4Impl implements Main2NetWorkerL2 {
    /**
     * The constructor always overwrites this default.
     */
    int zhanweiType = 3;

    public Main2Net3x4Impl(int zw) {
        zhanweiType = zw;
    }

    @Override
    public void work(int fipagecode, LTResultCallback allGameResultResultCallback) {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("boothid", "" + zhanweiType);
        param.put("pagecode", "" + fipagecode);
        param.put("pagenum", "12");
        NetWork.getInstance().requestZWGames(param, allGameResultResultCallback);
    }
}
