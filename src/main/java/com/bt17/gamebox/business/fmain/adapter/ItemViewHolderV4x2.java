/*
 * Shows one home-page cell as an LTV4X2ViewL2 card with its "more" control hidden. Each bind sets
 * the card title and dataTTType 2. It then gives the card a Main2NetCusTypeImpl built from the
 * cell's getZhanwei() with page size 40 and asks the card to fetch.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.Main2NetCusTypeImpl;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.view.LTV4X2ViewL2;

class ItemViewHolderV4x2 extends BaseItemViewHolder{

	LTV4X2ViewL2 v_menucard;

	public static int layoutId = R.layout.mian2_view_ltv2x4;

	public ItemViewHolderV4x2(View iten) {
		super(iten);
		v_menucard = (LTV4X2ViewL2) iten.findViewById(R.id.v_menucard);
		v_menucard.hiddenMore();
	}

	@Override
	public void bindCtrl(CellInfo data) {
		viewTypeS3(data);
	}

	private void viewTypeS3(CellInfo data) {
		v_menucard.setTitlelebText(data.title);
		v_menucard.dataTTType = 2;
		Main2NetCusTypeImpl net = new Main2NetCusTypeImpl(data.getZhanwei());
		net.setPagenum(40);
		
		v_menucard.setNet(net);
		v_menucard.netData();

	}
}
