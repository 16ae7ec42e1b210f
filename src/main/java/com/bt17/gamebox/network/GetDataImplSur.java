/*
 * Gathers helpers for a gzip-based HTTP exchange plus a Retrofit portrait upload. doRequest
 * encodes a text body with Encrypt.encode, gzips it with compress and posts it through the Apache
 * client, retrying once. unzip performs the mirror steps on a stream, gunzipping and then passing
 * the text through Encrypt.decode, while dorequest reads a stream as plain text. isNetWorkConneted
 * checks connectivity, and uploadPortrait sends an image file with the user id and hands the
 * returned path to a callback.
 */
package com.bt17.gamebox.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.util.Encrypt;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.NewHttpsClient;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Silences warnings for the Apache HTTP client and NetworkInfo classes, which the Android SDK
 * marks deprecated.
 */
@SuppressWarnings("deprecation")
public class GetDataImplSur {

    /**
     * Returns the gzip form of data, or null if any step throws; the streams live in memory, so
     * closing them releases nothing external.
     */
    public static byte[] compress(byte[] data) {
        ByteArrayInputStream byteArrayInputStream;
        ByteArrayOutputStream byteArrayOutputStream;
        byte[] GzipByte = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(data);
            byteArrayOutputStream = new ByteArrayOutputStream();

            compress(byteArrayInputStream, byteArrayOutputStream);
            GzipByte = byteArrayOutputStream.toByteArray();

            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            byteArrayInputStream.close();
        } catch (Exception e) {
            LogUtils.e("网络连接异常");
            e.printStackTrace();
            return null;
        }
        return GzipByte;
    }

    /**
     * Copies inputStream into a gzip stream in 1024-byte chunks; closing the gzip stream also
     * closes out, while inputStream is left open for the caller.
     */
    public static void compress(InputStream inputStream, OutputStream out) throws Exception {

        GZIPOutputStream gzipOutputStream;
        gzipOutputStream = new GZIPOutputStream(out);

        byte[] byteArray = new byte[1024];
        int i = -1;
        while ((i = inputStream.read(byteArray, 0, byteArray.length)) != -1) {
            gzipOutputStream.write(byteArray, 0, i);
        }
        gzipOutputStream.finish();
        gzipOutputStream.close();
    }

    /**
     * Returns null for a null stream. On an IOException, such as input that is not gzip data, it
     * logs what remains in the underlying stream and returns the string form of an ABBaseResult
     * with status "0" and a server-error message instead of throwing.
     */
    public static String unzip(InputStream inputStream) {

        GZIPInputStream gzipInputStream;
        String outString;
        ByteArrayOutputStream byteArrayOutputStream;
        try {

            if (inputStream == null) {
                LogUtils.e("没有输入流========");
                return null;
            }

            gzipInputStream = new GZIPInputStream(new BufferedInputStream(inputStream));
            LogUtils.e("文件解压成功");
            byteArrayOutputStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int i = -1;
            while ((i = gzipInputStream.read(buffer)) > 0) {
                byteArrayOutputStream.write(buffer, 0, i);
            }

            gzipInputStream.close();
            byteArrayOutputStream.close();

            // Bytes become text with the platform default charset before decoding.
            outString = new String(byteArrayOutputStream.toByteArray());

            LogUtils.e("service back data:" + Encrypt.decode(outString));

            return Encrypt.decode(outString);

        } catch (IOException e) {
            LogUtils.e("解压文件异常:" + e.getMessage());
            tryToString(inputStream);
            Lake.e(e);
            ABBaseResult abBaseResult = new ABBaseResult();
            abBaseResult.setA("0");
            abBaseResult.setB("服务器错误");


            return abBaseResult.toString();
        }
    }

    /**
     * Reads whatever remains of the stream one byte at a time and logs it as text; a read error
     * stops the loop, and the bytes read so far are still logged. The stream is not closed here.
     */
    private static void tryToString(InputStream inputStream) {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            int one = bufferedInputStream.read();
            while (one != -1) {
                byteArrayOutputStream.write((byte) one);
                one = bufferedInputStream.read();
            }

        } catch (Exception e) {
            LogUtils.e("tryToString Error:" + e.getMessage());
        }
        Lake.e("tryToString\n" + byteArrayOutputStream.toString());
    }

    /**
     * Reads the whole stream as text in the default charset and closes it, with no gzip or
     * decoding step; returns null for a null stream or an I/O error.
     */
    public static String dorequest(InputStream inputStream) {
        BufferedInputStream in;
        ByteArrayOutputStream byteArrayOutputStream;
        try {

            if (inputStream == null) {
                LogUtils.e("没有输入流========");
                return null;
            }

            in = new BufferedInputStream(inputStream);
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = in.read(buffer)) > 0) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            in.close();
            byteArrayOutputStream.close();

            return new String(byteArrayOutputStream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True only when an active network exists, is connected or connecting, and is available; a
     * missing service, a missing network or any exception gives false.
     */
    public static boolean isNetWorkConneted(Context context) // 判断网络
    {
        try {
            NetworkInfo mNetworkInfo = null;
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    if (mNetworkInfo.isConnectedOrConnecting()) {
                        return mNetworkInfo.isAvailable();
                    }
                }
            }

        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns the response body stream from the first attempt that gets HTTP 200, or null if the
     * client is unavailable or both attempts fail. The caller owns the returned stream and should
     * read and close it; its content is not unzipped here.
     */
    public InputStream doRequest(String url, String bodyinfo) {

        HttpClient httpClient = NewHttpsClient.getHttpClient();
        if (httpClient == null)
            return null;

        HttpPost httpPost = new HttpPost(url);
        httpPost.setHeader("content-type", "text/html");

        if (bodyinfo != null) {
            ByteArrayEntity byteArrayEntity = null;
            // The body is encoded first and then gzipped, so the receiver has to gunzip before
            // decoding; unzip applies the same two steps in reverse.
            bodyinfo = Encrypt.encode(bodyinfo);
            byteArrayEntity = new ByteArrayEntity(compress(bodyinfo.getBytes()));
            httpPost.setEntity(byteArrayEntity);
        }

        // 尝试两次
        for (int tryNum = 0; tryNum < 2; tryNum++) {
            try {
                HttpResponse response = httpClient.execute(httpPost);
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();
                    return entity.getContent();
                }
            } catch (ClientProtocolException e) {
                LogUtils.e("网络连接异常");
                e.printStackTrace();
            } catch (IOException e) {
                LogUtils.e("网络连接异常");
                e.printStackTrace();
            }
            try {
                Thread.currentThread();
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                LogUtils.e("网络连接异常");
                e.printStackTrace();
            }
        }
        return null;

    }

    /**
     * Posts file as a JPEG part named personal_image together with a uid text part,
     * asynchronously. On Android, Retrofit delivers the reply on the main thread; success passes
     * the "c" field of the JSON reply to the callback.
     */
    public void uploadPortrait(File file, final GetDataImpl.headPortraitLoadCallback callback) {


        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);

        MultipartBody.Part part = MultipartBody.Part.createFormData("personal_image", file.getName(), requestBody);


        // A null media type sends the user id with no Content-Type header on that part.
        RequestBody uid = RequestBody.create(null, MyApplication.getUserid());

        API.Retrofit().uploadImage3(uid, part).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String body = response.body();
                // Retrofit gives a null body for non-2xx responses, so those land here as
                // failures.
                if (body == null) {
                    callback.failure("请求失败");
                    return;
                }

                // A reply that isn't JSON or lacks "c" is logged and reported as a failure.
                try {
                    JSONObject json = new JSONObject(body);
                    String imgPath = json.getString("c");
                    callback.success(imgPath);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failure("请求失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.failure("请求失败");
            }
        });
    }

}
