/*
 * Builds one Retrofit service lazily and declares the multipart upload and trade-submission
 * endpoints it serves. Retrofit() creates the service on first call from a shared OkHttpClient, a
 * base URL from HttpUrl.cdcloud() and the scalars converter, then returns the same instance
 * afterwards, so each reply arrives as a raw String for the caller to parse. Each endpoint returns
 * a Call that the caller must execute or enqueue.
 */
package com.bt17.gamebox.network;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public class API {

    private static RetrofitAPI retrofitAPI;

    /**
     * Shared by every request; the connect, read and write timeouts are each 10000 seconds, since
     * the unit passed is TimeUnit.SECONDS.
     */
    private static final OkHttpClient client =
            new OkHttpClient.Builder()
                    .connectTimeout(10000, TimeUnit.SECONDS)
                    .readTimeout(10000, TimeUnit.SECONDS)
                    .writeTimeout(10000, TimeUnit.SECONDS)
                    .build();

    public static RetrofitAPI Retrofit() {

        // Creating the service parses the annotations of RetrofitAPI, so it is done once and
        // cached in the static field.
        if (retrofitAPI == null) {

            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(HttpUrl.cdcloud())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(client)
                    .build();

            retrofitAPI = retrofit.create(RetrofitAPI.class);
        }

        return retrofitAPI;
    }

    /**
     * Paths have no leading slash, so Retrofit resolves them relative to the base URL's path. With
     * the scalars converter, String parts go out as text/plain bodies, while MultipartBody.Part
     * arguments carry their own headers.
     */
    public interface RetrofitAPI {

        @Multipart
        @POST("file/uploadavart")
        Call<String> uploadImage3(@Part("uid") RequestBody id,
                                  @Part MultipartBody.Part file);

        /**
         * Same path as uploadFile(Part) and uploadFiles; the three differ only in how the parts
         * are supplied.
         */
        @Multipart
        @POST("Fileupload/uploadfiles")
        Call<String> uploadImage(@Part MultipartBody.Part file);

        @Multipart
        @POST("GoldBox/transaction/submit")
        Call<String> uploadFile(@Part MultipartBody.Part[] part);

        @Multipart
        @POST("Fileupload/uploadfiles")
        Call<String> uploadFile(@Part MultipartBody.Part file);

        /**
         * Each map key becomes a part name, with its RequestBody as that part's content.
         */
        @Multipart
        @POST("Fileupload/uploadfiles")
        Call<String> uploadFiles(@PartMap Map<String,RequestBody> partMap);

        /**
         * Sends the listing fields as named text parts followed by the file parts, all to
         * OfficialTrans/submit.
         */
        @Multipart
        @POST("OfficialTrans/submit")
        Call<String> dealRecycle(
                @Part("gid") String gid,
                @Part("xiaohao_id") String xiaohao_id,
                @Part("uid") String uid,
                @Part("deviceType") String deviceType,
                @Part("prices") String prices,
                @Part("gathering") String gathering,
                @Part("title") String title,
                @Part("describe") String describe,
                @Part("secondary_code") String secondary_code,
                @Part("server") String server,
                @Part("type") String type,
                @Part("yzm") String yzm,
                @Part MultipartBody.Part[] files);

        /**
         * Same request as dealRecycle plus an "id" part, posted to the same path.
         */
        @Multipart
        @POST("OfficialTrans/submit")
        Call<String> dealRecycleModify(
                @Part("gid") String gid,
                @Part("xiaohao_id") String xiaohao_id,
                @Part("uid") String uid,
                @Part("deviceType") String deviceType,
                @Part("prices") String prices,
                @Part("gathering") String gathering,
                @Part("title") String title,
                @Part("describe") String describe,
                @Part("secondary_code") String secondary_code,
                @Part("server") String server,
                @Part("type") String type,
                @Part("yzm") String yzm,
                @Part("id") String id,
                @Part MultipartBody.Part[] files);

        /**
         * Same field set as dealRecycle, posted to transaction/submit, a different path from the
         * GoldBox/transaction/submit used by uploadFile with a part array.
         */
        @Multipart
        @POST("transaction/submit")
        Call<String> dealSell(
                @Part("gid") String gid,
                @Part("xiaohao_id") String xiaohao_id,
                @Part("uid") String uid,
                @Part("deviceType") String deviceType,
                @Part("prices") String prices,
                @Part("gathering") String gathering,
                @Part("title") String title,
                @Part("describe") String describe,
                @Part("secondary_code") String secondary_code,
                @Part("server") String server,
                @Part("type") String type,
                @Part("yzm") String yzm,
                @Part MultipartBody.Part[] files);

        /**
         * dealSell with an extra "id" part, posted to the same path.
         */
        @Multipart
        @POST("transaction/submit")
        Call<String> dealSellModify(
                @Part("gid") String gid,
                @Part("xiaohao_id") String xiaohao_id,
                @Part("uid") String uid,
                @Part("deviceType") String deviceType,
                @Part("prices") String prices,
                @Part("gathering") String gathering,
                @Part("title") String title,
                @Part("describe") String describe,
                @Part("secondary_code") String secondary_code,
                @Part("server") String server,
                @Part("type") String type,
                @Part("yzm") String yzm,
                @Part("id") String id,
                @Part MultipartBody.Part[] files);

    }
}
