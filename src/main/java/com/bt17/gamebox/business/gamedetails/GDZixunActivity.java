/*
 * Shows a game's news list. startSelf launches it with a game id and name; onCreate reads both,
 * parses the id to an int for tracking, builds the views with a spinning loading overlay, then
 * requests the news. Either network callback hides the overlay, and a successful one appends items
 * to the list the adapter displays. Tapping an item logs a tracking event and opens a details
 * screen with that item's URL.
 */
package com.bt17.gamebox.business.gamedetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.DetailsActivityAdapter;
import com.bt17.gamebox.domain.MessageNewsResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.MessageDetailsActivity;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Desc 游戏资讯
 */

public class GDZixunActivity extends Activity {

    /**
     * initView looks up views inside this layout, so it must run after setContentView.
     */
    private final int layoutId = R.layout.activity_zixun;

    private RecyclerView game_zixun;
    private ViewGroup deal_loading;

    private String gamename;
    private String gid;
    /**
     * Stays 0 when the gid extra is not a valid integer; it is only passed to the tracking call.
     */
    private int gidint = 0;

    private DetailsActivityAdapter zixunAdapter;
    /**
     * This same list instance is handed to the adapter, so onResponse appends into it and then
     * notifies; assigning a new list here would leave the adapter showing the old one.
     */
    private List<MessageNewsResult.ListsBean> dataZixun = new ArrayList<>();

    /**
     * The extra keys "gid" and "gname" must match the ones onCreate reads back.
     */
    public static void startSelf(Context context, String gameId,
                                 String gameName) {
        Intent intent = new Intent(context, GDZixunActivity.class);
        intent.putExtra("gid", gameId);
        intent.putExtra("gname", gameName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        this.gid = getIntent().getStringExtra("gid");
        this.gamename = getIntent().getStringExtra("gname");
        // Integer.parseInt also throws NumberFormatException for a null string, so a missing extra
        // is logged here and leaves gidint at 0.
        try {
            this.gidint = Integer.parseInt(gid);
        } catch (NumberFormatException e) {
            Lake.e(e);
        }
        // Views and adapter must exist before the request starts, because both callbacks touch
        // deal_loading and onResponse touches zixunAdapter.
        initView();
        getNetData();
    }

    private void initView() {
        findViewById(R.id.toolbar_image_left).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        ((TextView) findViewById(R.id.toolbar_title))
                .setText(gamename);
        deal_loading = (ViewGroup) findViewById(R.id.deal_loading);
        // The overlay stays visible until the request ends, whether it succeeds or fails.
        deal_loading.setVisibility(View.VISIBLE);
        View waitLoading = findViewById(R.id.waitLoading);
        Animation rotate_forever = AnimationUtils.loadAnimation(this,
                R.anim.rotate_forever);
        // A linear interpolator keeps the spin at a constant speed instead of easing in and out.
        rotate_forever.setInterpolator(new LinearInterpolator());
        waitLoading.startAnimation(rotate_forever);

        game_zixun = (RecyclerView) findViewById(R.id.rv);
        zixunAdapter = new DetailsActivityAdapter(R.layout.item_game_activity,
                dataZixun);
        game_zixun.setHasFixedSize(true);
        game_zixun.setItemAnimator(null);
        LinearLayoutManager zixunlayoutmanage = new LinearLayoutManager(this);
        zixunlayoutmanage.setOrientation(LinearLayoutManager.VERTICAL);
        game_zixun.setLayoutManager(zixunlayoutmanage);
        game_zixun.setAdapter(zixunAdapter);
        game_zixun.setNestedScrollingEnabled(false);
        zixunAdapter
                .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view,
                                            int position) {
                        // The adapter position starts at 0, so the first item is reported as 1.
                        LTDataTrack.P10Z9("游戏资讯",
                                position + 1, gidint);
                        Intent intent = new Intent(GDZixunActivity.this,
                                MessageDetailsActivity.class);

                        intent.putExtra("url", dataZixun.get(position).getOpenurl());

                        startActivity(intent);
                    }
                });
    }


    /**
     * 加载资讯网络接口
     */
    public void getNetData() {
        // The raw string gid is sent, not the parsed gidint.
        NetWork.getInstance().getGameDetailsMessageUrl(gid,
                MyApplication.phoneType,
                new OkHttpClientManager.ResultCallback<MessageNewsResult>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        deal_loading.setVisibility(View.GONE);
                    }


                    @Override
                    public void onResponse(MessageNewsResult result) {
                        Lake.e(
                                "getNetData getGameDetailsMessageUrl getGameDetailsMessageUrl getGameDetailsMessageUrl");
                        Lake.po(result);

                        deal_loading.setVisibility(View.GONE);

                        // A null result or null list leaves the list unchanged; the overlay has
                        // already been hidden above.
                        if (result == null || result.getLists() == null) {
                        } else {
                            // Items are appended rather than replacing the list, so calling
                            // getNetData again would add duplicates after the existing entries.
                            dataZixun.addAll(result.getLists());
                            zixunAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }
}
