/*
 * Static entry points that open web pages or screens. Most of them append session values read from
 * MyApplication at call time (user id, app id, session id, bt17 uuid) to a base URL from HttpUrl.
 * They then start LTSimWebActivity, LTSim3WebActivity or LTSimVideoZhuanyongWebActivity. Only
 * Invate and RealName check login first and open LoginActivity instead. openWeb and both openWeb3
 * overloads begin their additions with "?uid=", so a caller's URL must not already contain a query
 * string, while openWeb3Noq and openWeb2 pass the URL unchanged. The class keeps no state of its
 * own.
 */
package com.bt17.gamebox.ui.sim;

import android.app.Activity;
import android.content.Context;

import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.ui.LTSim3WebActivity;
import com.bt17.gamebox.ui.LTSimVideoZhuanyongWebActivity;
import com.bt17.gamebox.ui.LTSimWebActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.ServiceActivity;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;

public class SimPages {

     /**
      * When logged in with user id 42, this yields pageurl_yaoqing followed by
      * "?uid=42&appid=<appId>&bt17id=<uuid>&d=0". The page is opened without a title bar argument.
      */
     public static void Invate(Context context) {
         if (!MyApplication.isLogined) {
             LoginActivity.startself(context);
             return;
         }

         String url = HttpUrl.pageurl_yaoqing+"?uid=" + MyApplication.getUserid();
         url+="&appid="+MyApplication.appId;
         url+="&bt17id="+MyApplication.getBt17uuid();
         // String concatenation turns the int 0 into the literal text "0"; the same "&d=0" pair
         // recurs in video, video2, openWeb and openWeb3.
         url+="&d="+0;
         Lake.e("url:\n" + url);
         LTSimWebActivity.startself(context, url);
    }

     public static void RealName(Context context) {
         if (!MyApplication.isLogined) {
             LoginActivity.startself(context);
             return;
         }

         // Same login gate and parameters as Invate, except that no "d" pair is added.
         String url = HttpUrl.pageurl_shiming+"?uid=" + MyApplication.getUserid();
         url+="&appid="+MyApplication.appId;
         url+="&bt17id="+MyApplication.getBt17uuid();
         LTSimWebActivity.startself(context, url);
    }

    public static void video(Context context) {
        // The flag is set on MyApplication before the activity starts. There is no login check
        // here, so uid is whatever getUserid returns at that moment.
        MyApplication.isOpenVideoJieshao=true;
        String url = HttpUrl.pageurl_video+"?uid=" + MyApplication.getUserid();
        url+="&appid="+MyApplication.appId;
        url+="&bt17id="+MyApplication.getBt17uuid();
        url+="&d="+0;

        Lake.e("url:\n" + url);
        LTSimVideoZhuanyongWebActivity.startself(context, url);

    }
     public static void video2(Context context) {
        String url = HttpUrl.pageurl_video2+"?uid=" + MyApplication.getUserid();
        url+="&appid="+MyApplication.appId;
        url+="&bt17id="+MyApplication.getBt17uuid();
        url+="&d="+0;
        LTSimWebActivity.startself(context, url);
    }
    public static void openWeb(Context context,String url) {
        // logged before the session id is appended
        Lake.e("openWeb \n"+url);
        url+="?uid=" + MyApplication.getUserid();
        url+="&appid="+MyApplication.appId;
        // The user id is sent twice, as uid and as userid, with the same value.
        url+="&userid=" + MyApplication.getUserid();;
        url+="&sessionid=" + MyApplication.getSessionid();
        url+="&bt17id="+MyApplication.getBt17uuid();
        url+="&d="+0;
        LTSimWebActivity.startself(context, url);

    }
    public static void openWeb3(Context context, String url, String title,String bgcolor) {
        // logged before the session id is appended
        Lake.e("openWeb3 \n"+url);
        url+="?uid=" + MyApplication.getUserid();
        url+="&appid="+MyApplication.appId;
        url+="&userid=" + MyApplication.getUserid();;
        url+="&sessionid=" + MyApplication.getSessionid();
        url+="&bt17id="+MyApplication.getBt17uuid();
        url+="&d="+0;
        // The final flag is true for any colour other than exactly "#ffffff". The comparison is
        // case-sensitive, so "#FFFFFF" also gives true.
        LTSim3WebActivity.startself(context, url, title,bgcolor,!"#ffffff".equals(bgcolor));

    }
    public static void openWeb3(Context context, String url, String title) {
        // Defaulting to lowercase "#ffffff" makes the forwarded flag false.
        openWeb3(context, url, title, "#ffffff");
    }
    public static void openWeb3Noq(Context context, String url, String title) {
        Lake.e("openWeb3 \n"+url);
        // The URL is passed through with no session parameters, and the flag is fixed at false.
        LTSim3WebActivity.startself(context, url, title,"#ffffff",false);

    }


    /**
     * The title argument is not read, and the URL is opened exactly as given.
     */
    public static void openWeb2(Context context,String url,String title/*预留*/) {

        Lake.e("openWeb \n"+url);
        LTSimWebActivity.startself(context, url);

    }

    public static void Vip(Context context) {
        // Vip starts with sessionid and then userid, and unlike the invite and video pages adds no
        // appid or "d".
        String url = HttpUrl.url_vipCardHtml+ "?sessionid=" + MyApplication.getSessionid()+ "&userid=" + MyApplication.getUserid();
        url+="&bt17id="+MyApplication.getBt17uuid();
        LTSimWebActivity.startself(context, url);
    }

    public static void Vip2(Context context) {
        String url = HttpUrl.url_vipCard2Html+ "?sessionid=" + MyApplication.getSessionid()+ "&userid=" + MyApplication.getUserid();
        url+="&bt17id="+MyApplication.getBt17uuid();
        // Vip2 also adds the current fuli mode, and opens with a fixed title, colour "#133741" and
        // flag true.
        url+="&fulimode="+MyApplication.getFuliMode();
        // Only the base URL is logged, not the URL with the session values appended.
        Lake.e("Vip2 url:\n"+HttpUrl.url_vipCard2Html);
        LTSim3WebActivity.startself(context, url,"VIP会员","#133741",true);
    }
    /**
     * For example, lev 3 and score 120 append "&vipinfo.lev=3&vipinfo.score=120" before bt17id. An
     * Activity is required rather than any Context.
     */
    public static void Vip2Qa(Activity context, int lev, int score) {
        String url = HttpUrl.url_vipCard2qa+ "?sessionid=" + MyApplication.getSessionid()+ "&userid=" + MyApplication.getUserid();
        url+="&vipinfo.lev="+lev;
        url+="&vipinfo.score="+score;
        url+="&bt17id="+MyApplication.getBt17uuid();
        Lake.e("url:\n"+HttpUrl.url_vipCard2qa);
        // Uppercase "#FFFFFF" is passed together with an explicit false.
        LTSim3WebActivity.startself(context, url,"VIP会员","#FFFFFF",false);
    }

    /**
     * No URL is involved; this opens ServiceActivity directly.
     */
    public static void kefu(Context context) {
        ServiceActivity.startSelf(context);
    }

    /**金币说明**/
    public static void shuoming(Context context){

        String url = HttpUrl.pageurl_jinbishuoming+"?sessionid=" + MyApplication.getSessionid()
                + "&userid=" + MyApplication.getUserid();
        url+="&bt17id="+MyApplication.getBt17uuid();

        Lake.e("url  sdasdascascs:\n" + HttpUrl.pageurl_jinbishuoming);
        // The three-argument startself passes only a title, with no colour or flag.
        LTSim3WebActivity.startself(context, url,"金币说明");
    }

    /**认证**/
    public static void renzheng(Context context){

        String url = HttpUrl.pageurl_b1vip_renzheng+"?sessionid=" + MyApplication.getSessionid()
                + "&userid=" + MyApplication.getUserid();
        url+="&bt17id="+MyApplication.getBt17uuid();

        Lake.e("url  sdasdascascs:\n" + HttpUrl.pageurl_b1vip_renzheng);
        LTSim3WebActivity.startself(context, url,"认证");
    }
    /**优惠券**/
    public static void youhuiquan(Context context){

        String url = HttpUrl.pageurl_app_youhuiquan+"?sessionid=" + MyApplication.getSessionid()
                + "&userid=" + MyApplication.getUserid();
        url+="&bt17id="+MyApplication.getBt17uuid();

        Lake.e("url  sdasdascascs:\n" + HttpUrl.pageurl_app_youhuiquan);
        // The right-menu target pageurl_app_youhuiquanshuoming is passed raw, without session
        // parameters.
        LTSim3WebActivity.startselfWithRightMenu(context, url,"优惠券","使用说明",HttpUrl.pageurl_app_youhuiquanshuoming);
    }
    /**积分商城**/
    public static void JifenShop(Context context){

        String url = HttpUrl.pageurl_app_jifenshop+"?sessionid=" + MyApplication.getSessionid()
                + "&userid=" + MyApplication.getUserid();
        url+="&bt17id="+MyApplication.getBt17uuid();
        Lake.e("url  sdasdascascs:\n" + HttpUrl.pageurl_app_jifenshop);

        // This uses LTSimWebActivity, so the title text used by the neighbouring LTSim3WebActivity
        // pages is not passed.
        LTSimWebActivity.startself(context, url);
    }
    /**转游**/
    public static void zhuanyou(Activity context){
        // Like Vip2Qa, this takes an Activity. The page opens with a white background and flag
        // false.
        String url = HttpUrl.pageurl_app_zhuanyou+"?sessionid=" + MyApplication.getSessionid()
                + "&userid=" + MyApplication.getUserid();

        url+="&bt17id="+MyApplication.getBt17uuid();
        Lake.e("url  sdasdascascs:\n" + HttpUrl.pageurl_app_zhuanyou);
        LTSim3WebActivity.startself(context, url,"转游","#ffffff",false);;
    }
    /**任务**/
    public static void renwu31(Context context){
        String url = HttpUrl.pageurl_app_renwu+"?sessionid=" + MyApplication.getSessionid()
                + "&userid=" + MyApplication.getUserid();

        url+="&bt17id="+MyApplication.getBt17uuid();
        Lake.e("url  sdasdascascs:\n" + HttpUrl.pageurl_app_renwu);
        LTSim3WebActivity.startself(context, url,"任务","#ffffff",false);
    }
    /**7天活动**/
    public static void hd7ri(Context context){
        String url = HttpUrl.pageurl_app_hd7ri+"?sessionid=" + MyApplication.getSessionid()
                + "&userid=" + MyApplication.getUserid();

        url+="&bt17id="+MyApplication.getBt17uuid();
        Lake.e("url  sdasdascascs:\n" + HttpUrl.pageurl_app_hd7ri);
        // The last two pages open in LTSimWebActivity, with the same sessionid, userid and bt17id
        // parameters and no title.
        LTSimWebActivity.startself(context, url);
    }
    /**老用户回归**/
    public static void pageurl_app_hdHuigui(Context context){
        String url = HttpUrl.pageurl_app_hdHuigui+"?sessionid=" + MyApplication.getSessionid()
                + "&userid=" + MyApplication.getUserid();

        url+="&bt17id="+MyApplication.getBt17uuid();
        Lake.e("url  sdasdascascs:\n" + HttpUrl.pageurl_app_hdHuigui);
        LTSimWebActivity.startself(context, url);
    }
}
