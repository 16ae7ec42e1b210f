/*
 * Shows the introduction tab of a game detail screen, filled from a sticky GameDetail event
 * instead of a direct load. onCreate reads the game id, edition and picture from the arguments.
 * onCreateView inflates the layout and registers on EventBus. The first GameDetail delivered runs
 * initView, initData and changeGame in that order. Those steps bind the views, fill four
 * collapsible text sections and a screenshot strip, and request up to four recommended games.
 * Later deliveries only replace datas, because initData sets isload. onClick toggles the sections,
 * opens the rebate page or a recommended game, and onDestroy unregisters.
 */
package com.bt17.gamebox.business.gamedetails.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.gamedetails.viewmodel.JianjiePicHolder;
import com.bt17.gamebox.domain.ChangeGameResult;
import com.bt17.gamebox.domain.GameDetail;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.fragment.JianjieFragment;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.ImageActivity;
import com.bt17.gamebox.ui.RebateActivity;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//新详情
public class Jianjie2Fragment extends BaseFragment implements View.OnClickListener {


    /**
     * Inflated in onCreateView; every findViewById in initView looks inside this layout.
     */
    private final int layoutID = R.layout.fragment_jianjie2;
    private RelativeLayout rl_jianjie;

    private RelativeLayout rl_fuli;
    private RelativeLayout rl_fanli;
    private RelativeLayout rl_vip;

    // 游戏ID
    private String gid;
    // 版本
    private int edition;
    // 详情图片
    private String gamePic;
    private LinearLayout linear_introduce;
    private RelativeLayout introduce_more;
    private LinearLayoutManager mLayoutManager;
    /**
     * Numeric form of gid, sent with the tracking calls in onClick; stays 0 when gid is missing or
     * not a number.
     */
    private int gidint = 0;

    //游戏简介
    private TextView tv_introduce;
    private RelativeLayout fuli_more;
    private TextView tv_fuli;
    private LinearLayout linear_fuli;
    private RelativeLayout fanli_more;
    private TextView tv_fanli;
    private LinearLayout linear_fanli;
    private RelativeLayout vip_more;
    private TextView tv_vip;
    private LinearLayout linear_Vip;
    /**
     * Replaced by each GameDetail event; initData reads the text fields and photo list from its
     * getC() part.
     */
    private GameDetail datas = new GameDetail();
    private Button btnFanli;
    /**
     * Filled by changeGame in response order, so index 0 to 3 matches recommended slots 1 to 4 in
     * onClick.
     */
    private List<ChangeGameResult> gameDatas = new ArrayList<>();
    /**
     * Set by initData so views are bound and the recommendation request is sent only once per
     * fragment instance.
     */
    private boolean isload = false;
    /**
     * Screenshot URLs in the order of datas.getC().getPhoto(); the click listener hands this order
     * on to ImageActivity.
     */
    private List<String> ImgDatas = new ArrayList<>();
    private TextView jianjie_tv_apply;


    /**
     * Packs the values under the keys "gid", "edition" and "pic", which onCreate reads back.
     */
    public static Fragment getInstance(String gid, int edition, String pic) {
        Fragment fragment = new Jianjie2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        bundle.putInt("edition", edition);
        bundle.putString("pic", pic);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            gid = bundle.getString("gid");
            edition = bundle.getInt("edition");
            gamePic = bundle.getString("pic");
        }
        // Integer.parseInt throws NumberFormatException for null as well as for non-numeric text,
        // so a missing gid also ends here and gidint keeps 0.
        try {
            gidint = Integer.parseInt(gid);
        } catch (NumberFormatException e) {
            Lake.e(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is kept for Glide loads, intents and the page openers called from onClick.
        context = getActivity();
        fragment_view = inflater.inflate(layoutID, container, false);

        // fragment_view is assigned before registering because EventBus delivers an already posted
        // sticky GameDetail during register(). initView then runs inside this call and needs
        // fragment_view. The isRegistered check avoids registering twice if the view is created
        // again, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return fragment_view;
    }

    /**
     * POSTING runs the handler on the posting thread, or during register() for a sticky event, so
     * the poster must be on the main thread for these view updates.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEventComments(GameDetail data) {
        datas = data;
        if (!isload) {
            // initView must come first, because initData and the changeGame callback write to the
            // views it looks up.
            initView();//初始化view
            initData();//初始化数据
            changeGame();//请求变化推荐
        }
    }

    private LinearLayout llGame1;
    private LinearLayout llGame2;
    private LinearLayout llGame3;
    private LinearLayout llGame4;

    private ImageView imgGame1;
    private ImageView imgGame2;
    private ImageView imgGame3;
    private ImageView imgGame4;
    private TextView tvGame1;
    private TextView tvGame2;
    private TextView tvGame3;
    private TextView tvGame4;
    private LinearLayout schHuadao;
    private TextView tv4;


    /**
     * Fetches recommended games for gid and the device type. Errors are ignored, so on failure the
     * four slots keep whatever visibility the layout gives them.
     */
    private void changeGame() {
        NetWork.getInstance().getGameDetailsChangeGame(gid, MyApplication.phoneType,
                new OkHttpClientManager.ResultCallback<List<ChangeGameResult>>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(List<ChangeGameResult> response) {
                        if (response != null) {
                            // Appended rather than replaced, so onClick can index the same items
                            // shown in the slots.
                            gameDatas.addAll(response);
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.drawable.no_png).error(R.drawable.no_png);

                            // 最多显示4个推荐游戏，逐级向下填充
                            switch (Math.min(response.size(), 4)) {
                                case 4:
                                    llGame4.setVisibility(View.VISIBLE);
                                    tvGame4.setText(response.get(3).getGamename());
                                    // Names and visibility are set regardless, but images load
                                    // only while the fragment is alive, because the response can
                                    // arrive after the screen is gone.
                                    if (!isDestroy()) {
                                        Glide.with(context).load(response.get(3).getPic1())
                                                .apply(options).into(imgGame4);
                                    }
                                case 3:
                                    llGame3.setVisibility(View.VISIBLE);
                                    tvGame3.setText(response.get(2).getGamename());
                                    if (!isDestroy()) {
                                        Glide.with(context).load(response.get(2).getPic1())
                                                .apply(options).into(imgGame3);
                                    }
                                case 2:
                                    llGame2.setVisibility(View.VISIBLE);
                                    tvGame2.setText(response.get(1).getGamename());
                                    if (!isDestroy()) {
                                        Glide.with(context).load(response.get(1).getPic1())
                                                .apply(options).into(imgGame2);
                                    }
                                case 1:
                                    llGame1.setVisibility(View.VISIBLE);
                                    tvGame1.setText(response.get(0).getGamename());
                                    if (!isDestroy()) {
                                        Glide.with(context).load(response.get(0).getPic1())
                                                .apply(options).into(imgGame1);
                                    }

                            }

                        }
                    }
                }
        );

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Set first, so a later GameDetail event skips initView, initData and changeGame even if
        // the rest of this method fails.
        isload = true;
        for (int i = 0; i < datas.getC().getPhoto().size(); i++) {
            ImgDatas.add(datas.getC().getPhoto().get(i).getUrl());

        }
        //游戏简介
        tv_introduce.setText(datas.getC().getExcerpt());
        tv_fuli.setText(datas.getC().getBox_content());
        tv_fanli.setText(datas.getC().getFanli());
        tv_vip.setText(datas.getC().getVip());
        //游戏截图
        JianjieFragment.OnItemClickListener listener = new JianjieFragment.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position,List<String> ImgDatas) {
                Intent intent = new Intent(context, ImageActivity.class);
                String[] Datas = new String[ImgDatas.size()];
                for (int i = 0; i < ImgDatas.size(); i++) {
                    Datas[i] = ImgDatas.get(i);
                }
                intent.putExtra("imgurl", Datas);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        };

        // The holder is not stored; only its constructor is used, given the URLs, the strip
        // container and the click listener.
        new JianjiePicHolder(ImgDatas, schHuadao,listener);


        // Line count is known only after layout, so the check waits for the first global layout.
        // Text longer than 3 lines is cut to 3 and the "more" marker shown. The listener then
        // removes itself, so later layouts after a user toggle don't collapse the text again.
        tv_introduce.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int lineCount = tv_introduce.getLineCount();
                if (tv_introduce.getLineCount() > 3) {
                    tv_introduce.setMaxLines(3);
                    introduce_more.setVisibility(View.VISIBLE);
                }
                // 避免重复调用该方法
                tv_introduce.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Same collapse check for the benefits text and its "more" marker.
        tv_fuli.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int lineCount = tv_fuli.getLineCount();
                if (tv_fuli.getLineCount() > 3) {
                    tv_fuli.setMaxLines(3);
                    fuli_more.setVisibility(View.VISIBLE);
                }
                // 避免重复调用该方法
                tv_fuli.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Same collapse check for the rebate text.
        tv_fanli.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int lineCount = tv_fanli.getLineCount();
                if (tv_fanli.getLineCount() > 3) {
                    tv_fanli.setMaxLines(3);
                    fanli_more.setVisibility(View.VISIBLE);
                }
                // 避免重复调用该方法
                tv_fanli.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Same collapse check for the VIP text.
        tv_vip.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int lineCount = tv_vip.getLineCount();
                if (tv_vip.getLineCount() > 3) {
                    tv_vip.setMaxLines(3);
                    vip_more.setVisibility(View.VISIBLE);
                }
                // 避免重复调用该方法
                tv_vip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    //判断是否安装QQ
    public boolean isQQClientAvailable(Context context) {
        // Returns true as soon as any installed package matches one of the two QQ package names,
        // ignoring case; an empty or null list gives false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (null != pinfo) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 初始化控件
     */
    private void initView() {

        //游戏简介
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
        rl_jianjie = (RelativeLayout)fragment_view.findViewById(R.id.rl_jianjie);
        rl_fuli = (RelativeLayout)fragment_view.findViewById(R.id.rl_fuli);
        rl_fanli = (RelativeLayout)fragment_view.findViewById(R.id.rl_fanli);
        rl_vip = (RelativeLayout)fragment_view.findViewById(R.id.rl_vip);

        btnFanli = (Button) fragment_view.findViewById(R.id.apply_fanli_btn);
        btnFanli.setOnClickListener(this);
        imgGame1 = (ImageView) fragment_view.findViewById(R.id.game_icon1);
        imgGame2 = (ImageView) fragment_view.findViewById(R.id.game_icon2);
        imgGame3 = (ImageView) fragment_view.findViewById(R.id.game_icon3);
        imgGame4 = (ImageView) fragment_view.findViewById(R.id.game_icon4);
        tvGame1 = (TextView) fragment_view.findViewById(R.id.gamename1);
        tvGame2 = (TextView) fragment_view.findViewById(R.id.gamename2);
        tvGame3 = (TextView) fragment_view.findViewById(R.id.gamename3);
        tvGame4 = (TextView) fragment_view.findViewById(R.id.gamename4);
        llGame1 = (LinearLayout) fragment_view.findViewById(R.id.game_detail_game1);
        llGame2 = (LinearLayout) fragment_view.findViewById(R.id.game_detail_game2);
        llGame3 = (LinearLayout) fragment_view.findViewById(R.id.game_detail_game3);
        llGame4 = (LinearLayout) fragment_view.findViewById(R.id.game_detail_game4);

        // Slot clicks are wired before any recommendation arrives; onClick reads gameDatas at the
        // slot's index.
        llGame1.setOnClickListener(this);
        llGame2.setOnClickListener(this);
        llGame3.setOnClickListener(this);
        llGame4.setOnClickListener(this);
        schHuadao = (LinearLayout) fragment_view.findViewById(R.id.schHuadao);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //展开关闭
            case R.id.linear_introduce:
                // Fewer than 4 lines means the text fit within the 3-line limit, so there is
                // nothing to expand. maxLines below 5 means the collapsed state of 3. Example: a
                // 7-line text with maxLines 3 expands to 100 lines, shows rl_jianjie and hides the
                // "more" marker. The next click restores 3 lines and the marker.
                if (tv_introduce.getLineCount() < 4) {
                    return;
                }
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

            // Same expand and collapse rule as the introduction, using rl_fuli and fuli_more.
            case R.id.linear_fuli:
                if (tv_fuli.getLineCount() < 4) {
                    return;
                }
                if (tv_fuli.getMaxLines() < 5) {
                    tv_fuli.setMaxLines(100);
                    rl_fuli.setVisibility(View.VISIBLE);
                    fuli_more.setVisibility(View.GONE);
                } else {
                    tv_fuli.setMaxLines(3);
                    rl_fuli.setVisibility(View.GONE);
                    fuli_more.setVisibility(View.VISIBLE);
                }

                break;
            // Same rule for the rebate section with rl_fanli and fanli_more.
            case R.id.linear_fanli:
                if (tv_fanli.getLineCount() < 4) {
                    return;
                }
                if (tv_fanli.getMaxLines() < 5) {
                    tv_fanli.setMaxLines(100);
                    rl_fanli.setVisibility(View.VISIBLE);
                    fanli_more.setVisibility(View.GONE);
                } else {
                    tv_fanli.setMaxLines(3);
                    rl_fanli.setVisibility(View.GONE);
                    fanli_more.setVisibility(View.VISIBLE);
                }
                break;
            // Same rule for the VIP section with rl_vip and vip_more.
            case R.id.linear_Vip:
                if (tv_vip.getLineCount() < 4) {
                    return;
                }
                if (tv_vip.getMaxLines() < 5) {
                    tv_vip.setMaxLines(100);
                    rl_vip.setVisibility(View.VISIBLE);
                    vip_more.setVisibility(View.GONE);
                } else {
                    tv_vip.setMaxLines(3);
                    rl_vip.setVisibility(View.GONE);
                    vip_more.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.apply_fanli_btn://申请返利
                // gidint is 0 here when gid could not be parsed.
                LTDataTrack.P10Z10("申请返利", gidint);
                RebateActivity.startSelf(context);
                break;
            // Tracking uses slot numbers 1 to 4, while gameDatas uses indices 0 to 3 for the same
            // games.
            case R.id.game_detail_game1:
                LTDataTrack.P10Z15("推荐游戏", 1, gidint);
                GameZDFactroy.openGameDetail(context, gameDatas.get(0).getId());
                break;
            case R.id.game_detail_game2:
                LTDataTrack.P10Z15("推荐游戏", 2, gidint);
                GameZDFactroy.openGameDetail(context,gameDatas.get(1).getId());
                break;
            case R.id.game_detail_game3:
                LTDataTrack.P10Z15("推荐游戏", 3, gidint);
                GameZDFactroy.openGameDetail(context,gameDatas.get(2).getId());
                break;
            case R.id.game_detail_game4:
                LTDataTrack.P10Z15("推荐游戏", 4, gidint);
                GameZDFactroy.openGameDetail(context,gameDatas.get(3).getId());
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, so a destroyed fragment stops receiving
        // GameDetail events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
}
