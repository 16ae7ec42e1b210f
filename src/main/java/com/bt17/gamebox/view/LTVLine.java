/*
 * Horizontal strip of games. initView inflates a title and a horizontal RecyclerView backed by a
 * LTVLineAdapter over mListDataS, a list this view owns and changes in place. Data arrives through
 * updateData, or through netData, which hands the Main2NetWorkerL2 result to updateData;
 * setNetWorker must run before netData. Tapping an item logs a tracking event and opens that
 * game's detail page.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.LTVLineAdapter;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.adapter.vm.Main2NetWorkerL2;
import com.bt17.gamebox.business.fmain.lgex.MainRBiaoRVLis;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class LTVLine extends RelativeLayout {
	private final int layoutId=R.layout.view_ltv_line;
	private RecyclerView rv;
	private LTVLineAdapter adapter;
	private LinearLayoutManager mLayoutManager2;
	private List<GameBaseBean> mListDataS;
	private Context context;
	private Main2NetWorkerL2 netWorker;
	private TextView titleleb;
	private String titlelebString="";
	public int dataTTType=-1;
	public int BINDZhanwei=0;
	public LTVLine(Context context) {
		super(context);
		initView( context);
	}
	public LTVLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView( context);
	}
	private void initView(Context context) {
		this.context=context;
		LayoutInflater.from(context).inflate(layoutId, this, true);
		titleleb=(TextView) findViewById(R.id.titleleb);
		rv = (RecyclerView) findViewById(R.id.rv);
		// Item changes do not resize the strip, and with no item animator a refresh redraws
		// without move or fade animations.
		rv.setHasFixedSize(true);
		rv.setItemAnimator(null);
		mLayoutManager2 = new LinearLayoutManager(context);
		mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv.setLayoutManager(mLayoutManager2);
		initList();
		MainRBiaoRVLis rbiao=new MainRBiaoRVLis();
		rv.addOnScrollListener(rbiao);
	}
	public void setTitlelebText(String str){
		this.titlelebString=str;
		titleleb.setText(str);
	}
	public void initList(){
		// The adapter gets this same list object, so clear and addAll in updateData are what it
		// displays. Assigning a new list to mListDataS would detach it from the adapter.
		mListDataS=new ArrayList<GameBaseBean>();
		adapter=new LTVLineAdapter((ArrayList<GameBaseBean>) mListDataS, context);

		adapter.setOnItemClickListener(new LTVLineAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position,int zhanwei) {
				String menu_title="热玩排行";
				int act_id=11;
				// Tracking sends a fixed title and action id, BINDZhanwei times 1000, and a
				// 1-based position. With BINDZhanwei 2 and position 2, it sends 2000 and 3.
				LTDataTrack.P30(act_id, BINDZhanwei*1000,position+1,menu_title,mListDataS.get(position).getId());
				GameZDFactroy.openGameDetail(context,mListDataS.get(position).getId());
			}
			@Override
			public void onItemLongClick(View view, int position) {
			}
		});
		rv.setAdapter(adapter);
	}

	public void notifyDataSetChanged(){
		// Scrolls back to the first item, then redraws, so the strip always restarts at its
		// beginning; updateData does the same in the opposite order.
		rv.scrollToPosition(0);
		adapter.notifyDataSetChanged();
	}

	public void updateData(List<GameBaseBean> tlist){
		mListDataS.clear();
		mListDataS.addAll(tlist);
		adapter.notifyDataSetChanged();
		rv.scrollToPosition(0);
	}


	public  void netData(){
		netWorker.work(1,new LTResultCallback<AllGameResult>() {
			@Override
			public void onResponse(AllGameResult response) {
				// A null response is ignored and errors are dropped, so the strip keeps its
				// previous items.
				if(response==null){
					return;
				}
				updateData(response.getLists());
			}
			@Override
			public void onError(Request request, Exception e) {

			}
		});
	}

	public void setNetWorker(Main2NetWorkerL2 netWorker) {
		this.netWorker = netWorker;
	}
}
