/*
 * Adapts the displayed list datas to RecyclerView. Each row's view type is its cell's type,
 * holders come from onCreateCell, and binding passes the cell and its position to the row's
 * BaseItemViewHolder.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bt17.gamebox.business.fmain.bean.CellInfo;

import java.util.ArrayList;

public class Main2RvAdapterImplA1 extends Main2RvAdapterImplA2 {

	protected ArrayList<CellInfo> datas;

	public Main2RvAdapterImplA1(Activity context){
		super(context);
		datas = new ArrayList<>();

	}
	@Override
	public int getItemViewType(int position) {
		if (datas.size() == 0){
			return k_nothing; //list为0时显示空布局
		}
		CellInfo itemBean = datas.get(position);
		return itemBean.type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return onCreateCell(viewType);
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CellInfo itemBean = datas.get(position);
		// onCreateCell stores every holder in a BaseItemViewHolder variable, so this cast matches
		// whatever it built.
		final BaseItemViewHolder baseitem = (BaseItemViewHolder) holder;
		baseitem.bindCtrl(itemBean,position);
	}

	@Override
	public int getItemCount() {
		// Only datas counts; cells still waiting in the subclass's datasAll are not rows.
		return datas.size();
	}



}
