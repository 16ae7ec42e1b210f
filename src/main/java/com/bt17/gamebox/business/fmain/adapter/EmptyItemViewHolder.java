/*
 * Blank row for mian2_view_nothing; only the base class's "more"-button handling applies when it
 * is bound.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.bean.CellInfo;

/**
 * 空白cell
 */

public class EmptyItemViewHolder extends BaseItemViewHolder {
    public static int layoutId = R.layout.mian2_view_nothing;

    public EmptyItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindCtrl(CellInfo data) {
    }
}
