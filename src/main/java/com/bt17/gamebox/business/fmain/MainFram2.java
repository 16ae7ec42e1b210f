/*
 * Builds a home-screen fragment around a vertical list fed by Main2RvAdapter, with pull-to-refresh
 * and load-more wired to that adapter. initView runs once, on first inflation, and creates the
 * three badge holders plus two broadcast receivers that route scroll messages to two of them.
 * updateViewStatus refreshes every holder and the adapter's checkQuans state, and runs on resume,
 * on visibility hints, when the fragment is shown again, and when a login broadcast arrives while
 * resumed. onDestroy unregisters the two scroll receivers, and onPause removes the login receiver.
 */
package com.bt17.gamebox.business.fmain;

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
import com.bt17.gamebox.business.fmain.adapter.Main2RvAdapter;
import com.bt17.gamebox.business.fmain.lgex.MainBiaoBR1Holder;
import com.bt17.gamebox.business.fmain.lgex.MainR2BiaoHolder;
import com.bt17.gamebox.business.fmain.lgex.MainRBiaoHolder;
import com.bt17.gamebox.business.fmain.lgex.MainRBiaoHolderBase;
import com.bt17.gamebox.business.fmain.lgex.MainRBiaoRVLis;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.receiver.LoginReceiver;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.SharedPreUtils;
import com.bt17.gamebox.view.LTEasyRefreshLayout;
import com.bt17.gamebox.view.LTRecyclerView;

public class MainFram2 extends BaseFragment {
	private static final int layoutId = R.layout.fragment_main2;
	private LTRecyclerView lv_mainlist_rv;
	private Main2RvAdapter adapter;
	private LTEasyRefreshLayout easyRefreshLayout;
	
	private RCSolChangeReceiver rvSolChangeReceiver;
	private IntentFilter intentFilter;
	private RCSolChangeReceiver rvSolChangeReceiver0;
	private IntentFilter intentFilter0;
	
	public String edition = "0";

	public static MainFram2 create(String edition) {
		MainFram2 fragment = new MainFram2();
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
		// The inflated view is kept in fragment_view and returned on later calls, so initView and
		// its receiver registration happen only once per fragment instance.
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
		// A missing key reads as true, so the adapter gets true only until the key is first saved
		// as false just below; MainFram3 reads and clears the same key string.
		boolean isFirst = preUtil.getValueBySharedPreferences("isFirst", true);
		adapter = new Main2RvAdapter(context, isFirst);
		if (isFirst) {
			preUtil.saveValueBySharedPreferences("isFirst", false);
		}
        lv_mainlist_rv.setAdapter(adapter);
        lv_mainlist_rv.addOnScrollListener(new MainRBiaoRVLis());
        
        easyRefreshLayout = (LTEasyRefreshLayout) fragment_view.findViewById(R.id.easyrefreshlayout);
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                Lake.e("`~~~~~loadMore~~~onLoadMore~~loadMore~~~~~~~~`");
                adapter.loadMore();
                // The load-more indicator is closed as soon as adapter.loadMore returns, not when
                // any new rows appear.
                easyRefreshLayout.loadMoreComplete();
            }
            @Override
            public void onRefreshing() {
            	viewDataRefresh();
				// refreshComplete is called only if the layout still reports refreshing after the
				// adapter's refresh call.
				if (null != easyRefreshLayout && easyRefreshLayout.isRefreshing()) {
                   easyRefreshLayout.refreshComplete();
                }
            }
        });
        
        biaoHolder = new MainRBiaoHolder().setRightBor((ViewGroup) fragment_view.findViewById(R.id.rightBor));
        biao2Holder = new MainR2BiaoHolder().setAmiView((ViewGroup) fragment_view.findViewById(R.id.rightBor2));
        
        biaoBR1Holder = new MainBiaoBR1Holder(fragment_view);
        
        // The gunbiao action is routed to biao2Holder and gunbiaoZhu to biaoHolder; both receivers
        // are registered on the activity, so they must be unregistered on that activity in
        // onDestroy.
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
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes both scroll receivers so they do not outlive the fragment on the activity.
		getActivity().unregisterReceiver(rvSolChangeReceiver);
		getActivity().unregisterReceiver(rvSolChangeReceiver0);
	}
	
	LoginReceiver receiverLogin;

	@Override
	public void onResume() {
		super.onResume();
		Lake.e("MainFram2 onResume:");
		updateViewStatus();
		//监听登录消息
		
		receiverLogin =	LoginReceiver.registIn (
		this.getActivity(), new LoginReceiver.Delegate ()
		{
			@Override
			public void	action() {
				updateViewStatus();
			}
		});
	}
	@Override
	public void onPause() {
		// receiverLogin was assigned in onResume, which runs before each onPause.
		receiverLogin.registOut ( this.getActivity() );
		super.onPause();
	}
	private void viewDataRefresh() {
		adapter.viewDataRefresh();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		updateViewStatus();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Lake.e("MainFram2 onHiddenChanged:" + hidden);
		
		// Refreshes only when the fragment becomes visible, not when it is hidden.
		if(false == hidden){
			updateViewStatus();
		}
	}
	/**
	 * Updates the two scroll-driven holders, then the adapter's checkQuans state, then the
	 * bottom-right holder.
	 */
	private void updateViewStatus(){
		biaoHolder.update();
		biao2Holder.update();
		adapter.checkQuans();
		biaoBR1Holder.update();
	}
	
	/**
	 * Forwards one broadcast action to a single holder, picking the holder method from the
	 * intent's "hidd" extra; each received broadcast is also reported to LTDataTrack as event 41.
	 */
	private class RCSolChangeReceiver extends BroadcastReceiver {
		MainRBiaoHolderBase delegate;
		RCSolChangeReceiver(MainRBiaoHolderBase delegate){ this.delegate = delegate; } 
		@Override
		public void onReceive (Context cont, Intent intent) {
			// A missing extra reads as 0, so for example an intent with hidd=2 calls update,
			// hidd=1 calls biaojiShow, and no extra or any other value calls biaojiHidd.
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
