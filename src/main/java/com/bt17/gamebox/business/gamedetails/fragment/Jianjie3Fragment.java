/*
 * Shows one game's detail tab: intro, welfare, rebate and VIP texts, a screenshot strip, an
 * optional video and up to four recommended games. getInstance hands the GameDetail straight to
 * the instance and puts gid, edition and cover picture into the arguments, which onCreate reads
 * back. onCreateView inflates the layout and, only when a GameDetail was set, runs initView,
 * initData and changeGame in that order, because the later two use views that initView binds. Long
 * texts are clamped to three lines after their first layout and toggled by taps in onClick, which
 * also handles the rebate, recommended-game and customer-service buttons. The recommendation list
 * that the network callback fills is the same list onClick reads by slot index.
 */
package com.bt17.gamebox.business.gamedetails.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.gamedetails.viewmodel.GDVideoModel;
import com.bt17.gamebox.business.gamedetails.viewmodel.JianjiePicHolder;
import com.bt17.gamebox.domain.ChangeGameResult;
import com.bt17.gamebox.domain.GameDetail;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.fragment.JianjieFragment;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.ImageActivity;
import com.bt17.gamebox.ui.RebateActivity;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class Jianjie3Fragment extends BaseFragment implements View.OnClickListener {
    /**
     * Layout inflated in onCreateView; all view ids bound in initView must exist in it.
     */
    private final int layoutID = R.layout.fragment_jianjie3;
    private LinearLayoutManager mLayoutManager;
    private String gid;
    private String gamePic;//游戏封面图
    private int edition;
    /**
     * Stays 0 when the gid argument is missing or not a number, and that 0 is then sent to the
     * tracking calls.
     */
    private int gidint = 0;
    /**
     * Set through setGdinfo and not through the arguments, so a fragment rebuilt from saved state
     * has it null and onCreateView returns the bare layout.
     */
    private GameDetail gdinfo = null;
    private TextView tv_introduce, tv_fuli, tv_fanli, tv_vip;//简介， 福利,返利,VIP
    private LinearLayout linear_introduce, linear_fuli, linear_fanli, linear_Vip;
    private RelativeLayout fuli_more, fanli_more, vip_more, jianjie_more;
    private View btnFanli;
    private ImageView imgGame1, imgGame2, imgGame3, imgGame4;
    private TextView tvGame1, tvGame2, tvGame3, tvGame4, tv4;
    private TextView jianjie_tv_apply;
    private LinearLayout llGame1, llGame2, llGame3, llGame4;
    private LinearLayout schHuadao;
    /**
     * Latest recommended games from changeGame; element n-1 belongs to on-screen slot n and is
     * read by onClick.
     */
    private List<ChangeGameResult> gameDatas = new ArrayList<>();
    private boolean isload = false;
    /**
     * Screenshot URLs collected from the game detail, in the server's order.
     */
    private List<String> ImgDatas = new ArrayList<>();
    private View btn_dianjifankui;
    private ImageView vlogimg;
    private RelativeLayout vlogbox;
    private GDVideoModel gdVideoModel;

    /**
     * gitem must be non-null with a non-null getC(), because its cover picture is read here to
     * fill the "pic" argument.
     */
    public static Fragment getInstance(String gid, int edition, GameDetail gitem) {
        Fragment fragment = new Jianjie3Fragment();
        ((Jianjie3Fragment) fragment).setGdinfo(gitem);
        Bundle args = new Bundle();
        args.putString("gid", gid);
        args.putInt("edition", edition);
        args.putString("pic", gitem.getC().getPic1());

        fragment.setArguments(args);
        return fragment;
    }

    public void setGdinfo(GameDetail gdinfo) {
        this.gdinfo = gdinfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments gid stays null, and Integer.parseInt(null) throws
        // NumberFormatException, which the catch below absorbs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            gid = bundle.getString("gid");
            edition = bundle.getInt("edition");
            gamePic = bundle.getString("pic");
        }
        // Example: gid "1024" gives gidint 1024, while "12a" is logged and leaves gidint at 0.
        try {
            gidint = Integer.parseInt(gid);
        } catch (NumberFormatException e) {
            Lake.e(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is kept for Glide loads, intents and the click handlers that run later.
        context = getActivity();
        fragment_view = inflater.inflate(layoutID, container, false);
        // With no GameDetail nothing is bound, so the click listeners and network request are
        // never set up either.
        if (gdinfo != null) {
            initView();
            initData();
            changeGame();
        }
        return fragment_view;
    }

    /**
     * 换一批游戏
     */
    private void changeGame() {
        // Asks for other games related to gid for this phone type; onError does nothing, so the
        // four slots keep whatever visibility the layout gives them.
        NetWork.getInstance().getGameDetailsChangeGame(gid, MyApplication.phoneType, new OkHttpClientManager.ResultCallback<List<ChangeGameResult>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(List<ChangeGameResult> result) {
                if (result != null) {
                    // The list is replaced, not appended, so slot indexes in onClick always match
                    // the latest response.
                    gameDatas.clear();
                    gameDatas.addAll(result);
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.no_png).error(R.drawable.no_png);
                    // more than four results still show the first four
                    switch (Math.min(result.size(), 4)) {
                        // Cases fall through on purpose: a size of 3 enters at case 3 and fills
                        // slots 3, 2 and 1 before the break. Slot 4 keeps its layout state. An
                        // empty list hits default and changes nothing.
                        case 4:
                            llGame4.setVisibility(View.VISIBLE);
                            tvGame4.setText(result.get(3).getGamename());
                            // Glide is skipped once the fragment is destroyed, but the name text
                            // is still set; the same guard repeats for each slot.
                            if (!isDestroy())
                                Glide.with(context).load(result.get(3).getPic1()).apply(options).into(imgGame4);
                        case 3:
                            llGame3.setVisibility(View.VISIBLE);
                            tvGame3.setText(result.get(2).getGamename());
                            if (!isDestroy())
                                Glide.with(context).load(result.get(2).getPic1()).apply(options).into(imgGame3);
                        case 2:
                            llGame2.setVisibility(View.VISIBLE);
                            tvGame2.setText(result.get(1).getGamename());
                            if (!isDestroy())
                                Glide.with(context).load(result.get(1).getPic1()).apply(options).into(imgGame2);
                        case 1:
                            llGame1.setVisibility(View.VISIBLE);
                            tvGame1.setText(result.get(0).getGamename());
                            if (!isDestroy())
                                Glide.with(context).load(result.get(0).getPic1()).apply(options).into(imgGame1);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Needs gdinfo.getC() and its photo list to be non-null, and must run after initView because
     * every view field it touches is bound there.
     */
    private void initData() {
        isload = true;
        String Url;

        ImgDatas.clear();
        for (int i = 0; i < gdinfo.getC().getPhoto().size(); i++) {
            Url = gdinfo.getC().getPhoto().get(i).getUrl();
            ImgDatas.add(Url);//取出游戏截图地址
        }
        tv_introduce.setText(gdinfo.getC().getExcerpt());
        tv_fuli.setText(gdinfo.getC().getBox_content());
        tv_fanli.setText(gdinfo.getC().getFanli());
        tv_vip.setText(gdinfo.getC().getVip());

        //设置viblog

        String vplogimg = gdinfo.getC().getYouxuan_img();
        String videourl = gdinfo.getC().getYouxuan_video();
        // No cover image hides the whole video box, yet the player below is still given the video
        // URL when one exists.
        if (TextUtils.isEmpty(vplogimg)) {
            vlogbox.setVisibility(View.GONE);

        } else {
            Glide.with(context).load(vplogimg).into(vlogimg);
            vlogbox.setVisibility(View.VISIBLE);
        }
        gdVideoModel = new GDVideoModel(getActivity());
        // The player view is looked up directly here and not bound in initView.
        gdVideoModel.setJcVideoPlayer((JzvdStd) fragment_view.findViewById(R.id.vdplayer));

        // bindData is called only with a non-empty video URL; the cover may be empty at this
        // point.
        if (!TextUtils.isEmpty(videourl)) {
            gdVideoModel.bindData(vplogimg, videourl);
        }


        // Opens the full-size image screen with every URL as a String array under "imgurl" and the
        // tapped position under "index".
        JianjieFragment.OnItemClickListener onItemClickListener = new JianjieFragment.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> urls) {

                //去图片大图页面
                Intent intent = new Intent(context, ImageActivity.class);
                String[] innerurl = new String[urls.size()];
                for (int i = 0; i < urls.size(); i++) {
                    innerurl[i] = urls.get(i);
                }

                intent.putExtra("imgurl", innerurl);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        };
        // Passes the screenshot URLs, the schHuadao container and the tap listener together; the
        // holder instance itself is not kept in a field.
        JianjiePicHolder jianjiePicHolder = new JianjiePicHolder(ImgDatas, schHuadao, onItemClickListener);

        // Line count is only known after layout, so clamping waits for the first global layout.
        // The listener then removes itself; otherwise a later layout would clamp an expanded text
        // back to three lines. Unlike the other three texts, no "more" marker is shown for the
        // intro.
        ViewTreeObserver vto1 = tv_introduce.getViewTreeObserver();
        vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int linecnt = tv_introduce.getLineCount();
                if (tv_introduce.getLineCount() > 3) {
                    tv_introduce.setMaxLines(3);
                }
                tv_introduce.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        ViewTreeObserver vto2 = tv_fuli.getViewTreeObserver();
        // Same one-shot clamp as the intro, and a text longer than three lines also reveals the
        // fuli_more marker.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int linecnt = tv_fuli.getLineCount();
                if (tv_fuli.getLineCount() > 3) {
                    tv_fuli.setMaxLines(3);
                    fuli_more.setVisibility(View.VISIBLE);
                }
                tv_fuli.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        ViewTreeObserver vto3 = tv_fanli.getViewTreeObserver();
        // Same one-shot clamp for the rebate text, revealing fanli_more when it runs past three
        // lines.
        vto3.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int linecnt = tv_fanli.getLineCount();
                if (tv_fanli.getLineCount() > 3) {
                    tv_fanli.setMaxLines(3);
                    fanli_more.setVisibility(View.VISIBLE);
                }
                tv_fanli.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        ViewTreeObserver vto4 = tv_vip.getViewTreeObserver();
        // Same one-shot clamp for the VIP text, revealing vip_more when it runs past three lines.
        vto4.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int linecnt = tv_vip.getLineCount();
                if (tv_vip.getLineCount() > 3) {
                    tv_vip.setMaxLines(3);
                    vip_more.setVisibility(View.VISIBLE);
                }
                tv_vip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 检测是否安装QQ
     */
    public boolean isQQClientAvailable(Context context) {
        // Scans all installed packages and returns true on the first name that matches either of
        // the two QQ package names, ignoring case; a null list gives false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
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
     * Only binds views and attaches listeners; the order of calls in onCreateView depends on it
     * running first.
     */
    private void initView() {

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
        fuli_more = (RelativeLayout) fragment_view.findViewById(R.id.fuli_more);
        fanli_more = (RelativeLayout) fragment_view.findViewById(R.id.fanli_more);
        vip_more = (RelativeLayout) fragment_view.findViewById(R.id.vip_more);
        jianjie_more = (RelativeLayout) fragment_view.findViewById(R.id.jianjie_more);
        vlogimg = (ImageView) fragment_view.findViewById(R.id.vlogimg);
        btnFanli = fragment_view.findViewById(R.id.apply_fanli_btn);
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
        llGame1.setOnClickListener(this);
        llGame2.setOnClickListener(this);
        llGame3.setOnClickListener(this);
        llGame4.setOnClickListener(this);

        schHuadao = (LinearLayout) fragment_view.findViewById(R.id.schHuadao);

        btn_dianjifankui = (View) fragment_view.findViewById(R.id.btn_dianjifankui);
        btn_dianjifankui.setOnClickListener(this);
        vlogbox = (RelativeLayout) fragment_view.findViewById(R.id.vlogbox);

    }

    /**
     * The four text blocks share one toggle pattern, while the other ids send the user somewhere
     * after a tracking call.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_introduce:

                // A text with fewer than four lines was never clamped, so a tap on it does
                // nothing.
                if (tv_introduce.getLineCount() < 4) {
                    return;
                }
                // A max below 5 means the text is collapsed at 3 lines. Example: a max of 3
                // becomes 100 and the arrow tagged "bc" is flipped with scaleY -1; the next tap
                // sees 100, goes back to 3 and unflips the arrow.
                if (tv_introduce.getMaxLines() < 5) {
                    tv_introduce.setMaxLines(100);
                    jianjie_more.findViewWithTag("bc").setScaleY(-1f);
                } else {
                    tv_introduce.setMaxLines(3);
                    jianjie_more.findViewWithTag("bc").setScaleY(1f);
                }

                break;
            case R.id.linear_fuli:

                // Same toggle for the welfare text and its fuli_more arrow.
                if (tv_fuli.getLineCount() < 4) {
                    return;
                }
                if (tv_fuli.getMaxLines() < 5) {
                    tv_fuli.setMaxLines(100);
                    fuli_more.findViewWithTag("bc").setScaleY(-1f);
                } else {
                    tv_fuli.setMaxLines(3);
                    fuli_more.findViewWithTag("bc").setScaleY(1f);
                }

                break;
            case R.id.linear_fanli:

                // Same toggle for the rebate text and its fanli_more arrow.
                if (tv_fanli.getLineCount() < 4) {
                    return;
                }
                if (tv_fanli.getMaxLines() < 5) {
                    tv_fanli.setMaxLines(100);
                    fanli_more.findViewWithTag("bc").setScaleY(-1f);
                } else {
                    tv_fanli.setMaxLines(3);
                    fanli_more.findViewWithTag("bc").setScaleY(1f);
                }

                break;

            case R.id.linear_Vip:

                // Same toggle for the VIP text and its vip_more arrow.
                if (tv_vip.getLineCount() < 4) {
                    return;
                }
                if (tv_vip.getMaxLines() < 5) {
                    tv_vip.setMaxLines(100);
                    vip_more.findViewWithTag("bc").setScaleY(-1f);
                } else {
                    tv_vip.setMaxLines(3);
                    vip_more.findViewWithTag("bc").setScaleY(1f);
                }

                break;

            case R.id.apply_fanli_btn:
                // Records the rebate tap against gidint, which is 0 if the gid did not parse, then
                // opens the rebate screen.
                LTDataTrack.P10Z10("申请返利", gidint);
                RebateActivity.startSelf(context);
                break;
            case R.id.game_detail_game1:
                // Slot n reads gameDatas at n-1; a slot only becomes visible once the response
                // holds at least n games.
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
            case R.id.btn_dianjifankui:
                // Opens the customer-service page using the clicked view's own context.
                SimPages.kefu(v.getContext());
                break;
        }
    }


    /**
     * Adds nothing beyond the base class; the global-layout listeners have already removed
     * themselves after their first run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
