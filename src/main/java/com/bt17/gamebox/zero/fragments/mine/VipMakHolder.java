/*
 * Wraps a RelativeLayout badge box. The constructor finds or creates a single tagged ImageView
 * inside the box. setShow switches the whole box between VISIBLE and GONE, and setLev picks the
 * icon from vipIcons. A null box turns every method into a no-op.
 */
package com.bt17.gamebox.zero.fragments.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bt17.gamebox.R;

/**
 * VIP 等级徽章: 在 vipBox 里放一个图标, 按等级 (0-10) 显示 sign_vipicon1..11.
 * 同一个 vipBox 反复包装时 (列表复用) 沿用已放进去的图标.
 */
public class VipMakHolder {

    private static final String TAG_ICON = "VipMakHolder_icon";

    private static final int[] vipIcons = {R.mipmap.sign_vipicon1, R.mipmap.sign_vipicon2,
            R.mipmap.sign_vipicon3, R.mipmap.sign_vipicon4, R.mipmap.sign_vipicon5,
            R.mipmap.sign_vipicon6, R.mipmap.sign_vipicon7, R.mipmap.sign_vipicon8,
            R.mipmap.sign_vipicon9, R.mipmap.sign_vipicon10, R.mipmap.sign_vipicon11};

    private RelativeLayout vipBox;
    private ImageView ivVip;

    public VipMakHolder(RelativeLayout vipBox) {
        this.vipBox = vipBox;
        if (vipBox == null) {
            return;
        }
        // Looking the icon up by its tag keeps a reused box at a single icon; without it, each new
        // holder on the same box would add another ImageView.
        View old = vipBox.findViewWithTag(TAG_ICON);
        if (old instanceof ImageView) {
            ivVip = (ImageView) old;
        } else {
            ivVip = new ImageView(vipBox.getContext());
            ivVip.setTag(TAG_ICON);
            ivVip.setAdjustViewBounds(true);
            ivVip.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            vipBox.addView(ivVip, lp);
        }
    }

    public void setShow(boolean show) {
        if (vipBox != null) {
            vipBox.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setLev(int lev) {
        if (ivVip == null) {
            return;
        }
        // Levels are clamped to the array: a negative level shows the first icon, and level 15
        // becomes index 10, the last of the 11 icons.
        if (lev < 0) {
            lev = 0;
        }
        if (lev >= vipIcons.length) {
            lev = vipIcons.length - 1;
        }
        ivVip.setImageResource(vipIcons[lev]);
    }
}
