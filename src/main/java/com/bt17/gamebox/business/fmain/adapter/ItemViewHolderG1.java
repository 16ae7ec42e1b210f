/*
 * Binds a cell to a horizontally paged LTV3HPageL2 game view. bindCtrl goes through viewType,
 * which copies the cell's zhanwei and title into the view and caps it at 4 pages. It then hides
 * the view's more button, gives it a Main2Net3x4Impl for that zhanwei and starts loading with
 * netData.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.Main2Net3x4Impl;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.view.LTV3HPageL2;

/**
 * 横向分页的游戏列表
 */
class ItemViewHolderG1 extends BaseItemViewHolder {
    public static int layoutId = R.layout.mian2_view_ltv3hpage;

    LTV3HPageL2 pageView;

    public ItemViewHolderG1(View itemView) {
        super(itemView);

        pageView = itemView.findViewById(R.id.tv3Hv1);

    }

    @Override
    public void bindCtrl(CellInfo cellinfo) {
        viewType(cellinfo);

    }

    private void viewType(CellInfo cellinfo) {
        pageView.BINDZhanwei = cellinfo.zhanwei;
        pageView.setTitlelebText(cellinfo.title);
        pageView.setMaxPage(4);
        pageView.dataTTType = 1;
        Main2Net3x4Impl net = new Main2Net3x4Impl(cellinfo.zhanwei);
        pageView.setNetWorker(net);
        pageView.hiddenMore();
        // netData is called last, so every setting above is already in place when loading begins.
        pageView.netData();
    }
}
