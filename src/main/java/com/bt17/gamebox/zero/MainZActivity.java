/*
 * Hosts a four-tab home screen: home, category and mine are three fragments kept in one container
 * and switched by hiding and showing, while the third tab opens a separate service screen.
 * onCreate sets the layout and status bar, fills the stored IMEI if it is empty, and wires the tab
 * listener. It then builds or restores the three fragments, adds them and shows home. The tab
 * listener, the broadcast callback onReceiveDelegate and the fragment helpers all share mFragMgr,
 * the three fragment fields and mainTab, so these must be set in onCreate before anything else
 * runs. At startup one network request may show a dialog for the first returned item.
 */
package com.bt17.gamebox.zero;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.builder.MainHuoDongDialogBuilder;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.MainHuodongBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.receiver.MainZChangePageRecriver;
import com.bt17.gamebox.receiver.bean.MainZChangePageAction;
import com.bt17.gamebox.ui.MainEX1Activity;
import com.bt17.gamebox.ui.ServiceActivity;
import com.bt17.gamebox.ui.ext.MainExtDialog2Ctrl;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.TAUtil;
import com.bt17.gamebox.zero.fragments.fenlei.FenleiZFragment;
import com.bt17.gamebox.zero.fragments.main.MainVpFragment;
import com.bt17.gamebox.zero.fragments.mine.UserZFragment;
import com.gyf.barlibrary.ImmersionBar;

import java.text.ParseException;
import java.util.List;

import okhttp3.Request;

/**
 * Implements the receiver delegate so that broadcast payloads arrive as JSON strings at
 * onReceiveDelegate.
 */
public class MainZActivity extends MainEX1Activity implements MainZChangePageRecriver.ReceiverDelegate {
    private final int laytouID = R.layout.activity_main_z2;

    private ViewGroup ROOTVIEW;
    private MainZChangePageRecriver zchangePageRecriver;

    public static void startSelf(Context ctx) {
        ctx.startActivity(new Intent(ctx, MainZActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(laytouID);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
        // The IMEI is read from the device only when the stored value is empty, so later launches
        // reuse the stored one.
        if (TextUtils.isEmpty(MyApplication.getImei())) {
            MyApplication.setImei(APPUtil.getIMEI(this));
        }
        // mFragMgr must be assigned before initData, because initFragments and the add, hide and
        // show helpers all read it.
        mFragMgr = getSupportFragmentManager();
        initBar();
        ROOTVIEW = (ViewGroup) findViewById(R.id.activity_main);
        // dialogCtrl is built here because onStart calls gearLever on it, and onStart runs after
        // onCreate.
        dialogCtrl = new MainExtDialog2Ctrl(this, ROOTVIEW);
        initData();
        // The receiver is created only after mainTab and the fragments exist, because its callback
        // selects tabs and calls into the fragments.
        zchangePageRecriver = new MainZChangePageRecriver(this, this);
        loadHuodong();
        Lake.e("====== = = = = == = =  = = = = = =   Z is Start");
    }

    private TabLayout mainTab;

    private void initBar() {
        mainTab = (TabLayout) findViewById(R.id.main_tab);
        mainTab.clearAnimation();
        // Records the first home-tab view with the same event that tapping tab 0 records.
        LTDataTrackZ1.P1(59, "\u9996\u9875\u5bfc\u822a\u5207\u6362");
        mainTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Lake.po(TAUtil.getSuperProperties());
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        LTDataTrackZ1.P1(59, "\u9996\u9875\u5bfc\u822a\u5207\u6362");
                        switchContent(0);
                        break;
                    case 1:
                        LTDataTrackZ1.P1(60, "\u9996\u9875\u5bfc\u822a\u5207\u6362");
                        switchContent(1);
                        break;
                    case 2:
                        LTDataTrackZ1.P1(61, "\u9996\u9875\u5bfc\u822a\u5207\u6362");
                        openKefu();
                        // Tab 2 has no fragment. After the service screen opens, selecting tab 0
                        // fires this listener again and shows home. So tapping service while on
                        // the category tab leaves the home tab highlighted, not category.
                        mainTab.getTabAt(0).select();
                        break;
                    case 3:
                        LTDataTrackZ1.P1(62, "\u9996\u9875\u5bfc\u822a\u5207\u6362");
                        switchContent(3);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 0 homepage\1 category\2 custom_service \3 mine
     *
     * @param mainTab
     */
    private void switchContent(int mainTab) {
        // fromFragment is assigned only here and in initData, so the same "from" object is passed
        // on every switch.
        if (fromFragment == null) {
            fromFragment = mainFragment;
        }
        switch (mainTab) {
            case 0:
                ImmersionBar.with(this)
                        .transparentStatusBar()
                        .statusBarDarkFont(false)
                        .init();
                toFragment = mainFragment;
                break;
            case 1:
                ImmersionBar.with(this)
                        .transparentStatusBar()
                        .statusBarDarkFont(true)
                        .init();
                toFragment = fenleiFragment;
                break;
            // Position 2 only restyles the status bar. toFragment keeps its previous value, and
            // the three-argument switchContent does nothing for 2.
            case 2:
                ImmersionBar.with(this)
                        .transparentStatusBar()
                        .statusBarDarkFont(true)
                        .init();
                break;
            case 3:
                ImmersionBar.with(this)
                        .transparentStatusBar()
                        .statusBarDarkFont(false)
                        .init();
                toFragment = mineFragment;
                break;
        }
        switchContent(fromFragment, toFragment, mainTab);
    }

    private void openKefu() {
        ServiceActivity.startSelf(this);
    }

    /**
     * Returns without any transaction when the target is null or is the same object as from.
     * Otherwise it hides all three fragments, adds the target if it is not yet added, then shows
     * it, each step in its own committed transaction.
     */
    private void switchContent(Fragment from, Fragment to, int mainTab) {
        if (to == null) {
            return;
        }
        if (from == to) {
            return;
        }
        FragmentManager fm = mFragMgr;
        switch (mainTab) {
            case 0:
                hideAllFragment(fm);
                addFragment(fm, mainFragment, "mainFragment");
                showFragment(fm, mainFragment);
                break;
            case 1:
                hideAllFragment(fm);
                addFragment(fm, fenleiFragment, "fenleiFragment");
                showFragment(fm, fenleiFragment);
                break;
            case 2:
                break;
            case 3:
                hideAllFragment(fm);
                addFragment(fm, mineFragment, "mineFragment");
                showFragment(fm, mineFragment);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Lake.e("====== = = = = == = =  = = = = = =   Z is onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time this screen becomes visible again, so gearLever is called on
        // each return from another screen, not only at launch.
        dialogCtrl.gearLever();
        Lake.e("====== = = = = == = =  = = = = = =   Z is onStart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Unregisters the receiver created in onCreate.
        unregisterReceiver(zchangePageRecriver);
    }

    private void initData() {
        // Seeds fromFragment before the fragments are resolved, so the first switchContent(0)
        // compares the home fragment against this instance.
        fromFragment = MainVpFragment.getInstance();
        initFragments();
        switchContent(0);
    }

    Fragment fromFragment = null;
    Fragment toFragment = null;


    private FragmentManager mFragMgr;

    /**
     * A recreated activity takes the fragments the manager restored under their tags. The null
     * checks let repeated calls reuse existing instances rather than create new ones.
     */
    private void initFragments() {
        // Tags here must match the tags passed to addFragment, or a restored fragment would be
        // missed and a second copy created.
        mainFragment = (MainVpFragment) mFragMgr.findFragmentByTag("mainFragment");
        fenleiFragment = (FenleiZFragment) mFragMgr.findFragmentByTag("fenleiFragment");
        mineFragment = mFragMgr.findFragmentByTag("mineFragment");
        if (mainFragment == null) {
            mainFragment = MainVpFragment.getInstance();
        }
        if (mineFragment == null) {
            mineFragment = new UserZFragment();
        }
        if (fenleiFragment == null) {
            fenleiFragment = FenleiZFragment.getInstance();
        }

        Lake.e("~~~~~~~~~~~~~~AAAASCCCAAA");

        addFragment(mFragMgr, mainFragment, "mainFragment");
        addFragment(mFragMgr, fenleiFragment, "fenleiFragment");
        addFragment(mFragMgr, mineFragment, "mineFragment");

        Lake.e("~~~~~~~~~~~~~~AAAAACCCCCCCCSAAAAA");
    }

    /**
     * Requires all three fragment fields to be non-null, which initFragments ensures. Only
     * fragments that are currently visible are queued for hiding. commitAllowingStateLoss commits
     * without an exception even after state is saved, but the change may then be lost on restore.
     */
    private void hideAllFragment(FragmentManager fm) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.translate_anim_l,
                R.anim.translate_anim_r);
        if (!fenleiFragment.isHidden()) {
            transaction.hide(fenleiFragment);
        }
        if (!mineFragment.isHidden()) {
            transaction.hide(mineFragment);
        }
        if (!mainFragment.isHidden()) {
            transaction.hide(mainFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void addFragment(FragmentManager fm, Fragment fragment, String tag) {
        // Skips the add when the fragment is already attached or its tag is already taken, so
        // repeated switches never put a second copy into fl_Box.
        if (fragment.isAdded() || fm.findFragmentByTag(tag) != null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // Flushes already-queued transactions, such as the hide that precedes each add, before
        // this add is queued.
        fm.executePendingTransactions();
        transaction.add(R.id.fl_Box, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    private void showFragment(FragmentManager fm, Fragment fragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.translate_anim_l,
                R.anim.translate_anim_r);
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    private MainVpFragment mainFragment = null;
    private FenleiZFragment fenleiFragment = null;
    private Fragment mineFragment = null;

    @Override
    public void onReceiveDelegate(String result) {
        MainZChangePageAction action = JSON.parseObject(result, MainZChangePageAction.class);
        Lake.e("MainZChangePageAction onReceiveDelegate ");
        Lake.po(action);

        if ("2".equals(action.getMp())) {
            mainTab.getTabAt(1).select();
            if ("1".equals(action.getCp())) {
                fenleiFragment.changePage(0);
                if (!TextUtils.isEmpty(action.getCp2())) {
                    fenleiFragment.openTypr(action.getCp2());
                }
            }
            if ("2".equals(action.getCp())) {
                fenleiFragment.changePage(1);
            }
            if ("3".equals(action.getCp())) {
                fenleiFragment.changePage(2);
            }
        }
        if ("1".equals(action.getMp())) {
            mainTab.getTabAt(0).select();
            if ("1".equals(action.getCp())) {
                mainFragment.changePage(0);
            }
            if ("2".equals(action.getCp())) {
                mainFragment.changePage(1);
                if ("1".equals(action.getCp2())) {
                    mainFragment.getPaihangFr().changPage(0);
                }
                if ("2".equals(action.getCp2())) {
                    mainFragment.getPaihangFr().changPage(1);
                }
                if ("3".equals(action.getCp2())) {
                    mainFragment.getPaihangFr().changPage(2);
                }
                if ("4".equals(action.getCp2())) {
                    mainFragment.getPaihangFr().changPage(3);
                }
            }
        }
        if ("3".equals(action.getMp())) {
            // Selecting tab 2 goes through the tab listener, which opens the service screen and
            // then moves the selection back to tab 0.
            mainTab.getTabAt(2).select();
        }
        if ("4".equals(action.getMp())) {
            mainTab.getTabAt(3).select();
        }
    }
    private MainExtDialog2Ctrl dialogCtrl;
    private void loadHuodong(){
        // Errors and error results show nothing. A null or empty list also shows nothing. When the
        // list has items, only the first gets a dialog, and the tracking event is sent only after
        // it is shown.
        NetWork.getInstance().getHuodong(new LTResultCallback<ABCBaseResult<List<MainHuodongBean>>>() {
            @Override
            public void onResponse(ABCBaseResult<List<MainHuodongBean>> res) throws ParseException {
                if (res.isError()) {
                    return;
                }
                List<MainHuodongBean> cres;
                cres = res.getC();
                if (cres == null || cres.size() <= 0) {
                    return;
                }
                MainHuodongBean huodongBean = cres.get(0);
                MainHuoDongDialogBuilder.builder(MainZActivity.this,huodongBean).show();
                LTDataTrackZ1.P1(7, "\u6fc0\u6d3b\u798f\u5229\u5f39\u7a97");
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }
}
