/*
 * Builds the user profile screen: the account header, balance counters, VIP badge and a set of
 * menu buttons that open other screens. onCreateView looks up the views and builds a bottom sheet
 * for choosing an avatar source. initViewData, called again from onStart, onResume,
 * onHiddenChanged and setUserVisibleHint, sends VIP, balance, verification and mode requests only
 * while MyApplication.isLogined is true, and their callbacks write into those views. Clicks pass
 * through onClick, which sends logged-out users to LoginActivity and otherwise dispatches by view
 * id in afterLoginMenu. An avatar change goes from camera or picker through permission requests,
 * onActivityResult, downsampling to a file on external storage, and an upload whose returned URL
 * is saved through MyApplication and Util.saveLogin.
 */
package com.bt17.gamebox.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.geetest.GeeHolder;
import com.bt17.gamebox.business.main.JinbiActivity;
import com.bt17.gamebox.business.search.LTSearchActivity;
import com.bt17.gamebox.business.view.MsgBtn;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.AwaBean;
import com.bt17.gamebox.domain.CheckBindResult;
import com.bt17.gamebox.domain.CheckPtbResult;
import com.bt17.gamebox.domain.FAModeResult;
import com.bt17.gamebox.domain.TokenResult;
import com.bt17.gamebox.domain.Vip1InfoBean;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.AccountRecycleActivity;
import com.bt17.gamebox.ui.Activity_flzy;
import com.bt17.gamebox.ui.DealActivity;
import com.bt17.gamebox.ui.GameDownloadActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.MarketActivity;
import com.bt17.gamebox.ui.MyGiftActivity;
import com.bt17.gamebox.ui.MyGiftRootActivity;
import com.bt17.gamebox.ui.PaymentsRecordActivity;
import com.bt17.gamebox.ui.PtbActivity;
import com.bt17.gamebox.ui.RebateActivity;
import com.bt17.gamebox.ui.SafeActivity;
import com.bt17.gamebox.ui.ServiceActivity;
import com.bt17.gamebox.ui.SettingActivity;
import com.bt17.gamebox.ui.UserConcalActivity;
import com.bt17.gamebox.ui.VIPActivity;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.TAUser;
import com.bt17.gamebox.util.TAUtil;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.view.LTDialog3View;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that every menu view and the three buttons of the avatar
 * sheet share one onClick handler. The login check therefore applies to the sheet buttons too.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {
    private Button userCalBtn;
    private Button zhengceBtn;
    private Dialog dialogBottom;
    private ProgressDialog progressDialog;
    private MsgBtn msgBtn;
    /**
     * Layout inflated in onCreateView. Every findViewById in initView resolves against this
     * layout.
     */
    private static final int layoutId = R.layout.fragment_user;
    private ViewGroup cv_user;
    private ImageView rl_setting;
    private LinearLayout rl_ptb; // ptb
    private View btn_vipCard;
    private LinearLayout ll_Coin; //金币
    private LinearLayout ll_Jifen; //积分
    private TextView tvPtb; // ptb 值
    private TextView tvCoin; //金币的值
    private TextView tvJifen;
    private TextView tv_username;
    /**
     * Codes 16 and 17 come back through onRequestPermissionsResult, and 32 and 33 through
     * onActivityResult. Each pair only has to differ within its own callback.
     */
    public final int CAMERA_PERMISSION_REQUEST_CODE = 16;
    public final int READ_PERMISSION_REQUEST_CODE = 17;
    public final int START_CAMERA_REQUEST_CODE = 32;
    public final int START_ALBUM_REQUEST_CODE = 33;
    private ImageView user_iv_icon;
    private TextView nick_name_text;
    private View btnTask;
    private View btnDownload;
    private View btn_huishou;
    private View btnBills;
    private View btn_deal;
    private View btn_service;
    private View btnRebate;
    private View btnGift;
    private View marketBtn;
    private TextView gift_test;
    private TextView tvIdentity;
    private TextView versioncode;
    private View btn_zhuanyou;
    private LinearLayout tvIdentityBox;
    /**
     * Output file for the downscaled avatar. portraitSaveFileCreate creates it lazily and empties
     * it before each save, and a successful upload deletes it.
     */
    private File portraitFile;
    /**
     * The camera app writes the photo here through EXTRA_OUTPUT. startCameraBefore recreates it
     * empty before each shot.
     */
    private File temporaryCameraFile;
    /**
     * Length of the freshly created, empty camera file, which is 0. dealCameraData compares the
     * file against it to tell whether the camera wrote anything.
     */
    private long fileLength = 0;
    private String portraitFileName = "portrait.jpeg";
    private RequestOptions requestOptions;
    private ImageView sign_vip;
    private TextView tvVipJifen;
    private View llVipinfoBox;
    private View btn_VipZSKF;
    private ViewGroup rootView;
    /**
     * Last VIP data received. It stays null until the first successful VIP response, and the
     * llVipinfoBox click falls back to level 0 and score 0 while it is null.
     */
    private Vip1InfoBean vipinfo;
    /**
     * Badge drawables indexed directly by Vip1InfoBean.getLev(), so level 0 uses the first entry.
     * The eleven entries cover levels 0 through 10.
     */
    private int[] vipSign = {R.mipmap.sign_vipicon1,R.mipmap.sign_vipicon2,R.mipmap.sign_vipicon3,R.mipmap.sign_vipicon4,R.mipmap.sign_vipicon5,R.mipmap.sign_vipicon6,R.mipmap.sign_vipicon7,R.mipmap.sign_vipicon8,R.mipmap.sign_vipicon9,R.mipmap.sign_vipicon10,R.mipmap.sign_vipicon11};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before initView, which reads the version name from it. Later callbacks also
        // use it for toasts, Glide and starting activities.
        context = getActivity();
        fragment_view = inflater.inflate(layoutId, container, false);
        // Container the reward dialog from lingquCongzhiJinbi is shown in.
        rootView = fragment_view.findViewById(R.id.rootView);
        // initView runs before initViewData because the network callbacks started there write into
        // the views it looks up.
        initView();
        intiDialogBottom(context);
        initViewData();
        return fragment_view;
    }

    /**
     * Starts four independent asynchronous requests. When logged out it does nothing, so the
     * screen keeps whatever updatePageDate last set. Several lifecycle callbacks call it, so one
     * appearance can fire the same requests more than once, and later results simply overwrite the
     * same views.
     */
    private void initViewData() {
        if (MyApplication.isLogined) { //用户已经登录，获取金币 获取用户的详情。
            afterLoginData();
            getPtb();
            isBinding();
            updateMode();
        }
    }

    /**
     * Requests VIP info. A null response is ignored. An error shows the server message from getB()
     * as a toast. Success reports the data to TAUtil and then updates the badge. onError is empty,
     * so a network failure leaves the VIP area as it was.
     */
    private void afterLoginData() {
        NetWork.getInstance().getVipinfo(new LTResultCallback<ABCBaseResult<Vip1InfoBean>>() {
            @Override
            public void onResponse(ABCBaseResult<Vip1InfoBean> response) throws ParseException {
                Lake.bigline1("afterLoginData afterLoginData afterLoginData afterLoginData");
                Vip1InfoBean data;
                Lake.po(response);
                if (response == null) {
                    return;
                }
                if (response.isError()) {
                    // getB() carries the text shown to the user when isError() is true.
                    Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                } else {
                    data = response.getC();
                    Lake.po(data);
                    TAUtil.setSuperProVipAbout(response.getC());
                    updateVipInfo(data);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Stores the bean for the VIP box click, then shows the badge and score. The dedicated service
     * button appears only at level 4 or higher. For example, level 5 shows vipSign[5] and the
     * button, while level 3 hides it with INVISIBLE, so the layout keeps its space.
     */
    private void updateVipInfo(Vip1InfoBean data) {
        vipinfo = data;
        int res = vipSign[data.getLev()];
        sign_vip.setImageResource(res);
        sign_vip.setVisibility(View.VISIBLE);
        llVipinfoBox.setVisibility(View.VISIBLE);
        tvVipJifen.setText(data.getScore()+"");
        if (data.getLev()>=4) {
            btn_VipZSKF.setVisibility(View.VISIBLE);
        } else {
            btn_VipZSKF.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks up views and registers this fragment as their click listener. The search box gets its
     * own listener, so it opens search without the login check in onClick.
     */
    private void initView(){
        cv_user = (ViewGroup) fragment_view.findViewById(R.id.cv_user);
        cv_user.setOnClickListener(this);
        rl_setting = (ImageView) fragment_view.findViewById(R.id.iv_setting);
        rl_setting.setOnClickListener(this);
        rl_ptb = fragment_view.findViewById(R.id.my_ptb_parent);
        rl_ptb.setOnClickListener(this);
        ll_Coin = fragment_view.findViewById(R.id.my_jb_parent);
        ll_Coin.setOnClickListener(this);
        ll_Jifen = (LinearLayout) fragment_view.findViewById(R.id.my_jf_parent);
        ll_Jifen.setOnClickListener(this);
        btn_vipCard = fragment_view.findViewById(R.id.btn_vipCard);
        btn_vipCard.setOnClickListener(this);
        btn_huishou = fragment_view.findViewById(R.id.btn_huishou);
        btn_huishou.setOnClickListener(this);
        btn_zhuanyou = fragment_view.findViewById(R.id.btn_zhuanyou);
        btn_zhuanyou.setOnClickListener(this);
        btn_VipZSKF =fragment_view.findViewById(R.id.btn_VipZSKF);
        btn_VipZSKF.setOnClickListener(this);
        tv_username = (TextView) fragment_view.findViewById(R.id.user_name_text);
        tvPtb = (TextView) fragment_view.findViewById(R.id.ptb_text);
        tvCoin = (TextView) fragment_view.findViewById(R.id.jb_text);
        tvJifen = fragment_view.findViewById(R.id.jf_text);
        user_iv_icon = (ImageView) fragment_view.findViewById(R.id.user_iv_icon);
        user_iv_icon.setOnClickListener(this);
        nick_name_text = fragment_view.findViewById(R.id.nick_name_text);

        btnTask = fragment_view.findViewById(R.id.btn_task);
        btnTask.setOnClickListener(this);

        btnGift = fragment_view.findViewById(R.id.btn_gift);
        btnGift.setOnClickListener(this);

        btnRebate = fragment_view.findViewById(R.id.btn_rebate);
        btnRebate.setOnClickListener(this);

        btnDownload = fragment_view.findViewById(R.id.btn_download);
        btnDownload.setOnClickListener(this);

        btnBills = fragment_view.findViewById(R.id.btn_bills);
        btnBills.setOnClickListener(this);

        btn_service = fragment_view.findViewById(R.id.btn_service);
        btn_service.setOnClickListener(this);

        marketBtn = fragment_view.findViewById(R.id.btn_market);
        marketBtn.setOnClickListener(this);

        tvIdentity =  fragment_view.findViewById(R.id.tvIdentity);
        tvIdentityBox =  fragment_view.findViewById(R.id.tvIdentityBox);


        //交易
        btn_deal = fragment_view.findViewById(R.id.btn_deal);
        btn_deal.setOnClickListener(this);
        versioncode = fragment_view.findViewById(R.id.versioncode);
        // Shows the plain version name at first. updatePageDate appends the user id once logged
        // in.
        String langNme = APPUtil.getVersionLangname(context);
        versioncode.setText(langNme);
        userCalBtn = fragment_view.findViewById(R.id.usercalBtn);
        userCalBtn.setOnClickListener(this);
        zhengceBtn = fragment_view.findViewById(R.id.zhengceBtn);
        zhengceBtn.setOnClickListener(this);
        // Shared by every avatar load: the default logo serves as placeholder and error image, and
        // the result is cropped to a circle.
        requestOptions = new RequestOptions().placeholder(R.mipmap.user_logo).error(R.mipmap.user_logo).circleCrop();
        msgBtn = (MsgBtn) fragment_view.findViewById(R.id.btnmsg);
        msgBtn.refresh();
        fragment_view.findViewById(R.id.home_search_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTSearchActivity.startSelf(getActivity());
            }
        });
        fragment_view.findViewById(R.id.btn_jieshao).setOnClickListener(this);
        sign_vip = fragment_view.findViewById(R.id.sign_vip);
        tvVipJifen = fragment_view.findViewById(R.id.tvVipJifen);
        llVipinfoBox = fragment_view.findViewById(R.id.llVipinfoBox);
        llVipinfoBox.setOnClickListener(this);
        // The badge and btn_vipCard share a case in afterLoginMenu, so both open the same VIP
        // page.
        fragment_view.findViewById(R.id.sign_vip).setOnClickListener(this);

        //积分商城
        if (!"3".equals(MyApplication.getFuliMode()) && !"4".equals(MyApplication.getFuliMode())) {
            ll_Jifen.setVisibility(View.GONE);
        }

    }

    //判断用户是否绑定了身份证
    public void isBinding() {
        // Requests verification info as a raw JSON string. The string is parsed twice: first as a
        // JSONObject to stop on code "-1" or on unparseable JSON, then by Gson into
        // CheckBindResult. A check value of 0 shows the unverified label, and any other value
        // shows the verified one.
        final String userId = MyApplication.getUserid();
        NetWork.getInstance().getAuthInfo(userId, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e.getMessage());
            }

            @Override
            public void onResponse(String response) throws ParseException {
                if (TextUtils.isEmpty(response)) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when "a" is missing, which also ends
                    // processing through the catch below.
                    String s=jsonObject.getString("a");
                    if ("-1".equals(s)) return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                Gson gson = new Gson();
                // Runs only after the "a" check passed, so Gson sees well-formed JSON.
                CheckBindResult result = gson.fromJson(response, CheckBindResult.class);
                if (result == null) return;
                if (result.isSuccess()) {
                    int check = result.getC().getCheck();
                    if (check == 0){
                        // 0 没有认证
                        tvIdentity.setText("未认证");
                    }else {
                        // 非 0 已认证
                        tvIdentity.setText("已认证");
                    }
                }

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes data first, then fixes the header locally. With no stored head image URL the
        // default logo is shown, and the nickname is the role when one is set, otherwise the
        // username.
        initViewData();
        if (MyApplication.getHeadimgurl() == null || MyApplication.getHeadimgurl().equals(""))//没有头像
        {
            user_iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.user_logo));
        }

        if (MyApplication.role.equals(""))
        {
            nick_name_text.setText(MyApplication.username);
        }
        else
        {
            nick_name_text.setText(MyApplication.role);
            // The role is reported to TAUser only when it is non-empty.
            TAUser.setUNiki(MyApplication.role);
        }
    }


    @Override
    public void onResume() {
        super. onResume();
        // When logged in, updateMode runs twice here: once inside initViewData and once directly
        // below. The direct call also runs when logged out.
        initViewData();
        updatePageDate();
        // Asks the server for a recharge reward on every resume. See lingquCongzhiJinbi for how a
        // verification prompt can be triggered.
        lingquCongzhiJinbi();
        updateMode();
    }

    /**
     * Fetches the mode value. On success it is stored in MyApplication. The points-entry
     * visibility check runs afterwards whether or not the request succeeded, so it falls back to
     * the previously stored mode.
     */
    private void updateMode() {
        NetWork.getInstance().getMode(new LTResultCallback<ABCBaseResult<FAModeResult>>() {
            @Override
            public void onResponse(ABCBaseResult<FAModeResult> response) throws ParseException {
                Lake.po("updateFuliMode updateFuliMode updateFuliMode updateFuliMode ");
                Lake.po(response);
                if (response.isSuccess()) {
                    FAModeResult c = response.getC();
                    MyApplication.setFuliMode(c.getFulimode());
                }

                if (!"3".equals(MyApplication.getFuliMode()) && !"4".equals(MyApplication.getFuliMode())) {
                    ll_Jifen.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires on show and hide transactions of this fragment. Only becoming visible triggers a
        // refresh.
        if (!hidden){
            //fragment 重新显示到最前端
            initViewData();
        }
    }

    /**
     * 更新页面各种数据情况
     */
    private void updatePageDate() {
        // When logged in, appends ".u." and the user id to the version text, so version "1.2.3"
        // with user id 42 reads "1.2.3.u.42". It then fills the header, shows the account line,
        // reloads VIP info and refreshes the message button. When logged out, it resets the
        // avatar, texts and counters to defaults and hides the VIP views.
        if (MyApplication.isLogined) {
            String version = APPUtil.getVersionLangname(context);
            final String accountt = ".u." + MyApplication.getUserid();
            final String versionLangname = version + accountt;
            versioncode.setText(versionLangname);

            // A "weixin" login with a stored head image always shows the username. Otherwise the
            // role is preferred and the username is the fallback.
            if (MyApplication.loginType.equals("weixin") && MyApplication.getHeadimgurl() != null && !MyApplication.getHeadimgurl().equals("")) {
                nick_name_text.setText(MyApplication.username);
                // circleCrop is applied here before requestOptions, which also crops to a circle,
                // so both branches produce the same round avatar.
                Glide.with(context).load(MyApplication.getHeadimgurl()).circleCrop().apply(requestOptions).into(user_iv_icon);
            } else {
                if (MyApplication.role == null || MyApplication.role.equals("")) {
                    nick_name_text.setText(MyApplication.username);
                } else {
                    nick_name_text.setText(MyApplication.role);
                }
                Glide.with(context).load(MyApplication.getHeadimgurl()).apply(requestOptions).circleCrop().into(user_iv_icon);
            }
            tv_username.setText("账号:" + MyApplication.username);
            tv_username.setVisibility(View.VISIBLE);
            afterLoginData();
            msgBtn.refresh();

        } else {
            // Loads the bundled logo resource through Glide so it gets the same circular crop as a
            // remote avatar.
            Glide.with(context).load(R.mipmap.user_logo).apply(requestOptions).circleCrop().into(user_iv_icon);
            nick_name_text.setText("点击立即登录");
            tv_username.setText("");
            tv_username.setVisibility(View.INVISIBLE);
            tvCoin.setText("0");
            tvPtb.setText("0");
            tvJifen.setText("0");
            sign_vip.setVisibility(View.GONE);
            llVipinfoBox.setVisibility(View.GONE);
            tvVipJifen.setText("");
        }
    }

    /**
     * Builds the avatar-source sheet once per view creation. Its window spans the screen width, is
     * sized to its content height, sits at the bottom and is drawn at 0.9 alpha. Shooting, album
     * and cancel all go through onClick, so they require login like the other menu items.
     */
    private void intiDialogBottom(Context context) {
        dialogBottom = new Dialog(context, R.style.DialogBottom);
        dialogBottom.setCancelable(true);
        LinearLayout linear = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_head_choose, null);
        linear.findViewById(R.id.shooting).setOnClickListener(this);
        linear.findViewById(R.id.album).setOnClickListener(this);
        linear.findViewById(R.id.btn_cancel).setOnClickListener(this);
        dialogBottom.setContentView(linear);
        Window dialogWindow = dialogBottom.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // Passing 0 as both measure specs means UNSPECIFIED, so getMeasuredHeight returns the
        // content's natural height for lp.height.
        linear.measure(0, 0);
        lp.height = linear.getMeasuredHeight();
        lp.alpha = 0.9f;
        dialogWindow.setAttributes(lp);
    }

    private void intentUserCal(String aident) {
        UserConcalActivity.startSelf(context,aident);
    }

    @Override
    public void onClick(View v) {
        // The two policy buttons and the intro video work without login and return early. Every
        // other id goes through the login check below.
        if (v.getId() == R.id.usercalBtn) {
            intentUserCal("1");
            return;
        } else if (v.getId() == R.id.zhengceBtn) {
            intentUserCal("2");
            return;
        }  else if (v.getId() == R.id.btn_jieshao) {
            LTDataTrack.P33(16,"介绍视频");
            SimPages.video2(context);
            return;
        }

        if (MyApplication.isLogined) {
            afterLoginMenu(v.getId());
        } else {
            // When logged out, any click other than the three above opens the login screen,
            // whatever the view.
            startActivity(new Intent(context, LoginActivity.class));
            LTDataTrack.P33(1,"我的 进登录");
        }

    }
    /**
     * Dispatches by view id once logged in. Most branches first record a numbered event with
     * LTDataTrack.P33 and then open a screen through an Intent, a startSelf helper or a SimPages
     * helper. Ids with no case do nothing.
     */
    private void afterLoginMenu(int id) {
        switch (id) {
            case R.id.album:
                startAlbum();
                break;
            case R.id.btn_cancel:
                dialogCancel();
                break;
            case R.id.my_jb_parent:
                LTDataTrack.P33(4,"点击金币");
                JinbiActivity.startSelf(context);
                break;
            case R.id.cv_user:
                LTDataTrack.P33(2,"账号详情");
                startActivity(new Intent(context, SafeActivity.class));
                break;
            case R.id.shooting:
                startCameraBefore();
                break;
            case R.id.user_iv_icon:
                dialogShow();
                break;
            case R.id.iv_setting:
                LTDataTrack.P33(5,"设置");
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.btn_vip:
                startActivity(new Intent(context, VIPActivity.class));
                break;
            case R.id.btn_transfer:
                startActivity(new Intent(context, Activity_flzy.class));
                break;
            case R.id.my_ptb_parent:
                LTDataTrack.P33(3,"点击平台币");
                startActivity(new Intent(context, PtbActivity.class));
                break;

            case R.id.btn_vipCard:
            case R.id.sign_vip:
                LTDataTrack.P33(9,"我的会员");
                SimPages.Vip2(context);
                break;

            case R.id.btn_zhuanyou:
                LTDataTrack.P33(20,"转游");
                SimPages.zhuanyou(context);
                break;
            case R.id.my_jf_parent:
                LTDataTrack.P33(17,"积分商场");
                SimPages.JifenShop(context);
                break;
            case R.id.btn_deal:
                LTDataTrack.P33(12,"账号交易");
                Intent intent = new Intent(context, DealActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_task:
                LTDataTrack.P33(11,"每日任务");
                SimPages.renwu31(context);
                break;

            case R.id.btn_gift:
                LTDataTrack.P33(7,"我的礼包");
                startActivity(new Intent(context, MyGiftActivity.class));
                break;

            case R.id.btn_rebate:
                LTDataTrack.P33(13,"我的返利");
                startActivity(new Intent(context, RebateActivity.class));
                break;

            case R.id.btn_download:
                LTDataTrack.P33(8,"我的游戏");
                GameDownloadActivity.startself(context);
                break;

            case R.id.btn_bills:
                LTDataTrack.P33(10,"账单记录");
                Intent billsIntent = new Intent(context, PaymentsRecordActivity.class);
                startActivity(billsIntent);
                break;

            case R.id.btn_service:
                LTDataTrack.P33(6,"联系客服");
                Intent serviceIntent = new Intent(context, ServiceActivity.class);
                startActivity(serviceIntent);
                break;
            case R.id.btn_market:
                LTDataTrack.P33(14,"积分商城");
                LTDataTrack.P17Z9("积分商城");
                // The points mall needs a token first, so this branch opens the page only after
                // getH5Token succeeds.
                getH5Token();
                break;
            case R.id.gift_test:
                Intent intent_gift = new Intent(context, MyGiftRootActivity.class);
                startActivity(intent_gift);
                break;
            case R.id.btn_huishou:
                LTDataTrack.P33(15,"小号回收");
                Intent intent_huishou = new Intent(context, AccountRecycleActivity.class);
                startActivity(intent_huishou);
                break;
            case R.id.llVipinfoBox:
                LTDataTrack.P33(9,"我的会员QA");
                // Before any VIP response has arrived, the Q&A page opens with level 0 and score
                // 0.
                if (vipinfo == null) {
                    SimPages.Vip2Qa(context,0,0);
                } else {
                    SimPages.Vip2Qa(context,vipinfo.getLev(),vipinfo.getScore());
                }
                break;
            case R.id.btn_VipZSKF:
                openQQVIPkefu();
                break;

        }
    }



    /**
     * Builds a chat URI for a fixed number and starts a VIEW intent. When no installed app handles
     * the scheme, ActivityNotFoundException is caught and only logged, so the click has no visible
     * effect.
     */
    private void openQQVIPkefu() {
        final String qq = "123456789";
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * The first call creates an indeterminate, non-cancelable dialog. Later calls reuse it and
     * change the title and message only if it is already showing. A hidden dialog is shown again
     * with its earlier text. The final show() makes sure it is visible in every case.
     */
    public void showProgressDialog(String title, String message) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(), title, message, true, false);
        } else if (progressDialog.isShowing()) {
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    /**
     * Dismiss the progress dialog
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches a token on a background thread, then handles the result on the main thread. A null
     * result or a null or empty token shows a toast. Otherwise MarketActivity opens with the
     * result's code. The progress dialog is hidden in every branch.
     */
    public void getH5Token() {

        showProgressDialog("提示", "正在加载......");
        AsyncTask<Void, Void, TokenResult> task = new AsyncTask<Void, Void, TokenResult>() {
            @Override
            protected TokenResult doInBackground(Void... voids) {
                GetDataImpl getData = GetDataImpl.getInstance(context);
                return getData.getBT17H5Token();
            }

            @Override
            protected void onPostExecute(TokenResult result) {
                super.onPostExecute(result);
                if (result == null) {
                    Toast.makeText(context, "登录出错，请稍后再试,D6", Toast.LENGTH_SHORT).show();
                    UserFragment.this.hideProgressDialog();
                    return;
                }

                // Stored before validation, so an empty token also replaces the previous
                // MyApplication.bt17Token.
                MyApplication.bt17Token = result.getToken();
                if ("".equals(result.getToken()) || result.getToken() == null) {
                    Toast.makeText(context, "token获取失败请稍后再试", Toast.LENGTH_SHORT).show();
                    UserFragment.this.hideProgressDialog();
                } else {
                    showMarket(result.getCode());
                    UserFragment.this.hideProgressDialog();
                }
            }
        };
        task.execute();
    }

    public void showMarket(String code) {
        Intent intent = new Intent(context, MarketActivity.class);
        // MarketActivity receives the result code under the extra key "code".
        intent.putExtra("code", code);
        startActivity(intent);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. The camera path detects a cancel through the file length, and
        // the album path through a null Intent or a null data URI.
        switch (requestCode) {
            case START_CAMERA_REQUEST_CODE:
                dealCameraData();
                break;
            case START_ALBUM_REQUEST_CODE:
                dealAlbumData(data);
                break;
            default:
                break;
        }
    }

    /**
     * For the read-storage request, a grant opens the picker. For the camera request, granting
     * every requested permission starts the camera. A denial or an empty result array (an
     * interrupted request) does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case READ_PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityAlbum();
                }
                break;
            case CAMERA_PERMISSION_REQUEST_CODE:
                boolean allGranted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) allGranted = false;
                }
                if (allGranted) {
                    startCameraBefore();
                }
                break;
        }
    }

    /**
     * Fetches the platform coins, gold and points. Each value falls back to "0" when the server
     * sends null. The three counters are updated and the coin and gold values go to TAUtil. A null
     * response or a network error leaves the counters unchanged.
     */
    public void getPtb() {
        Lake.e("getPtb getPtb getPtb");
        NetWork.getInstance().getptbGold(new LTResultCallback<CheckPtbResult>() {
            @Override
            public void onResponse(CheckPtbResult response) throws ParseException {
                Lake.e("onResponse getPtb getPtb getPtb");
                Lake.po(response);
                if (response == null) {
                    return;
                }

                String pingtaibi = "0";
                String coin = "0";
                String jifen = "0";

                if (response.getC().getMoney() != null) {
                    pingtaibi = response.getC().getMoney();
                }
                if (response.getC().getGold() != null) {
                    coin = response.getC().getGold();
                }
                if (response.getC().getIntegral() != null) {
                    jifen = response.getC().getIntegral();
                }

                Lake.e("onResponse getPtb " + pingtaibi + " coin " + coin + " getPtb");
                tvPtb.setText(pingtaibi + "");
                tvCoin.setText(coin + "");
                tvJifen.setText(jifen + "");
                TAUtil.setSuperProBiAbout(pingtaibi,coin);
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Empties the avatar file first. If the camera file still has the length recorded when it was
     * created, normally 0, no photo was written and nothing happens. Otherwise the photo is
     * downsampled to the avatar view's size, saved as JPEG and uploaded.
     */
    private void dealCameraData() {
        portraitSaveFileCreate();
        try {
            // Because startCameraBefore deletes and recreates the file, a photo left over from an
            // earlier attempt cannot pass this check.
            if (temporaryCameraFile.length() == fileLength) return;
            Bitmap bitmap = compressBitmap(temporaryCameraFile, user_iv_icon.getWidth(), user_iv_icon.getHeight());
            saveBitmapToFile(bitmap, portraitFile);
            uploadUserPortrait(portraitFile);//上传到服务器
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the picked image in two passes. The first pass sets inJustDecodeBounds and reads
     * only the dimensions, and dealOptions turns them into a sample size for the second pass. For
     * example, a 3000x2000 image and a 150x150 avatar view give inSampleSize 3000/150 = 20.
     */
    private void dealAlbumData(Intent data) {
        if (data == null) {
            return;
        }
        Uri originalUri = data.getData();
        if (originalUri == null) {
            Toast.makeText(context, "data.getData() return null!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            portraitSaveFileCreate();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream inputStream = context.getContentResolver().openInputStream(originalUri);
            BitmapFactory.decodeStream(inputStream, null, options);
            // The first decode consumed the stream, so it is closed here and a fresh stream is
            // opened for the full decode.
            if (inputStream != null) inputStream.close();
            BitmapFactory.Options newOpts = dealOptions(options, user_iv_icon.getWidth(), user_iv_icon.getHeight());
            inputStream = context.getContentResolver().openInputStream(originalUri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, newOpts);
            if (inputStream != null) inputStream.close();
            // A null bitmap from a failed decode makes saveBitmapToFile throw IOException, which
            // the catch below logs, and the upload is skipped.
            saveBitmapToFile(bitmap, portraitFile);
            uploadUserPortrait(portraitFile);//上传到服务器
        } catch (FileNotFoundException e) {
            LogUtils.e(e.getMessage());
            return;
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
            return;
        }
    }

    /**
     * On success, shows the new image, stores its URL, saves the login record with that URL,
     * deletes both local files and shows a success toast. On failure, only a toast is shown and
     * the files stay on disk.
     */
    private void uploadUserPortrait(File portraitFile) {
        GetDataImpl getData = GetDataImpl.getInstance(context);
        getData.uploadPortrait(portraitFile, new GetDataImpl.headPortraitLoadCallback() {
            @Override
            public void success(String imageUrl) {
                Glide.with(context).load(imageUrl).apply(requestOptions).into(user_iv_icon);
                MyApplication.setHeadimgurl(imageUrl);
                Util.saveLogin(context, "1", MyApplication.getUserid(),MyApplication.username,MyApplication.role,MyApplication.getHeadimgurl());
                try{
                    // Deletes portraitFile before temporaryCameraFile. After an album-only flow
                    // temporaryCameraFile can still be null, and the resulting exception is caught
                    // here after the avatar file is already gone.
                    portraitFile.delete();
                    temporaryCameraFile.delete();
                }catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
                Toast.makeText(context,"成功",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void failure(String message) {
                Toast.makeText(context,"失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses a fixed name in the external storage root and creates the File object once. Deleting
     * and recreating it leaves an empty file before every save. A failed createNewFile is only
     * logged, and FileOutputStream creates the file later anyway.
     */
    private void portraitSaveFileCreate() {
        if (portraitFile == null) {
            portraitFile = new File(Environment.getExternalStorageDirectory(), portraitFileName);
        }
        if (portraitFile.exists()) {
            portraitFile.delete();
        }
        try {
            portraitFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checking isShowing keeps repeated taps on the avatar from calling show again on a visible
     * sheet.
     */
    private void dialogShow() {
        if (dialogBottom != null && !dialogBottom.isShowing()) {
            dialogBottom.show();
        }
    }

    private void dialogCancel() {
        if (dialogBottom != null && dialogBottom.isShowing()) {
            dialogBottom.cancel();
        }
    }

    /**
     * Closes the sheet first. On API 21 and above it checks read permission and, if that is
     * missing, requests it and continues in onRequestPermissionsResult, which opens the picker on
     * grant. Below that the picker opens directly.
     */
    private void startAlbum() {
        dialogCancel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //没有权限申请权限
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        READ_PERMISSION_REQUEST_CODE);
            } else {
                startActivityAlbum();
            }
        } else {
            startActivityAlbum();
        }
    }

    private void startActivityAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, START_ALBUM_REQUEST_CODE);
    }

    /**
     * 调用拍照，需要申请读写权限和相机权限
     */
    private void startCameraBefore() {
        // If either camera or read permission is denied, both are requested and the method
        // returns. onRequestPermissionsResult calls it again once all are granted. Otherwise it
        // recreates the empty target file and records its length as the baseline before launching
        // the camera.
        dialogCancel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {//没有权限申请权限
                requestPermission(CAMERA_PERMISSION_REQUEST_CODE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                return;
            }
        }
        temporaryCameraFile = new File(Environment.getExternalStorageDirectory(), "temporary_camera.jpeg");
        try {
            if (temporaryCameraFile.exists()) {
                temporaryCameraFile.delete();
            }
            //保存拍照回来的文件
            temporaryCameraFile.createNewFile();
            // Read right after createNewFile, so the baseline is the empty file's length.
            // dealCameraData compares against this value.
            fileLength = temporaryCameraFile.length();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startCamera();
    }

    /**
     * Launches the capture intent with EXTRA_OUTPUT pointing at temporaryCameraFile, so the photo
     * lands in that file rather than in the result Intent.
     */
    private void startCamera() {
        //初始化拍照的intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        //创建图片路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(context, APPUtil.getPackageName(context) + ".fileProvider", temporaryCameraFile);
        } else {
            imageUri = Uri.fromFile(temporaryCameraFile);
        }
        //imageUri 作为 EXTRA_OUTPUT 扩展传值
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, START_CAMERA_REQUEST_CODE);
    }

    /**
     * Computes a sample size from bounds-only options. Only the longer side is compared with its
     * target, so square images keep 1. For example, 1080x1920 into 200x200 gives 1920/200 = 9. The
     * target sizes are used as divisors and so must be positive.
     */
    private BitmapFactory.Options dealOptions(BitmapFactory.Options newOpts, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int be = 1;
        if (w > h && w > width) {
            be = w / width;
        } else if (w < h && h > height) {
            be = h / height;
        }
        if (be < 0) {
            be = 1;
        }
        options.inSampleSize = be;
        options.inJustDecodeBounds = false;
        // RGB_565 uses two bytes per pixel instead of four and drops alpha, which is enough for a
        // JPEG avatar.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }

    /**
     * Writes JPEG at quality 100. A null bitmap throws an IOException before the file is opened.
     * Any exception from compress is ignored, and the stream is still flushed and closed.
     */
    private void saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
        // A null file only logs and returns. An exception from compress or flush is rethrown
        // wrapped in an IOException, and finally closes the stream either way.
        if (file == null) {
            Log.i("wishes", "file is null in saveBitmapToFile ");
            return;
        }
        if (bitmap == null) {
            throw new IOException("bitmap is null in saveBitmapToFile");
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            bos.close();
        }
    }

    /**
     * Decodes bounds first, picks a sample size with getSimpleSize, then decodes the file at
     * reduced size in RGB_565. An exception during the bounds pass returns null, and the caller
     * treats a null bitmap as a failed save.
     */
    private Bitmap compressBitmap(File imageFile, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(imageFile.getPath(), options);
        } catch (Exception e) {
            return null;
        }
        options.inSampleSize = getSimpleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(imageFile.getPath(), options);
    }

    /**
     * Divides the longer image side by the matching target side and keeps the result at 1 or more.
     * For example, 4000x3000 into 200x200 gives 20, while a 100-pixel-wide landscape image into a
     * 150-pixel target stays at 1. Square images also stay at 1.
     */
    private int getSimpleSize(int outWidth, int outHeight, int width, int height) {
        int simpleSize = 1;
        if (outWidth > outHeight && outWidth > width) {
            simpleSize = outWidth / width;
        } else if (outWidth < outHeight && outHeight > height) {
            simpleSize = outHeight / height;
        }
        if (simpleSize <= 0) {
            simpleSize = 1;
        }
        return simpleSize;
    }

    /**
     * Varargs wrapper that passes the permissions and code to requestPermissions in the order that
     * method expects.
     */
    private void requestPermission(int code, String... permissions) {
        requestPermissions(permissions, code);
    }

    /****************
     *
     * 发起添加群流程。
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/

    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended as the last parameter of an already URL-encoded inner address and is
        // not encoded here.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(context, "暂时无法加入该群", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager-style hosts call this when the page becomes visible, and the page then refreshes
        // like it does in onResume.
        if (isVisibleToUser) {
            initViewData();
            updatePageDate();
        }
    }

    /**
     * Claims the recharge-task reward. Error code "-110" starts a verification flow that calls
     * this method again afterwards. Other errors and network failures are ignored. On success a
     * dialog in rootView shows the award amount with a button that opens JinbiActivity, and the
     * balances are reloaded.
     */
    private void lingquCongzhiJinbi() {
        NetWork.getInstance().getEveryCongzhiTask(new LTResultCallback<ABCBaseResult<AwaBean>>() {
            @Override
            public void onResponse(ABCBaseResult<AwaBean> response) throws ParseException {
                if (response == null) {
                    return;
                }
                if (response.isError()) {
                    if ("-110".equals(response.getA())) {
                        geetwork();
                    }
                    return;
                }
                LTDialog3View view = new LTDialog3View(context);
                view.setTitleMsg("任务完成");
                view.bindData(7,response.getC().getAwardNum()+"",new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        JinbiActivity.startSelf(context);
                    }
                });
                view.showIn(rootView);
                // Reloads balances so the counters include the reward just granted.
                getPtb();
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Starts a GeeHolder flow. Its result string closes the holder and is sent to unLockLingqu. If
     * that request does not report an error, the reward claim runs again, and another "-110"
     * repeats the cycle. The success and error delegates are empty, so a flow that ends without a
     * result stops silently.
     */
    private void geetwork() {
        GeeHolder.startAGeet(context).setResdelegate(new GeeHolder.GeeResultDelegate() {
            @Override
            public void onGeeRes(GeeHolder geeHolder, String result) {
                geeHolder.close();
                NetWork.getInstance().unLockLingqu(result, new LTResultCallback<ABBaseResult>() {
                    @Override
                    public void onResponse(ABBaseResult response) throws ParseException {
                        if (response.isError()) {
                            return;
                        }
                        lingquCongzhiJinbi();
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
            }
        }).setGeeDelegate(new GeeHolder.GeeDelegate() {
            @Override
            public void onGeeSuccess() {

            }

            @Override
            public void onGeeError() {

            }
        }).start();
    }
}
