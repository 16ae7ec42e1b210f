/*
 * Binds a cell to a single-row LTVLine game list whose more button opens the rank page. bindCtrl
 * sets the title and dataTTType 1, gives the view a Main2NetCusTypeImpl for the cell's zhanwei,
 * then starts the load.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.Main2NetCusTypeImpl;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.ui.RankActivity;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.view.LTVLine;

/**
 * 单行游戏列表，更多按钮进入排行榜
 */
class ItemViewHolderG2 extends BaseItemViewHolder {

    public static int layoutId = R.layout.mian2_view_ltvline;

    LTVLine lineView;

    public ItemViewHolderG2(View itemView) {
        super(itemView);

        lineView = itemView.findViewById(R.id.tvline);
        // The listener is attached once per holder and stays the same across rebinds;
        // ItemViewHolderG3 replaces it in its bindCtrl.
        itemView.findViewById(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrack.P30(12, "热玩排行更多");
                RankActivity.startSelf(v.getContext(), 0, "0");
            }
        });

    }

    @Override
    public void bindCtrl(CellInfo cellinfo) {
        lineView.setTitlelebText(cellinfo.title);
        lineView.dataTTType = 1;
        lineView.setNetWorker(new Main2NetCusTypeImpl(cellinfo.zhanwei));
        lineView.netData();
        lineView.BINDZhanwei= cellinfo.zhanwei;
    }
}
