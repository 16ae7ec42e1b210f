/*
 * Hosts a marquee view that ignores the cell's fields: each bind asks the view to fetch its data
 * with getNetData and then calls reload.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.view.LTVPaomadeng;

/**
 * 【跑马灯】
 */
public class ItemViewHolderPaomadeng extends BaseItemViewHolder {

   public static int layoutId = R.layout.mian2_view_paomadeng;

   LTVPaomadeng marqueeView;

    public ItemViewHolderPaomadeng(View itemView) {
        super(itemView);

        marqueeView = itemView.findViewById(R.id.view);
    }

    @Override
    public void bindCtrl(CellInfo cellinfo) {
        marqueeView.getNetData();
        marqueeView.reload();
    }
}
