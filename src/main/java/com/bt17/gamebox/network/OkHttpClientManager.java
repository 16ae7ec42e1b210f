/*
 * Asynchronous HTTP layer. The static request builders validate the URL, turn the parameter map
 * into query parameters or a form body, and hand the request to the singleton's deliver, which
 * enqueues it on one shared OkHttpClient. parse converts the body to the type that ResultCallback
 * recorded at construction. Success and every failure, including invalid URLs, HTTP error codes
 * and parse exceptions, are posted to the main-thread Handler. Exceptions thrown by the callback
 * there are logged, not propagated.
 */
package com.bt17.gamebox.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.util.Lake;

import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步网络请求: GET 的参数拼在地址后, POST 以表单提交. 回复按回调的泛型类型解析
 * (String 原文, 其它用 fastjson), 回调都在主线程.
 */
public class OkHttpClientManager {

    /**
     * Created lazily under the class lock in getInstance; every static entry point goes through
     * that accessor.
     */
    private static OkHttpClientManager mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;

    private OkHttpClientManager() {
        // Connect timeout is 15 s, read and write 30 s each. NetworkManage reuses this client, so
        // these limits also apply to its blocking calls.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // Bound to the main looper, so onResponse and onError run on the UI thread whichever
        // OkHttp worker finished the call.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    // ---------------- GET ----------------

    public static void getAsyn(String url, ResultCallback callback) {
        getAsyn(url, callback, null);
    }

    public static void getAsyn(String url, ResultCallback callback, Map<String, ?> params) {
        okhttp3.HttpUrl httpUrl = url == null ? null : okhttp3.HttpUrl.parse(url);
        // HttpUrl.parse returns null for malformed or non-http(s) URLs. Those, and a null url, are
        // reported through onError with no network traffic; the placeholder localhost request only
        // gives onError a non-null request to carry.
        if (httpUrl == null) {
            getInstance().deliverError(new Request.Builder().url("http://localhost/").build(),
                    new IOException("无效的地址: " + url), callback);
            return;
        }
        okhttp3.HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // HttpUrl encodes query values; a null value is sent as an empty parameter, e.g.
                // {uid=null} gives ?uid=.
                builder.addQueryParameter(entry.getKey(), valueOf(entry.getValue()));
            }
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        getInstance().deliver(request, callback);
    }

    // ---------------- POST ----------------

    public static void postAsyn(String url, ResultCallback callback) {
        postAsyn(url, callback, null);
    }

    public static void postAsyn(String url, ResultCallback callback, Map<String, ?> params) {
        okhttp3.HttpUrl httpUrl = url == null ? null : okhttp3.HttpUrl.parse(url);
        if (httpUrl == null) {
            getInstance().deliverError(new Request.Builder().url("http://localhost/").build(),
                    new IOException("无效的地址: " + url), callback);
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Same null rule as GET, e.g. {page=2, key=null} gives the form body page=2&key=.
                form.add(entry.getKey(), valueOf(entry.getValue()));
            }
        }
        Request request = new Request.Builder().url(httpUrl).post(form.build()).build();
        getInstance().deliver(request, callback);
    }

    /**
     * 登录/会话/任务等接口用的表单 POST.
     */
    public static void postAsynM(String url, ResultCallback callback, Map<String, ?> params) {
        // Forwards unchanged, so the request is identical to postAsyn called with the same
        // arguments.
        postAsyn(url, callback, params);
    }

    /**
     * 实名/评论/验证解锁等接口用的表单 POST.
     */
    public static void postAsynMR(String url, ResultCallback callback, Map<String, ?> params) {
        postAsyn(url, callback, params);
    }

    private static String valueOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    // ---------------- 执行与分发 ----------------

    private void deliver(final Request request, final ResultCallback callback) {
        // enqueue returns at once. The callbacks below run on an OkHttp worker thread, which is
        // why results are re-posted through mDelivery.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Non-2xx responses become onError carrying the status code and URL; the body
                    // is not parsed.
                    if (!response.isSuccessful()) {
                        deliverError(request, new IOException("HTTP " + response.code()
                                + " " + request.url()), callback);
                        return;
                    }
                    String body = response.body() == null ? "" : response.body().string();
                    // With no callback, the body has already been read and is discarded; the
                    // finally still closes the response.
                    if (callback == null) {
                        return;
                    }
                    Object result = parse(body, callback.mType);
                    deliverSuccess(result, callback);
                } catch (Exception e) {
                    deliverError(request, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    static Object parse(String body, Type type) throws Exception {
        // For String, Object or a missing type, the raw text is returned untrimmed. Every other
        // conversion works on the trimmed text with a leading byte order mark removed.
        if (type == null || type == String.class || type == Object.class) {
            return body;
        }
        String text = body == null ? "" : body.trim();
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        // org.json types are built even from empty text; their constructors then throw, and the
        // caller's catch reports the error.
        if (type == org.json.JSONObject.class) {
            return new org.json.JSONObject(text);
        }
        if (type == org.json.JSONArray.class) {
            return new org.json.JSONArray(text);
        }
        if (text.isEmpty()) {
            throw new IOException("服务器返回为空");
        }
        if (type == Map.class) { // raw Map: plain java collections (nested lists are ArrayList), as callers cast
            return new com.google.gson.Gson().fromJson(text, Map.class);
        }
        // Any other Class, ParameterizedType or GenericArrayType goes to fastjson, e.g. a callback
        // typed List<Foo> yields a list of Foo objects.
        return JSON.parseObject(text, type);
    }

    private void deliverError(final Request request, final Exception e, final ResultCallback callback) {
        // Logged even without a callback, so failures of requests that have no callback still
        // appear in the log.
        Lake.e("OkHttpClientManager error " + request.url() + " : " + e);
        if (callback == null) {
            return;
        }
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onError(request, e);
                } catch (Exception ex) {
                    Lake.e(ex);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliverSuccess(final Object result, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onResponse(result);
                } catch (Exception ex) {
                    Lake.e(ex);
                }
            }
        });
    }

    /**
     * 回调; 回复解析成的类型取自子类给出的泛型参数, 没有时按 String 原文.
     */
    public static abstract class ResultCallback<T> {

        final Type mType;

        public ResultCallback() {
            mType = findType(getClass());
        }

        static Type findType(Class<?> clazz) {
            Class<?> cur = clazz;
            // Walks up from the concrete class. For example, new
            // ResultCallback<RecycleGameResult>(){} has the generic superclass
            // ResultCallback<RecycleGameResult> and yields RecycleGameResult on the first step. A
            // raw new ResultCallback(){} finds no parameterized supertype and falls back to
            // String.
            while (cur != null && cur != Object.class) {
                Type superType = cur.getGenericSuperclass();
                if (superType instanceof ParameterizedType) {
                    ParameterizedType p = (ParameterizedType) superType;
                    Type raw = p.getRawType();
                    if (raw instanceof Class && ResultCallback.class.isAssignableFrom((Class<?>) raw)) {
                        Type arg = p.getActualTypeArguments()[0];
                        // A type variable or wildcard argument is skipped, and the search
                        // continues with the next superclass.
                        if (arg instanceof Class || arg instanceof ParameterizedType
                                || arg instanceof GenericArrayType) {
                            return arg;
                        }
                    }
                }
                cur = cur.getSuperclass();
            }
            return String.class;
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response) throws ParseException;
    }
}
