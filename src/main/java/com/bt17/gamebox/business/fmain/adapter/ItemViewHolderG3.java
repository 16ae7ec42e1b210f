/*
 * Same row as ItemViewHolderG2, but with the more button redirected. bindCtrl runs the parent's
 * binding and load, then swaps the button's listener for one that logs the cell's zhanwei and
 * opens search with the cell's title.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.business.search.LTSearchActivity;
import com.bt17.gamebox.util.LTDataTrack;

/**
 * 单行游戏列表，更多按钮按标题搜索
 */
class ItemViewHolderG3 extends ItemViewHolderG2 {

    public static int layoutId = R.layout.mian2_view_ltvline;


    public ItemViewHolderG3(View itemView) {
        super(itemView);

    }


    @Override
    public void bindCtrl(final CellInfo cellinfo) {
        super.bindCtrl(cellinfo);

        // Set on every bind and after super, so it replaces the rank listener from the G2
        // constructor and captures the cell being bound now.
        itemView.findViewById(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrack.P30(23, cellinfo.getZhanwei(), "单条展位信息");
                LTSearchActivity.startSelf(v.getContext(), cellinfo.getTitle());

            }
        });

    }
}
