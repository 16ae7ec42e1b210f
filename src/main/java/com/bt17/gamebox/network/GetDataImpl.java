/*
 * Client-side request layer that turns app actions into server calls: payment orders, account
 * register, login, binding and verification, points-mall tasks and exchanges, game comments and
 * questions, and trade listings with image uploads. Most methods build a JSONObject from their
 * arguments plus values read from MyApplication at call time, send its text through doRequest,
 * turn the reply stream into text with unzip, and map that text into a result object, either with
 * Gson or with a parse method of ResultCode. These calls return only after the reply has been read
 * and parsed, and a failed or unreadable reply gives back either null or the empty object the
 * method started with, depending on the method. The four trade-listing methods instead send a
 * multipart request through Retrofit, which returns at once and reports later through
 * dealSellCallback. The only state shared across calls is the static singleton and the context it
 * was built with.
 */
package com.bt17.gamebox.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.BindResult;
import com.bt17.gamebox.domain.CancelBind;
import com.bt17.gamebox.domain.CheckBindResult;
import com.bt17.gamebox.domain.CheckGiftGoldCoinResult;
import com.bt17.gamebox.domain.CheckResult;
import com.bt17.gamebox.domain.CommentsResult;
import com.bt17.gamebox.domain.GiftCode;
import com.bt17.gamebox.domain.GiftGoldCoinResult;
import com.bt17.gamebox.domain.GoldCoinResult;
import com.bt17.gamebox.domain.MallExchangeResult;
import com.bt17.gamebox.domain.MallTaskResult;
import com.bt17.gamebox.domain.PayRecordsResult;
import com.bt17.gamebox.domain.RegisterResult;
import com.bt17.gamebox.domain.ResultCode;
import com.bt17.gamebox.domain.TokenResult;
import com.bt17.gamebox.domain.VIPResult;
import com.bt17.gamebox.domain.WXLoginResult;
import com.bt17.gamebox.domain.WriteCommentResult;
import com.bt17.gamebox.domain.YzmResult;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Request bodies mix arguments with values read from MyApplication when each call runs, so the
 * same call can send different user, session or channel values after login state changes. Only
 * JSONException is caught in most methods. A JsonSyntaxException thrown by Gson when a reply is
 * valid JSON but does not fit the target class reaches the caller, except in getCoinUrl.
 */
public class GetDataImpl extends GetDataImplSur{
    private static final String TAG = "GetDataImpl";
    /**
     * Static and set only by the constructor, so it holds the context passed when the singleton
     * was last created. getInstance reads it to decide whether a new instance is needed.
     */
    private static Context ctx;
    /**
     * Shared instance handed out by getInstance; it is replaced only when it or ctx is null.
     */
    private static GetDataImpl getdataImpl;

    /**
     * Private, so getInstance is the only way to obtain an instance. Creating one also overwrites
     * the static ctx.
     */
    private GetDataImpl(Context context) {
        ctx = context;
    }

    /**
     * A new instance is built only when none exists yet or the stored context is null. Otherwise
     * the context argument is ignored and the earlier instance is returned unchanged. For example,
     * a second call with a different context still returns the first object, and ctx keeps the
     * first context.
     */
    public static GetDataImpl getInstance(Context context) {
        if (getdataImpl == null || ctx == null) {
            getdataImpl = new GetDataImpl(context);
        }
        return getdataImpl;
    }
    /***
     * @param data
     * @return TTB信息
     */
    public String getTTB(String data) {
        // The request is sent outside the try block. Only the JSON parsing below is guarded by the
        // catch.
        InputStream is = doRequest(HttpUrl.search_ptb_url, data);
        JSONObject json = null;
        String ptb = null;
        try {
            String temp = unzip(is);
            // When unzip yields null, ptb stays null and null is returned. Callers must tell that
            // apart from a real balance string.
            if (temp != null) {
                json = new JSONObject(temp);
                // isNull is true both for a missing key and for an explicit JSON null, and either
                // case reports the string "0". A present value comes back through getString, which
                // turns numbers into text, so a data of 12.5 is returned as "12.5".
                if (json.isNull("data")) {
                    ptb = "0";
                } else {
                    ptb = json.getString("data");//账号下的TTB
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ptb;
    }

    /**
     * Posts the user, the timestamp and the page number, then hands the reply to
     * PayRecordsResult.parseJson. result starts as null and stays null when the reply text is null
     * or is not valid JSON. Callers therefore get null rather than an empty record list.
     */
    public PayRecordsResult searchPtbOrder(String user, String timestamp, int pagecode) {
        PayRecordsResult result = null;
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("d", user);
            json.put("c", timestamp);
            // pagecode goes out as a JSON number, not a string, because the int overload of put is
            // used.
            json.put("pagecode", pagecode);
            InputStream is = doRequest(HttpUrl.ptb_record_url, json.toString());

            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new PayRecordsResult();
                result.parseJson(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Uses the same body shape as searchPtbOrder, with the app id under d and the time under c,
     * but sends it to the per-game record URL. It returns null on the same conditions.
     */
    public PayRecordsResult getGamePayRecords(String appid, String time, int pageCode) {
        PayRecordsResult result = null;
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("d", appid);
            json.put("c", time);
            json.put("pagecode", pageCode);
            InputStream is = doRequest(HttpUrl.ptb_gameRecord_url, json.toString());

            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new PayRecordsResult();
                result.parseJson(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 发送支付宝信息到服务器
     *
     * @param z       自定义参数
     * @param b       充值金额
     * @param c       用户名
     * @param x       是否充值时获取代金券
     * @param h       是否使用代金券
     */
    public ResultCode alipayServer(String z, double b, String c, String x, String h) {
        // Stays null unless a reply arrives and parses, so a null return means there was no usable
        // answer from the server.
        ResultCode result = null;
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("z", z);
            // b is a double, so the amount goes out as a JSON number. OfficialDeal takes the
            // amount as a String and sends it as JSON text instead.
            json.put("b", b);
            json.put("c", c);
            json.put("x", x);
            // j, k, uid and the device value come from MyApplication when the call runs, not from
            // the arguments. Their values therefore depend on the app state at that moment.
            json.put("j", MyApplication.appId);
            json.put("h", h);
            json.put("k", MyApplication.getCpsid());
            json.put("h", MyApplication.getImei());
            json.put("uid", MyApplication.getUserid());
            Lake.e("alipayServer");
            Lake.e(HttpUrl.alipay_url);
            InputStream is = doRequest(HttpUrl.alipay_url, json.toString());

            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new ResultCode();
                // Among the payment calls in this class, only weChatServer and vipCardServer read
                // their reply with parseWXJson. The rest, including wechatVip, use parseAlipayJson
                // as here.
                result.parseAlipayJson(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * 支付宝支付 VIP充值
     */
    public ResultCode alipayVip(String z, double b, String c, String x, String j, String h, String pr) {
        // Unlike alipayServer, every field except k comes from the arguments, including j and h.
        // os is fixed to "an", and pr is passed through unchanged. It returns null when no
        // parsable reply arrives.
        ResultCode result = null;
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("z", z);
            json.put("b", b);
            json.put("c", c);
            json.put("os", "an");
            json.put("h", h);
            json.put("x", x);
            json.put("j", j);
            json.put("k", MyApplication.getCpsid());
            json.put("pr", pr);

            InputStream is = doRequest(HttpUrl.aliViPpay_url, json.toString());

            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new ResultCode();
                result.parseAlipayJson(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 发送驹珍支付信息到服务器
     *
     * @param z       自定义参数
     * @param b       充值金额
     * @param c       用户名
     * @param h       是否使用代金券
     */
    public ResultCode chargeJZ(String z, double b, String c, String f, String x, String h, String j, String l, String y, String callbackUrl, String n) {
        // Every field comes from the arguments except k, which is read from MyApplication. The
        // callback address goes out under fcallbackurl, and n is sent as given. The result stays
        // null unless the reply parses.
        ResultCode result = null;
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("z", z);
            json.put("b", b);
            json.put("c", c);
            json.put("f", f);
            json.put("x", x);
            json.put("y", y);
            json.put("h", h);
            json.put("j", j);
            json.put("k", MyApplication.getCpsid());
            json.put("l", l);
            json.put("n",n);
            json.put("fcallbackurl",callbackUrl);
            InputStream is = doRequest(HttpUrl.JZpay_url, json.toString());

            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new ResultCode();
                result.parseAlipayJson(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * 微信支付
     * @param z 参数
     * @param b 充值金额
     * @param c 用户名
     */
    public ResultCode weChatServer(String z, double b, String c, String e, String l) {
        // The result is null unless the reply parses. The device value under h and the uid are
        // taken from MyApplication rather than from the arguments, while e and l are passed
        // through.
        ResultCode result = null;
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("z", z);
            json.put("b", b);
            json.put("c", c);
            json.put("e", e);
            json.put("j", MyApplication.appId);
            json.put("k", MyApplication.getCpsid());
            json.put("l", l);
            json.put("h", MyApplication.getImei());
            json.put("uid", MyApplication.getUserid());
            Lake.e("alipayServer");
            Lake.e(HttpUrl.wxpay_url);
            InputStream is = doRequest(HttpUrl.wxpay_url, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new ResultCode();
                // parseWXJson fills the ResultCode here, not parseAlipayJson.
                result.parseWXJson(json);
            }
        } catch (JSONException ej) {
            LogUtils.e("微信支付数据jiexi异常");
            ej.printStackTrace();
        }

        return result;
    }

    /**
     * 官方微信VIP充值
     */
    public ResultCode wechatVip(String z, double b, String c, String x, String j, String h, String pr) {
        // Builds exactly the same body as alipayVip, key for key. It differs only in the target
        // URL and still reads the reply with parseAlipayJson.
        ResultCode result = null;
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("z", z);
            json.put("b", b);
            json.put("c", c);
            json.put("os", "an");
            json.put("h", h);
            json.put("x", x);
            json.put("j", j);
            json.put("k", MyApplication.getCpsid());
            json.put("pr", pr);
            InputStream is = doRequest(HttpUrl.wxvippay_url, json.toString());

            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new ResultCode();
                result.parseAlipayJson(json);
            }
        } catch (JSONException ej) {
            LogUtils.e("微信支付数据解析异常");
            ej.printStackTrace();
        }

        return result;
    }

    /***
     * 点卡支付
     * @param z  自定义参数
     * @param b  点卡值
     * @param c  用户名
     * @param k  点卡密码
     * @param ptid  平台id
     * @param l  回调地址
     */
    public ResultCode vipCardServer(String z, int b, String c, String k, String ptid, String l) {
        // b is an int, so the card value goes out as a JSON integer. productType is always the
        // string "1", and h and j are read from MyApplication. It returns null unless the reply
        // parses with parseWXJson.
        ResultCode result = null;
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("z", z);
            json.put("b", b);
            json.put("c", c);
            json.put("j", MyApplication.appId);
            json.put("h", MyApplication.getImei());
            json.put("k", k);
            json.put("l", l);
            json.put("productType", "1");
            json.put("ptid", ptid);
            InputStream is = doRequest(HttpUrl.cardVipPay_url, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new ResultCode();
                result.parseWXJson(json);
            }
        } catch (JSONException ej) {
            LogUtils.e("微信支付数据jiexi异常");
            ej.printStackTrace();
        }

        return result;
    }

    /**
     * Reads the stream one byte at a time through a buffer and decodes all collected bytes at the
     * end. ByteArrayOutputStream.toString uses the platform default charset for that. The stream
     * is not closed here, so the caller keeps ownership of it. An empty stream gives an empty
     * string.
     */
    private String inputStreamToString(InputStream in) throws IOException {
        String r = "";

        BufferedInputStream reader = new BufferedInputStream(in);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // -1 marks the end of the stream. Every other value is a single byte in 0..255 and is
        // written back as one byte.
        int i = reader.read();
        while (i != -1) {
            baos.write((byte) i);
            i = reader.read();
        }
        // Decoding once, after all bytes are collected, keeps multi-byte characters whole.
        // Converting each byte on its own would split them.
        r = baos.toString();

        return r;
    }

    /***
     * 赚积分,获取H5 链接
     */
    public MallTaskResult getMallMakeScoreUrl(String userid) {
        // Starts from an empty MallTaskResult, so a null reply or a JSON error still returns a
        // non-null object whose fields are unset. Callers must check its contents rather than test
        // for null.
        MallTaskResult result = new MallTaskResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("uid", userid);
            json.put("appid", MyApplication.appId);

            InputStream is = doRequest(HttpUrl.get_make_score__url, json.toString());

            String temp = unzip(is);
            if (temp != null) {
                // The text is parsed into a JSONObject and then serialized again before Gson maps
                // it. That round trip rejects replies that are not JSON objects with a
                // JSONException, which is caught, before Gson ever sees them.
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), MallTaskResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * 赚积分任务请求
     * @param taskId 任务id
     */
    public ResultCode mallgetTaskUrl(String taskId) {
        // uid comes from MyApplication rather than from an argument. The reply is read by
        // ResultCode.parseGetMallJson instead of Gson, and a null reply returns the initial empty
        // ResultCode.
        ResultCode result = new ResultCode();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("uid", MyApplication.getUserid());
            json.put("tid", taskId);
            json.put("appid", MyApplication.appId);

            InputStream is = doRequest(HttpUrl.mall_gettask_url, json.toString());

            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                Gson gson = new Gson();
                result = new ResultCode();
                result.parseGetMallJson(json);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * 赚积分, 积分商城
     */
    public MallExchangeResult getMallListUrl(String type, int pageCode) {
        // type and pagecode choose which page of mall items comes back, and pagecode goes out as a
        // number. The method falls back to the empty initial MallExchangeResult on a null reply or
        // a JSON error.
        MallExchangeResult result = new MallExchangeResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("appid", MyApplication.appId);
            json.put("type", type);
            json.put("pagecode", pageCode);

            InputStream is = doRequest(HttpUrl.get_mall_list_url, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), MallExchangeResult.class);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * 赚积分, 积分兑换
     */
    public ABCResult getExchageGiftUrl(String gid, String uid) {
        // Sends the gift id and the given uid together with appid. The reply is mapped into
        // ABCResult, or the empty initial one is returned when the reply is null or not a JSON
        // object.
        ABCResult result = new ABCResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("appid", MyApplication.appId);
            json.put("gid", gid);
            json.put("uid", uid);

            InputStream is = doRequest(HttpUrl.get_mall_dogift_url, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reads the reply with dorequest instead of unzip, unlike most methods here. getAnswerList
     * sends to the same URL with the same fields plus type1.
     */
    public CommentsResult getSecondCommentUrl(int pageCode, String gid, String replyid) {
        CommentsResult result = new CommentsResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("gid", gid);
            json.put("pagecode", pageCode);
            json.put("comments_id", replyid);
            json.put("uid", MyApplication.getUserid());
            json.put("appid", MyApplication.appId);
            // username is read straight from a static field of MyApplication. With org.json,
            // putting a null value removes the key, so a null name or id is left out of the body
            // rather than sent as null.
            json.put("username", MyApplication.username);

            InputStream is = doRequest(HttpUrl.get_Segamedetailcomments_url, json.toString());
            String temp = dorequest(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), CommentsResult.class);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * 点赞评论
     */
    public ABCResult likeCommentUrl(String gid, String replyid) {
        // Sends the comment id under comments_id, with the current user taken from MyApplication.
        // The reply maps to ABCResult, falling back to the empty initial one.
        ABCResult result = new ABCResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("gid", gid);
            json.put("comments_id", replyid);
            json.put("uid", MyApplication.getUserid());
            json.put("appid", MyApplication.appId);
            json.put("username", MyApplication.username);

            InputStream is = doRequest(HttpUrl.get_likegamedetailcomments_url, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), ABCResult.class);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * 发送评论
     */
    public WriteCommentResult sendCommentUrl(String gid, String referid, String content) {
        // referid is sent under pid next to the comment text. sendQuestionUrl posts to the same
        // URL and adds type1 to mark the entry differently.
        WriteCommentResult result = new WriteCommentResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("gid", gid);
            json.put("pid", referid);
            json.put("content", content);
            json.put("uid", MyApplication.getUserid());
            json.put("appid", MyApplication.appId);
            json.put("username", MyApplication.username);
            Lake.e(HttpUrl.send_gamedetailcomments_url);
            Lake.po(json);
            InputStream is = doRequest(HttpUrl.send_gamedetailcomments_url, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), WriteCommentResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * 赚积分, 积分
     */
    public ABCResult getScoreUrl(String userid) {
        // Unlike getCoinUrl, the user id here comes from the argument, not from MyApplication.
        ABCResult result = new ABCResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("appid", MyApplication.appId);
            json.put("uid", userid);
            InputStream is = doRequest(HttpUrl.get_mall_score_url, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * 金币
     */
    public GoldCoinResult getCoinUrl() {
        // The only method here that also catches JsonSyntaxException. A reply whose shape does not
        // fit GoldCoinResult yields the empty initial object rather than an exception. Both kinds
        // of error go to LakeFin.e instead of a printed stack trace.
        GoldCoinResult result = new GoldCoinResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("appid", MyApplication.appId);
            json.put("uid", MyApplication.getUserid());
            json.put("username", MyApplication.username);

            InputStream is = doRequest(HttpUrl.get_mall_coin_url, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                Gson gson = new Gson();
                Lake.bigline1(" GoldCoinResult getCoinUrl");
                Lake.bigline1(" json.toString()\n\n\n"+json.toString());
                result = gson.fromJson(json.toString(), GoldCoinResult.class);
            }
        } catch (JSONException e) {
            LakeFin.e(e.getLocalizedMessage());
        }catch (JsonSyntaxException e){
            LakeFin.e(e.getLocalizedMessage());
        }

        return result;
    }

    /***
     * 金币兑换代金券
     */
    public ABCResult getexchangeCoinUrl(String number, String djq, String gid) {
        // number, djq and gid are all sent as strings exactly as given. The user fields come from
        // MyApplication.
        ABCResult result = new ABCResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("appid", MyApplication.appId);
            json.put("uid", MyApplication.getUserid());
            json.put("username", MyApplication.username);
            json.put("number",number);//兑换积分数
            json.put("djq", djq);
            json.put("gid",gid);
            InputStream is = doRequest(HttpUrl.get_exchange_coin_url, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
    /***
     * 商城实物兑换, 填写地址
     */
    public ABCResult putAddressUrl(String uid, String lid, String realname, String tel, String address) {
        // Sends the delivery name, phone and address for the given lid, along with uid and appid.
        // It returns the empty initial ABCResult when there is no parsable reply.
        ABCResult result = new ABCResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("appid", MyApplication.appId);
            json.put("uid", uid);
            json.put("lid", lid);
            json.put("realname", realname);
            json.put("tel", tel);
            json.put("address", address);

            InputStream is = doRequest(HttpUrl.put_address__url, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * 赚积分, 签到功能
     */
    public ABCResult getSignUrl(String userid) {
        // Sends only appid and the given user id. The reply maps to ABCResult, or the empty
        // initial one is returned.
        ABCResult result = new ABCResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("appid", MyApplication.appId);
            json.put("uid", userid);

            InputStream is = doRequest(HttpUrl.get_mall_sign__url, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /****
     * 查询券列表接口
     */
    public CheckGiftGoldCoinResult checkGiftGoldCoinUrl(String gameId) {
        // Returns null before any request when the game id or the stored user id is empty.
        // TextUtils.isEmpty treats null and "" the same way. Only uid goes into the body.
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }
        if (TextUtils.isEmpty(MyApplication.getUserid())) {
            return null;
        }
        CheckGiftGoldCoinResult result = new CheckGiftGoldCoinResult();

        JSONObject json;
        try {
            json = new JSONObject();
            json.put("uid", MyApplication.getUserid());
            InputStream is = doRequest(HttpUrl.getCheckGiftGoldCoinUrl, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                // 返回的c不是对象时, 补一个ok为1的默认对象
                if (!(json.get("c") instanceof JSONObject)){
                    CheckGiftGoldCoinResult.CBean bean=new CheckGiftGoldCoinResult.CBean();
                    bean.setOk("1");
                    // The bean is turned into JSON text with fastjson and then into an org.json
                    // object, so Gson below can map c as a nested CBean. a is set to an empty
                    // string at the same time.
                    json.put("c", new JSONObject(JSON.toJSONString(bean)));
                    json.put("a", "");
                }
                // A reply with no c key never gets here. json.get throws JSONException first, and
                // the empty result created above is returned.
                result = new Gson().fromJson(json.toString(), CheckGiftGoldCoinResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /****
     * 领取代金券的接口
     */
    public GiftGoldCoinResult getGiftGoldCoinUrl(String gameId) {
        // Sends only uid from MyApplication in the body.
        GiftGoldCoinResult result = new GiftGoldCoinResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("uid", MyApplication.getUserid());
            InputStream is = doRequest(HttpUrl.getGiftGoldCoinsUrl, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                // getString throws when a is absent, and that path returns the empty initial
                // result. Any other value than "1" returns null. For example, a of "0" gives null,
                // while a numeric 1 is read as "1" and goes on to Gson.
                String flag = json.getString("a");
                if (!"1".equals(flag)) {
                    return null;
                }
                result = new Gson().fromJson(json.toString(), GiftGoldCoinResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /***
     * 用户启动上传,  数据统计
     * @param launch 启动标记
     */
    public ABCResult requestUserActiveUrl(String launch, String imei, String uid) {
        // cpsName and cpsId both carry getCpsid. oaid, bt17id and version are read from
        // MyApplication at call time, while launch, imei and uid come from the arguments.
        ABCResult result = new ABCResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("cpsName", MyApplication.getCpsid());
            json.put("cpsId", MyApplication.getCpsid());
            json.put("launch", launch);
            json.put("imei", imei);
            json.put("uid", uid);
            json.put("oaid", MyApplication.getOaid());
            json.put("bt17id", MyApplication.getBt17uuid());
            json.put("version", MyApplication.getVersionFullNmae());

            String url = HttpUrl.getUseractiveUrl;
            Lake.e("requestUserActiveUrlrequestUserActiveUrlrequestUserActiveUrl requestUserActiveUrl");
            Lake.e(" a \n" + url);
            Lake.po(json);
            InputStream is = doRequest(url, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


    /***
     * 获取bt17 h5 token的
     *
     * @return TokenResult
     */
    public TokenResult getBT17H5Token() {
        // Sends only the current session id. An empty TokenResult comes back when the reply is
        // missing or is not a JSON object.
        TokenResult result = new TokenResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("sessionid", MyApplication.getSessionid());

            InputStream is = doRequest(HttpUrl.bt17_token_url, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);

                result = new Gson().fromJson(json.toString(), TokenResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /***
     * 订阅消息
     * @param gameId 游戏id
     * @param type       订阅类型
     * @return 订阅成功与否
     */
    public String requestSyUpdateSubscribeGame(String gameId, int type) {
        Lake.bigline1("NetWork.getInstance() A1"+"   .requestSyUpdateSubscribeGame");
        // The caller receives an empty string when no reply text arrives or parsing fails. "1"
        // means the reply had no error field. For example, {"error":null} gives "1", and
        // {"error":"x"} gives "x".
        String result = new String();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("sessionid", MyApplication.getSessionid());
            json.put("gid", gameId);
            // type is sent as text, so 2 becomes "2".
            json.put("type", "" + type);
            json.put("uid", MyApplication.getUserid());
            InputStream is = doRequest(HttpUrl.get_extApi_subscribeGame, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                if (json.isNull("error")) {
                    result = "1";
                } else {
                    result = json.getString("error");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * 普通注册
     */
    public RegisterResult requestNormalRegisterUrl(String user, String pass) {
        // device is always the string "2", and deviceinfo joins "android" with the OS release
        // without a separator, for example "android11". The method falls back to the empty initial
        // RegisterResult.
        RegisterResult result = new RegisterResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("appid", MyApplication.appId);
            json.put("user_login", user);
            json.put("password", pass);
            json.put("cpsId", MyApplication.getCpsid());
            json.put("imei", MyApplication.getImei());
            json.put("device", "2");
            json.put("bt17id", MyApplication.getBt17uuid());
            json.put("deviceinfo", "android" + Build.VERSION.RELEASE);

            InputStream is = doRequest(HttpUrl.normal_register_url, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), RegisterResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    // 忘记密码
    public YzmResult requestForgetPwdUrl(String phone, String yzm, String password, String repassword) {
        // password and repassword are both passed through as given. Nothing here compares them, so
        // any check is left to the server.
        YzmResult result = new YzmResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("appid", MyApplication.appId);
            json.put("phone", phone);
            json.put("password", password);
            json.put("repassword", repassword);
            json.put("yzm", yzm);
            json.put("cpsId", MyApplication.getCpsid());
            InputStream is = doRequest(HttpUrl.forgetpwd_url, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), YzmResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    // 手机注册
    public YzmResult requestPhoneResgisterUrl(String phone, String yzm, String password) {
        // Carries the same device fields as requestNormalRegisterUrl plus phone and yzm. It maps
        // the reply to YzmResult rather than RegisterResult.
        YzmResult result = new YzmResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("appid", MyApplication.appId);
            json.put("phone", phone);
            json.put("password", password);
            json.put("yzm", yzm);
            json.put("cpsId", MyApplication.getCpsid());
            json.put("imei", MyApplication.getImei());
            json.put("bt17id", MyApplication.getBt17uuid());
            json.put("device", "2");
            json.put("deviceinfo", "android" + Build.VERSION.RELEASE);

            InputStream is = doRequest(HttpUrl.phone_register_url, json.toString());

            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), YzmResult.class);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 领取礼包
     */
    public GiftCode getCodeUrl(String cid, String uid) {
        // Sends the gift id cid and the given uid. It returns the empty initial GiftCode on a null
        // reply or a JSON error.
        GiftCode result = new GiftCode();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("appid", MyApplication.appId);
            json.put("cid", cid);
            json.put("uid", uid);

            InputStream is = doRequest(HttpUrl.getCode, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), GiftCode.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


    /***
     * 绑定手机
     */
    public BindResult getBindingUrl(String uid, String phone, String yzm) {
        // Sends uid, phone and the code yzm. The reply maps to BindResult, or the empty initial
        // one is returned.
        BindResult result = new BindResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("appid", MyApplication.appId);
            json.put("uid", uid);
            json.put("phone", phone);
            json.put("yzm", yzm);
            InputStream is = doRequest(HttpUrl.getBinding, json.toString());

            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), BindResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 实名认证,检查是否实名认证过
     */
    public CheckResult getAuthentication(String uid) {
        // Sends only uid, with no appid. It falls back to the empty initial CheckResult.
        CheckResult result = new CheckResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("uid", uid);
            InputStream is = doRequest(HttpUrl.getAuthentication, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), CheckResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sends the id number, user id and real name under the short keys i, id and r, with no appid.
     * The raw reply text goes to Lake.e before it is parsed.
     */
    public CheckResult setAuthentication(String idnumber, String userid, String realname) {
        CheckResult result = new CheckResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("i", idnumber);
            json.put("id", userid);
            json.put("r", realname);

            Lake.e(HttpUrl.setAuthentication + "\n setAuthentication");

            InputStream is = doRequest(HttpUrl.setAuthentication, json.toString());
            String temp = unzip(is);
            Lake.e(HttpUrl.setAuthentication + "\n setAuthentication");
            Lake.e(temp);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), CheckResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


    /***
     * 绑定qq
     */
    public ABCResult setBindQQ(String uid, String qq) {
        // Sends uid with the qq value. It returns the empty initial ABCResult when there is no
        // parsable reply.
        ABCResult result = new ABCResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("uid", uid);
            json.put("qq", qq);
            InputStream is = doRequest(HttpUrl.getBindQqUrl, json.toString());

            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * 绑定wechat
     */
    public ABCResult setBindWechat(String uid, String wechat) {
        // The wechat argument goes out under the key weixin.
        ABCResult result = new ABCResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("uid", uid);
            json.put("weixin", wechat);
            InputStream is = doRequest(HttpUrl.getBindWechatUrl, json.toString());

            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * 改用户名
     */
    public YzmResult getChangeNameUrl(String uid, String realname) {
        // The realname argument is sent under the key name.
        YzmResult result = new YzmResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("appid", MyApplication.appId);
            json.put("uid", uid);
            json.put("name", realname);

            InputStream is = doRequest(HttpUrl.get_changename_url, json.toString());

            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), YzmResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * 查询是否为VIP
     *
     * @param userid
     * @param phone
     */
    public VIPResult getCheckIsVip(String userid, String phone) {
        // The phone argument is sent under username, and the reply maps to VIPResult.
        VIPResult result = new VIPResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("appid", MyApplication.appId);
            json.put("uid", userid);
            json.put("username", phone);

            InputStream is = doRequest(HttpUrl.get_checkIsVip_url, json.toString());

            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), VIPResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * 修改密码
     */
    public YzmResult setPassUrl(String oldpass, String newpass, String userid) {
        // Old and new passwords go out under oldPass and newPass. The reply maps to YzmResult, or
        // the empty initial one is returned.
        YzmResult result = new YzmResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("appid", MyApplication.appId);
            json.put("uid", userid);
            json.put("oldPass", oldpass);
            json.put("newPass", newpass);

            InputStream is = doRequest(HttpUrl.set_pass_url, json.toString());

            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), YzmResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 游客登录
     */
    public ResultCode visitorLogin(String data) {
        // data is sent as the body exactly as given, and the request happens outside the try.
        // login starts as an empty ResultCode, so the caller always gets a non-null object, filled
        // by parseLoginJson only when the reply parses.
        InputStream is = doRequest(HttpUrl.URL_USER_TOURIST, data);
        JSONObject json = null;
        ResultCode login = new ResultCode();
        try {
            String temp = unzip(is);//这里开始解析登录返回的信息
            if (temp != null) {
                json = new JSONObject(temp);
                login.parseLoginJson(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return login;
    }

    /***
     * 微信登录
     */
    public WXLoginResult WeixinLogin(String data) {
        // data is sent unchanged, and the request happens before the try. The method returns the
        // empty initial WXLoginResult when the reply is null or not a JSON object.
        WXLoginResult result = new WXLoginResult();
        JSONObject json;

        InputStream is = doRequest(HttpUrl.URL_WEICHAT_LOGIN, data);
        try {
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject();
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), WXLoginResult.class);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * 查询是否绑定了手机账号
     */
    public CheckBindResult getcheckBindingUrl() {
        CheckBindResult result = new CheckBindResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("uid", MyApplication.getUserid());
            InputStream is = doRequest(HttpUrl.getcheckBinding, json.toString());

            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                // json.get throws when a is absent, which lands in the catch and returns the empty
                // result. equals compares against the string "-1", so only a string value matches.
                // For example, "-1" gives null, while a numeric -1 is an Integer and falls through
                // to Gson.
                if (json.get("a").equals("-1")) {
                    return null;
                }
                result = new Gson().fromJson(json.toString(), CheckBindResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sends the uid from MyApplication with the code yzm. It returns the empty initial CancelBind
     * when there is no parsable reply.
     */
    public CancelBind getcancelBindingUrl(String yzm){
        CancelBind result = new CancelBind();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("uid", MyApplication.getUserid());
            json.put("yzm", yzm);
            InputStream is = doRequest(HttpUrl.getchangeBinding, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), CancelBind.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /***
     * 官方支付宝充值
     */
    public ResultCode OfficialDeal(String z, String b, String c, String x, String l, String y, String tt, String uid) {
        // b is a String here, so the amount travels as JSON text, for example "30" rather than 30.
        // uid comes from the argument, not from MyApplication. The result is null unless the reply
        // parses.
        ResultCode result = null;
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("z", z);
            json.put("b", b);
            json.put("c", c);
            json.put("x", x);
            json.put("k", MyApplication.getCpsid());
            json.put("l", l);
            json.put("y", y);
            json.put("tt", tt);
            json.put("uid", uid);
            Lake.e(HttpUrl.DEAL_Alipay);
            InputStream is = doRequest(HttpUrl.DEAL_Alipay, json.toString());

            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new ResultCode();
                result.parseAlipayJson(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * 官方微信充值
     */
    public ResultCode OfficialWXDeal(String z, String b, String c, String x, String l, String y, String tt, String uid) {
        // Builds the same body as OfficialDeal plus j from MyApplication, and sends it to the
        // other deal URL. The reply is still read with parseAlipayJson.
        ResultCode result = null;
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("z", z);
            json.put("b", b);
            json.put("c", c);
            json.put("j", MyApplication.appId);
            json.put("x", x);
            json.put("k", MyApplication.getCpsid());
            json.put("l", l);
            json.put("y", y);
            json.put("tt", tt);
            json.put("uid", uid);
            Lake.e(HttpUrl.DEAL_WXPAY);
            InputStream is = doRequest(HttpUrl.DEAL_WXPAY, json.toString());

            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new ResultCode();
                result.parseAlipayJson(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * 官方驹珍充值
     */
    public ResultCode chargeJZDeal(String z, String b, String c, String x, String k, String l, String y, String tt) {
        // Unlike the other deal calls, k comes from the argument instead of getCpsid, and no uid
        // is sent.
        ResultCode result = null;
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("z", z);
            json.put("b", b);
            json.put("c", c);
            json.put("x", x);
            json.put("k", k);
            json.put("l", l);
            json.put("y", y);
            json.put("tt", tt);

            InputStream is = doRequest(HttpUrl.DEAL_JZPAY, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new ResultCode();
                result.parseAlipayJson(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * 官方 出售
     */
    public void dealSell(String userid, String px, String discount, String price, String dealtype, String
            dealaccount, String dealpass, String gameid, String s, String phonemodel, String qq, File[] files, final dealSellCallback dealSellCallback) {
        // Builds one multipart part per file, all under the same field name personal_image[], so
        // the images are sent in array order. files must not be null. An empty array sends no
        // image parts.
        MultipartBody.Part[] parts = new MultipartBody.Part[files.length];

        int index = 0;
        for (File file : files) {
            // With this overload, OkHttp reads the file when the request body is written, so the
            // file must still exist when the queued call runs.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"),
                    file);
            parts[index] = MultipartBody.Part.createFormData("personal_image[]", file.getName(), requestFile);
            index++;
        }
        // Arguments reach the API method by position, so this order must match its declaration.
        // The fixed "6" sits between phonemodel and qq here.
        Call<String> call = API.Retrofit().dealSell(userid, px, discount, price, dealtype, dealaccount, dealpass, gameid, s, phonemodel, "6", qq, parts);

        // enqueue returns at once. The outcome reaches the caller only through dealSellCallback,
        // never as a return value.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String temp = response.body();
                // body() is null for a non-2xx response. A null body, or one that cannot be parsed
                // or lacks "a", "b" or "c", is printed and reported through failure.
                try {
                    if (temp == null) {
                        throw new JSONException("empty body");
                    }
                    JSONObject json = new JSONObject(temp);

                    ABCResult abcResult = new ABCResult();
                    // getString also turns numbers into text, so a value of 1 for a is stored as
                    // "1".
                    abcResult.setA(json.getString("a"));
                    abcResult.setB(json.getString("b"));
                    abcResult.setC(json.getString("c"));
                    dealSellCallback.success(abcResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                    dealSellCallback.failure("请求失败");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtils.d(t.toString());
                dealSellCallback.failure("请求失败");
            }
        });
    }


    /***
     * 官方 修改出售
     */
    public void dealSellModify(String userid, String goodsid, String px, String discount, String price, String dealtype, String
            dealaccount, String dealpass, String gameid, String phonemodel, String qq, String imei, File[] files, final dealSellCallback dealSellCallback) {
        // Follows the same flow as dealSell with goodsid and imei added. The fixed "6" again
        // follows phonemodel, and imei comes after qq.
        MultipartBody.Part[] parts = new MultipartBody.Part[files.length];

        int index = 0;
        for (File file : files) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"),
                    file);
            parts[index] = MultipartBody.Part.createFormData("personal_image[]", file.getName(), requestFile);
            index++;
        }
        Call<String> call = API.Retrofit().dealSellModify(userid, goodsid, px, discount, price, dealtype, dealaccount, dealpass, gameid, phonemodel, "6", qq, imei, parts);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Same reply handling as dealSell: a null body or one without a, b and c ends in
                // failure with the fixed message.
                String temp = response.body();
                try {
                    if (temp == null) {
                        throw new JSONException("empty body");
                    }
                    JSONObject json = new JSONObject(temp);

                    ABCResult abcResult = new ABCResult();
                    abcResult.setA(json.getString("a"));
                    abcResult.setB(json.getString("b"));
                    abcResult.setC(json.getString("c"));
                    dealSellCallback.success(abcResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                    dealSellCallback.failure("请求失败");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtils.d(t.toString());
                dealSellCallback.failure("请求失败");
            }
        });
    }

    /***
     * 官方 求购
     */

    public void dealRecycle(String userid, String jobtext, String price, String px, String dealaccount, String dealpass, String gameid, String s, String phonemodel, String qq, String icon, File[] files, final dealSellCallback dealSellCallback) {
        // Here the fixed "6" comes after qq, not between phonemodel and qq as in dealSell. It
        // matches the parameter order of the dealRecycle API method.
        MultipartBody.Part[] parts = new MultipartBody.Part[files.length];

        int index = 0;
        for (File file : files) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"),
                    file);
            parts[index] = MultipartBody.Part.createFormData("personal_image[]", file.getName(), requestFile);
            index++;
        }

        Lake.e("~~~~~~~~~~~~~~~~~");

        Call<String> call = API.Retrofit().dealRecycle(userid, jobtext, price, px, dealaccount, dealpass, gameid, s, phonemodel, qq, "6", icon, parts);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body, unparsable text or a missing a, b or c all end in failure with the
                // same message.
                String temp = response.body();
                try {
                    if (temp == null) {
                        throw new JSONException("empty body");
                    }
                    JSONObject json = new JSONObject(temp);

                    ABCResult abcResult = new ABCResult();
                    abcResult.setA(json.getString("a"));
                    abcResult.setB(json.getString("b"));
                    abcResult.setC(json.getString("c"));
                    dealSellCallback.success(abcResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                    dealSellCallback.failure("请求失败");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtils.d(t.toString());
                dealSellCallback.failure("请求失败");
            }
        });
    }


    /***
     * 官方 修改求购
     */

    public void dealRecycleModify(String goodsid, String userid, String jobtext, String price, String px, String dealaccount, String dealpass, String gameid, String s, String phonemodel, String qq, String icon, File[] files, final dealSellCallback dealSellCallback) {
        // Builds the same parts as dealRecycle, but with goodsid first and the fixed "6" placed
        // between phonemodel and qq.
        MultipartBody.Part[] parts = new MultipartBody.Part[files.length];

        int index = 0;
        for (File file : files) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"),
                    file);
            parts[index] = MultipartBody.Part.createFormData("personal_image[]", file.getName(), requestFile);
            index++;
        }

        Lake.e("~~~~~~~~~~~~~~~~~");

        Call<String> call = API.Retrofit().dealRecycleModify(goodsid, userid, jobtext, price, px, dealaccount, dealpass, gameid, s, phonemodel, "6", qq, icon, parts);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Handled like the other upload replies: success gets a, b and c as strings, and
                // every parse problem becomes failure.
                String temp = response.body();
                try {
                    if (temp == null) {
                        throw new JSONException("empty body");
                    }
                    JSONObject json = new JSONObject(temp);

                    ABCResult abcResult = new ABCResult();
                    abcResult.setA(json.getString("a"));
                    abcResult.setB(json.getString("b"));
                    abcResult.setC(json.getString("c"));
                    dealSellCallback.success(abcResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                    dealSellCallback.failure("请求失败");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtils.d(t.toString());
                dealSellCallback.failure("请求失败");
            }
        });
    }

    // 用户提出问题
    public WriteCommentResult sendQuestionUrl(String gid, String referid, String content) {
        // Posts to the comment URL with the same fields as sendCommentUrl plus type1 set to "5".
        // The reply maps to WriteCommentResult.
        WriteCommentResult result = new WriteCommentResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("gid", gid);
            json.put("pid", referid);
            json.put("content", content);
            json.put("uid", MyApplication.getUserid());
            json.put("appid", MyApplication.appId);
            json.put("username", MyApplication.username);
            json.put("type1", "5");

            InputStream is = doRequest(HttpUrl.send_gamedetailcomments_url, json.toString());
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), WriteCommentResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    // 单个问题详情
    public CommentsResult getAnswerList(int pageCode, String gid, String replyid) {
        // Sends to the same URL as getSecondCommentUrl with type1 added, and also reads the reply
        // with dorequest. It falls back to the empty initial CommentsResult.
        CommentsResult result = new CommentsResult();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("gid", gid);
            json.put("pagecode", pageCode);
            json.put("comments_id", replyid);
            json.put("uid", MyApplication.getUserid());
            json.put("appid", MyApplication.appId);
            json.put("username", MyApplication.username);
            json.put("type1", "5");

            InputStream is = doRequest(HttpUrl.get_Segamedetailcomments_url, json.toString());
            String temp = dorequest(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = new Gson().fromJson(json.toString(), CommentsResult.class);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 领取积分数据请求
     *
     * @param taskId 任务id
     */
    public ABCResult AchieveTask(String taskId, String machid) {
        // machid goes out under id. The result is null unless the reply parses, unlike the mall
        // methods that start from an empty object.
        ABCResult result = null;
        try {
            JSONObject json = new JSONObject();
            json.put("tid", taskId);
            json.put("id", machid);
            json.put("username", MyApplication.username);
            json.put("appid", MyApplication.appId);
            json.put("uid", MyApplication.getUserid());
            InputStream is = doRequest(HttpUrl.ACHIEVE_TASK, json.toString());
            Gson gson = new Gson();
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = gson.fromJson(json.toString(), ABCResult.class);
            }
        } catch (JSONException ej) {
            LogUtils.e("领取积分数据解析异常");
            ej.printStackTrace();
        }

        return result;
    }


    /**
     * 领取任务数据请求
     *
     * @param taskId 任务id
     */
    public ABCResult AcceptTask(String taskId) {
        // Sends only tid, username and appid, with no uid. It returns null when the reply is
        // missing or not a JSON object.
        ABCResult result = null;
        try {
            JSONObject json = new JSONObject();
            json.put("tid", taskId);
            json.put("username", MyApplication.username);
            json.put("appid", MyApplication.appId);
            InputStream is = doRequest(HttpUrl.accept_try_task, json.toString());
            Gson gson = new Gson();
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = gson.fromJson(json.toString(), ABCResult.class);
            }
        } catch (JSONException ej) {
            LogUtils.e("领取任务数据解析异常");
            ej.printStackTrace();
        }

        return result;
    }


    /**
     * 领取任务奖励请求
     *
     * @param taskId 任务id
     */
    public ABCResult getReward(String taskId) {
        // Uses the same body as AcceptTask but sends it to the reward URL. It returns null unless
        // the reply parses.
        ABCResult result = null;
        try {
            JSONObject json = new JSONObject();
            json.put("tid", taskId);
            json.put("username", MyApplication.username);
            json.put("appid", MyApplication.appId);
            InputStream is = doRequest(HttpUrl.get_task_reward, json.toString());
            Gson gson = new Gson();
            String temp = unzip(is);
            if (temp != null) {
                json = new JSONObject(temp);
                result = gson.fromJson(json.toString(), ABCResult.class);
            }
        } catch (JSONException ej) {
            LogUtils.e("领取任务奖励数据解析异常");
            ej.printStackTrace();
        }

        return result;
    }


    /**
     * Has the same success and failure shape as dealSellCallback, but success receives a plain
     * string.
     */
    public interface headPortraitLoadCallback {
        void success(String result);

        void failure(String error);
    }

    /**
     * Each upload above ends in one of these calls. success receives a, b and c copied from the
     * reply. failure receives a fixed message for network errors and for bad or empty replies.
     */
    public interface dealSellCallback {
        void success(ABCResult result);

        void failure(String error);
    }
}
