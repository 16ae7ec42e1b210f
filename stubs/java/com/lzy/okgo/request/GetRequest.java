// Stand-in for OkGo's GetRequest: the URL of a GET that OkDownload fetches with OkHttp.
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest<T> {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Request.Builder newBuilder() {
        return new Request.Builder().url(url).get();
    }
}
