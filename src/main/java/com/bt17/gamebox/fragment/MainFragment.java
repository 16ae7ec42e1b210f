/*
 * Builds the home tab of a game-box app. It inflates its layout once, wires every section and
 * floating icon, and fills lists, paged cards, a slide banner and an event banner from many
 * asynchronous network callbacks. onCreateView inflates and calls initView only while
 * fragment_view is null, and initView ends with initNetData, which sends one batch of requests at
 * once and a second batch 6 seconds later. Pull-to-refresh goes through viewDataRefresh, which
 * clears the list-backed adapters and sends the requests again. Clicks from layout ids, buttons
 * and floating icons funnel into onIdClick, which maps a view id to an activity launch or a
 * dialog, some of them gated on MyApplication.isLogined.
 */
package com.bt17.gamebox.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ajguan.library.EasyRefreshLayout;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.NewGameAdapter;
import com.bt17.gamebox.adapter.ShouYeRecommendAdapter;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.domain.RecommendResult;
import com.bt17.gamebox.domain.SlideResult;
import com.bt17.gamebox.domain.SyGameResult;
import com.bt17.gamebox.domain.TimeHuodongBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.receiver.SimReceiver;
import com.bt17.gamebox.ui.AllGameActivity;
import com.bt17.gamebox.ui.LTSimWebActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.MallActivity;
import com.bt17.gamebox.ui.NewGameListActivity;
import com.bt17.gamebox.ui.RankActivity;
import com.bt17.gamebox.ui.ServerActivity;
import com.bt17.gamebox.ui.SpecificationActivity;
import com.bt17.gamebox.ui.TaskTryActivity;
import com.bt17.gamebox.ui.ext.MainExtDialogCtrl;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.view.ConvenientBannerS1;
import com.bt17.gamebox.view.LTV3HPage;
import com.bt17.gamebox.view.LTV3X2View;
import com.bt17.gamebox.view.LTV4X2Menu;
import com.bt17.gamebox.view.LTVMNewGameYuyue;
import com.bt17.gamebox.view.TmDialog;
import com.bt17.gamebox.viewmodel.LTVMFactory;
import com.bt17.gamebox.viewmodel.LTVMNewGames;
import com.bt17.gamebox.viewmodel.LTVMStyle2;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that every view registered with setOnClickListener(this) in
 * initView reaches onIdClick through onClick.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Layout resource that onCreateView inflates the first time only; later calls reuse the cached
     * fragment_view.
     */
    private static final int layoutId = R.layout.fragment_main;
    private RelativeLayout search;
    private LinearLayout allgame_to, main_newgame_to;
    private LTV4X2Menu v4x2typemanu;
    private LinearLayout llRank, llNewGame, llInvate, llActivity;
    private RecyclerView main_rv_new;
    private RecyclerView main_rv_recommend;
    private RecyclerView main_rv_recommend2;
    private LTVMStyle2 main_rv_recommend2_vm;
    private RecyclerView main_newgame;
    private LTVMNewGames main_newgame_vm;
    private LTV3X2View v_menucard, v_menucard1;
    private NestedScrollView nestedScrollView;
    private LTVMNewGameYuyue cellbox_yuyue;
    private LTV3HPage ltv3HPage1, ltv3HPage2, ltv3HPage3;


    private NewGameAdapter mNewGameAdapter;
    private ShouYeRecommendAdapter recommendAdapter;

    // 热门游戏数据
    private List<GameBaseBean> mHotGameData;
    private EasyRefreshLayout easyRefreshLayout;
    /**
     * Sent with most requests as the edition parameter. The search click also parses it with
     * Integer.valueOf, so it must hold a decimal integer string. It is "0" unless getInstance or
     * setEdition supplies another value.
     */
    public String edition = "0";
    private int pagecode = 1;
    /**
     * Backing list shared by reference with mNewGameAdapter: netgetNewGameData appends to it and
     * viewDataRefresh clears it. The adapter sees both changes only because it holds this same
     * instance, so the field must not be reassigned.
     */
    private List<GameBaseBean> mNewGameDatas;

    /**
     * Backing list shared with recommendAdapter. netgetTuijianyouxiData replaces its contents, and
     * item clicks read it by adapter position, which only lines up because both use the same
     * instance.
     */
    private List<RecommendResult> mRecommendListData;

    // 绑定网络图片的卷轴，先初始化一个集合，等以后服务器有新地址时添加
    private ConvenientBannerS1 convenientBanner;
    /**
     * The list object handed to convenientBanner.bindNetworkImages. netgetSlideData clears and
     * refills this same instance, so it must stay the bound one.
     */
    private List<String> networkImages;
    /**
     * Latest slide response. The banner click reads the gid at the clicked position, which matches
     * networkImages because both are built from one response in the same order.
     */
    private List<SlideResult> cBannerResponse;

    private LinearLayoutManager mLayoutManager;
    private LinearLayoutManager mLayoutManager2;

    private View btnMoreNewServer, btnFxAllGame;


    private RelativeLayout rl_timehd_topBanner;
    private ImageView iv_timehd_huodong;
    /**
     * Set only by updateTimeHuodongView. The top banner starts GONE and becomes visible only after
     * this is set, so its click can read url.
     */
    private TimeHuodongBean timeHuodong;
    /**
     * Handle returned by SimReceiver.registIn in initView; onDestroy uses it to unregister.
     */
    private SimReceiver simReceiver1;
    private ImageView fabImageView, fab_2, fab_3;
    /**
     * fabIvRelX is captured in a posted runnable because a view's getX only reflects its position
     * after layout has run.
     */
    private float fabIvX, fabIvRelX;
    private AnimationDrawable fadCtrl;

    /**
     * Creates the fragment and stores edition directly on the instance field, not in an arguments
     * Bundle.
     */
    public static MainFragment getInstance(String edition) {
        MainFragment f = new MainFragment();
        f.setEdition(edition);
        return f;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        mHotGameData = new ArrayList<>();
        mNewGameDatas = new ArrayList<>();
        mRecommendListData = new ArrayList<>();
        //获取权限
        if ((ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_CALENDAR,
                    Manifest.permission.READ_CALENDAR}, 1);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (fragment_view == null) {
            fragment_view = inflater.inflate(layoutId, null);
            initView();
            if (mHotGameData != null) mHotGameData.clear();
            netgetSlideData();    // 滚动图片
        }
        return fragment_view;
    }

    //初始化界面
    public void initView() {
        nestedScrollView = fragment_view.findViewById(R.id.game_nsv);
        allgame_to = (LinearLayout) fragment_view.findViewById(R.id.main_gamemore);
        allgame_to.setOnClickListener(this);
        main_newgame_to = (LinearLayout) fragment_view.findViewById(R.id.more_newgame);
        main_newgame_to.setOnClickListener(this);
        llRank = (LinearLayout) fragment_view.findViewById(R.id.fragment_layout_rank);
        llRank.setOnClickListener(this);
        llNewGame = (LinearLayout) fragment_view.findViewById(R.id.fragment_layout_newgame);
        llNewGame.setOnClickListener(this);
        llInvate = (LinearLayout) fragment_view.findViewById(R.id.fragment_layout_invate);
        llInvate.setOnClickListener(this);
        llActivity = (LinearLayout) fragment_view.findViewById(R.id.ll_topic);
        llActivity.setOnClickListener(this);

        main_rv_new = (RecyclerView) fragment_view.findViewById(R.id.main_rv_new);
        //RecyclerView创建布局管理
        mLayoutManager = new LinearLayoutManager(context);
        main_rv_new.setLayoutManager(mLayoutManager);
        // Item animations are turned off for this list, which is refreshed with
        // notifyDataSetChanged.
        main_rv_new.setItemAnimator(null);

        // 绑定网络图片
        networkImages = new ArrayList<>();
        convenientBanner = fragment_view.findViewById(R.id.cb_tab);
        // The banner is bound to the still-empty list; netgetSlideData fills it later and calls
        // notifyDataSetChanged.
        convenientBanner.bindNetworkImages(networkImages);
        //Item点击事件
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LTDataTrack.P3Z5("滚动广告", position);
                // A slide whose gid is null or "0" only shows a toast. For example, gid "0" gives
                // "未绑定游戏！", while gid "153" opens the game detail for "153".
                if (cBannerResponse.get(position).getGid() == null) {
                    Toast.makeText(context, "未绑定游戏！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cBannerResponse.get(position).getGid().equals("0")) {
                    Toast.makeText(context, "未绑定游戏！", Toast.LENGTH_SHORT).show();
                    return;
                }
                GameZDFactroy.openGameDetail(context,
                        cBannerResponse.get(position).getGid());
            }
        });

        //RecyclerView适配器
        mNewGameAdapter = new NewGameAdapter(context, mNewGameDatas, 3);
        mNewGameAdapter.setOnItemClickListener(new NewGameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, GameBaseBean dataEntity) {
                GameZDFactroy.openGameDetail(context,
                        dataEntity.getId());
            }
        });
        // Three paged cells, each with a title, at most 4 pages and its own dataTTType value. The
        // "本周热门" cell is filled by netgetHotGameData2, "小编推荐" by netgetXiaobiantuijian and "人气推荐"
        // by netgetRenqituijian.
        ltv3HPage1 = findViewById(R.id.cellbox1);
        ltv3HPage1.setTitlelebText("本周热门");
        ltv3HPage1.setMaxPage(4);
        ltv3HPage1.dataTTType = 1;
        ltv3HPage2 = findViewById(R.id.cellbox2);
        ltv3HPage2.setTitlelebText("小编推荐");
        ltv3HPage2.setMaxPage(4);
        ltv3HPage2.dataTTType = 3;
        ltv3HPage3 = findViewById(R.id.cellbox3);
        ltv3HPage3.setTitlelebText("人气推荐");
        ltv3HPage3.setMaxPage(4);
        ltv3HPage3.dataTTType = 2;
        cellbox_yuyue = findViewById(R.id.cellbox_yuyue);
        cellbox_yuyue.setTitlelebText("新游预约");
        v_menucard = fragment_view.findViewById(R.id.v_menucard);
        v_menucard1 = fragment_view.findViewById(R.id.v_menucard1);
        v_menucard.setTitlelebText("传奇挂机");
        // Default network types 21 and 7. netgetZhutuibiaoqian may overwrite them with ids from
        // the server, and viewDataRefresh sets them back to these values before requesting the
        // tags again.
        v_menucard.setNetWorkType(21);
        v_menucard.dataTTType = 1;
        v_menucard1.setTitlelebText("卡牌回合");
        v_menucard1.setNetWorkType(7);
        v_menucard1.dataTTType = 2;
        main_newgame = (RecyclerView) fragment_view.findViewById(R.id.main_newgame);
        // The factory binds a view model to the RecyclerView; netgetXinyoushoufagames later feeds
        // it with the raw Map response.
        main_newgame_vm = LTVMFactory.bindRVNewGame(context, main_newgame);
        main_rv_new.setAdapter(mNewGameAdapter);
        v4x2typemanu = findViewById(R.id.v4x2typemanu);
        v4x2typemanu.setTitlelebText("热门分类");
        v4x2typemanu.setMoreClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 0 for both arguments, the same launch as the main_gamemore branch of
                // onIdClick but without its tracking event.
                Integer hotType = 0;
                AllGameActivity.startSelf(MainFragment.this.context, hotType, hotType);
            }
        });

        rl_timehd_topBanner = (RelativeLayout) findViewById(R.id.topBanner);
        iv_timehd_huodong = (ImageView) findViewById(R.id.iv_time_huodong);
        // Hidden until updateTimeHuodongView receives a non-empty url and a non-empty img.
        rl_timehd_topBanner.setVisibility(View.GONE);
        rl_timehd_topBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrack.P3Z4("首页特殊活动");
                if (MyApplication.isLogined) {
                    // Appends the session and user ids as a query string. For example, ".../act"
                    // becomes ".../act?sessionid=S&userid=U". '?' is added whatever the url holds,
                    // so the server url is expected to carry no query of its own.
                    String url = timeHuodong.url + "?sessionid=" + MyApplication.getSessionid()
                            + "&userid=" + MyApplication.getUserid();
                    LTSimWebActivity.startself(MainFragment.this.context, url);
                } else {
                    Intent intent = new Intent(MainFragment.this.context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        //RecyclerView 设置“精品推荐”
        recommendAdapter = new ShouYeRecommendAdapter(mRecommendListData, context);
        recommendAdapter.setOnItemClickListener(new ShouYeRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LTDataTrack.P3Z12("精品游戏", position);
                // The position indexes mRecommendListData directly, because it is the list that
                // recommendAdapter displays.
                GameZDFactroy.openGameDetail(context,
                        mRecommendListData.get(position).getId());
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        main_rv_recommend = (RecyclerView) fragment_view.findViewById(R.id.main_rv_recommend);
        main_rv_recommend.setHasFixedSize(true);
        main_rv_recommend.setItemAnimator(null);
        mLayoutManager2 = new LinearLayoutManager(context);
        // Horizontal strip; setHasFixedSize above tells the RecyclerView that adapter changes do
        // not alter its own size.
        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        main_rv_recommend.setLayoutManager(mLayoutManager2);
        main_rv_recommend.setAdapter(recommendAdapter);

        main_rv_recommend2 = (RecyclerView) fragment_view.findViewById(R.id.main_rv_recommend2);
        main_rv_recommend2_vm = LTVMFactory.bindRVStyle2(context, main_rv_recommend2);
        // This view model fetches its own data; viewDataRefresh calls netData again on refresh.
        main_rv_recommend2_vm.netData();

        btnMoreNewServer = fragment_view.findViewById(R.id.btnMoreNewServer);
        btnMoreNewServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrack.P4Z4("开服更多");
                // Goes through onIdClick so this button shares the login gate of the server-list
                // entry.
                onIdClick(R.id.fragment_layout_invate);
            }
        });

        btnFxAllGame = fragment_view.findViewById(R.id.btnFxAllGame);
        btnFxAllGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes to the main_gamemore branch, including its tracking event.
                onIdClick(R.id.main_gamemore);
            }
        });

        //刷新控件
        easyRefreshLayout =
                (EasyRefreshLayout) fragment_view.findViewById(R.id.easyrefreshlayout);
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                // viewDataRefresh only starts asynchronous requests, so the spinner is closed
                // right after they are sent, not when their data arrives.
                viewDataRefresh();
                //数据回来关闭刷新控件，不然会一直转的
                if (easyRefreshLayout != null) {
                    if (easyRefreshLayout.isRefreshing()) {
                        easyRefreshLayout.refreshComplete();
                    }
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more is completed at once; this screen does no paging.
                easyRefreshLayout.loadMoreComplete();
            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });

        // 三个浮动icon
        fabImageView = findViewById(R.id.fab);
        fabImageView.setOnClickListener(this);
        // Runs after the first layout pass, when getX returns the laid-out position.
        fabImageView.post(new Runnable() {
            @Override
            public void run() {
                fabIvRelX = fabImageView.getX();
            }
        });
        // The fab background must be an AnimationDrawable, or this cast throws. setOneShot(false)
        // makes the started animation loop.
        fadCtrl = (AnimationDrawable) fabImageView.getBackground();
        fadCtrl.start();
        fadCtrl.setOneShot(false);//循环播放

        fab_2 = findViewById(R.id.fab_2);
        fab_2.setOnClickListener(this);

        fab_3 = findViewById(R.id.fab_3);
        fab_3.setOnClickListener(this);
        // Same looping frame animation for fab_3, whose background must also be an
        // AnimationDrawable.
        AnimationDrawable adc = (AnimationDrawable) fab_3.getBackground();
        adc.start();
        adc.setOneShot(false);//循环播放

        // When the receiver fires, fab_3 is swapped for fabImageView, but only while fabImageView
        // is still hidden. The registration is released in onDestroy.
        simReceiver1 = SimReceiver.registIn(context, new SimReceiver.Delegate() {
            @Override
            public void action() {
                if (fabImageView.getVisibility() == View.GONE) {
                    fabImageView.setVisibility(View.VISIBLE);
                    fab_3.setVisibility(View.GONE);
                }
            }
        });

        findViewById(R.id.rl_zhuanti).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        initNetData();
    }


    /**
     * First batch: preorder cell, category menu, event banner, recommended strip, weekly hot and
     * new games, and the tag request. After 6000 ms a Handler posts the launch list, popular cell
     * and editor picks. The Handler is created during onCreateView, so the runnable runs on the
     * main thread's looper.
     */
    private void initNetData() {
        cellbox_yuyue.netData(edition);

        v4x2typemanu.netData();
        netgetTimeHuodong();

        netgetTuijianyouxiData();
        //本周热门
        netgetHotGameData2();
        //新游首发
        netgetNewGameData();
        // 主推标签
        netgetZhutuibiaoqian();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                netgetXinyoushoufagames();
                netgetRenqituijian();
                netgetXiaobiantuijian();
            }
        }, 6000);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 数据刷新
     */
    public void viewDataRefresh() {
        mNewGameDatas.clear();
        mRecommendListData.clear();
        mNewGameAdapter.notifyDataSetChanged();
        recommendAdapter.notifyDataSetChanged();
        isDateOver = false;
        pagecode = 1;
        netgetTuijianyouxiData();

        netgetNewGameData();
        // 本周热门
        netgetHotGameData2();

        main_rv_recommend2_vm.netData();

        cellbox_yuyue.netData(edition);
        netgetXiaobiantuijian();
        netgetRenqituijian();
        netgetXinyoushoufagames();
        v_menucard.setNetWorkType(21);
        v_menucard1.setNetWorkType(7);

        v4x2typemanu.netData();
        netgetTimeHuodong();
        netgetZhutuibiaoqian();

        netgetSlideData();    // 滚动图片
    }

    /**
     * 使用泛型封转了一下 findViewById
     * 方便使用
     *
     * @param id
     * @param <T>
     * @return
     */
    private <T extends View> T findViewById(int id) {
        // Unchecked cast: asking for the wrong view type compiles, but throws ClassCastException
        // where the result is assigned.
        return (T) fragment_view.findViewById(id);
    }

    /**
     * 小编推荐 数据
     */
    private void netgetXiaobiantuijian() {
        // Requests page 1 of editor picks. A null response or an error leaves ltv3HPage2 with its
        // previous data.
        NetWork.getInstance().requestXiaobiantuijian(edition, MyApplication
                .phoneType, MyApplication.getImei(), 1, new OkHttpClientManager
                .ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(AllGameResult response) {
                if (response == null) return;
                Lake.bigline1("netgetXiaobiantuijian:" + response.getLists().size());
                ltv3HPage2.updateData(response.getLists());

            }
        });
    }

    /**
     * 人气推荐 数据
     */
    private void netgetRenqituijian() {

        // A null response or an error leaves ltv3HPage3 unchanged.
        NetWork.getInstance().requestRenqituijian(new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(AllGameResult response) {
                if (response == null) return;
                ltv3HPage3.updateData(response.getLists());

            }
        });
    }

    private boolean isDateOver = false;

    /**
     * 新游首发数据
     */
    private void netgetNewGameData() {
        // Requests page 1 of new games. The items are appended to mNewGameDatas, not replaced,
        // which is why viewDataRefresh clears the list before calling this.
        NetWork.getInstance().requestSyNewGameUrl(edition, MyApplication
                .phoneType, MyApplication.getImei(), 1, new OkHttpClientManager
                .ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(AllGameResult response) {
                if (response == null) {
                    return;
                }

                for (int i = 0; i < response.getLists().size(); i++) {
                    mNewGameDatas.add(response.getLists().get(i));
                }
                //刷新数据
                mNewGameAdapter.notifyDataSetChanged();

            }
        });
    }

    private void netgetXinyoushoufagames() {
        // The response stays an untyped Map, and main_newgame_vm parses it. Errors are ignored.
        NetWork.getInstance().requestLaunchgames(edition, "android", new OkHttpClientManager
                .ResultCallback<Map>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(Map response) throws ParseException {
                main_newgame_vm.updateData(response);
            }
        });
    }

    /**
     * 网络获取轮播图数据
     */
    public void netgetSlideData() {

        // Fetches banner slides for the current edition. A null response keeps the previous images
        // and the previous cBannerResponse, so clicks stay aligned with what is shown.
        NetWork.getInstance().requestSlideUrl(edition, new OkHttpClientManager
                .ResultCallback<List<SlideResult>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(List<SlideResult> response) {
                if (response == null) return;
                cBannerResponse = response;
                // The picture urls are collected first, then the bound list is cleared and
                // refilled in one step before the banner is notified.
                List<String> tstrs = new ArrayList<>();
                for (int i = 0; i < response.size(); i++) {
                    tstrs.add(response.get(i).getSlide_pic());
                }
                //添加数据
                networkImages.clear();
                networkImages.addAll(tstrs);
                //刷新适配器
                convenientBanner.notifyDataSetChanged();
            }
        });

    }

    /**
     * 热门游戏数据
     * 和本周热门是两个接口
     */
    private void netgetHotGameData(int pagecodes) {
        int nextpage = pagecodes + 1;
        NetWork.getInstance().requestSyHotGameUrl(edition, MyApplication
                .phoneType, MyApplication.getImei(), pagecodes, new OkHttpClientManager
                .ResultCallback<SyGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (easyRefreshLayout != null) {
                    if (easyRefreshLayout.isRefreshing()) {
                        easyRefreshLayout.refreshComplete();
                    }
                }
            }

            @Override
            public void onResponse(SyGameResult response) {
                if (response == null) {
                    Log.e("the17BT", "=========requestSyHotGameUrl========错误，请重视");
                } else {
                    // Serializing getLists() to JSON and parsing it back through a TypeToken
                    // converts its elements into a typed List<GameBaseBean> for the cell.
                    Gson gson = new Gson();
                    String json = gson.toJson(response.getLists());
                    Type listType = new TypeToken<List<GameBaseBean>>() {
                    }.getType();
                    List<GameBaseBean> gaemdata = new Gson().fromJson(json, listType);
                    // 首次加载数据
                    ltv3HPage1.updateData(gaemdata);
                    NetWork.getInstance().requestSyHotGameUrl(edition, MyApplication
                            .phoneType, MyApplication.getImei(), nextpage, new OkHttpClientManager
                            .ResultCallback<SyGameResult>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            if (easyRefreshLayout != null) {
                                if (easyRefreshLayout.isRefreshing()) {
                                    easyRefreshLayout.refreshComplete();
                                }
                            }
                        }

                        @Override
                        public void onResponse(SyGameResult response) {
                            Gson gson = new Gson();
                            String json = gson.toJson(response.getLists());
                            Type listType = new TypeToken<List<GameBaseBean>>() {
                            }.getType();
                            List<GameBaseBean> gaemdata = new Gson().fromJson(json, listType);
                            // 第二次加载数据
                            ltv3HPage1.updateDataAdd(gaemdata);

                        }
                    });
                }
            }
        });
    }

    /**
     * 本周热门 请求数据
     */
    private void netgetHotGameData2() {
        // Single request for weekly hot games, converted through the same Gson round trip and
        // replacing ltv3HPage1's data. On error the refresh spinner is closed if it is still
        // spinning; a null response is only logged.
        NetWork.getInstance().requestBenzouremen(new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (easyRefreshLayout != null) {
                    if (easyRefreshLayout.isRefreshing()) {
                        easyRefreshLayout.refreshComplete();
                    }
                }
            }

            @Override
            public void onResponse(AllGameResult response) {
                if (response == null) {
                    Log.e("the17BT", "=========requestSyHotGameUrl========错误，请重视");
                } else {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.getLists());
                    Type listType = new TypeToken<List<GameBaseBean>>() {
                    }.getType();
                    List<GameBaseBean> gaemdata = new Gson().fromJson(json, listType);
                    // 首次加载数据
                    ltv3HPage1.updateData(gaemdata);
                }
            }
        });
    }

    /**
     * 请求推荐游戏的数据(精品推荐)
     */
    private void netgetTuijianyouxiData() {
        // Replaces mRecommendListData with clear and addAll, so repeated calls never duplicate
        // entries, and a null response leaves the old list shown.
        NetWork.getInstance().requestRecommendUrl(edition, MyApplication
                .phoneType, MyApplication.getImei(), 1, new OkHttpClientManager
                .ResultCallback<List<RecommendResult>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(List<RecommendResult> response) {
                if (response == null) {
                    return;
                }
                mRecommendListData.clear();
                mRecommendListData.addAll(response);
                recommendAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        onIdClick(v.getId());
    }


    /**
     * Maps a view id to an action. Ids without a case do nothing. game_type_N opens
     * AllGameActivity with (0, N); for example, game_type_3 calls startSelf(activity, 0, 3). The
     * server-list and trial-task entries open LoginActivity when not logged in, and they send
     * their tracking event only when logged in.
     */
    public void onIdClick(int id) {
        switch (id) {
            case R.id.main_gamemore:
                LTDataTrack.P3Z10("游戏大厅");
                int hotType = 0;
                AllGameActivity.startSelf(getActivity(), hotType, hotType);
                break;
            case R.id.game_type_1:
                AllGameActivity.startSelf(getActivity(), 0, 1);
                break;
            case R.id.game_type_2:
                AllGameActivity.startSelf(getActivity(), 0, 2);
                break;
            case R.id.game_type_3:
                AllGameActivity.startSelf(getActivity(), 0, 3);
                break;
            case R.id.game_type_4:
                AllGameActivity.startSelf(getActivity(), 0, 4);
                break;
            case R.id.game_type_5:
                AllGameActivity.startSelf(getActivity(), 0, 5);
                break;
            case R.id.game_type_6:
                AllGameActivity.startSelf(getActivity(), 0, 6);
                break;
            case R.id.game_type_7:
                AllGameActivity.startSelf(getActivity(), 0, 7);
                break;
            case R.id.game_type_8:
                AllGameActivity.startSelf(getActivity(), 0, 8);
                break;

            case R.id.ll_topic:
                // 新游首发
                LTDataTrack.P3Z9("新游首发");
                NewGameListActivity.startSelf(context, 0);
                break;
            case R.id.home_search_edit:
                // Integer.valueOf throws NumberFormatException unless edition is a decimal integer
                // string.
                startActivity(new Intent(getActivity(), AllGameActivity.class).putExtra("edition", Integer.valueOf(edition)));
                break;
            case R.id.btn_mall:
                Util.skip(context, MallActivity.class);
                break;
            case R.id.fragment_layout_invate: // 开服
                if (MyApplication.isLogined) {
                    LTDataTrack.P3Z8("开服表");
                    Intent intent = new Intent(context, ServerActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                break;

            case R.id.fragment_layout_newgame: // 试玩任务
                if (MyApplication.isLogined) {
                    LTDataTrack.P3Z6("试玩任务");
                    startActivity(new Intent(context, TaskTryActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.fragment_layout_rank: // 排行榜
                LTDataTrack.P3Z7("排行榜");
                RankActivity.startSelf(context, 0, this.edition);
                break;
            case R.id.more_newgame: // 更多新游
                LTDataTrack.P6Z4("更多新游");
                NewGameListActivity.startSelf(context, 0);
                break;
            case R.id.fab:
                LTDataTrack.P3Z18("悬浮窗");
                startActivity(new Intent(context, SpecificationActivity.class));
                break;

            // Both invite icons open the same dialog. Receive dismisses it first, then opens login
            // when logged out or requests the gift coins when logged in.
            case R.id.fab_3:
            case R.id.fab_2:
                LTDataTrack.P3Z19("浮窗邀请");
                TmDialog dialog =  TmDialog.creater(context);
                dialog.setDialogClickListener(new TmDialog.DialogClickListener() {
                    @Override
                    public void closeClick(TmDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void receiveClick(TmDialog dialog) {
                        dialog.dismiss();
                        if(!MyApplication.isLogined) {
                            LoginActivity.startself(context) ;
                        }else {
                            new MainExtDialogCtrl(context).getGiftGoldCoin();
                        }
                    }
                });
                dialog.show();
                break;
        }
    }


    /**
     * Expects a JSON object whose "data" object has banner_url and banner_img. A missing key
     * throws JSONException, which is printed, so the banner stays as it was. updateTimeHuodongView
     * decides visibility from whether the strings are empty.
     */
    private void netgetTimeHuodong() {
        NetWork.getInstance().getTimeHuodong(new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) throws ParseException {
                // 返回格式: {"status":...,"message":...,"data":{"title":...,"banner_url":...,"banner_img":...}}

                try {
                    JSONObject respobj = new JSONObject(response);

                    JSONObject dtaobj = respobj.getJSONObject("data");

                    String url = dtaobj.getString("banner_url");
                    String img = dtaobj.getString("banner_img");

                    if (url != null) {
                        updateTimeHuodongView(url, img);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 主推标签
    private void netgetZhutuibiaoqian() {
        NetWork.getInstance().getZhutuiBiaoqian(new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) throws ParseException {
                try {
                    // v_menucard1 is reset to its defaults before the list is read. Entry 0 then
                    // retitles v_menucard and entry 1 retitles v_menucard1. For example, a
                    // one-entry list {name:"X", id:5} gives v_menucard "X"/5, and v_menucard1
                    // keeps "卡牌回合"/7. With an empty list v_menucard keeps its current values, and
                    // a missing "list" key throws only after the reset has run.
                    JSONObject respobj = new JSONObject(response);
                    v_menucard1.setTitlelebText("卡牌回合");
                    v_menucard1.setNetWorkType(7);
                    JSONArray bobj = respobj.getJSONArray("list");

                    if (bobj.length() >= 1) {
                        JSONObject dtaobj0 = bobj.getJSONObject(0);
                        v_menucard.setTitlelebText(dtaobj0.getString("name"));
                        v_menucard.setNetWorkType(dtaobj0.getInt("id"));
                    }

                    if (respobj.getJSONArray("list").length() >= 2) {
                        JSONObject dtaobj1 = bobj.getJSONObject(1);
                        v_menucard1.setTitlelebText(dtaobj1.getString("name"));
                        v_menucard1.setNetWorkType(dtaobj1.getInt("id"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Always replaces the stored bean with the new url and img. It shows the banner and loads the
     * image only when both are non-empty; otherwise visibility is left unchanged.
     */
    private void updateTimeHuodongView(String url, String img) {
        timeHuodong = new TimeHuodongBean();
        timeHuodong.url = url;
        timeHuodong.img = img;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(img)) {
            rl_timehd_topBanner.setVisibility(View.VISIBLE);
            Glide.with(context).load(img).into(iv_timehd_huodong);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (simReceiver1 != null) {
            simReceiver1.registOut(context);
        }
        if (fragment_view != null) {
            ViewGroup parentView = (ViewGroup) fragment_view.getParent();
            if (parentView != null) {
                parentView.removeView(fragment_view);
            }
        }
    }

    /**
     * Page holder for a banner of image urls. createView builds a full-size FIT_XY ImageView, and
     * UpdateUI loads the url into that same view with Glide, so createView must run before
     * UpdateUI on each instance.
     */
    public class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，
            // 任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            Glide.with(getActivity()).load(data).into(imageView);
        }
    }


}
