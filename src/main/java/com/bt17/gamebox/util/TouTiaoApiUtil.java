package com.bt17.gamebox.util;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.bytedance.hume.readapk.HumeSDK;

import java.util.Date;
import java.util.HashMap;

public class TouTiaoApiUtil {
    public static final String APPID = "YOUR_APPLOG_APP_ID";//appid是头条数据上的appid
    public static final String CHANNEL  = "toutiao";
    /**
     * Created lazily and reused; each update overwrites the same keys rather than building a new
     * map.
     */
    private static HashMap<String,Object> headerMap;
    public static boolean isInited;

    /**
     *
     * @param app application
     */
    public static void install(Application app){
        LakeFin.e("TouTiaoApiUtil install install install install:");
        // 1. 初始化
        String cpsid = MyApplication.getCpsid();
        // An empty cpsid falls back to "toutiao". updateHeadder applies the same rule, so the init
        // channel and header channel match.
        if (TextUtils.isEmpty(cpsid))
            cpsid = CHANNEL;

        InitConfig config = new InitConfig(APPID, cpsid );
        config.setUriConfig(0);
        config.setEnablePlay(true);
        config.setAbEnable(true);
        config.setAutoStart(true);

        String imeiD =  MyApplication.getRealImei();
        // AppLog.init runs once per process. isInited is set right after it, so repeat installs
        // only refresh the header.
        if (!isInited){
            LakeFin.e("激活头条~~~~~~~:" + imeiD);
            LakeFin.e("激活头条~~~~~~oaid~:" + MyApplication.getOaid());
            AppLog.init(app, config);
            isInited = true;
            BT17ServerLook.work();
        }
        // Runs after isInited is set on the first call too, so the header reaches AppLog straight
        // after init.
        updateHeadder();
    }

    public static void updateHeadder(){

        String cpsid = MyApplication.getCpsid();
        if (TextUtils.isEmpty(cpsid))
            cpsid = CHANNEL;
        String realImei = MyApplication.getRealImei();
        String oaid = MyApplication.getOaid();
        String imei = MyApplication.getImei();
        if (headerMap ==null)
            headerMap = new HashMap<>();
        headerMap.put("appName","App_12");
        headerMap.put("imei",imei);
        headerMap.put("bindChannEL",cpsid);
        headerMap.put("realImei",realImei);
        headerMap.put("code","code_288");
        headerMap.put("time", DateTimeUtil.getYMDHMS(new Date()));
        headerMap.put("oaid",oaid);
        headerMap.put("bt17id",MyApplication.getBt17uuid());
        Lake.po(headerMap);
        // The map is rebuilt on every call, including a fresh time, but is only sent once AppLog
        // is initialised. Before that it just sits in headerMap.
        if (!isInited)
            return;
        AppLog.setHeaderInfo(headerMap);
    }

    /***
     * 设置用户唯一标识
     * @param bt17idd 是bt17的userid
     */
    public static void setUserUniqueID(String bt17idd){
        /**
         * userUniqueID- 用户的唯一标识ID ，请在应用启动后尽快设置，且保证前后一致性。
         * 如果设置了UserID, 则在 register 和 logo 等事件中，都将会填入该UserID。
         * 此外，通过该接口设置UserID，不限于在account的register和logo等事件，其它事件中，也将把该UserID打入。
         */
        AppLog.setUserUniqueID(bt17idd);

        // Every unique-ID set also reports a registration event with type "bt17id".
        onEventRegister("bt17id",true);
    }

    public static void reg(String userId){

        // Initialises on demand so the unique ID is never handed to AppLog before init.
        if (!isInited)
            install(MyApplication.app);
        setUserUniqueID(userId);
    }

    public static void onBimPurchase(String productId, String category, String productName, int Price, String currency, boolean success, int quantity){
        // quantity also goes to BT17ServerLook.work13 before the SDK purchase event.
        BT17ServerLook.work13(quantity);
        // A fixed "¥" is passed after the caller's currency argument; price and quantity go
        // through unchanged.
        GameReportHelper.onEventPurchase(productId,category,productName,Price,currency,"¥",success,quantity);
    }
    /**
     * @param type       注册使用的途径，例如微信/微博,邮箱
     * @param registered 是否成功注册
     */
    public static void onEventRegister(String type, boolean registered) {
        // The registered argument is forwarded to GameReportHelper,
        // followed by BT17ServerLook.work1.
        GameReportHelper.onEventRegister(type,registered);
        BT17ServerLook.work1();
    }

    /**
     * @param type       登录使用的途径，例如微信/微博
     * @param registered 是否成功登录
     */
    public static void onEventAccessAccount(String type, boolean registered) {
        GameReportHelper.onEventAccessAccount(type,registered);
    }

    /**
     * @param type 选择的支付渠道
     */
    public static void onEventAccessPaymentChannel(String type, boolean registered) {
        GameReportHelper.onEventAccessPaymentChannel(type,registered);
    }

    public static void onEventAddCart(String product_id, String content_type, String content_name, int price, boolean currency) {
        GameReportHelper.onEventAddCart(product_id,content_type,content_name,price,currency);
    }

    /**
     * @param content_type 加入收藏的内容种类，如手机/电脑/服装等
     *                     <p>
     *                     其中标准的事件属性为
     *                     属性名	            描述	    类型	        必传	            长度限制	   其他
     *                     product_id	       商品id	    string	   是	        200	     例如 “Camry03”
     *                     content_type	    商品类型	    string	   是	        200	     例如 “汽车”
     *                     content_name	    商品名称	    string	   是	        200	     例如“凯忆”
     *                     price	            价格	        int	      否	        无	     例如 “20000”
     *                     currency	        货币单位	    string	   是	        无	     例如“¥”
     */
    public static void onEventAddToFavorite(String product_id, String content_type, String content_name, int price, boolean currency) {
        GameReportHelper.onEventAddToFavorite(product_id,content_type,content_name,price,currency);
    }

    /**
     * @param content_type 购买的内容种类，如手机/电脑/服装等
     * @param content_name 购买的商品名字
     * @param quantity     购买数量
     * @param currency     true为成功挂接付费，false为未成功。
     */
    public static void onEventCheckOut(String product_id, String content_type, String content_name, int price, boolean currency, String order_id, String payment_channel, boolean success, int quantity) {
        GameReportHelper.onEventCheckOut(product_id,content_type,content_name,price,currency,order_id,payment_channel,success,quantity);
    }

    /**
     * @param role_name 角色名称
     */
    public static void onEventCreateGameRole(String role_name) {
        GameReportHelper.onEventCreateGameRole(role_name);
    }

    /**
     * @param type   登录的途径，如微信/微博
     * @param status 是否成功登录
     */
    public static void onEventLogin(String type, boolean status) {
        GameReportHelper.onEventLogin(type,status);
    }

    /**
     * @param levelNum 等级
     */
    public static void onEventUpdateLevel(int levelNum) {
        GameReportHelper.onEventUpdateLevel(levelNum);
    }

    /**
     * @param description 开始任务，成就任务等的描述
     * @param quest_type  成功完成一项任务，如巨龙之心，史诗任务
     * @param content     如巨龙幼崽，巨龙之主
     * @param score       巨龙幼崽注会附带得分800
     * @param success     成功与否 false失败，
     * @param fail_reason 失败原因
     */
    public static void onEventQuest(String description, String quest_type, String content, int score, boolean success, String fail_reason) {
        GameReportHelper.onEventQuest(description,quest_type,content,score,success,fail_reason);
    }

    /**
     * @param content_id   商品id，如1234567890
     * @param contnet_type 商品类型，如鞋子
     * @param content_name 商品名称, 如巨龙幼崽
     */
    public static void onEventViewContent(String content_id, String contnet_type, String content_name) {
       GameReportHelper.onEventViewContent(content_id,contnet_type,content_name);
    }

    public static void onPause(Activity activity) {
        AppLog.onPause(activity);
    }

    public static void onResume(Activity activity) {
        AppLog.onResume(activity);
    }

    public static String getTTChanel(){
        String channel = HumeSDK.getChannel(MyApplication.getApp());
        String version = HumeSDK.getVersion();
        LakeFin.e("HumeSDK");
        LakeFin.e("channel :"+channel);
        LakeFin.e("version :"+version);
        // TextUtils.isEmpty covers null too, so callers never get an empty or null channel, only
        // "zerott" as the fallback.
        return TextUtils.isEmpty(channel) ? "zerott" : channel;
    }


}
