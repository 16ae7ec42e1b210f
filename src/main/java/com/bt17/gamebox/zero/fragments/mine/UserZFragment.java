/*
 * Builds the user's profile page: it inflates a layout, binds click listeners, and switches
 * between a signed-out panel and a signed-in panel by reading the global flag
 * MyApplication.isLogined. Each time the page becomes visible (onStart, onResume, onHiddenChanged,
 * setUserVisibleHint), it reads the login state from MyApplication again. When the user is signed
 * in, it starts asynchronous NetWork requests whose callbacks write VIP level, balances and mode
 * into views and into MyApplication. Clicks go through onClick. A few targets work without login;
 * every other target either opens LoginActivity or is dispatched by view id in afterLoginMenu. A
 * claim request on resume can start a captcha flow that unlocks the claim and then retries it.
 * initView must run before anything that reads the view fields, because the callbacks use those
 * fields without binding them again.
 */
package com.bt17.gamebox.zero.fragments.mine;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.geetest.GeeHolder;
import com.bt17.gamebox.business.main.JinbiActivity;
import com.bt17.gamebox.business.view.MsgBtn;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.AwaBean;
import com.bt17.gamebox.domain.CheckBindResult;
import com.bt17.gamebox.domain.CheckPtbResult;
import com.bt17.gamebox.domain.FAModeResult;
import com.bt17.gamebox.domain.TokenResult;
import com.bt17.gamebox.domain.Vip1InfoBean;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.AccountRecycleActivity;
import com.bt17.gamebox.ui.Activity_flzy;
import com.bt17.gamebox.ui.DealActivity;
import com.bt17.gamebox.ui.GameDownloadActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.MarketActivity;
import com.bt17.gamebox.ui.MessageActivity;
import com.bt17.gamebox.ui.MyGiftActivity;
import com.bt17.gamebox.ui.MyGiftRootActivity;
import com.bt17.gamebox.ui.PaymentsRecordActivity;
import com.bt17.gamebox.ui.PtbActivity;
import com.bt17.gamebox.ui.RebateActivity;
import com.bt17.gamebox.ui.SafeActivity;
import com.bt17.gamebox.ui.ServiceActivity;
import com.bt17.gamebox.ui.UserConcalActivity;
import com.bt17.gamebox.ui.VIPActivity;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.TAUser;
import com.bt17.gamebox.util.TAUtil;
import com.bt17.gamebox.view.LTDialog3View;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.text.ParseException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick method serves every view that initView
 * registers with this.
 */
public class UserZFragment extends BaseFragment implements View.OnClickListener {

    private static final int layoutId = R.layout.fragment_user_z;

    private View btnBills;
    private View btnDownload;
    private View btnGift;
    private View btnRebate;
    private View btnTask;
    private TextView gift_test;
    private View iv_msg;
    private View llVipinfoBox;
    private View marketBtn;
    private MsgBtn msgBtn;
    private ImageView rl_setting;
    private ViewGroup rootView;
    private View btn_VipZSKF;
    private View btn_vipCard;
    private View btn_huishou;
    private View btn_zhuanyou;
    private ViewGroup rl_ptb, ll_Coin, ll_Jifen, f_loginnot, f_logined, cv_user;
    private View btn_service;
    private View btn_deal;
    private TextView nick_name_text;
    private ImageView user_iv_icon;
    private TextView tv_username;
    private TextView tvPtb, tvCoin, tvJifen, tvVipJifen;
    private TextView versioncode;
    /**
     * Created lazily by the first showProgressDialog call and reused afterwards, so only one
     * dialog instance exists per fragment.
     */
    private ProgressDialog progressDialog;
    private RequestOptions requestOptions;
    /**
     * Last VIP info received from getVipinfo. It stays null until the first successful response,
     * and the llVipinfoBox click falls back to level 0 and score 0 while it is null.
     */
    private Vip1InfoBean vipinfo;
    private View userinfoBox;
    /**
     * Wraps vipBox. Its visibility and level are driven by updateVipInfo when signed in and by
     * updatePageDate when signed out.
     */
    private VipMakHolder vipMakHolder;
    private RelativeLayout vipBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is set before initView because initView calls updateVerCode, which passes
        // context to APPUtil.
        context = getActivity();
        fragment_view = inflater.inflate(layoutId, container, false);
        rootView = fragment_view.findViewById(R.id.rootView);
        // initView must come before initViewData: initViewData returns early while f_loginnot or
        // f_logined is still null, so reversing the order would skip the first data load.
        initView();
        initViewData();
        return fragment_view;
    }

    private void initViewData() {
        // Lifecycle callbacks can reach this method before the views are bound. This guard keeps
        // them from dereferencing null panels.
        if (f_loginnot == null || f_logined == null) {
            return;
        }
        if (MyApplication.isLogined) {
            f_loginnot.setVisibility(View.GONE);
            f_logined.setVisibility(View.VISIBLE);
        } else {
            f_loginnot.setVisibility(View.VISIBLE);
            f_logined.setVisibility(View.GONE);
        }


        // When signed in, four independent requests are started here. Their callbacks may arrive
        // in any order, and each one touches a different set of views.
        if (MyApplication.isLogined) {
            afterLoginData();
            getPtb();
            isBinding();
            updateMode();
        }
    }

    private void afterLoginData() {
        if (MyApplication.isLogined) {
            f_loginnot.setVisibility(View.GONE);
            f_logined.setVisibility(View.VISIBLE);
        } else {
            f_loginnot.setVisibility(View.VISIBLE);
            f_logined.setVisibility(View.GONE);
        }

        // Requests VIP info asynchronously. The fields touched in the callback must still be bound
        // when the response arrives.
        NetWork.getInstance().getVipinfo(new LTResultCallback<ABCBaseResult<Vip1InfoBean>>() {
            @Override
            public void onResponse(ABCBaseResult<Vip1InfoBean> abCbaseResult) throws ParseException {

                Lake.bigline1("afterLoginData afterLoginData afterLoginData afterLoginData");
                Lake.po(abCbaseResult);
                // A null result ends silently. An error result shows the server's message from
                // getB as a short toast and leaves the VIP views unchanged.
                if (abCbaseResult == null) {
                    return;
                }

                if (abCbaseResult.isError()) {
                    Toast.makeText(context, abCbaseResult.getB(), Toast.LENGTH_SHORT).show();
                    return;
                }

                Lake.po(abCbaseResult.getC());
                // The VIP data is pushed to TAUtil first, and then updateVipInfo renders it and
                // caches it in vipinfo.
                TAUtil.setSuperProVipAbout(abCbaseResult.getC());
                updateVipInfo(abCbaseResult.getC());


            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });

    }

    private void updateVipInfo(Vip1InfoBean info) {
        if (MyApplication.isLogined) {
            f_loginnot.setVisibility(View.GONE);
            f_logined.setVisibility(View.VISIBLE);
        } else {
            f_loginnot.setVisibility(View.VISIBLE);
            f_logined.setVisibility(View.GONE);
        }
        // Cached so that a later llVipinfoBox click can pass this level and score to the VIP info
        // page.
        vipinfo = info;
        llVipinfoBox.setVisibility(View.VISIBLE);
        tvVipJifen.setText("" + info.getScore());
        vipMakHolder.setShow(true);
        vipMakHolder.setLev(info.getLev());

        // Levels 4 and above show the dedicated contact button; for example, level 3 hides it and
        // level 4 shows it. INVISIBLE rather than GONE keeps its space in the layout, so
        // neighbouring views do not shift.
        if (info.getLev() >= 4) {
            btn_VipZSKF.setVisibility(View.VISIBLE);
        } else {
            btn_VipZSKF.setVisibility(View.INVISIBLE);
        }

    }

    private void initView() {
        // One RequestOptions is shared by every avatar load: face_def is both the placeholder and
        // the error image, and the result is cropped to a circle.
        requestOptions = new RequestOptions().placeholder(R.mipmap.face_def).error(R.mipmap.face_def).circleCrop();
        f_loginnot = fragment_view.findViewById(R.id.f_loginnot);
        f_logined = fragment_view.findViewById(R.id.f_logined);
        // f_loginnot is checked first in onClick, so tapping it opens the login screen without
        // reaching the login gate.
        f_loginnot.setOnClickListener(this);

        cv_user = fragment_view.findViewById(R.id.cv_user);
        cv_user.setOnClickListener(this);

        rl_setting = fragment_view.findViewById(R.id.iv_setting);
        rl_setting.setOnClickListener(this);

        user_iv_icon = fragment_view.findViewById(R.id.user_iv_icon);

        rl_ptb = fragment_view.findViewById(R.id.my_ptb_parent);
        rl_ptb.setOnClickListener(this);

        ll_Coin = fragment_view.findViewById(R.id.my_jb_parent);
        ll_Coin.setOnClickListener(this);

        ll_Jifen = fragment_view.findViewById(R.id.my_jf_parent);
        ll_Jifen.setOnClickListener(this);

        btn_vipCard = fragment_view.findViewById(R.id.btn_vipCard);
        btn_vipCard.setOnClickListener(this);

        btn_huishou = fragment_view.findViewById(R.id.btn_huishou);
        btn_huishou.setOnClickListener(this);

        btn_zhuanyou = fragment_view.findViewById(R.id.btn_zhuanyou);
        btn_zhuanyou.setOnClickListener(this);

        btn_VipZSKF = fragment_view.findViewById(R.id.btn_VipZSKF);
        btn_VipZSKF.setOnClickListener(this);


        tv_username = fragment_view.findViewById(R.id.user_name_text);
        tvPtb = fragment_view.findViewById(R.id.ptb_text);
        tvCoin = fragment_view.findViewById(R.id.jb_text);
        tvJifen = fragment_view.findViewById(R.id.jf_text);


        nick_name_text = fragment_view.findViewById(R.id.nick_name_text);

        btnTask = fragment_view.findViewById(R.id.btn_task);
        btnTask.setOnClickListener(this);

        btnGift = fragment_view.findViewById(R.id.btn_gift);
        btnGift.setOnClickListener(this);


        btnRebate = fragment_view.findViewById(R.id.btn_rebate);
        btnRebate.setOnClickListener(this);

        btnDownload = fragment_view.findViewById(R.id.btn_download);
        btnDownload.setOnClickListener(this);

        iv_msg = fragment_view.findViewById(R.id.iv_msg);
        iv_msg.setOnClickListener(this);

        btnBills = fragment_view.findViewById(R.id.btn_bills);
        btnBills.setOnClickListener(this);

        btn_service = fragment_view.findViewById(R.id.btn_service);
        btn_service.setOnClickListener(this);

        marketBtn = fragment_view.findViewById(R.id.btn_market);
        marketBtn.setOnClickListener(this);

        btn_deal = fragment_view.findViewById(R.id.btn_deal);
        btn_deal.setOnClickListener(this);


        versioncode = fragment_view.findViewById(R.id.versioncode);
        updateVerCode();

        msgBtn = fragment_view.findViewById(R.id.btnmsg);
        msgBtn.refresh();

        // The intro button is not stored in a field; it is only wired to onClick, which handles it
        // before the login check.
        fragment_view.findViewById(R.id.btn_jieshao).setOnClickListener(this);


        tvVipJifen = fragment_view.findViewById(R.id.tvVipJifen);
        llVipinfoBox = fragment_view.findViewById(R.id.llVipinfoBox);
        llVipinfoBox.setOnClickListener(this);


        // Fuli mode "3" or "4" shows the points entry, and any other value, including null, hides
        // it. updateMode applies the same rule again once the server returns a mode.
        if ("3".equals(MyApplication.getFuliMode()) || "4".equals(MyApplication.getFuliMode())) {
            ll_Jifen.setVisibility(View.VISIBLE);
        } else {
            ll_Jifen.setVisibility(View.GONE);
        }

        if (MyApplication.isLogined) {
            f_loginnot.setVisibility(View.GONE);
            f_logined.setVisibility(View.VISIBLE);
        } else {
            f_loginnot.setVisibility(View.VISIBLE);
            f_logined.setVisibility(View.GONE);
        }


        userinfoBox = fragment_view.findViewById(R.id.userinfoBox);
        userinfoBox.setOnClickListener(this);


        vipBox = fragment_view.findViewById(R.id.vipBox);
        // vipMakHolder is built last, after vipBox is found; updateVipInfo and updatePageDate call
        // it and assume it exists.
        vipMakHolder = new VipMakHolder(vipBox);
    }


    public void updateVerCode() {
        // Builds cpsid, a dot and the version name, then ".u." plus the user id when signed in,
        // and always ends with ".A12". For example, cpsid "c1", version "2.0" and user id "55"
        // give "c1.2.0.u.55.A12".
        String verCode = MyApplication.getCpsid() + "." + APPUtil.getVersionLangname(context);
        if (MyApplication.isLogined) {
            verCode += ".u." + MyApplication.getUserid();
        }
        verCode += ".A12";
        versioncode.setText(verCode);
    }


    public void isBinding() {
        // Requests the account's auth info as a raw string, so the response is parsed manually in
        // two passes: first as a JSONObject, then with Gson.
        NetWork.getInstance().getAuthInfo(MyApplication.getUserid(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e.getMessage());
            }

            @Override
            public void onResponse(String response) throws ParseException {
                // An empty or null body stops the method before any JSON parsing.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject resultData = new JSONObject(response);
                    // A top-level "a" of "-1" ends handling. A missing "a" key makes getString
                    // throw JSONException, which the catch below turns into a silent return.
                    if ("-1".equals(resultData.getString("a"))) {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // Reached only when the body is valid JSON and "a" is not "-1"; Gson then maps the
                // same string onto CheckBindResult.
                CheckBindResult checkBindResult = new Gson().fromJson(response, CheckBindResult.class);
                if (checkBindResult == null) {
                    return;
                }

            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();
        initViewData();
        // Without a head image URL the default face is set directly, before updatePageDate later
        // loads the avatar through Glide.
        if (MyApplication.getHeadimgurl() == null || MyApplication.getHeadimgurl().equals("")) {
            user_iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.face_def));
        }
        // An empty role falls back to the username. A non-empty role is shown and is also sent to
        // TAUser as the nickname.
        if (MyApplication.role.equals("")) {
            nick_name_text.setText(MyApplication.username);
        } else {
            nick_name_text.setText(MyApplication.role);
            TAUser.setUNiki(MyApplication.role);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initViewData and updatePageDate both call afterLoginData and updateMode when signed in.
        // As a result, one resume issues getVipinfo twice and getMode three times, counting the
        // call on the next lines.
        initViewData();
        updatePageDate();
        // Runs on every resume, whether or not the user is signed in; the server's error result
        // decides what happens next.
        lingquCongzhiJinbi();

        updateMode();

        if (MyApplication.isLogined) {
            f_loginnot.setVisibility(View.GONE);
            f_logined.setVisibility(View.VISIBLE);
        } else {
            f_loginnot.setVisibility(View.VISIBLE);
            f_logined.setVisibility(View.GONE);
        }
        updateVerCode();
    }

    private void updateMode() {
        NetWork.getInstance().getMode(new LTResultCallback<ABCBaseResult<FAModeResult>>() {
            @Override
            public void onResponse(ABCBaseResult<FAModeResult> abCbaseResult) throws ParseException {
                Lake.po("updateFuliMode updateFuliMode updateFuliMode updateFuliMode ");
                Lake.po(abCbaseResult);
                // The stored mode changes only on success. The visibility check below still runs
                // on failure, using whatever mode MyApplication already holds.
                if (abCbaseResult.isSuccess()) {
                    MyApplication.setFuliMode(abCbaseResult.getC().getFulimode());
                }
                if ("3".equals(MyApplication.getFuliMode()) || "4".equals(MyApplication.getFuliMode())) {
                    ll_Jifen.setVisibility(View.VISIBLE);
                } else {
                    ll_Jifen.setVisibility(View.GONE);

                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Only the transition to shown reloads data; hiding the fragment does nothing beyond the
        // superclass call.
        if (!isHidden) {
            initViewData();
        }
    }


    private void updatePageDate() {
        if (MyApplication.isLogined) {
            updateVerCode();
            // A weixin login with a non-empty head URL shows the username. Other logins show the
            // role when it is non-empty and otherwise the username. Both branches load the head
            // URL through Glide with the shared options.
            if (MyApplication.loginType.equals("weixin") && MyApplication.getHeadimgurl() != null && !MyApplication.getHeadimgurl().equals("")) {
                nick_name_text.setText(MyApplication.username);
                Glide.with(context).load(MyApplication.getHeadimgurl()).circleCrop().apply(requestOptions).into(user_iv_icon);
            } else {
                if (MyApplication.role != null && !MyApplication.role.equals("")) {
                    nick_name_text.setText(MyApplication.role);
                } else {
                    nick_name_text.setText(MyApplication.username);
                }
                Glide.with(context).load(MyApplication.getHeadimgurl()).apply(requestOptions).circleCrop().into(user_iv_icon);
            }
            // The account label prefixes the username with a fixed text and is made visible only
            // in the signed-in branch.
            tv_username.setText("账号:" + MyApplication.username);
            tv_username.setVisibility(View.VISIBLE);
            afterLoginData();
            msgBtn.refresh();
            updateMode();
        } else {
            // When signed out, the avatar goes back to face_def, all three counters are set to
            // "0", and the VIP box and holder are hidden, so no data from a previous account
            // remains on screen.
            Glide.with(context).load(R.mipmap.face_def).apply(requestOptions).circleCrop().into(user_iv_icon);
            nick_name_text.setText("点击立即登录");
            tv_username.setText("");
            tv_username.setVisibility(View.INVISIBLE);
            tvCoin.setText("0");
            tvPtb.setText("0");
            tvJifen.setText("0");
            llVipinfoBox.setVisibility(View.GONE);
            tvVipJifen.setText("");
            vipMakHolder.setShow(false);
            updateMode();
        }
        if (MyApplication.isLogined) {
            f_loginnot.setVisibility(View.GONE);
            f_logined.setVisibility(View.VISIBLE);
        } else {
            f_loginnot.setVisibility(View.VISIBLE);
            f_logined.setVisibility(View.GONE);
        }
    }

    private void intentUserCal(String tag) {
        UserConcalActivity.startSelf(context, tag);
    }


    @Override
    public void onClick(View view) {
        // These ids are handled before the login gate below, so they work while signed out; each
        // returns immediately so it never reaches the gate.
        if (view.getId() == R.id.f_loginnot) {
            LoginActivity.startself(view.getContext());
            return;
        }
        if (view.getId() == R.id.usercalBtn) {
            intentUserCal("1");
            return;
        }
        if (view.getId() == R.id.zhengceBtn) {
            intentUserCal("2");
            return;
        }
        if (view.getId() == R.id.btn_jieshao) {
            LTDataTrack.P33(16, "介绍视频");
            SimPages.video2(context);
            return;
        }
        // Every other click opens LoginActivity when signed out and records a tracking event; when
        // signed in, it is dispatched by id in afterLoginMenu.
        if (!MyApplication.isLogined) {
            startActivity(new Intent(context, LoginActivity.class));
            LTDataTrack.P33(1, "我的 进登录");
        } else {
            afterLoginMenu(view.getId());
        }

    }

    /**
     * Maps a clicked view id to a destination page, usually after a tracking event. Ids that match
     * no case do nothing.
     */
    private void afterLoginMenu(int viewid) {
        switch (viewid) {
            case R.id.btn_vip:
                startActivity(new Intent(context, VIPActivity.class));
                break;
            case R.id.btn_transfer: {
                startActivity(new Intent(context, Activity_flzy.class));
            }
            break;
            case R.id.btn_market:
                LTDataTrack.P33(14, "积分商城");
                LTDataTrack.P17Z9("积分商城");
                // The market page needs a token first, so this case starts an asynchronous fetch
                // rather than opening an activity directly.
                getH5Token();
                break;
            case R.id.btn_service:
                LTDataTrack.P33(6, "联系客服");
                startActivity(new Intent(context, ServiceActivity.class));
                break;
            case R.id.btn_gift: {
                LTDataTrack.P33(7, "我的礼包");
                startActivity(new Intent(context, MyGiftActivity.class));
            }
            break;
            case R.id.btn_download: {
                LTDataTrack.P33(8, "我的游戏");
                GameDownloadActivity.startself(context);
            }
            break;
            case R.id.btn_bills:
                LTDataTrack.P33(10, "账单记录");
                startActivity(new Intent(context, PaymentsRecordActivity.class));
                break;
            case R.id.iv_msg: {
                MessageActivity.startself(context);
            }
            break;
            case R.id.gift_test:
                startActivity(new Intent(context, MyGiftRootActivity.class));
                break;
            case R.id.btn_task:
                LTDataTrack.P33(11, "每日任务");
                SimPages.renwu31(context);
                break;
            case R.id.btn_rebate: {
                LTDataTrack.P33(13, "我的返利");
                startActivity(new Intent(context, RebateActivity.class));
            }
            break;
            case R.id.btn_deal:
                LTDataTrack.P33(12, "账号交易");
                startActivity(new Intent(context, DealActivity.class));
                break;
            case R.id.my_ptb_parent:
                LTDataTrack.P33(3, "点击平台币");
                startActivity(new Intent(context, PtbActivity.class));
                break;
            case R.id.my_jb_parent: {
                LTDataTrack.P33(4, "点击金币");
                JinbiActivity.startSelf(context);
            }
            break;
            case R.id.my_jf_parent: {
                LTDataTrack.P33(17, "积分商场");
                SimPages.JifenShop(context);
            }
            break;

            // The user card, the settings icon and the user info box all open the same account
            // page with the same tracking event.
            case R.id.cv_user:
            case R.id.iv_setting:
            case R.id.userinfoBox:
                LTDataTrack.P33(2, "账号详情");
                startActivity(new Intent(context, SafeActivity.class));
                break;
            // btn_vipCard and sign_vip share one handler, which opens the VIP page.
            case R.id.btn_vipCard:
            case R.id.sign_vip: {
                LTDataTrack.P33(9, "我的会员");
                SimPages.Vip2(context);
            }
            break;
            case R.id.btn_huishou: {
                LTDataTrack.P33(15, "小号回收");
                startActivity(new Intent(context, AccountRecycleActivity.class));
            }
            break;
            case R.id.btn_zhuanyou: {
                LTDataTrack.P33(20, "转游");
                SimPages.zhuanyou(context);
            }
            break;
            case R.id.btn_VipZSKF: {
                openQQVIPkefu();
            }
            break;
            // Passes the cached level and score to the VIP info page, or 0 and 0 when no VIP
            // response has arrived yet.
            case R.id.llVipinfoBox: {
                LTDataTrack.P33(9, "我的会员QA");
                if (vipinfo == null) {
                    SimPages.Vip2Qa(context, 0, 0);
                } else {
                    SimPages.Vip2Qa(context, vipinfo.getLev(), vipinfo.getScore());
                }

            }
            break;


        }
    }


    /**
     * Opens a chat deep link with ACTION_VIEW. With no app registered for the scheme,
     * startActivity throws ActivityNotFoundException, which this method catches and ignores.
     */
    private void openQQVIPkefu() {
        String qq = "123456789";
        // The number is concatenated into the uin query parameter of the deep link; no encoding is
        // applied.
        String urlMqqwpa = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlMqqwpa)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    public void showProgressDialog(String title, String msg) {

        // The first call creates and shows the dialog as indeterminate and not cancelable. Later
        // calls change the title and message only while it is showing, so a dialog that was
        // created and then dismissed reappears with its old texts.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(), title, msg, true, false);
        } else if (progressDialog.isShowing()) {
            progressDialog.setTitle(title);
            progressDialog.setMessage(msg);
        }
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // Dismisses only a dialog that exists and is showing, so calling this repeatedly, or
        // before any dialog was created, has no effect.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }


    public void getH5Token() {
        showProgressDialog("提示", "正在加载......");
        // The token is fetched in doInBackground on a worker thread. onPostExecute runs on the
        // main thread, where showing toasts and starting activities is allowed.
        new AsyncTask<Void, Void, TokenResult>() {
            @Override
            protected TokenResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getBT17H5Token();
            }

            @Override
            protected void onPostExecute(TokenResult result) {
                super.onPostExecute(result);

                // A null result shows the error toast and closes the dialog, so the progress
                // dialog never stays up after a failure.
                if (result == null) {
                    Toast.makeText(context, "登录出错，请稍后再试,D6", Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                    return;
                }

                // The token is stored globally before validation, so an empty or null token still
                // replaces any previous value.
                MyApplication.bt17Token = result.getToken();
                // TextUtils.equals("", null) is false, so a null token passes the first test and
                // is rejected by the second; for example, token null goes to the else branch, and
                // token "abc" opens the market.
                if (!TextUtils.equals("", result.getToken()) && result.getToken() != null) {
                    showMarket(result.getCode());
                    hideProgressDialog();
                } else {
                    Toast.makeText(context, "token获取失败请稍后再试", Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                }
            }
        }.execute();
    }


    public void showMarket(String code) {
        Intent intent = new Intent(context, MarketActivity.class);
        // The code returned with the token is handed to MarketActivity as the "code" extra.
        intent.putExtra("code", code);
        startActivity(intent);
    }


    public void getPtb() {
        Lake.e("getPtb getPtb getPtb");
        // Fetches the three balances. Each one defaults to "0" when the server sends null for it,
        // so the text views never show "null".
        NetWork.getInstance().getptbGold(new LTResultCallback<CheckPtbResult>() {
            @Override
            public void onResponse(CheckPtbResult clientResult) throws ParseException {

                Lake.e("onResponse getPtb getPtb getPtb");
                Lake.po(clientResult);
                if (clientResult == null) {
                    return;
                }

                String mon = "0";
                if (clientResult.getC().getMoney() != null) {
                    mon = clientResult.getC().getMoney();
                }

                String coin = "0";
                if (clientResult.getC().getGold() != null) {
                    coin = clientResult.getC().getGold();
                }

                String jifen = "0";
                if (clientResult.getC().getIntegral() != null) {
                    jifen = clientResult.getC().getIntegral();
                }

                Lake.e("onResponse getPtb " + mon + " coin " + coin + " getPtb");
                tvPtb.setText("" + mon);
                tvCoin.setText("" + coin);
                tvJifen.setText("" + jifen);

                // Only money and gold are sent to TAUtil; integral is only displayed.
                TAUtil.setSuperProBiAbout(mon, coin);
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });

        // This visibility switch runs right after the request is started, not when its response
        // arrives.
        if (MyApplication.isLogined) {
            f_loginnot.setVisibility(View.GONE);
            f_logined.setVisibility(View.VISIBLE);
        } else {
            f_loginnot.setVisibility(View.VISIBLE);
            f_logined.setVisibility(View.GONE);
        }


    }


    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended to a query string that is already percent-encoded inside the deep
        // link.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast.makeText(context, "暂时无法加入该群", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The system can call this before onCreateView, while f_logined is still null. The null
        // check skips the reload until the views exist.
        if (isVisibleToUser && f_logined != null) {
            initViewData();
            updatePageDate();
        }

    }


    private void lingquCongzhiJinbi() {

        // Asks the server to complete the task. A success shows a reward dialog, and an error with
        // code "-110" starts the captcha flow.
        NetWork.getInstance().getEveryCongzhiTask(new LTResultCallback<ABCBaseResult<AwaBean>>() {
            @Override
            public void onResponse(ABCBaseResult<AwaBean> abCbaseResult) throws ParseException {

                if (abCbaseResult == null) {
                    return;
                }

                // Errors other than "-110" are dropped silently.
                if (abCbaseResult.isError()) {
                    if ("-110".equals(abCbaseResult.getA())) {
                        geetwork();
                    }
                    return;
                }
                LTDialog3View dialog3View = new LTDialog3View(context);
                dialog3View.setTitleMsg("任务完成");
                // The dialog shows the award number from the response. Its button opens
                // JinbiActivity.
                dialog3View.bindData(7, "" + abCbaseResult.getC().getAwardNum(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JinbiActivity.startSelf(context);
                    }
                });
                dialog3View.showIn(rootView);
                // Balances are fetched again after an award, so the counters reflect the new
                // amounts.
                getPtb();
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });

    }

    // Shows a Geetest captcha; once validated, unlocks the claim and retries it
    private void geetwork() {
        GeeHolder.startAGeet(context).setResdelegate(new GeeHolder.GeeResultDelegate() {
            @Override
            public void onGeeRes(GeeHolder geeHolder, String validate) {
                // The captcha holder is closed as soon as a validate string arrives, before the
                // unlock request is sent.
                geeHolder.close();

                // Sends the captcha's validate string. If the unlock succeeds, lingquCongzhiJinbi
                // runs again, and a repeated "-110" on that retry would start another captcha.
                NetWork.getInstance().unLockLingqu(validate, new LTResultCallback<ABBaseResult>() {
                    @Override
                    public void onResponse(ABBaseResult baseResult) throws ParseException {
                        // A failed unlock stops the flow without retrying the claim.
                        if (baseResult.isError()) {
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
