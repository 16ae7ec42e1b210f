/*
 * Shows one game's detail screen. The game id and optional reservation extras come from the
 * launching intent. From them it builds helper models for the share button, tab bar, coupons,
 * news, video and download button, then requests the game detail and gift-bag data. When the
 * detail arrives, bindNetData fills the header, creates the four tab fragments, posts the detail
 * as a sticky EventBus event and attaches the pager adapter. initView must run before initData
 * because the network callbacks write into the views and models it creates. The gift count, coupon
 * list and download button are refreshed on every resume, and videos are released on pause.
 */
package com.bt17.gamebox.business.gamedetails;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.gamedetails.fragment.Jianjie2Fragment;
import com.bt17.gamebox.business.gamedetails.viewmodel.GDDownloadBtnModel;
import com.bt17.gamebox.business.gamedetails.viewmodel.GDFBarLogic;
import com.bt17.gamebox.business.gamedetails.viewmodel.GDRVQuan;
import com.bt17.gamebox.business.gamedetails.viewmodel.GDShareBtnModel;
import com.bt17.gamebox.business.gamedetails.viewmodel.GDVideoModel;
import com.bt17.gamebox.business.gamedetails.viewmodel.GDZixunModel;
import com.bt17.gamebox.domain.GameDetail;
import com.bt17.gamebox.domain.GameDetialGiftBag;
import com.bt17.gamebox.fragment.CommentsFragment;
import com.bt17.gamebox.fragment.GameDealFragment;
import com.bt17.gamebox.fragment.GameDetailsNewServerFragment;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.CoinExchangeActivity;
import com.bt17.gamebox.ui.GameDownloadActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.ServiceActivity;
import com.bt17.gamebox.ui.WriteCommentsActivity;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.UMengUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class GameDetailsLI2Activity extends AppCompatActivity implements View.OnClickListener {
    private static String CALENDER_EVENT_URL = "content://com.android.calendar/events";

    private static final int layoutId = R.layout.activity_game_newdetails2;
    private RelativeLayout rootView;
    private TextView mTvGameName;
    private TextView mTvdescribe;
    private ImageView gamedetail_iv_download;
    private ImageView iv_write;
    private ImageView serviceCustomer;
    private ImageView simpleDraweeView;
    private ImageView imageView;
    private ImageView vdFg;

    private TextView tv_game_name;//游戏名称
    private TextView lab1, lab2, lab3, game_item_fanlilabel;
    private TextView tv_libaoNum;
    private ImageView gamedetail_iv_share, gamedetail_iv_icon_congzhi;
    private FragmentPagerAdapter mAdapter;
    private ViewPager viewPager;
    private List<Fragment> mFragments;
    private TextView mTvCommentsNum;
    private TextView mTvDealNum;
    private GameDetail mGameDetail;
    private String notice = ""; // 游戏公告
    /**
     * gid starts as the intent extra but is overwritten with the server's id in bindNetData, so
     * clicks after loading use the server value; the ise_ fields hold the raw reservation extras.
     */
    private String gid, imgl, ise_getGameType, ise_gameUpdateTime;
    private int ise_position, ise_hasSubscribe;
    private String gamename = null;
    private Context context;
    private ProgressDialog progressDialog;
    private ViewGroup headlayout;
    private AppBarLayout appBarLayout;
    private View bgview;
    private RecyclerView rv_youhuiquan;
    private SharedPreferences.Editor editor;

    /**
     * 传参，名称只限id
     *
     * @param context
     * @param gid
     */
    public static void startSelf(Context context, String gid) {
        // Only the "gid" extra is set, so onCreate reads position 0, hasSubscribe 0 and null
        // gameType and gameUpdateTime, which makes bindNetData refresh the download button
        // normally.
        Intent intent = new Intent(context, GameDetailsLI2Activity.class);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }

    /**
     * 预约的传这个方法
     *
     * @param gid
     * @param hasSubscribe
     * @param gameUpdateTime
     */
    public static void startSelfYuyue(Context context, String gid, int hasSubscribe, String gameUpdateTime, int position) {
        Intent intent = new Intent(context, GameDetailsLI2Activity.class);
        intent.putExtra("gid", gid);
        // The "appointGame" marker is what bindNetData compares against to skip its
        // download-button refresh for reserved games.
        intent.putExtra("gameType", "appointGame");
        intent.putExtra("hasSubscribe", hasSubscribe);
        intent.putExtra("gameUpdateTime", gameUpdateTime);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }


    /**
     * Stays 0 when the gid extra is missing or not numeric, because the parse failure in onCreate
     * is only logged; the share model, tab bar and tracking calls then receive 0.
     */
    private int gidint = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).transparentStatusBar();
        setContentView(layoutId);
        context = this;

        MobclickAgent.onEvent(this, UMengUtil.k.OpenInfo);
        gid = getIntent().getStringExtra("gid");

        try {
            // Parsed before initView because the share and tab-bar models take gidint in their
            // constructors; for example "1234" becomes 1234, while "abc" leaves 0.
            gidint = Integer.parseInt(gid);
        } catch (NumberFormatException e) {
            Lake.e(e);
        }

        ise_position = getIntent().getIntExtra("position", 0);
        ise_getGameType = getIntent().getStringExtra("gameType");
        ise_hasSubscribe = getIntent().getIntExtra("hasSubscribe", 0);
        ise_gameUpdateTime = getIntent().getStringExtra("gameUpdateTime");

        // initView creates the models that initData's callbacks and onResume use, so this order
        // must not be swapped.
        initView();
        initData();

        APPUtil.settoolbar(getWindow(), this);


        NetWork.getInstance().getExtApiViewGame(gid);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first open the gift request and coupon
        // update are issued a second time; later resumes refresh them after the user comes back
        // from another screen.
        downloadBtnModel.updateUIDownload();
        getGiftData();
        gdrvQuan.update();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initView() {
        rootView = findViewById(R.id.activity_game_details);
        mTvGameName = findViewById(R.id.detail_game_name);
        mTvdescribe = findViewById(R.id.detail_game_describe);
        simpleDraweeView = findViewById(R.id.game_details_iv);
        imageView = findViewById(R.id.tv_back);
        iv_write = findViewById(R.id.gamedetail_iv_comment);
        iv_write.setOnClickListener(this);

        imageView.setOnClickListener(this);
        mTvDealNum = findViewById(R.id.trade_num_text);
        mTvCommentsNum = findViewById(R.id.comment_num_text);

        gamedetail_iv_share = findViewById(R.id.gamedetail_iv_share);
        // The share model is built before any data exists; bindNetData supplies its name, notice
        // and image later through setInfo.
        shareBtnModel = new GDShareBtnModel(gamedetail_iv_share, gidint);

        tv_game_name = findViewById(R.id.tv_game_name);
        lab1 = findViewById(R.id.game_item_label1);
        lab2 = findViewById(R.id.game_item_label2);
        lab3 = findViewById(R.id.game_item_label3);
        tv_libaoNum = findViewById(R.id.tv_libaoNum);
        game_item_fanlilabel = findViewById(R.id.game_item_fanlilabel);
        vdFg = findViewById(R.id.vdFg);

        viewPager = findViewById(R.id.vp_game_details);
        gdfBarLogic = new GDFBarLogic(this, viewPager, mAdapter);
        gdfBarLogic.setGidint(gidint);
        gdVideoModel = new GDVideoModel(this);

        viewPager.setCurrentItem(0);
        // A limit of 4 keeps every page of the pager alive, since bindNetData adds exactly four
        // fragments.
        viewPager.setOffscreenPageLimit(4);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Lake.e("onPageSelected:" + position);
                // The bar logic numbers tabs from 1, so selecting page 0 resets images for tab 1;
                // the initial resetImgs(1) below matches the first page.
                viewPager.setCurrentItem(position);
                gdfBarLogic.resetImgs(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        gdfBarLogic.resetImgs(1);


        headlayout = findViewById(R.id.head_layout);
        bgview = findViewById(R.id.bgview);
        appBarLayout = findViewById(R.id.game_detail_appbar);


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                // Fade the header background in as the app bar collapses
                int totalScrollRange = layout.getHeight() + verticalOffset;
                // Example with a 600px app bar and a 100px bgview: offset 0 gives 600, which is
                // above 200, so alpha 0. Offset -450 gives 150, so alpha 1 - (150 - 100) / 100 =
                // 0.5. Offset -500 gives 100, so alpha 1.
                if (totalScrollRange <= (bgview.getHeight() * 2)) {
                    float alpha = 1 - ((totalScrollRange - bgview.getHeight()) / (bgview.getHeight() * 1f));
                    bgview.setAlpha(alpha);
                } else {
                    bgview.setAlpha(0);
                }
            }
        });

        gamedetail_iv_icon_congzhi = findViewById(R.id.gamedetail_iv_icon_congzhi);
        gamedetail_iv_icon_congzhi.setOnClickListener(this);

        rv_youhuiquan = findViewById(R.id.rv_youhuiquan);
        quanBox = findViewById(R.id.quanBox);
        gdrvQuan = new GDRVQuan(rv_youhuiquan, gid);
        gdrvQuan.setBox(quanBox);
        // The coupon list is first loaded here with the intent's gid and refreshed again in
        // onResume.
        gdrvQuan.update();

        ll_zixun = findViewById(R.id.ll_zixun);
        vZixun = new GDZixunModel(gid, ll_zixun);

        toLibaoAct = findViewById(R.id.toLibaoAct);
        toLibaoAct.setOnClickListener(this);

        // Needs the reservation extras already read in onCreate; the game detail is handed over
        // later through setmGameDetail.
        downloadBtnModel = new GDDownloadBtnModel(this, gid, ise_hasSubscribe, ise_getGameType, ise_position);
    }


    private void initData() {
        // The detail is bound only when both the response and its getC() payload are non-null;
        // otherwise, or on a network error, a failure toast is shown and the screen keeps its
        // empty layout.
        NetWork.getInstance().getGameDetailsUrl(gid, MyApplication.getImei(), MyApplication.phoneType, new OkHttpClientManager.ResultCallback<GameDetail>() {

            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(GameDetailsLI2Activity.this.context, "获取游戏信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(GameDetail response) {
                if (null != response && null != response.getC()) {
                    bindNetData(response);
                } else {
                    Toast.makeText(GameDetailsLI2Activity.this.context, "获取游戏信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        getGiftData();

        // The same detail URL is requested a second time with a String callback whose result is
        // only logged; nothing on screen depends on it.
        NetWork.getInstance().getGameDetailsUrl(gid, MyApplication.getImei(), MyApplication.phoneType, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Lake.e("getGameDetailsUrl responseresponseresponseresponseresponseresponseresponse");
                Lake.po(response);

            }
        });


    }

    /**
     * Called only from the detail callback with a non-null getC(), so every getC() access below
     * relies on that check.
     */
    private void bindNetData(GameDetail mGameDetail) {
        Lake.e("bindNetData bindNetData bindNetData bindNetData bindNetData");
        Lake.po(mGameDetail);

        this.mGameDetail = mGameDetail;
        // Handed to the download model before anything else so that later updateUIDownload calls,
        // here or in onResume, see the loaded detail.
        downloadBtnModel.setmGameDetail(mGameDetail);


        //设置游戏名称
        tv_game_name.setText("" + mGameDetail.getC().getGamename());
        gamename = mGameDetail.getC().getGamename();

        mTvGameName.setText(gamename);
        notice = mGameDetail.getC().getGamenotice();
        imgl = mGameDetail.getC().getPic1();
        gid = mGameDetail.getC().getId();
        edition = mGameDetail.getC().getEdition();

        shareBtnModel.setInfo(gamename, notice, imgl);

        if (mGameDetail.getC().getDealnum() == 0) {
            mTvDealNum.setVisibility(View.GONE);
        } else {
            mTvDealNum.setVisibility(View.GONE);
        }
        // A zero comment count hides the badge; any other count is written as text, for example 12
        // becomes "12".
        if (mGameDetail.getC().getCommentsnum() == 0) {
            mTvCommentsNum.setVisibility(View.GONE);
        } else {
            mTvCommentsNum.setText("" + mGameDetail.getC().getCommentsnum());
        }
        String rtype = "";

        // A null type word falls back to an empty description rather than showing "null".
        if (mGameDetail.getC().getTypeword() != null) {
            rtype = mGameDetail.getC().getTypeword();
        }

        mTvdescribe.setText(rtype);


        try {
            // Any exception from parsing or loading the picture is swallowed, which leaves the
            // header image as laid out.
            Glide.with(context).load(Uri.parse(mGameDetail.getC().getPic1())).into(simpleDraweeView);
        } catch (Exception e) {

        }


        // A fresh fragment list is built on each bind; page order is intro, new servers, trades,
        // comments, and the tab-bar positions follow that order.
        mFragments = new ArrayList<>();

        // The intro page receives the server's id and edition, which were read above, not the
        // intent extras.
        mFragments.add(Jianjie2Fragment.getInstance(gid, edition, mGameDetail.getC().getPic1()));

        LTDataTrack.P10Z3("详情", gidint);
        mFragments.add(GameDetailsNewServerFragment.getInstance(gid));
        mFragments.add(GameDealFragment.getInstance(gamename));
        mFragments.add(CommentsFragment.getInstance(gid));


        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Returns the stored instances, so each page is the fragment created in
                // bindNetData rather than one built on demand.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }
        };
        // Posted before the pager adapter is set, so the intro page takes this game's detail.
        EventBus.getDefault().postSticky(mGameDetail);
        viewPager.setAdapter(mAdapter);

        if (mGameDetail.getC().getFuli() != null) {

            List<String> fuli = mGameDetail.getC().getFuli();
            // The index runs from 1 so each case maps to one label: with two tags only lab1 and
            // lab2 are shown, and with five tags the fourth goes to the rebate label and the fifth
            // is ignored.
            for (int i = 1; i <= fuli.size(); i++) {
                switch (i) {
                    case 1:
                        lab1.setText(fuli.get(i - 1));
                        lab1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        lab2.setText(fuli.get(i - 1));
                        lab2.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        lab3.setText(fuli.get(i - 1));
                        lab3.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        if (fuli.size() >= 4) {
                            game_item_fanlilabel.setText(fuli.get(i - 1));
                            game_item_fanlilabel.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // Reserved games skip this refresh here; their button state comes from the constructor's
        // hasSubscribe and type values, and onResume still calls updateUIDownload.
        if (!"appointGame".equals(ise_getGameType)) {
            downloadBtnModel.updateUIDownload();
        }

        // When the launching intent carries isDeal true, a click on the bar's tv3 view is
        // simulated once the pages exist.
        if (getIntent().getBooleanExtra("isDeal", false)) {
            gdfBarLogic.tv3.callOnClick();
        }

        vZixun.setGameName(this.mGameDetail.getC().getGamename());

        String posterUrl = this.mGameDetail.getC().getYouxuan_img();
        String video = this.mGameDetail.getC().getYouxuan_video();

        gdVideoModel.bindData(posterUrl,video);


        // With no video URL the second picture is shown in vdFg, using no_png while it loads and
        // when loading fails. When a URL is present, vdFg is hidden so the video model's player is
        // visible.
        if (TextUtils.isEmpty(video)) {
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.no_png).error(R.drawable.no_png);
            com.bumptech.glide.Glide.with(this).load(this.mGameDetail.getC().getPic2()).apply(requestOptions).into(vdFg);
            vdFg.setVisibility(View.VISIBLE);
        } else {
            vdFg.setVisibility(View.GONE);
        }
    }




    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.gamedetail_iv_comment:
                LTDataTrack.P10Z7("撰写评论", gidint);
                // Writing a comment requires a logged-in user; otherwise the login screen opens
                // and the comment screen is not started afterwards.
                if (MyApplication.isLogined) {
                    Intent commentIntent = new Intent(this, WriteCommentsActivity.class);
                    commentIntent.putExtra("gid", gid);
                    startActivity(commentIntent);
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;

            case R.id.tv_back:
                finish();
                break;
            case R.id.gamedetail_iv_download:
                Intent downloadIntent = new Intent(this, GameDownloadActivity.class);
                startActivity(downloadIntent);
                break;
            case R.id.gamedetail_iv_service_customer:
                Intent intent = new Intent(context, ServiceActivity.class);
                startActivity(intent);
                break;
            case R.id.gamedetail_iv_icon_congzhi:
                // Ignored until the detail has loaded, because the exchange screen needs the
                // game's name and id.
                if (this.mGameDetail == null) {
                    return;
                }
                CoinExchangeActivity.startSelf(this, this.mGameDetail.getC().getGamename(), this.mGameDetail.getC().getId());
                break;

            case R.id.toLibaoAct:
                String gname;
                try {
                    // Before the detail loads mGameDetail is null, so the resulting
                    // NullPointerException is logged and the gift screen opens with an empty name.
                    gname = this.mGameDetail.getC().getGamename();
                } catch (NullPointerException e) {
                    LakeFin.e(e);
                    gname = "";
                }
                LibaoActivity.startSelf(this, gid, gname);
                break;
        }
    }


    /**
     * The first call creates and shows a dialog that cannot be cancelled. Later calls update the
     * title and message only while it is showing; if it was dismissed, it is shown again with its
     * old texts.
     */
    public void showProgressDialog(String title, String message) {

        if (progressDialog == null) {

            progressDialog = ProgressDialog.show(this, title, message, true, false);

        } else if (progressDialog.isShowing()) {

            progressDialog.setTitle(title);

            progressDialog.setMessage(message);

        }

        progressDialog.show();

    }

    @Override
    public void onBackPressed() {
        // When the video player takes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every video when the screen leaves the foreground, so playback does not continue
        // behind other activities.
        Jzvd.releaseAllVideos();
    }

    private GDFBarLogic gdfBarLogic;
    private GDRVQuan gdrvQuan;
    private View toLibaoAct;
    private GDDownloadBtnModel downloadBtnModel;
    private View navigation;
    private ImageView gamedetail_bakcground;
    private GDShareBtnModel shareBtnModel;
    private GDZixunModel vZixun;
    private int edition;
    private GDVideoModel gdVideoModel;
    private ViewGroup ll_zixun;
    private ViewGroup quanBox;

    /**
     * Shows the count of gifts whose status is not "1". For example, statuses "1", "0" and "2"
     * give 2, and an empty list gives 0, which hides the badge. Errors are ignored, so the badge
     * keeps its previous state.
     */
    private void getGiftData() {
        NetWork.getInstance().getGameDetailsGiftBagUrl(
                MyApplication.getUserid(),
                gid,
                MyApplication.phoneType,
                new LTResultCallback<GameDetialGiftBag>() {
                    @Override
                    public void onResponse(GameDetialGiftBag response) {
                        Lake.e("=======getGiftData=======");
                        Lake.po(response);
                        // A null response or a null payload hides the badge instead of leaving an
                        // old count.
                        if (response == null) {
                            tv_libaoNum.setVisibility(View.GONE);
                            return;
                        }
                        if (null == response.getC()) {
                            tv_libaoNum.setVisibility(View.GONE);
                            return;
                        }

                        List<GameDetialGiftBag.CBean.ListsBean> gifts = response.getC().getLists();
                        int num = 0;
                        for (GameDetialGiftBag.CBean.ListsBean giftBean : gifts) {
                            if (!"1".equals(giftBean.getStatus())) {
                                num++;
                            }
                        }
                        if (0 == num) {
                            tv_libaoNum.setVisibility(View.GONE);
                        } else {
                            tv_libaoNum.setVisibility(View.VISIBLE);
                            tv_libaoNum.setText("" + num);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                }
        );
    }


    /**
     * Turns raw offsets into three states and calls onStateChanged only when the state changes.
     * For example, with a scroll range of 400, offsets 0, -200, -300 and -400 report EXPANDED,
     * IDLE, nothing, then COLLAPSED.
     */
    public abstract static class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

        public enum State {
            EXPANDED,
            COLLAPSED,
            IDLE
        }

        /**
         * Starting at IDLE means the first offset in the middle of the range does not report
         * anything, while a first offset of 0 or of the full range does.
         */
        private State mCurrentState = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (verticalOffset == 0) {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                mCurrentState = State.COLLAPSED;
            } else {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);
                }
                mCurrentState = State.IDLE;
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }

}
