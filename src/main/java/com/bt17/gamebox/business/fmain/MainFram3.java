/*
 * Builds a home-screen fragment like MainFram2, but with Main3RvAdapter, a custom refresh header,
 * five badge holders and null guards around every holder update. initView runs once on first
 * inflation and registers two receivers that route scroll broadcasts to the two right-side
 * holders. Those two holders are updated directly in onResume, setUserVisibleHint and
 * onHiddenChanged, while updateViewStatus only updates the three bottom-right holders. No login
 * receiver is registered here.
 */
package com.bt17.gamebox.business.fmain;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ajguan.library.EasyRefreshLayout;
import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.adapter3.Main3RvAdapter;
import com.bt17.gamebox.business.fmain.lgex.MainBiaoBR1Holder;
import com.bt17.gamebox.business.fmain.lgex.MainBiaoBR2Holder;
import com.bt17.gamebox.business.fmain.lgex.MainBiaoBR3Holder;
import com.bt17.gamebox.business.fmain.lgex.MainR2BiaoHolder;
import com.bt17.gamebox.business.fmain.lgex.MainRBiaoHolder;
import com.bt17.gamebox.business.fmain.lgex.MainRBiaoHolderBase;
import com.bt17.gamebox.business.fmain.lgex.MainRBiaoRVLis;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.SharedPreUtils;
import com.bt17.gamebox.view.LTCusRefHeadView;
import com.bt17.gamebox.view.LTEasyRefreshLayout;
import com.bt17.gamebox.view.LTRecyclerView;

public class MainFram3 extends BaseFragment {
	/**
	 * Reuses the fragment_main2 layout, so rightBor, rightBor2 and the ids the bottom-right
	 * holders look up must exist in it.
	 */
	private static final int layoutId = R.layout.fragment_main2;
	private LTRecyclerView lv_mainlist_rv;
	private Main3RvAdapter adapter;
	private LTEasyRefreshLayout easyRefreshLayout;
	
	private RCSolChangeReceiver rvSolChangeReceiver;
	private IntentFilter intentFilter;
	private RCSolChangeReceiver rvSolChangeReceiver0;
	private IntentFilter intentFilter0;
	
	public String edition = "0";

	public static MainFram3 create(String edition) {
		MainFram3 fragment = new MainFram3();
		fragment.setEdition(edition);
		return fragment;
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}
	
	public void setEdition(String edition) {
		this.edition = edition;
	}

	/** 
	 * 创建view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (null == fragment_view) {
			fragment_view = inflater.inflate(layoutId, null);
			initView();
		}
		return fragment_view;
	}
	
	/** 
	 * 初始化view
	 */
	private void initView() {
		lv_mainlist_rv = (LTRecyclerView) fragment_view.findViewById(R.id.lv_mainlist_rv);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_mainlist_rv.setLayoutManager(layoutManager);
        SharedPreUtils preUtil = SharedPreUtils.getInstance(context);
		boolean isFirst = preUtil.getValueBySharedPreferences("isFirst", true);
		adapter = new Main3RvAdapter(context, isFirst);
		// Clears the same "isFirst" key as MainFram2, so whichever fragment builds its view first
		// sees true.
		if (isFirst) {
			preUtil.saveValueBySharedPreferences("isFirst", false);
		}
        lv_mainlist_rv.setAdapter(adapter);
        lv_mainlist_rv.addOnScrollListener(new MainRBiaoRVLis());
        
        easyRefreshLayout = (LTEasyRefreshLayout) fragment_view.findViewById(R.id.easyrefreshlayout);
        // The custom header replaces the default pull-to-refresh header before the refresh events
        // are attached.
        LTCusRefHeadView view = new LTCusRefHeadView(getContext());
        easyRefreshLayout.setRefreshHeadView(view);
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                Lake.e("`~~~~~loadMore~~~onLoadMore~~loadMore~~~~~~~~`");
                adapter.loadMore();
                // Closes the load-more indicator as soon as adapter.loadMore returns.
                easyRefreshLayout.loadMoreComplete();
            }
            @Override
            public void onRefreshing() {
            	viewDataRefresh();
				// refreshComplete runs only if the layout still reports refreshing after
				// adapter.viewDataRefresh.
				if (null != easyRefreshLayout && easyRefreshLayout.isRefreshing()) {
                   easyRefreshLayout.refreshComplete();
                }
            }
        });
        
        biaoHolder = new MainRBiaoHolder().setRightBor((ViewGroup) fragment_view.findViewById(R.id.rightBor));
        biao2Holder = new MainR2BiaoHolder().setAmiView((ViewGroup) fragment_view.findViewById(R.id.rightBor2));
        
        // Each bottom-right holder gets the whole fragment view to look up its own child views.
        biaoBR1Holder = new MainBiaoBR1Holder(fragment_view);
        biaoBR2Holder = new MainBiaoBR2Holder(fragment_view);
        biaoBR3Holder = new MainBiaoBR3Holder(fragment_view);
        
        // gunbiao broadcasts go to biao2Holder and gunbiaoZhu broadcasts to biaoHolder, as in
        // MainFram2.
        intentFilter = new IntentFilter();
		intentFilter.addAction(MainFramConstant.gunbiao);
		rvSolChangeReceiver = new RCSolChangeReceiver(biao2Holder);
		getActivity().registerReceiver(rvSolChangeReceiver, intentFilter);
		
		intentFilter0 = new IntentFilter();
		intentFilter0.addAction(MainFramConstant.gunbiaoZhu);
		rvSolChangeReceiver0 = new RCSolChangeReceiver(biaoHolder);
		getActivity().registerReceiver(rvSolChangeReceiver0, intentFilter0);
	}
	
	public MainR2BiaoHolder biao2Holder;
	public MainRBiaoHolder biaoHolder;
	public MainBiaoBR1Holder biaoBR1Holder;
	public MainBiaoBR2Holder biaoBR2Holder;
	public MainBiaoBR3Holder biaoBR3Holder;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Activity activity = getActivity();
		// When the fragment is no longer attached, getActivity returns null and the unregister
		// calls are skipped.
		if (activity != null) {
			activity.unregisterReceiver(rvSolChangeReceiver);
			activity.unregisterReceiver(rvSolChangeReceiver0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Lake.e("MainFram2 onResume:");
		// The holders stay null until initView runs, so each update is guarded.
		if (null != biaoHolder) {
			biaoHolder.update();
		}
		if (null != biao2Holder) {
			biao2Holder.update();
		}
		updateViewStatus();
	}
	
	private void viewDataRefresh() {
		adapter.viewDataRefresh();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// A pager can call setUserVisibleHint before onCreateView, when every holder is still
		// null; the guards make such early calls do nothing.
		if(null != biaoHolder) biaoHolder.update();
		if(null != biao2Holder)biao2Holder.update();
		updateViewStatus();
		Lake.e("MainFram2 setUserVisibleHint:" + isVisibleToUser);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Lake.e("MainFram2 onHiddenChanged:" + hidden);
		// When shown, the two right-side holders update first and the bottom-right holders after
		// them.
		if(false == hidden){
			if(null != biaoHolder) biaoHolder.update();
			if(null != biao2Holder)biao2Holder.update();
			
		}
		Lake.e("MainFram2 onHiddenChanged:" + hidden);
		if(false == hidden){
			updateViewStatus();
		}
	}
	private void updateViewStatus(){
		// Each holder is checked separately, since this runs from onResume, setUserVisibleHint and
		// onHiddenChanged.
		if(null != biaoBR1Holder)biaoBR1Holder.update();
		if(null != biaoBR2Holder)biaoBR2Holder.update();
		if(null != biaoBR3Holder)biaoBR3Holder.update();
	}
	
	private class RCSolChangeReceiver extends BroadcastReceiver {
		MainRBiaoHolderBase delegate;
		RCSolChangeReceiver(MainRBiaoHolderBase delegate){ this.delegate = delegate; } 
		@Override
		public void onReceive (Context cont, Intent intent) {
			// A missing "hidd" extra reads as 0 and ends in biaojiHidd; 2 calls update and 1 calls
			// biaojiShow.
			int value = intent.getIntExtra("hidd", 0);
			LTDataTrack.P30(41, "滑动首页");
			if (value == 2) {
				delegate.update();
				return; 
			}
			if (value == 1) {
				delegate.biaojiShow();
				return; 
			}
			delegate.biaojiHidd();
		}
	}

}
