/*
 * Shows up to six game cells fetched over the network for the block's zhanwei value. bindCtrl
 * stores zhanwei and the title, then getNetdata calls Main2NetCusTypeImpl.work after
 * setPagenum(10) and passes a non-empty game list to updateData. updateData first rebinds the
 * children already in gamegroup through bindCellToView, then appends cells only for list positions
 * after them, so a recycled holder reuses its views. reqSeq lets only the newest request's
 * callbacks touch the views.
 */
package com.bt17.gamebox.business.fmain.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.adapter.vm.Main2NetCusTypeImpl;
import com.bt17.gamebox.business.fmain.adapter.BaseItemViewHolder;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.business.fmain.view.LTGameCell1;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;

import java.text.ParseException;
import java.util.List;

import okhttp3.Request;

public class ItemViewHolderKuai4 extends BaseItemViewHolder implements View.OnClickListener{
	public static int layoutId = R.layout.mian3_view_kuai;
	protected LinearLayout gamegroup;
	private Context context ;
	private int zhanwei=3;
	/**
	 * Incremented once per request. A callback whose captured seq no longer equals this value
	 * returns early, so a late reply from an earlier bind cannot overwrite a newer one.
	 */
	private int reqSeq = 0;

	public ItemViewHolderKuai4(View itemView) {
		super(itemView);
		this.context = itemView.getContext();
		this.gamegroup =  itemView.findViewById(R.id.gamegroup);
		tv_celltitle =  itemView.findViewById(R.id.tv_celltitle);

	}

	@Override
	public void bindCtrl(CellInfo datas) {
		zhanwei = datas.getZhanwei();
		setTitleString(datas.getTitle());
		getNetdata();
	}


	private void getNetdata() {
		final Main2NetCusTypeImpl vm = new Main2NetCusTypeImpl(zhanwei);
		final int seq = ++reqSeq;
		vm.setPagenum(10);
		vm.work(1, new LTResultCallback<AllGameResult>() {
			@Override
			public void onResponse(AllGameResult response) throws ParseException {
				if (seq != reqSeq) {
					return;
				}
				if(response.getLists()==null || response.getLists().size()==0) {
					return;
				}
				updateData(response.getLists());
			}

			@Override
			public void onError(Request request, Exception e) {
				if (seq != reqSeq) {
					return;
				}
				// A failed latest request hides every existing cell instead of removing it, so a
				// later successful bind can make the cells visible again in bindCellToView.
				for (int i = 0; i < gamegroup.getChildCount(); i++) {
					gamegroup.getChildAt(i).setVisibility(View.GONE);
				}
			}
		});
	}

	private void updateData(List<GameBaseBean> blist) {
		int startIndex = 0;

		// Worked case: 4 existing children and 6 games rebinds cells 0 to 3 and returns 4, so the
		// loop below adds cells for games 4 and 5.
		if(gamegroup.getChildCount()>0) {
			startIndex = bindCellToView(gamegroup, blist);
		}

		// add new cells only for items not covered by existing children, at most 6
		for (int i = startIndex; (i < 6) && (i < blist.size()); i++) {

			LinearLayout cell1 = new LinearLayout(context);
			cell1.setOrientation(LinearLayout.VERTICAL);

			final GameBaseBean baseBean = blist.get(i);

			LTGameCell1 gamecell1 = new LTGameCell1(context);
			// The tag is how bindCellToView finds this view inside its wrapper when the holder is
			// reused.
			gamecell1.setTag("cell");
			// bindCellToView passes the same 116 and zhanwei, so reused and newly built cells are
			// bound alike.
			gamecell1.setData(baseBean,  116,zhanwei);
			LinearLayout.LayoutParams zongLp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			cell1.addView(gamecell1, zongLp1);

			LinearLayout.LayoutParams zongLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			gamegroup.addView(cell1, zongLp);

		}


	}


	/**
	 * Visits every existing child and returns the child count, which is where updateData starts
	 * adding. Children past the end of the list are hidden. Worked case: 6 children and 3 games
	 * hides children 3 to 5 and returns 6, so nothing is added.
	 */
	private  int bindCellToView(LinearLayout group,List<GameBaseBean> blist){

		int i;
		for (i = 0; i < group.getChildCount(); i++) {

			if(i>=blist.size()){
				group.getChildAt(i).setVisibility(View.GONE);
				continue;
			}

			LinearLayout cell = (LinearLayout)group.getChildAt(i);
			if(cell==null) { continue; }

			cell.setVisibility(View.VISIBLE);

			final GameBaseBean baseBean = blist.get(i);
			LTGameCell1 gamecell = (LTGameCell1)cell.findViewWithTag("cell");
			if(gamecell!=null){
				gamecell.setData(baseBean, 116,zhanwei);
			}
		}

		return i;
	}


	@Override
	public void onClick(View view) {

	}
}
