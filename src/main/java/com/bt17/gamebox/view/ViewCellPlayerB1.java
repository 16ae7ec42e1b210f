/*
 * A list cell for one game: a cover image, name, intro text and an embedded JzvdStd video player.
 * After inflation, bindData fills every part from a GameBaseBean. It loads images with Glide,
 * gives the player its video URL and poster, and optionally reports taps with the cell's index.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ViewCellPlayerB1 extends RelativeLayout {

    ImageView game_item_sdv;
    TextView tv_game_name;
    JzvdStd jcVideoPlayer;
    public int posindex;
    TextView game_intro;
    TextView game_item_fanlilabel;

    public ViewCellPlayerB1(Context context) {
        super(context);
        initView();
    }

    public ViewCellPlayerB1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        // Attached to this RelativeLayout so the lookups below find the inflated children;
        // game_item_fanlilabel is not looked up here.
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_box_t1, this, true);
        game_item_sdv = findViewById(R.id.game_item_sdv);
        jcVideoPlayer = findViewById(R.id.videoplayer);
        game_intro = findViewById(R.id.game_intro);
        tv_game_name = findViewById(R.id.tv_game_name);
    }

    public void bindData(GameBaseBean game, final OnLTItemClickListener onLTItemClickListener, final int index) {
        // A null game hides the cell instead of showing stale content, which lets a fixed slot
        // collapse when it has no data.
        if (game == null) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        // The same placeholder image is used while loading and on failure, for both the cover and
        // the poster.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.no_png)
                .error(R.drawable.no_png);
        Glide.with(getContext()).load(game.getPic1()).apply(options).into(game_item_sdv);
        game_intro.setText(game.getExcerpt());
        tv_game_name.setText(game.getGamename());
        String videoUrl = game.getYouxuan_video();
        RequestOptions option2 = new RequestOptions().placeholder(R.drawable.no_png).error(R.drawable.no_png);
        // Gives the player the video URL with a single-space title; the video itself loads only
        // when played.
        jcVideoPlayer.setUp(videoUrl, " ");
        // Loads the poster into the player's own poster view, so it shows before playback starts.
        Glide.with(getContext()).load(game.getYouxuan_img()).apply(option2).into(jcVideoPlayer.posterImageView); // 封面Pic图片
        // With a null listener no click handler is set, and any handler from an earlier bindData
        // call stays in place.
        if (onLTItemClickListener != null) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the index given to bindData, not posindex.
                    onLTItemClickListener.onItemClick(v, index);
                }
            });
        }
    }
}
