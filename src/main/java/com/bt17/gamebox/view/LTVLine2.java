/*
 * Horizontal game strip that inflates the same view_ltv_line layout as LTVLine but uses
 * LTVLine2Adapter, adds no scroll listener and never scrolls back on refresh. updateData replaces
 * the contents of the list shared with the adapter. netData calls the Main2NetWorker given to
 * setNetWorker with "0", the phone type, the IMEI from MyApplication and 1, then passes the result
 * to updateData. A tap logs an event labeled with the title and opens the game's detail page.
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
import com.bt17.gamebox.adapter.LTVLine2Adapter;
import com.bt17.gamebox.adapter.vm.Main2NetWorker;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class LTVLine2 extends RelativeLayout {
	private RecyclerView rv;
	private LTVLine2Adapter adapter;
	private LinearLayoutManager mLayoutManager2;
	private List<GameBaseBean> mListDataS;
	private Context context;
	private Main2NetWorker netWorker;
	private TextView titleleb;
	private String titlelebString="";
	public int dataTTType=-1;
	public LTVLine2(Context context) {
		super(context);
		initView( context);
	}
	public LTVLine2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView( context);
	}
	private void initView(Context context) {
		this.context=context;
		LayoutInflater.from(context).inflate(R.layout.view_ltv_line, this, true);
		titleleb=(TextView) findViewById(R.id.titleleb);
		rv = (RecyclerView) findViewById(R.id.rv);
		rv.setHasFixedSize(true);
		rv.setItemAnimator(null);
		mLayoutManager2 = new LinearLayoutManager(context);
		mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv.setLayoutManager(mLayoutManager2);
		initList();
	}
	public void setTitlelebText(String str){
		// The title is also stored because click tracking builds its label from it; until this is
		// called, the label is just "h Line ".
		this.titlelebString=str;
		titleleb.setText(str);
	}
	public void initList(){
		mListDataS=new ArrayList<GameBaseBean>();
		adapter=new LTVLine2Adapter((ArrayList<GameBaseBean>) mListDataS, context);
		adapter.setOnItemClickListener(new LTVLine2Adapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position,int zhanwei) {
				// The tracked index is position*3+zhanwei+1, so position 2 with zhanwei 1 gives
				// 2*3+1+1 = 8. The detail page is chosen by position alone.
				LTDataTrack.data3v4(dataTTType, "h Line "+titlelebString,position*3+zhanwei+1);
				GameZDFactroy.openGameDetail(context,mListDataS.get(position).getId());

			}
			@Override
			public void onItemLongClick(View view, int position) {
			}
		});
		rv.setAdapter(adapter);
	}

	public void notifyDataSetChanged(){
		adapter.notifyDataSetChanged();
	}

	public void updateData(List<GameBaseBean> tlist){
		mListDataS.clear();
		mListDataS.addAll(tlist);
		adapter.notifyDataSetChanged();
	}


	public  void netData(){
		netWorker.work("0",MyApplication.phoneType, MyApplication.getImei(), 1, new OkHttpClientManager.ResultCallback<AllGameResult>() {
			@Override
			public void onResponse(AllGameResult response) {
				// Null responses and errors leave the current items in place.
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

	public void setNetWorker(Main2NetWorker netWorker) {
		this.netWorker = netWorker;
	}
}
