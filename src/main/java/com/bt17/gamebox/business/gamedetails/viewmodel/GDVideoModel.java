/*
 * Binds a trailer to the game details page's player view. With no video URL the player is hidden.
 * Otherwise the player is shown, given the URL and a Glide-loaded poster, and started at once when
 * the network type check returns 1.
 */
package com.bt17.gamebox.business.gamedetails.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.jzvd.JzvdStd;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.NetWorkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 游戏详情的视频module
 */
public class GDVideoModel {

    /**
     * Found in the activity by vdPlayer; setJcVideoPlayer can swap it before bindData is called.
     */
    private JzvdStd jcVideoPlayer;
    private Activity activity;

    public GDVideoModel(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        jcVideoPlayer = (JzvdStd) activity.findViewById(R.id.vdPlayer);
    }

    public void setJcVideoPlayer(JzvdStd jcVideoPlayer) {
        this.jcVideoPlayer = jcVideoPlayer;
    }


    private Context getContext() {
        return jcVideoPlayer.getContext();
    }

    public void bindData(String posterUrl, String videoUrl) {
        // A null or empty URL hides the player with GONE and skips the poster load.
        if (TextUtils.isEmpty(videoUrl)) {
            hidden();
            return;
        }
        jcVideoPlayer.setVisibility(View.VISIBLE);
        // no_png shows while the poster loads and stays if loading fails.
        RequestOptions options = new RequestOptions().
                placeholder(R.drawable.no_png).error(R.drawable.no_png);

        jcVideoPlayer.setUp(videoUrl, " ");
        Glide.with(getContext()).
                load(posterUrl).apply(options).into(jcVideoPlayer.posterImageView);
        // autoplay only on network type 1
        if (NetWorkUtils.getAPNType(activity) == 1) jcVideoPlayer.startVideo();

    }

    private void hidden() {
        jcVideoPlayer.setVisibility(View.GONE);
    }


}
