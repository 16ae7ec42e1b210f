/*
 * Shows a game's gift packs in two lists, free and recharge-gated, plus the title of its newest
 * news post. startSelf passes the game id and name as extras. onCreate reads them, parses the id
 * to an int for tracking, builds the views and then starts two network requests. The gift callback
 * splits the items between giftDatas and giftDatasCZ and hides the loading overlay. The news
 * callback shows or hides the "more" button and fills the headline, and onSwitch, driven by
 * LTMenuTitleHold, animates between the two lists.
 */
package com.bt17.gamebox.business.gamedetails;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.DetailGiftAdapter;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.gamedetails.viewmodel.LTMenuTitleHold;
import com.bt17.gamebox.domain.ChangeGameResult;
import com.bt17.gamebox.domain.GameDetialGiftBag;
import com.bt17.gamebox.domain.MessageNewsResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class LibaoActivity extends Activity implements LTMenuTitleHold.onSwitchChangeListener {
    /**
     * Stays 0 when gid is missing or not numeric; it is only passed to the tracking calls in
     * onSwitch.
     */
    private int gidint = 0;
    private String gid;
    private String gamename;
    private RecyclerView listGift;
    private DetailGiftAdapter giftAdapter;
    /**
     * Free gifts; giftAdapter is built with this list, and getGiftData clears and refills it in
     * place before notifying that adapter.
     */
    private List<GameDetialGiftBag.CBean.ListsBean> giftDatas = new ArrayList<>();

    private RecyclerView listGiftCZ;
    private DetailGiftAdapter giftAdapterCZ;
    /**
     * Gifts whose pay_money parses above zero, shown by giftAdapterCZ, which is built with this
     * list and filled in place the same way.
     */
    private List<GameDetialGiftBag.CBean.ListsBean> giftDatasCZ = new ArrayList<>();


    private TextView tv_hd1;
    private ViewGroup btnMoreHuodong;
    private List<ChangeGameResult> gameDatas = new ArrayList<>();

    private final int layoutId = R.layout.activity_libao;
    private ViewGroup deal_loading;

    /**
     * gid should be a numeric string so onCreate can parse it for tracking; gname becomes the
     * toolbar title and the headline prefix.
     */
    public static void startSelf(Context context, String gid, String gname) {
        Intent starter = new Intent(context, LibaoActivity.class);
        starter.putExtra("gid", gid);
        starter.putExtra("gname", gname);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);

        // A missing extra gives null, and Integer.parseInt(null) throws NumberFormatException,
        // which is caught below, leaving gidint at 0.
        gid = getIntent().getStringExtra("gid");
        gamename = getIntent().getStringExtra("gname");
        try {
            gidint = Integer.parseInt(gid);
        } catch (NumberFormatException e) {
            Lake.e(e);
        }
        // initView has to run first because both request callbacks touch deal_loading,
        // btnMoreHuodong, tv_hd1 and the adapters it creates.
        initView();
        getGiftData();
        getzhixunNetData();
    }

    private void initView() {
        tv_hd1 = findViewById(R.id.tv_hd1);
        btnMoreHuodong = findViewById(R.id.btnMoreHuodong);
        // Opens the game's news list with the same id and name this screen received.
        btnMoreHuodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GDZixunActivity.startSelf(v.getContext(), gid, gamename);
            }
        });
        findViewById(R.id.toolbar_image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText(gamename);


        listGift = findViewById(R.id.jianjie_gift);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        listGift.setLayoutManager(manager);
        giftAdapter = new DetailGiftAdapter(R.layout.item_detail_gift, 1, giftDatas);
        listGift.setAdapter(giftAdapter);
        listGift.setNestedScrollingEnabled(false);

        listGiftCZ = findViewById(R.id.jianjie_gift_cz);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(RecyclerView.VERTICAL);
        listGiftCZ.setLayoutManager(manager1);
        giftAdapterCZ = new DetailGiftAdapter(R.layout.item_detail_gift_cz, 2, giftDatasCZ);
        listGiftCZ.setAdapter(giftAdapterCZ);
        listGiftCZ.setNestedScrollingEnabled(false);
        // Only the recharge list gets an empty view; it starts hidden and appears only when
        // onSwitch selects a non-zero tab.
        giftAdapterCZ.setEmptyView(giftAdapterCZ.emptyView(this));
        listGiftCZ.setVisibility(View.GONE);

        // A tap opens a details dialog for the free gift; its receive button only dismisses the
        // dialog.
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                GameDetialGiftBag.CBean.ListsBean bean = new GameDetialGiftBag.CBean.ListsBean();
                // position indexes giftDatas directly, so the list must still match what the
                // adapter is showing.
                bean = giftDatas.get(position);

                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                View custom = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_gift_details, null,
                        false);
                builder.setView(custom);
                builder.setCancelable(true);

                final AlertDialog mCustomAlert = builder.create();
                ImageView game_icon = custom.findViewById(R.id.game_icon);
                // Image load errors are swallowed, so the dialog still opens with an empty icon.
                try {

                    Glide.with(view.getContext())
                            .load(bean.getCard_image())
                            .into(game_icon);
                } catch (Exception e) {
                }

                TextView dialog_name = custom.findViewById(R.id.game_name);
                dialog_name.setText(bean.getName());

                ((TextView) custom.findViewById(R.id.gift_deadline)).setText("有效期至:" + bean.getEnd_time());
                ((TextView) custom.findViewById(R.id.gift_info)).setText(bean.getExcerpt());
                ((TextView) custom.findViewById(R.id.gift_use_info)).setText(bean.getCard_context());
                final Button canc = custom.findViewById(R.id.receive_btn);
                // builder.show() creates and shows the dialog that the button below dismisses.
                AlertDialog tmpdialog = builder.show();


                canc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tmpdialog.dismiss();

                    }
                });
            }
        });


        // Same details dialog for recharge gifts, with an added threshold line; for example,
        // pay_money "30" reads "充值达到30元可领取".
        giftAdapterCZ.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                GameDetialGiftBag.CBean.ListsBean bean = giftDatasCZ.get(position);

                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                View custom = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_gift_details, null,
                        false);
                builder.setView(custom);
                builder.setCancelable(true);

                final AlertDialog mCustomAlert = builder.create();
                ImageView game_icon = custom.findViewById(R.id.game_icon);
                try {

                    Glide.with(view.getContext())
                            .load(bean.getCard_image())
                            .into(game_icon);
                } catch (Exception e) {
                }

                TextView dialog_name = custom.findViewById(R.id.tv_libao_need);
                dialog_name.setText("充值达到" + bean.getPay_money() + "元可领取");

                TextView dialog_name1 = custom.findViewById(R.id.game_name);
                dialog_name1.setText(bean.getName());
                ((TextView) custom.findViewById(R.id.gift_deadline)).setText("有效期至:" + bean.getEnd_time());
                ((TextView) custom.findViewById(R.id.gift_info)).setText(bean.getExcerpt());
                ((TextView) custom.findViewById(R.id.gift_use_info)).setText(bean.getCard_context());
                final Button canc = custom.findViewById(R.id.receive_btn);

                AlertDialog tmpdialog = builder.show();
                canc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tmpdialog.dismiss();

                    }
                });


            }
        });


        // Registers this activity as the tab listener, so onSwitch receives the selected tab
        // position.
        new LTMenuTitleHold((ViewGroup) findViewById(R.id.swmenu)).setDelegate(this);

        // The overlay spins until getGiftData's callback hides it, on success or on error.
        deal_loading = findViewById(R.id.deal_loading);
        deal_loading.setVisibility(View.VISIBLE);
        View rotateView = findViewById(R.id.waitLoading);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_forever);
        animation.setInterpolator(new LinearInterpolator());
        rotateView.startAnimation(animation);


    }


    private void getGiftData() {
        NetWork.getInstance().getGameDetailsGiftBagUrl(MyApplication.getUserid(), gid, MyApplication.phoneType, new LTResultCallback<GameDetialGiftBag>() {
            @Override
            public void onError(Request request, Exception e) {
                deal_loading.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(GameDetialGiftBag response) {
                deal_loading.setVisibility(View.GONE);
                // A response with no payload leaves both lists as they were; the overlay is
                // already hidden.
                if (response.getC() == null) {
                    return;
                }


                // Both lists are cleared before refilling so a repeated response does not
                // duplicate items.
                giftDatas.clear();
                giftDatasCZ.clear();

                for (GameDetialGiftBag.CBean.ListsBean item : response.getC().getLists()) {
                    String rechargeAmount = item.getPay_money();
                    // A null or non-numeric pay_money counts as zero. Any amount above
                    // zero goes to the recharge list, e.g. "30"; "0" or a negative amount goes to
                    // the free list.
                    int recharge = 0;
                    try {
                        recharge = Integer.parseInt(rechargeAmount);
                    } catch (NumberFormatException e) {
                        Lake.e(e);
                    }
                    if (recharge > 0) {
                        giftDatasCZ.add(item);
                    } else {
                        giftDatas.add(item);
                    }

                }

                // Both adapters are notified because every item is sorted into one list or the
                // other.
                giftAdapter.notifyDataSetChanged();
                giftAdapterCZ.notifyDataSetChanged();


            }
        });
    }

    @Override
    public void onSwitch(View view, int pos) {
        // Position 0 is the free tab; any other position counts as the recharge tab.
        boolean isRecharge = (pos != 0);

        if (isRecharge) {
            LTDataTrack.P10Z12("充值礼包", gidint);
        } else {
            LTDataTrack.P10Z11("普通礼包", gidint);
        }


        TranslateAnimation translateAnimation = null;
        if (isRecharge) {
            // The free list slides 1000 px to the left and is set GONE when the slide ends, while
            // the recharge list is shown at once.
            translateAnimation = new TranslateAnimation(0, -1000, 0, 0);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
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
            // The free list slides back in from 1000 px to the left to its resting place; it is
            // made visible before the animation starts.
            translateAnimation = new TranslateAnimation(-1000, 0, 0, 0);
        }

        // Both directions last 650 ms.
        translateAnimation.setDuration(650);


        if (isRecharge) {
            listGift.startAnimation(translateAnimation);
            listGiftCZ.setVisibility(View.VISIBLE);

        } else {
            listGiftCZ.setVisibility(View.GONE);
            listGift.setVisibility(View.VISIBLE);
            listGift.startAnimation(translateAnimation);

        }
    }


    public void getzhixunNetData() {
        //请求网络
        NetWork.getInstance().getGameDetailsMessageUrl(gid, MyApplication.phoneType, new OkHttpClientManager.ResultCallback<MessageNewsResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(MessageNewsResult response) {
                // A missing response or list hides the "more" button and leaves the headline
                // untouched.
                if (response == null || response.getLists() == null) {
                    btnMoreHuodong.setVisibility(View.GONE);
                    return;
                }

                btnMoreHuodong.setVisibility(View.VISIBLE);
                Lake.po(response);
                updateLeb(response.getLists());

            }
        });
    }


    /**
     * Only the first post is used, shown as "gamename:title"; an empty list leaves tv_hd1
     * unchanged.
     */
    private void updateLeb(List<MessageNewsResult.ListsBean> lists) {
        if (lists.size() > 0) {
            String content1 = lists.get(0).getPost_title();
            String namecontent = gamename + ":" + content1;
            tv_hd1.setText(namecontent);
        }
    }
}
