/*
 * Shows one game's intro tab: four expandable text blocks, a screenshot strip, normal and recharge
 * gift lists, a news list and up to four recommended games. getInstance stores the game id,
 * edition and picture in the arguments, and onCreate reads them back. onCreateView inflates the
 * layout and registers with EventBus. The first GameDetail event then runs initView, initData,
 * getGiftData and changeGame in that order, because the later three use views and adapters that
 * initView creates. Each network callback appends to a list an adapter already holds and then
 * notifies that adapter. onClick handles expanding and collapsing the text blocks and navigating
 * to other screens.
 */
package com.bt17.gamebox.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.DetailGiftAdapter;
import com.bt17.gamebox.adapter.DetailsActivityAdapter;
import com.bt17.gamebox.business.gamedetails.viewmodel.JianjiePicHolder;
import com.bt17.gamebox.domain.ChangeGameResult;
import com.bt17.gamebox.domain.GameDetail;
import com.bt17.gamebox.domain.GameDetialGiftBag;
import com.bt17.gamebox.domain.H5GiftListResult;
import com.bt17.gamebox.domain.H5GiftResult;
import com.bt17.gamebox.domain.MessageNewsResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.ImageActivity;
import com.bt17.gamebox.ui.MessageDetailsActivity;
import com.bt17.gamebox.ui.RebateActivity;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.view.LTVSwitch;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JianjieFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Layout inflated in onCreateView; every findViewById in initView looks inside this layout.
     */
    private final int layoutID = R.layout.fragment_jianjie;
    private LTVSwitch libaoSwithch;
    private TextView tv_introduce;//简介
    private TextView tv_fuli;//福利
    private TextView tv_fanli;//返利
    private TextView tv_vip;//vip
    private RecyclerView game_zixun;//游戏资讯
    private RecyclerView listGift,//普通礼包
            listGiftCZ;//充值礼包
    private TextView tv4;
    private LinearLayoutManager mLayoutManager;
    private Button btnFanli;
    private RelativeLayout rl_jianjie, rl_fuli, rl_fanli, rl_vip, fanli_more, fuli_more, introduce_more, vip_more;
    private LinearLayout linear_introduce, linear_fuli, linear_fanli, linear_Vip, schHuadao;


    /**
     * Game id as passed in the arguments, sent as-is to every network request made here.
     */
    private String gid;
    /**
     * Edition 2 loads gifts from the H5 gift endpoint; any other value loads them from the
     * game-detail gift endpoint.
     */
    private int edition;
    private String gamePic;
    /**
     * Numeric form of gid, used only for tracking calls; it stays 0 if gid is null or not a
     * number.
     */
    private int gidint = 0;
    /**
     * Replaced by each GameDetail event; initData reads its text blocks and screenshots.
     */
    private GameDetail datas = new GameDetail();
    /**
     * Same list instance that zixunAdapter displays, so the news callback only has to add items
     * and notify.
     */
    private List<MessageNewsResult.ListsBean> dataActivity = new ArrayList<>();
    private DetailsActivityAdapter zixunAdapter;

    private DetailGiftAdapter giftAdapter, giftAdapterCZ;
    /**
     * Both lists are owned here and shared by reference with giftAdapter and giftAdapterCZ; they
     * must be changed in place, never reassigned.
     */
    private List<GameDetialGiftBag.CBean.ListsBean> giftDatas = new ArrayList<>(),
            giftDatasCZ = new ArrayList<>();

    private TextView jianjie_tv_apply;
    /**
     * Recommended games in server order; index n-1 backs slot n, both when it is filled in
     * changeGame and when it is clicked in onClick.
     */
    private List<ChangeGameResult> gameDatas = new ArrayList<>();
    private ImageView imgGame1, imgGame2, imgGame3, imgGame4;
    private TextView tvGame1, tvGame2, tvGame3, tvGame4;
    private LinearLayout llGame1, llGame2, llGame3, llGame4;

    /**
     * Set at the start of initData so that only the first GameDetail event builds the views and
     * starts the requests.
     */
    private boolean isload = false;

    /**
     * Screenshot URLs collected in initData and handed to JianjiePicHolder.
     */
    private List<String> ImgDatas = new ArrayList<>();


    /**
     * Empty public constructor, which Android needs to recreate the fragment; arguments must come
     * through getInstance.
     */
    public JianjieFragment() {
    }

    /**
     * Packs gid, edition and pic into an arguments Bundle under the keys onCreate reads, so the
     * values survive fragment recreation.
     */
    public static Fragment getInstance(String gid, int edition, String pic) {
        JianjieFragment fragment = new JianjieFragment();
        Bundle data = new Bundle();
        data.putString("gid", gid);
        data.putInt("edition", edition);
        data.putString("pic", pic);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only if the fragment was built without getInstance; the fields then
        // keep their defaults.
        Bundle data = getArguments();
        if (data != null) {
            this.gid = data.getString("gid");
            this.edition = data.getInt("edition");
            this.gamePic = data.getString("pic");
        }
        // A non-numeric or null gid only logs the exception; gidint stays 0 and the fragment still
        // loads.
        try {
            gidint = Integer.parseInt(gid);
        } catch (NumberFormatException e) {
            Lake.e(e);
        }
    }

    /**
     * POSTING delivers on the poster's thread, so this touches views only if the event is posted
     * from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = false)
    public void onEventComments(GameDetail data) {
        // Later events still replace datas, but the guard below keeps the views and requests from
        // being built twice.
        this.datas = data;
        if (!isload) {
            initView();
            initData();
            getGiftData();
            changeGame();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context and fragment_view are kept for the rest of the class; initView depends on
        // fragment_view being set here.
        this.context = getActivity();
        this.fragment_view = inflater.inflate(layoutID, container, false);

        // The check avoids a second registration, which EventBus rejects, if the view is created
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return this.fragment_view;
    }

    private void getGiftData() {
        // H5 gifts are converted into the same bean type the normal gift adapter shows, so both
        // branches share one adapter and dialog.
        if (edition == 2) {
            NetWork.getInstance().getH5Gift(gid, new OkHttpClientManager.ResultCallback<H5GiftListResult>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(H5GiftListResult response) {
                    // The H5 result is appended without clearing first, and only the normal list
                    // is filled; the recharge list stays empty and shows its empty view.
                    if (response.getGift() != null) {
                        List<GameDetialGiftBag.CBean.ListsBean> list = new ArrayList<>();
                        for (int i = 0; i < response.getGift().size(); i++) {
                            H5GiftResult h5GiftResult = response.getGift().get(i);
                            GameDetialGiftBag.CBean.ListsBean listsBean = new GameDetialGiftBag.CBean.ListsBean();
                            listsBean.setName(h5GiftResult.getTitle());
                            listsBean.setGid(gid);
                            listsBean.setCard_context(h5GiftResult.getDepict());
                            listsBean.setExcerpt(h5GiftResult.getBrief_intro());
                            listsBean.setRemain_num(h5GiftResult.getSum());
                            listsBean.setCard_image(gamePic);
                            // Effect time comes in seconds and is multiplied by 1000L, as a long
                            // so the product cannot overflow int, before being formatted as
                            // yyyy-MM-dd. A ParseException leaves the end time unset.
                            try {
                                listsBean.setEnd_time(Util.longToString(h5GiftResult.getEffect_time() * 1000L, "yyyy-MM-dd"));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            listsBean.setCard_type_id(h5GiftResult.getType());
                            listsBean.setGid(gid);
                            listsBean.setEdition(edition);
                            list.add(listsBean);
                        }
                        giftDatas.addAll(list);
                        giftAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            NetWork.getInstance().getGameDetailsGiftBagUrl(MyApplication.getUserid(), gid, MyApplication.phoneType, new OkHttpClientManager.ResultCallback<GameDetialGiftBag>() {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(GameDetialGiftBag giftBagResult) {
                    // A missing body leaves both lists unchanged.
                    if (giftBagResult.getC() == null) {
                        return;
                    }
                    // Both lists are cleared first so a repeated response replaces the gifts
                    // instead of duplicating them.
                    giftDatas.clear();
                    giftDatasCZ.clear();
                    for (GameDetialGiftBag.CBean.ListsBean listsBean : giftBagResult.getC().getLists()) {
                        // pay_money decides the list: "30" parses to 30 and goes to the recharge
                        // list, while "0" goes to the normal list.
                        if (Integer.parseInt(listsBean.getPay_money()) > 0) {
                            giftDatasCZ.add(listsBean);
                        } else {
                            giftDatas.add(listsBean);
                        }
                    }
                    giftAdapter.notifyDataSetChanged();
                    giftAdapterCZ.notifyDataSetChanged();
                }
            });
        }
    }

    private void changeGame() {
        NetWork.getInstance().getGameDetailsChangeGame(gid, MyApplication.phoneType, new OkHttpClientManager.ResultCallback<List<ChangeGameResult>>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(List<ChangeGameResult> response) {
                // Up to four entries are shown; any beyond the fourth are added to gameDatas but
                // get no slot.
                if (response != null) {
                    gameDatas.addAll(response);
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.no_png).error(R.drawable.no_png);
                    // The cases fall through on purpose, filling slots from the highest down. With
                    // 2 games, case 2 fills slot 2 and falls into case 1 for slot 1. Four or more
                    // enter default and fill all four. An empty list shows nothing.
                    switch (response.size()) {
                        case 0:
                            break;
                        default:
                            llGame4.setVisibility(View.VISIBLE);
                            tvGame4.setText(response.get(3).getGamename());
                            // Glide is skipped once the fragment is destroyed, but the text and
                            // visibility are still set.
                            if (!isDestroy()) {
                                Glide.with(context).load(response.get(3).getPic1()).apply(options).into(imgGame4);
                            }
                        case 3:
                            llGame3.setVisibility(View.VISIBLE);
                            tvGame3.setText(response.get(2).getGamename());
                            if (!isDestroy()) {
                                Glide.with(context).load(response.get(2).getPic1()).apply(options).into(imgGame3);
                            }
                        case 2:
                            llGame2.setVisibility(View.VISIBLE);
                            tvGame2.setText(response.get(1).getGamename());
                            if (!isDestroy()) {
                                Glide.with(context).load(response.get(1).getPic1()).apply(options).into(imgGame2);
                            }
                        case 1:
                            llGame1.setVisibility(View.VISIBLE);
                            tvGame1.setText(response.get(0).getGamename());
                            if (!isDestroy()) {
                                Glide.with(context).load(response.get(0).getPic1()).apply(options).into(imgGame1);
                            }
                            break;
                    }

                }
            }
        });
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Set first so that any later GameDetail event finds the views already built.
        isload = true;
        //游戏截图
        for (int i = 0; i < datas.getC().getPhoto().size(); i++) {
            ImgDatas.add(datas.getC().getPhoto().get(i).getUrl());
        }
        tv_introduce.setText(datas.getC().getExcerpt());
        tv_fuli.setText(datas.getC().getBox_content());
        tv_fanli.setText(datas.getC().getFanli());
        tv_vip.setText(datas.getC().getVip());

        // Turns the URL list into an array and opens ImageActivity at the tapped position, so the
        // viewer can page through every screenshot.
        OnItemClickListener onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> datas) {

                Intent intent = new Intent(context, ImageActivity.class);
                //图片
                String[] strings = new String[datas.size()];
                for (int i = 0; i < datas.size(); i++) {
                    strings[i] = datas.get(i);
                }

                intent.putExtra("imgurl", strings);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        };
        // schHuadao must already be bound, and it is, because initView assigns it as its last step
        // before initData runs.
        new JianjiePicHolder(ImgDatas, schHuadao, onItemClickListener);

        // The line count is known only after layout, so it is read in the first global layout
        // pass. Text over 3 lines is clamped to 3 with its "more" marker shown. The listener then
        // removes itself so later layouts do not clamp again after the user expands the text.
        tv_introduce.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int ifLine = tv_introduce.getLineCount();
                if (tv_introduce.getLineCount() > 3) {
                    tv_introduce.setMaxLines(3);
                    introduce_more.setVisibility(View.VISIBLE);
                }
                tv_introduce.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Same one-shot clamp to 3 lines as above, for the welfare text.
        tv_fuli.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int ifLine = tv_fuli.getLineCount();
                if (tv_fuli.getLineCount() > 3) {
                    tv_fuli.setMaxLines(3);
                    fuli_more.setVisibility(View.VISIBLE);
                }
                tv_fuli.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Same one-shot clamp to 3 lines as above, for the rebate text.
        tv_fanli.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int ifLine = tv_fanli.getLineCount();
                if (tv_fanli.getLineCount() > 3) {
                    tv_fanli.setMaxLines(3);
                    fanli_more.setVisibility(View.VISIBLE);
                }
                tv_fanli.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Same one-shot clamp to 3 lines as above, for the VIP text.
        tv_vip.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int ifLine = tv_vip.getLineCount();
                if (tv_vip.getLineCount() > 3) {
                    tv_vip.setMaxLines(3);
                    vip_more.setVisibility(View.VISIBLE);
                }
                tv_vip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // News items are appended to dataActivity, which zixunAdapter already shows.
        NetWork.getInstance().getGameDetailsMessageUrl(gid, MyApplication.phoneType, new OkHttpClientManager.ResultCallback<MessageNewsResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(MessageNewsResult activityResult) {
                // getLists() is called before the null check on activityResult, so a null result
                // reaches that call first.
                if (activityResult.getLists() != null) {
                    if (activityResult != null) {
                        dataActivity.addAll(activityResult.getLists());
                        zixunAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Walks every installed package and returns true on the first name matching either QQ package,
     * ignoring case. It returns false if none match or if the list is null.
     */
    public boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (null != packageInfos) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Each text block pairs a clickable container, a "more" marker shown while collapsed, and
        // an rl_ view shown while expanded.
        tv_introduce = (TextView) fragment_view.findViewById(R.id.jianjie_tv_introduce);
        tv_fuli = (TextView) fragment_view.findViewById(R.id.jianjie_tv_fuli);
        tv_fanli = (TextView) fragment_view.findViewById(R.id.jianjie_tv_fanli);
        tv_vip = (TextView) fragment_view.findViewById(R.id.jianjie_tv_Vip);
        linear_introduce = (LinearLayout) fragment_view.findViewById(R.id.linear_introduce);
        linear_introduce.setOnClickListener(this);
        linear_fuli = (LinearLayout) fragment_view.findViewById(R.id.linear_fuli);
        linear_fuli.setOnClickListener(this);
        linear_fanli = (LinearLayout) fragment_view.findViewById(R.id.linear_fanli);
        linear_fanli.setOnClickListener(this);
        linear_Vip = (LinearLayout) fragment_view.findViewById(R.id.linear_Vip);
        linear_Vip.setOnClickListener(this);
        introduce_more = (RelativeLayout) fragment_view.findViewById(R.id.introduce_more);
        fuli_more = (RelativeLayout) fragment_view.findViewById(R.id.fuli_more);
        fanli_more = (RelativeLayout) fragment_view.findViewById(R.id.fanli_more);
        vip_more = (RelativeLayout) fragment_view.findViewById(R.id.vip_more);
        rl_jianjie = (RelativeLayout) fragment_view.findViewById(R.id.rl_jianjie);
        rl_fuli = (RelativeLayout) fragment_view.findViewById(R.id.rl_fuli);
        rl_fanli = (RelativeLayout) fragment_view.findViewById(R.id.rl_fanli);
        rl_vip = (RelativeLayout) fragment_view.findViewById(R.id.rl_vip);
        // The rebate button and the four recommended-game slots all route to this fragment's
        // onClick.
        btnFanli = (Button) fragment_view.findViewById(R.id.apply_fanli_btn);
        btnFanli.setOnClickListener(this);
        //游戏资讯初始化
        game_zixun = (RecyclerView) fragment_view.findViewById(R.id.game_zixun);
        // The adapter wraps dataActivity itself, so the news callback in initData only needs
        // notifyDataSetChanged.
        zixunAdapter = new DetailsActivityAdapter(R.layout.item_game_activity, dataActivity);
        game_zixun.setHasFixedSize(true);
        // The item animator is turned off, so refreshes change the list without item animations.
        game_zixun.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        game_zixun.setLayoutManager(mLayoutManager);
        game_zixun.setAdapter(zixunAdapter);
        // Nested scrolling is turned off so the list lays out in full and leaves scrolling to its
        // parent; the gift lists below do the same.
        game_zixun.setNestedScrollingEnabled(false);
        zixunAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tracking receives a 1-based position, while the list lookup uses the 0-based
                // one.
                LTDataTrack.P10Z9("游戏资讯", position + 1, gidint);
                Intent intent = new Intent(getActivity(), MessageDetailsActivity.class);
                intent.putExtra("url", dataActivity.get(position).getOpenurl());
                startActivity(intent);

            }
        });

        //普通礼包
        listGift = (RecyclerView) fragment_view.findViewById(R.id.jianjie_gift);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listGift.setLayoutManager(manager);
        // The normal gift adapter is built over giftDatas, the list getGiftData fills.
        giftAdapter = new DetailGiftAdapter(R.layout.item_detail_gift, 1, giftDatas);
        listGift.setAdapter(giftAdapter);
        listGift.setNestedScrollingEnabled(false);
        //充值礼包
        listGiftCZ = (RecyclerView) fragment_view.findViewById(R.id.jianjie_gift_cz);
        LinearLayoutManager managerCZ = new LinearLayoutManager(context);
        managerCZ.setOrientation(LinearLayoutManager.VERTICAL);
        listGiftCZ.setLayoutManager(managerCZ);
        // The recharge gift adapter is built over giftDatasCZ and gets an empty view, so an empty
        // recharge list still shows something.
        giftAdapterCZ = new DetailGiftAdapter(R.layout.item_detail_gift_cz, 2, giftDatasCZ);
        listGiftCZ.setAdapter(giftAdapterCZ);
        listGiftCZ.setNestedScrollingEnabled(false);
        giftAdapterCZ.setEmptyView(giftAdapterCZ.emptyView(getActivity()));

        libaoSwithch = (LTVSwitch) fragment_view.findViewById(R.id.libaoSwithch);
        // Checked means the recharge list. The normal list slides 1000 px left over 650 ms and is
        // set GONE only when the animation ends, while the recharge list appears at once.
        // Unchecked hides the recharge list, shows the normal list and slides it back in from
        // -1000 px.
        libaoSwithch.setDelegate(new LTVSwitch.OnSwitchChange() {
            @Override
            public void onSwitch(View view, Boolean check) {
                if (check) {
                    LTDataTrack.P10Z12("充值礼包", gidint);
                } else {
                    LTDataTrack.P10Z11("普通礼包", gidint);
                }
                TranslateAnimation animation;
                if (check) {
                    animation = new TranslateAnimation(0f, -1000f, 0f, 0f);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            listGift.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    animation = new TranslateAnimation(-1000f, 0f, 0f, 0f);
                }
                animation.setDuration(650);
                if (check) {
                    listGift.startAnimation(animation);
                    listGiftCZ.setVisibility(View.VISIBLE);
                } else {
                    listGiftCZ.setVisibility(View.GONE);
                    listGift.setVisibility(View.VISIBLE);
                    listGift.startAnimation(animation);
                }
            }
        });

        // Recharge gifts start hidden, matching the switch's unchecked side where the normal list
        // is shown.
        listGiftCZ.setVisibility(View.GONE);

        //换游戏推荐
        imgGame1 = (ImageView) fragment_view.findViewById(R.id.game_icon1);
        imgGame2 = (ImageView) fragment_view.findViewById(R.id.game_icon2);
        imgGame3 = (ImageView) fragment_view.findViewById(R.id.game_icon3);
        imgGame4 = (ImageView) fragment_view.findViewById(R.id.game_icon4);
        tvGame1 = (TextView) fragment_view.findViewById(R.id.gamename1);
        tvGame2 = (TextView) fragment_view.findViewById(R.id.gamename2);
        tvGame3 = (TextView) fragment_view.findViewById(R.id.gamename3);
        tvGame4 = (TextView) fragment_view.findViewById(R.id.gamename4);
        // The slots stay in their layout state until changeGame makes the filled ones VISIBLE.
        llGame1 = (LinearLayout) fragment_view.findViewById(R.id.game_detail_game1);
        llGame2 = (LinearLayout) fragment_view.findViewById(R.id.game_detail_game2);
        llGame3 = (LinearLayout) fragment_view.findViewById(R.id.game_detail_game3);
        llGame4 = (LinearLayout) fragment_view.findViewById(R.id.game_detail_game4);
        llGame1.setOnClickListener(this);
        llGame2.setOnClickListener(this);
        llGame3.setOnClickListener(this);
        llGame4.setOnClickListener(this);

        //礼包领取事件
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The new bean is replaced at once by the tapped item from giftDatas, which
                // matches the adapter's positions.
                GameDetialGiftBag.CBean.ListsBean clickGiftItem = new GameDetialGiftBag.CBean.ListsBean();
                clickGiftItem = giftDatas.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_details, null);
                builder.setView(dialogView);
                builder.setCancelable(true);
                final AlertDialog finalDialog = builder.create();
                ImageView img = (ImageView) dialogView.findViewById(R.id.game_icon);
                // Any exception from the image load is caught and ignored, so the dialog still
                // opens without the icon.
                try {
                    Glide.with(context).load(clickGiftItem.getCard_image()).into(img);
                } catch (Exception e) {
                }
                TextView game_name = (TextView) dialogView.findViewById(R.id.game_name);
                game_name.setText(clickGiftItem.getName());
                TextView gift_deadline = (TextView) dialogView.findViewById(R.id.gift_deadline);
                // End time is shown after the "有效期至:" label; for H5 gifts it is the yyyy-MM-dd
                // string built in getGiftData.
                gift_deadline.setText("有效期至:" + clickGiftItem.getEnd_time());
                TextView gift_info = (TextView) dialogView.findViewById(R.id.gift_info);
                gift_info.setText(clickGiftItem.getExcerpt());
                TextView gift_use_info = (TextView) dialogView.findViewById(R.id.gift_use_info);
                gift_use_info.setText(clickGiftItem.getCard_context());
                Button receive_btn = (Button) dialogView.findViewById(R.id.receive_btn);
                // show() creates and displays the dialog from the builder; the receive button only
                // dismisses this instance.
                final AlertDialog dialog = builder.show();
                receive_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }

        });
        //充值礼包事件
        giftAdapterCZ.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes giftDatasCZ, the list this adapter shows.
                GameDetialGiftBag.CBean.ListsBean clickGiftItem = giftDatasCZ.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_details, null);
                builder.setView(dialogView);
                builder.setCancelable(true);
                final AlertDialog finalDialog = builder.create();
                ImageView img = (ImageView) dialogView.findViewById(R.id.game_icon);
                try {
                    Glide.with(context).load(clickGiftItem.getCard_image()).into(img);
                } catch (Exception e) {
                }

                TextView tv_libao_need = (TextView) dialogView.findViewById(R.id.tv_libao_need);
                // States the recharge needed: pay_money "30" reads as "充值达到30元可领取".
                tv_libao_need.setText("充值达到" + clickGiftItem.getPay_money() + "元可领取");

                TextView game_name = (TextView) dialogView.findViewById(R.id.game_name);
                game_name.setText(clickGiftItem.getName());
                TextView gift_deadline = (TextView) dialogView.findViewById(R.id.gift_deadline);
                gift_deadline.setText("有效期至:" + clickGiftItem.getEnd_time());
                TextView gift_info = (TextView) dialogView.findViewById(R.id.gift_info);
                gift_info.setText(clickGiftItem.getExcerpt());
                TextView gift_use_info = (TextView) dialogView.findViewById(R.id.gift_use_info);
                gift_use_info.setText(clickGiftItem.getCard_context());
                final Button receive_btn = (Button) dialogView.findViewById(R.id.receive_btn);
                // As in the normal gift dialog, show() opens the dialog and the button only closes
                // it.
                final AlertDialog dialog = builder.show();
                receive_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // Bound last, but still before initData passes it to JianjiePicHolder.
        schHuadao = (LinearLayout) fragment_view.findViewById(R.id.schHuadao);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_fanli_btn:
                // Logs the tap with the game id, then opens the rebate screen.
                LTDataTrack.P10Z10("申请返利", gidint);
                RebateActivity.startSelf(context);
                break;
            // Slot n opens gameDatas.get(n-1). A slot is clickable only after changeGame made it
            // visible, and by then that entry exists.
            case R.id.game_detail_game1:
                LTDataTrack.P10Z15("推荐游戏", 1, gidint);
                GameZDFactroy.openGameDetail(context, gameDatas.get(0).getId());
                break;
            case R.id.game_detail_game2:
                LTDataTrack.P10Z15("推荐游戏", 2, gidint);
                GameZDFactroy.openGameDetail(context, gameDatas.get(1).getId());
                break;
            case R.id.game_detail_game3:
                LTDataTrack.P10Z15("推荐游戏", 3, gidint);
                GameZDFactroy.openGameDetail(context, gameDatas.get(2).getId());
                break;
            case R.id.game_detail_game4:
                LTDataTrack.P10Z15("推荐游戏", 4, gidint);
                GameZDFactroy.openGameDetail(context, gameDatas.get(3).getId());
                break;
            case R.id.linear_introduce:
                // Text of 3 lines or fewer has nothing hidden, so the tap is ignored.
                int ifLine_introduce = tv_introduce.getLineCount(); //计算字符串行数
                if (ifLine_introduce < 4){
                    return;
                }
                // A max of 3 lines means collapsed, so the limit is raised to 100 and the expanded
                // view swapped in. Otherwise it collapses back to 3. A 7-line intro alternates
                // between 3 and 100 on each tap.
                if (tv_introduce.getMaxLines() < 5) {
                    tv_introduce.setMaxLines(100);
                    rl_jianjie.setVisibility(View.VISIBLE);
                    introduce_more.setVisibility(View.GONE);
                } else {
                    tv_introduce.setMaxLines(3);
                    rl_jianjie.setVisibility(View.GONE);
                    introduce_more.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.linear_fuli:
                // Same expand and collapse toggle as the intro, for the welfare text.
                int ifLine_fuli = tv_fuli.getLineCount(); //计算字符串行数
                if (ifLine_fuli < 4){
                    return;
                }
                if (tv_fuli.getMaxLines() < 5){
                    tv_fuli.setMaxLines(100);
                    rl_fuli.setVisibility(View.VISIBLE);
                    fuli_more.setVisibility(View.GONE);
                }else {
                    tv_fuli.setMaxLines(3);
                    rl_fuli.setVisibility(View.GONE);
                    fuli_more.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.linear_fanli:
                // Same expand and collapse toggle as the intro, for the rebate text.
                int ifLine_fanli = tv_fanli.getLineCount(); //计算字符串行数
                if (ifLine_fanli < 4){
                    return;
                }
                if (tv_fanli.getMaxLines() < 5){
                    tv_fanli.setMaxLines(100);
                    rl_fanli.setVisibility(View.VISIBLE);
                    fanli_more.setVisibility(View.GONE);
                }else {
                    tv_fanli.setMaxLines(3);
                    rl_fanli.setVisibility(View.GONE);
                    fanli_more.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.linear_Vip:
                // Same expand and collapse toggle as the intro, for the VIP text.
                int ifLine_vip = tv_vip.getLineCount(); //计算字符串行数
                if (ifLine_vip < 4){
                    return;
                }
                if (tv_vip.getMaxLines() < 5){
                    tv_vip.setMaxLines(100);
                    rl_vip.setVisibility(View.VISIBLE);
                    vip_more.setVisibility(View.GONE);
                }else {
                    tv_vip.setMaxLines(3);
                    rl_vip.setVisibility(View.GONE);
                    vip_more.setVisibility(View.VISIBLE);
                }
                break;

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from holding the fragment or delivering GameDetail
        // events after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Callback given to JianjiePicHolder; it receives the tapped index and the full URL list so
     * the viewer can open at that image.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, List<String> datas);
    }
}
