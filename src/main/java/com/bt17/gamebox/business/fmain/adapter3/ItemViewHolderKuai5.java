/*
 * Fills a home-page block with one cell per game from a network reply for the block's zhanwei
 * value. bindCtrl stores zhanwei and the title, then getNetdata calls work after setPagenum(12)
 * and passes any non-empty list to updateData. Existing children are rebound first through
 * bindCellToView. New wrappers are then appended for the remaining games, and some of them also
 * hold a big image.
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
import com.bt17.gamebox.business.fmain.view.LTGameCellBImage;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;

import java.text.ParseException;
import java.util.List;

import okhttp3.Request;

public class ItemViewHolderKuai5 extends BaseItemViewHolder implements View.OnClickListener{
	public static int layoutId = R.layout.mian3_view_kuai;
	protected LinearLayout gamegroup;
	private Context context ;
	private int zhanwei=3;

	public ItemViewHolderKuai5(View itemView) {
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
		vm.setPagenum(12);
		vm.work(1, new LTResultCallback<AllGameResult>() {
			@Override
			public void onResponse(AllGameResult response) throws ParseException {
				if(response.getLists()==null || response.getLists().size()==0) {
					return;
				}
				updateData(response.getLists());
			}

			// A failed request leaves the group exactly as it was.
			@Override
			public void onError(Request request, Exception e) {

			}
		});
	}

	private void updateData(List<GameBaseBean> blist) {
		int startIndex = 0;

		if(gamegroup.getChildCount()>0) {
			startIndex = bindCellToView(gamegroup, blist);
		}

		// This loop has no six-cell cap, so the group can grow to the full length of the reply.
		for (int i = startIndex; i < blist.size(); i++) {

			LinearLayout cell1 = new LinearLayout(context);
			cell1.setOrientation(LinearLayout.VERTICAL);

			final GameBaseBean baseBean = blist.get(i);

			LTGameCell1 gamecell1 = new LTGameCell1(context);
			gamecell1.setTag("cell");
			// Small cells are bound with 124 and big images with 125. bindCellToView repeats both
			// values when it rebinds.
			gamecell1.setData(baseBean,  124,zhanwei);
			LinearLayout.LayoutParams zongLp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			cell1.addView(gamecell1, zongLp1);

			// the first two of every four cells also get a big image
			if((i%4)==0||(i%4)==1){
				// For a 12-game reply, indexes 0, 1, 4, 5, 8 and 9 get this extra view.
				LTGameCellBImage gamecell2 = new LTGameCellBImage(context);
				gamecell2.setTag("bigImg");
				gamecell2.setData(baseBean,  125,zhanwei);
				LinearLayout.LayoutParams zongLp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				cell1.addView(gamecell2,zongLp2);
			}


			LinearLayout.LayoutParams zongLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			gamegroup.addView(cell1, zongLp);

		}


	}


	/**
	 * Binds existing children to the games at the same index and hides extras. Only the views
	 * tagged "cell" and "bigImg" get new data here. Returns the index from which updateData adds cells.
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
				gamecell.setData(baseBean, 124,zhanwei);
			}
			// Child i was built for game index i, so it has a bigImg view exactly when i follows
			// the every-four pattern. findViewWithTag returns null for the other children, and
			// those are skipped.
			LTGameCellBImage bigImg = (LTGameCellBImage)cell.findViewWithTag("bigImg");
			if(bigImg!=null){
				bigImg.setData(baseBean, 125,zhanwei);
			}
		}

		return i;
	}


	@Override
	public void onClick(View view) {

	}
}
