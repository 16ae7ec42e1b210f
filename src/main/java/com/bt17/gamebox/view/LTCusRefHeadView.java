/*
 * Serves as the header of a pull-to-refresh list, built in code as a row holding an icon and a tip
 * label. The refresh library calls the IRefreshHeader methods as the user pulls. onPositionChange
 * turns the icon with the pull distance, refreshing starts a looping rotation, and reset or
 * complete stops it. reset also runs at the end of construction, so the initial text is set before
 * any callback.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ajguan.library.IRefreshHeader;
import com.ajguan.library.State;
import com.bt17.gamebox.R;

/**
 * 首页下拉刷新头: 应用图标加一行提示, 刷新时图标旋转.
 */
public class LTCusRefHeadView extends LinearLayout implements IRefreshHeader {

    private ImageView iv_icon;
    private TextView tv_tip;

    public LTCusRefHeadView(Context context) {
        super(context);
        initView(context);
    }

    public LTCusRefHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 14 dp of padding in pixels; the icon size and margin below are derived from it.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);

        // The icon is twice the padding, 28 dp square.
        int size = pad * 2;
        iv_icon = new ImageView(context);
        iv_icon.setImageResource(R.mipmap.appicon_zero_play);
        addView(iv_icon, new LayoutParams(size, size));

        tv_tip = new TextView(context);
        tv_tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv_tip.setTextColor(Color.parseColor("#999999"));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap between icon and text is half the padding, 7 dp.
        lp.leftMargin = pad / 2;
        addView(tv_tip, lp);
        reset();
    }

    @Override
    public void reset() {
        // Ends the animation started in refreshing, so the icon stops spinning.
        iv_icon.clearAnimation();
        tv_tip.setText("下拉刷新");
    }

    @Override
    public void pull() {
        tv_tip.setText("下拉刷新");
    }

    @Override
    public void refreshing() {
        tv_tip.setText("正在刷新...");
        // The animation is loaded again on each refresh and replaces any animation still attached
        // to the icon.
        iv_icon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_forever));
    }

    @Override
    public void onPositionChange(float currentPos, float lastPos, float refreshPos, boolean isTouch, State state) {
        if (state == State.PULL) {
            // The text changes to "release to refresh" once the pull reaches the refresh
            // threshold.
            tv_tip.setText(currentPos >= refreshPos ? "释放立即刷新" : "下拉刷新");
            // The rotation grows with the pull; half of refreshPos gives 180 degrees. The
            // refreshPos > 0 check avoids dividing by zero.
            iv_icon.setRotation(refreshPos > 0 ? 360f * currentPos / refreshPos : 0f);
        }
    }

    @Override
    public void complete() {
        // Stops the spin but keeps the rotation angle last set during the pull.
        iv_icon.clearAnimation();
        tv_tip.setText("刷新完成");
    }
}
