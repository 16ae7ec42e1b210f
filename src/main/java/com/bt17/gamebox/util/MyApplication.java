/*
 * Application subclass that holds the signed-in user's state in static fields shared across the
 * app. onCreate restores that state from SaveUserInfoManager when the stored isLogined flag is
 * "1", and logout resets it to signed-out defaults. The session id lives in sessionid, is mirrored
 * in sessionidBY and persisted through AppSDDataShare. Other static helpers expose device and
 * version data from APPUtil, pass user identity to TAUtil, and show toasts or the login screen
 * through the application context captured in onCreate.
 */
package com.bt17.gamebox.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bt17.gamebox.db.SaveUserInfoManager;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.ext.MainExtDialog2Ctrl;

public class MyApplication extends MySuppApplication
{
    private static MyApplication self;
    /**
     * player_group, phoneNumber, username and role start as placeholder display text; logout
     * writes the username and role placeholders back.
     */
    public static String player_group = "暂无";
    public static String player_group_key = "";
    public static String phoneNumber = "暂无";
    public static String username = "点击立即登陆";
    public static String role = "点击立即登陆";
    public static int isCheckJBDialog;//判断是否已经检查是否弹出金币获取界面
    public static String score = "0";
    public static String tvCoin = null;

    public static String isCpa = "0";

    // 设置版本号

    private static String versioncode;

    public static String  apkSize="8.79";

    public static int setedPasswd;

    public static void setVersioncode(String vcode){
    	MyApplication.versioncode = vcode;
    }

    public static String getVersioncode(){
    	return versioncode;
    }

    /**
     * Updates the in-memory id first, so the persisted copy and sessionidBY both receive the new
     * value.
     */
    public static void setSessionid(String newSessionid){
    	MyApplication.sessionid = newSessionid;
    	AppSDDataShare.fx().saveSession(sessionid);
        sessionidBY=sessionid;
    }
		public static String sessionidBY;
    /**
     * A null or empty id returns "" without contacting NetWork; otherwise NetWork.updateSessionid
     * runs on every call before the id is returned, so callers that must avoid that side effect
     * use getSessionidNoUpdate.
     */
    public static String getSessionid(){
    	if (TextUtils.isEmpty(sessionid)) {
			return "";
		}
    	NetWork.getInstance().updateSessionid();
		return sessionid;
    }

    /**
     * Returns the raw field, which is null until a session id is set or restored.
     */
    public static String getSessionidNoUpdate(){
    	return sessionid;
    }

    public static String loginType = "normal";

    /**
     * Resets the login fields to their defaults; userid is emptied before Util.saveLogin runs, so
     * the saved record gets "" as its id along with the placeholder name and role.
     */
    public static void logout(){
    	isLogined = false;
        username = "点击立即登陆";
        role = "点击立即登陆";
        userid = "";
        phoneType = "0";
        loginType = "normal";
		 MyApplication.openid = null;
		 headimgurl = "";
    	sessionid = "";
        bt17Token = null;
        isCpa = "0";
        // Chained assignment sets both weixin and qq to "".
        weixin=qq="";
        isCheckJBDialog = 0;
        Util.saveLogin(context, "0", getUserid(), MyApplication.username ,MyApplication.role );
        MainExtDialog2Ctrl.oncekLoginJinbiS1 = false;
    	
    	TAUtil.fx().logout();
    }


    public static String gameId = "cps001";
    public static String appId = "3";
    public static boolean isLogined;
    public static String qq;
    public static String weixin;
    public static final String WX_APPID = "";
    public static final String WX_APP_SECRET = "";

    public static final String QQ_APP_ID = "";

    public static String phoneType = "0";

    private static String fuliMode;


    public static Context getContext()
    {
        return context;
    }

    /**
     * Assigned from getApplicationContext in onCreate; the helpers below that read it depend on
     * onCreate having run.
     */
    public static Context context;

    public static void setImei(String imei) {
		MyApplication.imei = imei;
	}
	protected static String imei = "";
    /**
     * Each call re-reads the IMEI from APPUtil and overwrites the cached value, including one
     * stored through setImei.
     */
    public static String getImei()
    {
            imei= APPUtil.getIMEI(context);
    	return imei;
    }

    public static String customer_server_qq= "暂无";
    public static String ptb = "0";

    public static String appkey = "123456";

    /**
     * Loads the stored UUID and registers it with TAUtil as identity, login and super property on
     * every call; a failure there is logged and the UUID is still returned.
     */
    public static String getBt17uuid(){
        String bt17uuid = AppSDDataShare.fx().loadBt17UUID();
        try {
            TAUtil.identify(bt17uuid);
            TAUtil.login(bt17uuid);
            TAUtil.setSuperProBtid(bt17uuid);
        }catch (Exception e){
            LakeFin.e(e);
        }

        Lake.e("MyApplication.getBt17uuid()= "+bt17uuid);
        return bt17uuid;
    }
    public static String getRealImei()
    {
        return  APPUtil.getRealImei(context);
    }

    public static String getCpsid()
    {
        return APPUtil.getAgentId(context);
    }

    public static String getFuliMode() {
        return fuliMode;
    }

    public static void setFuliMode(String fuliMode) {
    	MyApplication.fuliMode = fuliMode;
    }

    public static MyApplication getSelf(){
    	return self;
    }



    /**
     * Joins version name and code with a dot, so name "2.1" and code 15 give "2.1.15".
     */
    public static String getVersionFullNmae(){
        return APPUtil.getVersionName(context) + "." + APPUtil.getVersionCode(context);
    }

    public static int download_status = -1;

    public static String downloadGameId = "";

    private static String sessionid;




    public static int onekeyreg;
    public static int expires_in;
    public static String access_token;
    public static String unionid;
    public static String openid;
    private static String headimgurl = "";

	public static boolean isToutiaoChanel = false;
    public static int codeToutiaoChanel = 3;
    public static boolean isOverDayTask = false;
    public static boolean isOverZXTask = false;
    public static boolean isOpenVideoJieshao = false;
    private static String userid = "";
    public static DownloadUtils.DownloadNotifyProgressListener mDownloadNotifyListener;

    @Override
    public void onCreate()
    {
        // super.onCreate runs MySuppApplication's setup, which assigns app, before the context
        // here is captured.
        super.onCreate();
        Lake.e("~~~~~~~~~~~MyApplication~~~~~~~onCreate~~~");
        context = getApplicationContext();


        try
        {
            // Any exception in the restore, such as Integer.parseInt failing on setedPasswd or
            // onekeyreg, is logged and ends it; fields set before the failure keep their restored
            // values and the rest keep their defaults.
            if ( SaveUserInfoManager.getInstance(context).get("isLogined").equals("1") ) {
                    isLogined = true;
                    username = SaveUserInfoManager.getInstance(context).get("name");
                    role = SaveUserInfoManager.getInstance(context).get("role");
                    userid = SaveUserInfoManager.getInstance(context).get("uid");
                    headimgurl = SaveUserInfoManager.getInstance(context).get("image");
                    bt17Token = SaveUserInfoManager.getInstance(context).get("17BtToken");
                    sessionid = SaveUserInfoManager.getInstance(context).get("sessionId");
                    sessionidBY = sessionid;
                    // Writes the restored session back to AppSDDataShare, matching what
                    // setSessionid does.
                    AppSDDataShare.fx().saveSession(sessionid);

                    isCpa = SaveUserInfoManager.getInstance(context).get("cap");
                    qq = SaveUserInfoManager.getInstance(context).get("qq");
                    weixin = SaveUserInfoManager.getInstance(context).get("weixin");
                    setedPasswd = Integer.parseInt(SaveUserInfoManager.getInstance(context).get("setedPasswd"));
                    onekeyreg = Integer.parseInt(SaveUserInfoManager.getInstance(context).get("onekeyreg"));
            }

        } catch (Exception e)
        {
            Log.e("AppErr", e.getMessage());
        }
        Lake.e("~~~~~~~~~~~MyApplication~~~~~~~onCreate over~~~");
    }

    public static void toast(String toast) {
    	// Null or empty text shows nothing; anything else shows as a long toast on the application
    	// context.
    	if ( TextUtils.isEmpty(toast)) {
			return ;
		}
    	Toast.makeText(getContext(), toast , Toast.LENGTH_LONG ).show();
	}
    
    /**
     * Unlike logout, only clears isLogined and leaves the other user fields as they are;
     * FLAG_ACTIVITY_NEW_TASK is required because LoginActivity is started from the application
     * context, not from an Activity.
     */
    public static void needToLogin() {
		MyApplication.isLogined = false;
    	
        Context context = MyApplication.getContext();
    	Toast.makeText(context , "登录已经过期，请重新登录" , Toast.LENGTH_LONG ).show() ;
    	Intent intent = new Intent(getContext(), LoginActivity.class);
        // must  need this!
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
    }


    public static String getUserid() {
        return userid;
    }

    /**
     * Also sets the TAUtil user super property and logs the resulting super properties as JSON.
     */
    public static void setUserid(String userid) {
        MyApplication.userid = userid;
        TAUtil.setSuperProUid(userid);
        Lake.po(TAUtil.getSuperProperties());
    }

    public static String getHeadimgurl() {
        return headimgurl;
    }

    public static void setHeadimgurl(String headimgurl) {
        MyApplication.headimgurl = headimgurl;
    }
    public static String bt17Token;

}
