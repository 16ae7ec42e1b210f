/*
 * A video player view built on the JieCao standard player. It replaces the start-button icons with
 * its own play, pause and stop images and logs a tracking event with its list position on clicks.
 * The caller sets posindex, and it is reported one-based.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.LTDataTrack;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class ViewMVPlayer extends JCVideoPlayerStandard {
    public int posindex;

    public ViewMVPlayer(Context context) {
        super(context);
        initView();
    }

    public ViewMVPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        startButton.setImageResource(R.mipmap.mv_play);

        Resources res1 = this.getContext().getResources();//重置图片
        Drawable btnDrawable = res1.getDrawable(R.mipmap.mv_play, null);
        startButton.setImageDrawable(btnDrawable);
    }

    @Override
    public void updateStartImage() {
        // Playing shows the pause icon, error shows the stop icon, and every other state, paused
        // included, shows the play icon.
        if (currentState == CURRENT_STATE_PLAYING) {
            startButton.setImageResource(R.mipmap.mv_pause);
        } else if (currentState == CURRENT_STATE_ERROR) {
            startButton.setImageResource(R.mipmap.mv_stop);
        } else if (currentState == CURRENT_STATE_PAUSE) {
            startButton.setImageResource(R.mipmap.mv_play);
        } else if (currentState == CURRENT_STATE_PLAYING) {
            startButton.setImageResource(R.mipmap.mv_pause);
        } else {
            startButton.setImageResource(R.mipmap.mv_play);
        }
    }

    @Override
    public void onClick(View v) {
        // The player's own click handling runs first. The event then fires for every click routed
        // here, whichever child view was pressed, so a posindex of 0 is reported as 1.
        super.onClick(v);
        LTDataTrack.P11Z1("播放视频", posindex + 1);
    }
}
