/*
 * Loads one page of booth games, checking a CenterData cache before the network. The instance and
 * static forms of work build the same parameters and a cache key from booth id, page code and page
 * size. A hit is delivered to the callback synchronously; a miss calls requestZWGames and stores
 * the response under the key before forwarding it. The instance form reads booth id and page size
 * from fields, the static form takes them as arguments.
 */
package com.bt17.gamebox.adapter.vm;

import com.bt17.gamebox.business.fmain.datacenter.CenterData;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.network.NetWork;

import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public class Main2NetCusTypeImpl implements Main2NetWorkerL2 {
    int zhanweiType = 3;
    int pagenum = 10;

    public Main2NetCusTypeImpl(int zw) {
        zhanweiType = zw;
    }

    @Override
    public void work(int fipagecode, LTResultCallback<AllGameResult> allGameResultResultCallback) {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("boothid", "" + zhanweiType);
        param.put("pagecode", "" + fipagecode);
        param.put("pagenum", "" + pagenum);
        // Key example: booth 5, page 2, size 10 gives "zw5p2pagenum10"; a change in any of the
        // three values makes a separate entry.
        String key = "zw" + zhanweiType + "p" + fipagecode + "pagenum" + pagenum;
        AllGameResult result = CenterData.getInstance().getData(key);
        // On a hit the callback runs inside this call, before work returns, and a null callback is
        // checked only on this cached path.
        if (result != null) {
            try {
                if (allGameResultResultCallback != null)
                    allGameResultResultCallback.onResponse(result);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            NetWork.getInstance().requestZWGames(param, new LTResultCallback<AllGameResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    allGameResultResultCallback.onError(request, e);
                }

                @Override
                public void onResponse(AllGameResult response) throws ParseException {
                    // The response is cached before it is forwarded, so a later call with the same
                    // key is served from CenterData even if the caller's onResponse throws.
                    CenterData.getInstance().putData(key, response);
                    allGameResultResultCallback.onResponse(response);
                }
            });
        }
    }

    /**
     * Changing the page size also changes the cache key, so pages cached under the old size are
     * not reused.
     */
    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    /**
     * Same flow as the instance method, with booth id and page size passed in, so no instance is
     * needed.
     */
    public static void work(int zw, int pagenum, int fipagecode, LTResultCallback<AllGameResult> allGameResultResultCallback) {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("boothid", "" + zw);
        param.put("pagecode", "" + fipagecode);
        param.put("pagenum", "" + pagenum);
        String key = "zw" + zw + "p" + fipagecode + "pagenum" + pagenum;
        AllGameResult result = CenterData.getInstance().getData(key);
        if (result != null) {
            try {
                if (allGameResultResultCallback != null)
                    allGameResultResultCallback.onResponse(result);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            NetWork.getInstance().requestZWGames(param, new LTResultCallback<AllGameResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    allGameResultResultCallback.onError(request, e);
                }

                @Override
                public void onResponse(AllGameResult response) throws ParseException {
                    CenterData.getInstance().putData(key, response);
                    allGameResultResultCallback.onResponse(response);
                }
            });
        }
    }
}
