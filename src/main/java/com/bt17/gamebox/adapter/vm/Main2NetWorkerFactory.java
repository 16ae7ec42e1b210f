/*
 * Returns one of three Main2NetWorker loaders. The RQTJ loader ignores all its arguments and calls
 * requestRenqituijian; the XBTJ loader passes them through to requestXiaobiantuijian. The RMTJ
 * loader chains two requestSyHotGameUrl calls for consecutive pages, converts each SyGameResult
 * list into GameBaseBean entries with a Gson round trip, and delivers a single AllGameResult
 * holding both pages.
 */
package com.bt17.gamebox.adapter.vm;

import android.util.Log;

import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.domain.SyGameResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LakeFin;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class Main2NetWorkerFactory {

    public static Main2NetWorker netXBTJ() {
        return new Main2NetXBTJ();
    }

    public static Main2NetWorker netRMTJ() {
        return new Main2NetRMTJ();
    }

    public static Main2NetWorker netRQTJ() {
        return new Main2NetRQTJ();
    }

    /**
     * Edition, device details and page code are ignored; the request takes only the callback.
     */
    public static class Main2NetRQTJ extends Main2NetWorker {
        @Override
        public void work(String edition, String phoneType, String imei, int pagecode, final OkHttpClientManager.ResultCallback<AllGameResult> allGameResultResultCallback) {
            NetWork.getInstance().requestRenqituijian(allGameResultResultCallback);
        }
    }

    public static class Main2NetRMTJ extends Main2NetWorker {
        // Loads two consecutive pages of hot games and delivers them merged as one result
        @Override
        public void work(String edition, String phoneType, String imei, int pagecode, final OkHttpClientManager.ResultCallback<AllGameResult> allGameResultResultCallback) {
            // Shared by both nested callbacks; the first page is added before the second request
            // starts, so entries keep page order.
            final List dataRe = new ArrayList();
            // Page code 3 loads pages 3 and 4.
            int fipagecode2 = pagecode + 1;
            NetWork.getInstance().requestSyHotGameUrl(edition, phoneType, imei, pagecode, new OkHttpClientManager.ResultCallback<SyGameResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    allGameResultResultCallback.onError(request, e);
                }

                @Override
                public void onResponse(SyGameResult response) {
                    // A null response returns without calling the outer callback, so the caller
                    // receives neither a result nor an error.
                    if (response == null) {
                        Log.e("the17BT", "=========requestSyHotGameUrl========错误，请重视");
                        return;
                    }
                    // Serialising the lists and parsing them back with a TypeToken turns the
                    // SyGameResult entries into GameBaseBean objects of the same JSON shape.
                    String data = new Gson().toJson(response.getLists());
                    Type type = new TypeToken<List<GameBaseBean>>() {
                    }.getType();
                    List dataTmp = new Gson().fromJson(data, type);
                    dataRe.addAll(dataTmp);
                    // The second request starts only after the first succeeds; an error on either
                    // page goes to the outer onError and the entries already collected are
                    // dropped.
                    NetWork.getInstance().requestSyHotGameUrl(edition, phoneType, imei, fipagecode2, new OkHttpClientManager.ResultCallback<SyGameResult>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            allGameResultResultCallback.onError(request, e);
                        }

                        @Override
                        public void onResponse(SyGameResult response2) {
                            if (response2 == null) {
                                Log.e("the17BT", "=========requestSyHotGameUrl========错误，请重视");
                                return;
                            }
                            String data2 = new Gson().toJson(response2.getLists());
                            Type type2 = new TypeToken<List<GameBaseBean>>() {
                            }.getType();
                            List dataTmp2 = new Gson().fromJson(data2, type2);
                            dataRe.addAll(dataTmp2);
                            AllGameResult allGameResult = new AllGameResult();
                            // Paging fields come from the second response, so now_page reports the
                            // later page, for example 4 for page code 3.
                            allGameResult.setTotal_page(response2.getTotal_page());
                            allGameResult.setNow_page(response2.getNow_page());
                            allGameResult.setLists(dataRe);
                            // A ParseException from the caller is logged rather than rethrown,
                            // since this onResponse declares no checked exception.
                            try {
                                allGameResultResultCallback.onResponse(allGameResult);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                LakeFin.e("error A3" + e.getMessage());
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * All arguments go straight through, one request per page code.
     */
    public static class Main2NetXBTJ extends Main2NetWorker {
        @Override
        public void work(String edition, String phoneType, String imei, int pagecode, OkHttpClientManager.ResultCallback<AllGameResult> allGameResultResultCallback) {
            NetWork.getInstance().requestXiaobiantuijian(edition, phoneType, imei, pagecode, allGameResultResultCallback);
        }
    }
}
