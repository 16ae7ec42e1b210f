/*
 * Hosts the app's home screen with bottom tabs. A TabLayout switches among five fragments kept in
 * one FrameLayout, and a floating button opens a pop-up shortcut menu. getFram maps tabs to
 * fragments and creates each one lazily. Fragments are swapped with hide/show transactions so each
 * keeps its state, and fromFragment tracks the one on screen. Tab changes can also arrive from
 * outside, through EventBus MarketWrap events and the MainWorkReceiver delegate; both end in the
 * same tab-selection listener. A red point is refreshed from FuliAllOver on creation and on every
 * resume, and the first item from getHuodong is shown as a dialog at creation.
 */
package com.bt17.gamebox.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.builder.MainHuoDongDialogBuilder;
import com.bt17.gamebox.business.fmain.lgex.MainRBiaoHolder;
import com.bt17.gamebox.business.main.FuliFram;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.MainHuodongBean;
import com.bt17.gamebox.fragment.AllGameS2Fragment;
import com.bt17.gamebox.fragment.TabFragment;
import com.bt17.gamebox.fragment.UserFragment;
import com.bt17.gamebox.fragment.YouxuanFragment;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.receiver.MainWorkReceiver;
import com.bt17.gamebox.ui.ext.MainExtDialog2Ctrl;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.uimodel.FuliAllOver;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MarketWrap;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.TAUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;
import java.text.ParseException;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MainEX1Activity
        implements OnDownloadListener, View.OnClickListener, OnButtonClickListener, MainWorkReceiver.ReceiverDelegate {
    private final int laytouID = R.layout.activity_main;

    private Context context;

    private TabLayout mainTab;
    private FragmentManager mFragMgr;

    private Fragment fenleiFragment;// 分类
    private Fragment userFragment;// 用户
    private Fragment taskFragment;// 福利
    private Fragment youxuanFragment;// 优选
    private Fragment tabFragment;

    private FloatingActionButton btn_main;
    private LinearLayout llMenuCenter;
    private TextView btnTopic;
    private TextView btnRecycle;
    private TextView btnInvite;
    private TextView btnTaskTry;
    private TextView btnActivity;
    private TextView btnRank;
    private FrameLayout fl_Box;
    private View redPoint;

    private LinearLayout ll_dots_container;
    private TextView loop_dec;
    private String[] mDec;
    private int[] mImg;
    private int[] mImg_id;
    private ViewPager viewPager;

    private FuliAllOver fuliRedCtrl;
    private MainExtDialog2Ctrl dialogCtrl;
    /**
     * The fragment currently shown in fl_Box; it is null until the first switch, which then adds a
     * fragment without hiding anything.
     */
    private Fragment fromFragment = null;
    private Fragment toFragment = null;
    private ViewGroup ROOTVIEW;
    private BroadcastReceiver receiver;

    /**
     * Returns the cached fragment for the keys "name0" to "name4", creating it on first use so
     * repeated tab switches reuse one instance. Any other key returns null, which makes
     * switchContent do nothing.
     */
    private Fragment getFram(String schemeImpoAndFram) {
        Fragment futi = null;

        if (("name0").equals(schemeImpoAndFram)) {
            if (tabFragment == null) {
                tabFragment = new TabFragment();
            }
            futi = tabFragment;
        } else if (("name1").equals(schemeImpoAndFram)) {
            if (fenleiFragment == null) {
                fenleiFragment = AllGameS2Fragment.getInstance("1");
            }
            futi = fenleiFragment;
        } else if (("name2").equals(schemeImpoAndFram)) {
            if (taskFragment == null) {
                taskFragment = FuliFram.create();
            }
            futi = taskFragment;
        } else if (("name3").equals(schemeImpoAndFram)) {
            if (youxuanFragment == null) {
                youxuanFragment = new YouxuanFragment();
            }
            futi = youxuanFragment;
        } else if (("name4").equals(schemeImpoAndFram)) {
            if (userFragment == null) {
                userFragment = new UserFragment();
            }
            futi = userFragment;
        }

        return futi;
    }

    private void switchContent(int position) {
        // Builds the key from the tab index; for example, position 2 gives "name2" and the
        // FuliFram fragment.
        toFragment = getFram("name" + position);
        this.switchContent(fromFragment, toFragment);
    }

    // 初始化 页面
    private void initData() {
        // After the activity is recreated, the fragment manager brings back fragments already
        // placed in fl_Box, while the fields above start out null. Removing those fragments first
        // keeps the new instances from stacking over the old ones.
        List<Fragment> restored = mFragMgr.getFragments();
        if (restored != null) {
            FragmentTransaction trans = mFragMgr.beginTransaction();
            for (Fragment f : restored) {
                if (f != null && f.getId() == R.id.fl_Box) {
                    trans.remove(f);
                }
            }
            trans.commit();
        }
        // Shows the first tab and then refreshes the red point.
        switchContent(0);
        updateData();
    }

    private void updateData() {
        if (fuliRedCtrl == null) fuliRedCtrl = new FuliAllOver();
        // ishidden true hides the red point and false shows it. onError is empty, so a failed
        // check leaves the point as it was (visible right after onCreate).
        fuliRedCtrl.checkAllOver(new LTResultCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) throws ParseException {
                boolean ishidden = response.getBoolean("ishidden");
                if (ishidden) {
                    redPoint.setVisibility(View.GONE);
                } else {
                    redPoint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    private void initView() {
        llMenuCenter = (LinearLayout) findViewById(R.id.llMenuCenter);
        llMenuCenter.setOnClickListener(this);
        // The shortcut menu starts hidden; btn_main toggles it.
        llMenuCenter.setVisibility(View.GONE);

        btnTopic = (TextView) findViewById(R.id.btn_topic);
        btnTopic.setOnClickListener(this);
        btnRecycle = (TextView) findViewById(R.id.btn_recycle);
        btnRecycle.setOnClickListener(this);
        btnInvite = (TextView) findViewById(R.id.btn_invite);
        btnInvite.setOnClickListener(this);
        btnTaskTry = (TextView) findViewById(R.id.btn_task_try);
        btnTaskTry.setOnClickListener(this);
        btnActivity = (TextView) findViewById(R.id.btn_activity);
        btnActivity.setOnClickListener(this);
        btnRank = (TextView) findViewById(R.id.btn_rank);
        btnRank.setOnClickListener(this);

        fl_Box = (FrameLayout) findViewById(R.id.fl_Box);
        mFragMgr = getSupportFragmentManager();

        mainTab = (TabLayout) findViewById(R.id.main_tab);
        mainTab.clearAnimation();

        // The first page is logged here, because the listener below is added after a tab is
        // already selected and only fires on later selections.
        LTDataTrack.P29(1, "首页");
        mainTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each case logs the tab and then switches content. Positions above 4 fall to
                // default and change nothing.
                Lake.po(TAUtil.getSuperProperties());
                switch (tab.getPosition()) {
                    case 0:
                        LTDataTrack.P29(1, "首页");
                        switchContent(0);
                        break;
                    case 1:
                        LTDataTrack.P29(2, "分类");
                        switchContent(1);
                        break;
                    case 2:
                        LTDataTrack.P29(3, "福利");
                        switchContent(2);
                        break;
                    case 3:
                        LTDataTrack.P29(4, "优选");
                        switchContent(3);
                        break;
                    case 4:
                        LTDataTrack.P29(5, "我的");
                        switchContent(4);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        btn_main = (FloatingActionButton) findViewById(R.id.btn_main);
        btn_main.setOnClickListener(this);
    }

    public MainActivity() {
        // installs the downloaded box apk
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                APPUtil.installApk(context,
                        new File("/mnt/sdcard/" + Environment.DIRECTORY_DOWNLOADS + "/游戏盒子.apk"));
            }
        };
    }

    /**
     * Hides initFrag and adds or shows nowFrag in one committed transaction, then records nowFrag
     * as fromFragment for the next switch. When initFrag is null (the first call) nothing is
     * hidden; a null nowFrag returns before any transaction starts.
     */
    private void switchContent(Fragment initFrag, Fragment nowFrag) {
        if (nowFrag == null) {
            return;
        }
        FragmentTransaction trans = mFragMgr.beginTransaction();
        if (initFrag == null) {
            // add is used only the first time a fragment is placed; after that it is only shown
            // again, keeping its view and state.
            if (!nowFrag.isAdded()) {
                trans.add(R.id.fl_Box, nowFrag).commit();
            } else {
                trans.show(nowFrag).commit();
            }
            this.fromFragment = nowFrag;
        } else {
            if (!nowFrag.isAdded()) {
                trans.hide(initFrag).add(R.id.fl_Box, nowFrag).commit();
            } else {
                trans.hide(initFrag).show(nowFrag).commit();
            }
            this.fromFragment = nowFrag;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below.
        setContentView(laytouID);
        ROOTVIEW = (ViewGroup) findViewById(R.id.activity_main);

        this.context = this;
        ImmersionBar.with(this)
                .statusBarColor(R.color.main2_color_blue1)
                .statusBarDarkFont(false)
                .init();

        // The IMEI is read once and then cached in MyApplication.
        if (TextUtils.isEmpty(MyApplication.getImei())) {
            MyApplication.setImei(APPUtil.getIMEI(this));
        }

        // redPoint is looked up before initData, because the updateData callback changes its
        // visibility.
        redPoint = findViewById(R.id.redPoint);
        redPoint.setVisibility(View.VISIBLE);

        // initView assigns mFragMgr, which initData needs, so this order must stay.
        initView();
        initData();

        // Created here because onStart, which runs after onCreate, calls dialogCtrl.gearLever().
        dialogCtrl = new MainExtDialog2Ctrl(context, ROOTVIEW);

        // Undone in onDestroy; while registered, handleEvent receives MarketWrap events on the
        // main thread.
        EventBus.getDefault().register(this);
        // Passes this activity as the delegate, so matching broadcasts reach onReceiveDelegate.
        new MainWorkReceiver(this, this);
        loadHuodong();
    }

    private void loadHuodong() {
        // Only the first event in the list is shown. An error response, an empty or null list, or
        // a failed request shows no dialog.
        NetWork.getInstance().getHuodong(new LTResultCallback<ABCBaseResult<List<MainHuodongBean>>>() {
            @Override
            public void onResponse(ABCBaseResult<List<MainHuodongBean>> response) throws ParseException {

                if (response.isError()) {

                    return;
                }
                List<MainHuodongBean> datas = response.getC();
                if (null != datas && datas.size() > 0) {
                    MainHuodongBean bean = datas.get(0);
                    MainHuoDongDialogBuilder.builder(MainActivity.this, bean).show();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ImmersionBar.with(this).destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_main:
                LTDataTrack.P3Z15("首页中间加号");
                // btn_main opens the menu when it is hidden and closes it otherwise.
                if (llMenuCenter.getVisibility() == View.GONE) {
                    llMenuCenter.setClickable(true);
                    show(llMenuCenter, true);
                } else {
                    llMenuCenter.setClickable(false);
                    show(llMenuCenter, false);
                }
                break;
            case R.id.btn_invite:
                LTDataTrack.P18Z3("邀请");
                SimPages.Invate(context);
                break;
            case R.id.btn_task_try:
                LTDataTrack.P18Z4("试玩任务");
                // Without a login, the user is sent to LoginActivity instead of the task page.
                if (MyApplication.isLogined) {
                    startActivity(new Intent(MainActivity.this, TaskTryActivity.class));
                } else {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }
                break;
            case R.id.btn_activity:
                LTDataTrack.P18Z5("精彩活动");
                Intent intentI = new Intent(MainActivity.this, EventActivity.class);
                startActivity(intentI);
                break;
            case R.id.btn_recycle:
                LTDataTrack.P18Z2("小号回收");
                Intent recycleI = new Intent(MainActivity.this, AccountRecycleActivity.class);
                startActivity(recycleI);
                break;
            case R.id.btn_topic:
                LTDataTrack.P18Z1("话题集");
                Intent topicI = new Intent(MainActivity.this, TopicActivity.class);
                startActivity(topicI);
                break;
            case R.id.btn_rank:
                LTDataTrack.P18Z6("新游首发");
                NewGameListActivity.startSelf(context, 0);
                // falls through to hide the menu
            case R.id.llMenuCenter:
                llMenuCenter.setClickable(false);
                show(llMenuCenter, false);
                break;
            default:
                break;
        }
    }


    /**
     * Sets the final visibility at once and attaches a matching show or hide animation, so hiding
     * plays anim_hide while the view is already GONE.
     */
    private void show(View view, boolean isShow) {
        if (isShow) {
            view.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_show);
            view.setAnimation(anim);
        } else {
            view.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_hide);
            view.setAnimation(anim);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LTDataTrack.P1Z6("到达首页");
        // Runs on every start, not only the first, so the dialog controller is consulted each time
        // the screen comes back.
        dialogCtrl.gearLever();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The markers and the red point are refreshed each time the screen returns to the
        // foreground.
        MainRBiaoHolder.updateRb(this);
        updateData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onButtonClick(int id) {
        Log.e("TAG", String.valueOf(id));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MarketWrap wrap) {
        Lake.bigline1("@Subscribe handleEvent");
        Lake.po(wrap);
        // A MarketWrap with position 2 selects the first tab, which runs onTabSelected and
        // switches content; other positions are ignored.
        if (wrap.position == 2) {
            mainTab.getTabAt(0).select();
        }
    }

    @Override
    public void onReceiveDelegate(String datasString) {
        // Expects JSON such as {"action":"qieye","data":"3"}, which selects tab 3, the
        // YouxuanFragment. Other actions are ignored, and a non-numeric data value is only logged.
        JSONObject json = JSON.parseObject(datasString);
        if ("qieye".equals(json.getString("action"))) {
            String tabIndex = json.getString("data");
            try {
                mainTab.getTabAt(Integer.parseInt(tabIndex)).select();
            } catch (NumberFormatException e) {
                LakeFin.e(e);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open shortcut menu and consumes the key; only when the menu is gone
        // does the key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && llMenuCenter.getVisibility() != View.GONE) {
            llMenuCenter.setClickable(false);
            show(llMenuCenter, false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These download callbacks only satisfy OnDownloadListener and have no effect here.
     */
    @Override
    public void cancel() {
    }

    @Override
    public void done(File file) {
    }

    @Override
    public void downloading(int max, int progress) {
    }

    @Override
    public void error(Exception e) {
    }

    @Override
    public void start() {
    }
}
