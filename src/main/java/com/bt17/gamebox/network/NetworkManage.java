/*
 * Blocking GET helper built on the OkHttpClient that OkHttpClientManager holds, so it shares that
 * client's timeouts. The lazily created singleton keeps no state of its own.
 */
package com.bt17.gamebox.network;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 同步 GET (须在子线程调用), 返回回复原文.
 */
public class NetworkManage {

    private static NetworkManage mInstance;

    private NetworkManage() {
    }

    public static synchronized NetworkManage getInstance() {
        if (mInstance == null) {
            mInstance = new NetworkManage();
        }
        return mInstance;
    }

    public String doGetHttpResponse(String url) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        // execute() blocks the calling thread until a response arrives or a timeout hits;
        // connection failures surface as IOException.
        Response response = OkHttpClientManager.getInstance().getOkHttpClient().newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body() == null ? "" : response.body().string();
        } finally {
            // Runs both on return and on the HTTP-error throw, releasing the connection either
            // way; a missing body yields an empty string.
            response.close();
        }
    }
}
