/*
 * Each method only reorders its arguments and calls the matching asynchronous OkHttpClientManager
 * request. It returns before the network call completes, and results later reach the callback on
 * the main thread.
 */
package com.bt17.gamebox.network;

import java.util.Map;

/**
 * NetWork 的父类: 以 (地址, 参数, 回调) 的顺序转给 OkHttpClientManager.
 */
public class NetworkSuper1 {

    /**
     * The raw Map is passed on as is; its values become query parameters.
     */
    public static void netGet(String url, Map params, OkHttpClientManager.ResultCallback callback) {
        OkHttpClientManager.getAsyn(url, callback, params);
    }

    public static void netPost(String url, Map params, OkHttpClientManager.ResultCallback callback) {
        OkHttpClientManager.postAsyn(url, callback, params);
    }

    public static void netPostM(String url, Map params, OkHttpClientManager.ResultCallback callback) {
        OkHttpClientManager.postAsynM(url, callback, params);
    }

    public static void netPostMR(String url, Map params, OkHttpClientManager.ResultCallback callback) {
        OkHttpClientManager.postAsynMR(url, callback, params);
    }
}
