/*
 * Shows one game's detail page, keyed by the "gid" string passed in the launching Intent, with an
 * optional appointment mode chosen by startSelfYuyue. onCreate reads the extras, builds the views
 * and helper models in initView, then initData requests the game record, whose response
 * bindNetData spreads over the header, labels, share button, download button and a three-page
 * ViewPager. mGameDetail stays null until that response arrives, so click handlers that need it
 * check for null first. onResume refreshes the download button, gift count and coupon list each
 * time the page returns, and the download-task reward flow can pass through a verification step
 * before retrying itself.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.gamedetails.fragment.Jianjie3Fragment;
import com.bt17.gamebox.business.gamedetails.viewmodel.GDDownloadBtn2Model;
import com.bt17.gamebox.business.gamedetails.viewmodel.GDFBar2Logic;
import com.bt17.gamebox.business.gamedetails.viewmodel.GDRVQuan;
import com.bt17.gamebox.business.gamedetails.viewmodel.GDShareBtnModel;
import com.bt17.gamebox.business.gamedetails.viewmodel.GDZixunModel;
import com.bt17.gamebox.business.geetest.GeeHolder;
import com.bt17.gamebox.business.main.JinbiActivity;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.AwaBean;
import com.bt17.gamebox.domain.GameDetail;
import com.bt17.gamebox.domain.GameDetialGiftBag;
import com.bt17.gamebox.fragment.Comments3Fragment;
import com.bt17.gamebox.fragment.GameDealFragment;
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
import com.bt17.gamebox.view.LTDialog3View;
import com.bt17.gamebox.zero.bius.views.ViewKaifu;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class GameDetailsLI3Activity extends AppCompatActivity implements View.OnClickListener {
    private static final int layoutId = R.layout.activity_game_details3_index;
    private Context context;
    private AppBarLayout appBarLayout;
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;
    private ViewPager viewPager;
    private GDFBar2Logic gdfBarLogic;
    private RecyclerView  rv_youhuiquan;
    private TextView mTvDealNum, mTvCommentsNum, mTvGameName, tv_game_name;
    private TextView lab1, lab2, lab3, tv_libaoNum;
    private ImageView simpleDraweeView, imageView, serviceCustomer,gamedetail_iv_icon_congzhi;
    //分享按钮
    private GDShareBtnModel shareBtnModel;
    //评论按钮
    private View gamedetail_iv_comment;
    private ProgressDialog progressDialog;
    /**
     * Integer form of gid, used by the share model, bar logic and tracking calls; it stays 0 when
     * gid is missing or not numeric.
     */
    private int gidint = 0;
    private View bgview;
    private View toLibaoAct;
    private String gid,notice = "";
    private String gamename = null, imgl;
    private int edition;
    private RelativeLayout rootView;
    private ViewGroup quanBox,ll_zixun;
    private View gamedetail_iv_share;
    private GDRVQuan gdrvQuan;
    private ViewKaifu kaifuView;

    private GDZixunModel vZixun;
    private GDDownloadBtn2Model downloadBtnModel;

    private SharedPreferences.Editor editor;
    /**
     * Null until the first successful details response; read by bindNetData and by the recharge
     * and gift-bag click handlers.
     */
    private GameDetail mGameDetail;

    /**
     * The ise_ fields hold the extras set by startSelfYuyue; for a plain startSelf launch they
     * keep the defaults (null, 0, null, 0).
     */
    private String ise_getGameType;
    private int ise_hasSubscribe;
    private String ise_gameUpdateTime;
    private int ise_position;

    public static void startSelf(Context context, String gid) {
        Intent it = new Intent(context, GameDetailsLI3Activity.class);
        it.putExtra("gid", gid);
        context.startActivity(it);
    }

    /**
     * Launches in appointment mode: gameType "appointGame" makes bindNetData skip the download
     * button refresh, and the subscribe flag, time and list position go to the download button
     * model.
     */
    public static void startSelfYuyue(Context context, String gid, int hasSubscribe, String gameUpdateTime, int position) {
        Intent it = new Intent(context, GameDetailsLI3Activity.class);
        it.putExtra("gid", gid);
        it.putExtra("gameType", "appointGame");
        it.putExtra("hasSubscribe", hasSubscribe);
        it.putExtra("gameUpdateTime", gameUpdateTime);
        it.putExtra("position", position);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).transparentStatusBar();
        setContentView(layoutId);
        context = this;

        MobclickAgent.onEvent(this, UMengUtil.k.OpenInfo);

        // A missing or non-numeric gid leaves gidint at 0 and only logs the exception, so the page
        // still opens and requests data with the raw string.
        gid = getIntent().getStringExtra("gid");
        try {
            gidint = Integer.parseInt(gid);
        } catch (NumberFormatException e) {
            Lake.e(e);

        }
        // The extras must be read before initView, because the download button model is built
        // there from ise_hasSubscribe, ise_getGameType and ise_position.
        ise_position = getIntent().getIntExtra("position", 0);
        ise_getGameType = getIntent().getStringExtra("gameType");
        ise_hasSubscribe = getIntent().getIntExtra("hasSubscribe", 0);
        ise_gameUpdateTime = getIntent().getStringExtra("gameUpdateTime");
        // initView has to run before initData: the network callbacks write into the views and
        // models it creates.
        initView();

        initData();

        APPUtil.settoolbar(getWindow(), this);

        NetWork.getInstance().getExtApiViewGame(gid);

        findViewById(R.id.icon_downList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameDownloadActivity.startself(view.getContext());
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page so the button reflects download progress made
        // elsewhere; downloadBtnModel is always set here because onCreate precedes onResume.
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
        rootView = (RelativeLayout) findViewById(R.id.activity_game_details);
        mTvGameName = (TextView) findViewById(R.id.detail_game_name);
        simpleDraweeView = (ImageView) findViewById(R.id.game_details_iv);
        imageView = (ImageView) findViewById(R.id.tv_back);
        gamedetail_iv_comment = findViewById(R.id.gamedetail_iv_comment);
        gamedetail_iv_comment.setOnClickListener(this);
        imageView.setOnClickListener(this);
        mTvDealNum = (TextView) findViewById(R.id.trade_num_text);
        mTvCommentsNum = (TextView) findViewById(R.id.comment_num_text);

        gamedetail_iv_share = findViewById(R.id.gamedetail_iv_share);

        // Built with gidint as parsed so far; the name, notice and image are supplied later by
        // bindNetData through setInfo.
        shareBtnModel = new GDShareBtnModel(gamedetail_iv_share, gidint);

        tv_game_name = (TextView) findViewById(R.id.tv_game_name);
        lab1 = (TextView) findViewById(R.id.game_item_label1);
        lab2 = (TextView) findViewById(R.id.game_item_label2);
        lab3 = (TextView) findViewById(R.id.game_item_label3);
        tv_libaoNum = (TextView) findViewById(R.id.tv_libaoNum);
        viewPager = (ViewPager) findViewById(R.id.vp_game_details);
        // mAdapter is still null at this point; the real adapter is only set on viewPager inside
        // bindNetData.
        gdfBarLogic = new GDFBar2Logic(this, viewPager, mAdapter);
        gdfBarLogic.setGidint(gidint);
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                Lake.e("onPageSelected:" + position);
                viewPager.setCurrentItem(position);
                // The bar logic is given a 1-based index, so selecting page 0 resets images for
                // tab 1.
                gdfBarLogic.resetImgs(position + 1);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        bgview = findViewById(R.id.bgview);

        appBarLayout = (AppBarLayout) findViewById(R.id.game_detail_appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Lake.e("verticalOffset:" + verticalOffset);
                Lake.e("bgview.getHeight() :" + bgview.getHeight());
                // Alpha follows how far the app bar has scrolled up relative to bgview's height:
                // with height 200, an offset of -50 gives 0.25; at -200 or beyond it is pinned to
                // 1, and a positive offset gives 0.
                if (verticalOffset <= 0) {
                    float alpha = (verticalOffset / (-1.0f * bgview.getHeight()));
                    bgview.setAlpha(alpha);
                    if (verticalOffset <= -1 * bgview.getHeight()) {
                        bgview.setAlpha(1f);
                    }
                } else {
                    bgview.setAlpha(0f);
                }
            }
        });

        gamedetail_iv_icon_congzhi = (ImageView) findViewById(R.id.gamedetail_iv_icon_congzhi);
        gamedetail_iv_icon_congzhi.setOnClickListener(this);

        rv_youhuiquan = (RecyclerView) findViewById(R.id.rv_youhuiquan);
        quanBox = (ViewGroup) findViewById(R.id.quanBox);

        // The coupon, news and server-list widgets are keyed by the intent gid; gid may later be
        // overwritten by the server id in bindNetData, but these keep the value given here.
        gdrvQuan = new GDRVQuan(rv_youhuiquan, gid);

        gdrvQuan.setBox(quanBox);

        gdrvQuan.update();

        ll_zixun = (ViewGroup) findViewById(R.id.ll_zixun);

        vZixun = new GDZixunModel(gid,ll_zixun);

        toLibaoAct = findViewById(R.id.toLibaoAct);
        toLibaoAct.setOnClickListener(this);

        kaifuView = (ViewKaifu) findViewById(R.id.kaifuView);
        kaifuView.getData(gid);

        // Must exist before initData's callback fires, since bindNetData passes it the loaded
        // detail and may refresh it.
        downloadBtnModel = new GDDownloadBtn2Model(this,gid,ise_hasSubscribe,ise_getGameType,ise_position);

    }

    private void initData() {
        // First request parses the details into GameDetail; a null body or a missing C part counts
        // as a failure and shows the same toast as a network error.
        NetWork.getInstance().getGameDetailsUrl(gid, MyApplication.getImei(), MyApplication.phoneType, new OkHttpClientManager.ResultCallback<GameDetail>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "获取游戏信息失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(GameDetail response) {

                if (response == null || response.getC() == null) {
                    Toast.makeText(context, "获取游戏信息失败", Toast.LENGTH_SHORT).show();
                } else {
                    bindNetData(response);
                }
            }
        });

        getGiftData();

        // Second request to the same details URL with a String callback; its raw body is only
        // written to the log.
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

    private void bindNetData(GameDetail response) {
        Lake.e("bindNetData bindNetData bindNetData bindNetData bindNetData");
        Lake.po(response);
        // Everything below reads from response.getC(), which onResponse has already checked is not
        // null.
        mGameDetail = response;
        downloadBtnModel.setmGameDetail(mGameDetail);

        tv_game_name.setText(mGameDetail.getC().getGamename() + "");
        gamename = mGameDetail.getC().getGamename();
        mTvGameName.setText(gamename);

        notice = mGameDetail.getC().getGamenotice();

        imgl = mGameDetail.getC().getPic1();

        // gid is replaced by the server's id, so later clicks, the gift-bag request and the
        // fragments below use that value instead of the intent extra.
        gid = mGameDetail.getC().getId();
        edition = mGameDetail.getC().getEdition();

        shareBtnModel.setInfo(gamename, notice, imgl);

        // 交易人数
        if (response.getC().getDealnum() == 0) {
            mTvDealNum.setVisibility(View.GONE);
        } else {
            mTvDealNum.setVisibility(View.GONE);
        }
        // 评论人数
        if (response.getC().getCommentsnum() == 0) {
            mTvCommentsNum.setVisibility(View.GONE);
        } else {
            int num = response.getC().getCommentsnum();
            String suffix = "";
            // Counts above 999 are capped with a plus sign: 1500 is shown as "999+", while 42 is
            // shown as "42".
            if (num > 999) {
                num = 999;
                suffix = "+";
            }
            mTvCommentsNum.setText(num + suffix + "");

        }
        if (null != mGameDetail.getC().getTypeword()) {
            mGameDetail.getC().getTypeword();
        }

        // Image loading errors, such as a null pic1 making Uri.parse fail, are swallowed so the
        // rest of the page still binds.
        try {
            Glide.with(context)
                    .load(Uri.parse(mGameDetail.getC().getPic1()))
                    .into(simpleDraweeView);
        } catch (Exception e) {
        }

        LTDataTrack.P10Z3("详情", gidint);



        // Page order is fixed: 0 is the intro, 1 comments, 2 deals; onPageSelected's position+1
        // relies on this order.
        mFragments = new ArrayList<Fragment>();
        mFragments.add(Jianjie3Fragment.getInstance(gid, edition, mGameDetail));
        mFragments.add(Comments3Fragment.getInstance(gid));
        mFragments.add(GameDealFragment.getInstance(gamename));

        // Pages come straight from mFragments, so getCount and getItem stay in step with the list
        // built above.
        mAdapter = new android.support.v4.app.FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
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
        viewPager.setAdapter(mAdapter);

        if (mGameDetail.getC().getFuli() != null) {
            List<String> fulis = mGameDetail.getC().getFuli();

            // Only the first three welfare entries are shown, one per label; any further entries
            // fall through to default and are ignored.
            for (int i = 1; i <= fulis.size(); i++) {

                switch (i) {
                    case 1:
                        lab1.setText(fulis.get(0));
                        lab1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        lab2.setText(fulis.get(1));
                        lab2.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        lab3.setText(fulis.get(2));

                        lab3.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

            }

        }

        // Posted sticky so subscribers that register after this point, such as fragments created
        // later by the pager, still receive the latest detail.
        EventBus.getDefault().postSticky(mGameDetail);

        // Appointment launches keep the button in the state set up by the model's constructor
        // instead of the normal download state.
        if (!"appointGame".equals(ise_getGameType)) {
            downloadBtnModel.updateUIDownload();
        }

        boolean isDeal = getIntent().getBooleanExtra("isDeal", false);

        vZixun.setGameName(mGameDetail.getC().getGamename());


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gamedetail_iv_comment:
                LTDataTrack.P10Z7("撰写评论", gidint);
                // Writing a comment needs a logged-in user; otherwise the login screen opens and
                // the user has to tap again after logging in.
                if (MyApplication.isLogined) {

                    WriteCommentsActivity.startSelf(GameDetailsLI3Activity.this, gid);
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;

            case R.id.gamedetail_iv_download:
                startActivity(new Intent(this, GameDownloadActivity.class));
                break;
            case R.id.gamedetail_iv_icon_congzhi:
                // Ignored until the details have loaded, because both the name and id come from
                // mGameDetail.
                if(mGameDetail==null)return;
                CoinExchangeActivity.startSelf(GameDetailsLI3Activity.this, mGameDetail.getC().getGamename(), mGameDetail.getC().getId());
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.gamedetail_iv_service_customer:
                startActivity(new Intent(context, ServiceActivity.class));
                break;

            case R.id.toLibaoAct:
                // Falls back to an empty name when the details have not loaded yet, so the
                // gift-bag page can still open with gid alone.
                String gamename;
                try {
                    gamename = mGameDetail.getC().getGamename();
                } catch (NullPointerException e) {
                    LakeFin.e(e);
                    gamename = "";
                }
                LibaoActivity.startSelf(this, gid, gamename);
                break;
        }
    }


    /**
     * The first call creates an indeterminate dialog that cannot be cancelled; later calls replace
     * its title and message only while it is showing, then show it again.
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


    //下载任务完成
    public void overEveryXiaZaiTask() {
        // The reward request is sent only for logged-in users; otherwise nothing happens.
        if (!MyApplication.isLogined) {
            return;
        }
        NetWork.getInstance().getEveryXiaZaiTask(new LTResultCallback<ABCBaseResult<AwaBean>>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABCBaseResult<AwaBean> response) throws ParseException {
                // On success a dialog shows the award amount, and its button opens JinbiActivity;
                // the error code "-110" instead starts the verification step in geetwork.
                if (!response.isError()) {
                    LTDialog3View ltDialog3View = new LTDialog3View(context);
                    ltDialog3View.setTitleMsg("任务完成");

                    ltDialog3View.bindData(4, response.getC().getAwardNum() + "", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JinbiActivity.startSelf(GameDetailsLI3Activity.this.context);
                        }

                    });
                    ltDialog3View.showIn(rootView);

                } else if ("-110".equals(response.getA())) {
                    // geetwork calls back into overEveryXiaZaiTask after a successful unlock, so
                    // the reward request is retried once verification passes.
                    geetwork();
                }
            }
        });
    }


    private void geetwork() {
        // The result string from the GeeHolder challenge is sent to unLockLingqu; the holder is
        // closed first, and a failed unlock ends the flow without a retry.
        GeeHolder geeHolder = GeeHolder.startAGeet(this.context);
        geeHolder.setResdelegate(new GeeHolder.GeeResultDelegate() {
            @Override
            public void onGeeRes(GeeHolder geeHolder, String res) {
                geeHolder.close();
                NetWork.getInstance().unLockLingqu(res, new LTResultCallback<ABBaseResult>() {
                    @Override
                    public void onResponse(ABBaseResult response) throws ParseException {
                        if (!response.isError()) {
                            overEveryXiaZaiTask();
                        }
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

    @Override
    public void onBackPressed() {
        // When the video player handles the back press, the activity stays open; only otherwise
        // does the default back behaviour finish it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the page leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    /**
     * Called from initData and again from every onResume, so the badge updates after the user
     * claims a gift elsewhere.
     */
    private void getGiftData() {
        NetWork.getInstance().getGameDetailsGiftBagUrl(MyApplication.getUserid(), gid, MyApplication.phoneType, new LTResultCallback<GameDetialGiftBag>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(GameDetialGiftBag response) {

                Lake.e("=======getGiftData=======");
                Lake.po(response);

                // The badge is hidden when the response or its C part is null, or when no gift is
                // counted; for statuses "0", "1" and "2" the badge shows 2.
                if (null != response) {
                    if (null != response.getC()) {
                        //礼包数量：统计 status 不为 "1" 的礼包
                        int num = 0;
                        for (GameDetialGiftBag.CBean.ListsBean giftBean : response.getC().getLists()) {
                            if (!"1".equals(giftBean.getStatus())) {
                                num++;
                            }
                        }
                        if (0 == num) {
                            tv_libaoNum.setVisibility(View.GONE);
                        } else {
                            tv_libaoNum.setVisibility(View.VISIBLE);
                            tv_libaoNum.setText(num + "");
                        }
                    } else {
                        tv_libaoNum.setVisibility(View.GONE);
                    }
                } else {
                    tv_libaoNum.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * Turns raw app bar offsets into three states and calls onStateChanged only when the state
     * changes, not on every scroll step.
     */
    public abstract static class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
        public enum State {
            EXPANDED, COLLAPSED, IDLE
        }

        /**
         * Starts at IDLE, so the first offset in the middle range fires no callback, while the
         * first offset of 0 fires EXPANDED.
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
