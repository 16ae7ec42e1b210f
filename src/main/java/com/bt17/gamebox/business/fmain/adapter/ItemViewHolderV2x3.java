/*
 * Binds a cell to an LTV3X2ViewL2 card whose more button is hidden once in the constructor.
 * bindCtrl hands off to viewTypeS3, which sets the title and dataTTType 2. It then gives the card
 * a Main2NetCusTypeImpl for the cell's zhanwei with pagenum 30 and starts loading with netData.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.Main2NetCusTypeImpl;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.view.LTV3X2ViewL2;

/**
 * 【2x3】
 */
class ItemViewHolderV2x3 extends BaseItemViewHolder {
    public static int layoutId = R.layout.mian2_view_ltv2x3;

    LTV3X2ViewL2 v_menucard1;


    public ItemViewHolderV2x3(View itemView) {
        super(itemView);
        v_menucard1 = itemView.findViewById(R.id.v_menucard1);
        v_menucard1.hiddenMore();

    }

    @Override
    public void bindCtrl(CellInfo info) {
        viewTypeS3(info);

    }

    private void viewTypeS3(CellInfo cellinfo) {

        v_menucard1.setTitlelebText(cellinfo.title);
        v_menucard1.dataTTType = 2;
        Main2NetCusTypeImpl net = new Main2NetCusTypeImpl(cellinfo.getZhanwei());
        net.setPagenum(30);
        v_menucard1.setNet(net);

        v_menucard1.netData();
    }



}
