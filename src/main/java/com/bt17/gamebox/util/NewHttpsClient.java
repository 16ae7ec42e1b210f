/*
 * Builds a fresh Apache HttpClient on every call, with http on port 80 and https on port 443. Both
 * schemes share one parameter set, which holds the connect and read timeouts. A thread-safe
 * connection manager pools the connections. A failure during setup is logged and turned into null,
 * so callers must check the result before use.
 */
package com.bt17.gamebox.util;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * GetDataImplSur 用的 HttpClient (http 与 https, 证书按系统校验), 连接 10 秒 / 读取 30 秒超时.
 * 用线程安全的连接池, 这样重试时上一次未读完的连接不会挡住下一次请求.
 */
@SuppressWarnings("deprecation")
public class NewHttpsClient {

    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int SO_TIMEOUT = 30 * 1000;

    public static HttpClient getHttpClient() {
        try {
            HttpParams params = new BasicHttpParams();
            // The connect timeout bounds how long opening the socket may take. SO_TIMEOUT bounds
            // each wait for response data, not the whole request.
            HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            // SSLSocketFactory.getSocketFactory() uses the platform's default trust and hostname
            // checks.
            registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
        } catch (Exception e) {
            Lake.e(e);
            // Returning null means any caller that dereferences the result without a check would
            // throw a NullPointerException.
            return null;
        }
    }
}
