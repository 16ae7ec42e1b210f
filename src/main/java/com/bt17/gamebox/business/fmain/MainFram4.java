/*
 * Builds a fragment that shows a vertical list on a teal background and binds it once, in
 * initView, through LTVMFactory.bindRVYouxuan, requesting its data right away. Pull-to-refresh and
 * load-more only close their indicators, because viewDataRefresh has an empty body. No receivers
 * are registered, so the destroy and resume overrides just call super.
 */
package com.bt17.gamebox.business.fmain;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ajguan.library.EasyRefreshLayout;
import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.view.LTEasyRefreshLayout;
import com.bt17.gamebox.view.LTRecyclerView;
import com.bt17.gamebox.viewmodel.LTVMFactory;

public class MainFram4 extends BaseFragment {
	private static final int layoutId = R.layout.fragment_main4;
	private LTRecyclerView lv_mainlist_rv;
	private LTEasyRefreshLayout easyRefreshLayout;
	private ViewGroup swipe_container;
	
	public String edition = "0";

	public static MainFram4 create(String edition) {
		MainFram4 fragment = new MainFram4();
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
		// The inflated view is reused, so the binding and its data request in initView happen once
		// per fragment instance.
		if (null == fragment_view) {
			fragment_view = inflater.inflate(layoutId, null);
			initView();
		}
		return fragment_view;
	}
	
	/**
	 * The cast is unchecked, so asking for the wrong view type fails with ClassCastException only
	 * where the caller uses the result.
	 */
	private <T extends View> T findViewById (int viewId) {
		return (T) fragment_view.findViewById(viewId);
	}	
	
	/** 
	 * 初始化view
	 */
	private void initView() {
		swipe_container = (ViewGroup) fragment_view.findViewById(R.id.swipe_container);
		// Sets the container background from a hex color string, parsed by Color.parseColor.
		swipe_container.setBackgroundColor(Color.parseColor("#00a8ae"));
		lv_mainlist_rv = (LTRecyclerView) fragment_view.findViewById(R.id.lv_mainlist_rv);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_mainlist_rv.setLayoutManager(layoutManager);
        
		// Binds the list through LTVMFactory and immediately calls netData on the returned object.
		LTVMFactory.bindRVYouxuan(context, lv_mainlist_rv).netData();
    
        easyRefreshLayout = (LTEasyRefreshLayout) fragment_view.findViewById(R.id.easyrefreshlayout);
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                Lake.e("`~~~~~loadMore~~~onLoadMore~~loadMore~~~~~~~~`");
                // No data is loaded here; the indicator is closed as soon as it opens.
                easyRefreshLayout.loadMoreComplete();
            }
            @Override
            public void onRefreshing() {
            	// viewDataRefresh does nothing, so a pull only shows the header and then completes
            	// it.
            	viewDataRefresh();
				if (null != easyRefreshLayout && easyRefreshLayout.isRefreshing()) {
                   easyRefreshLayout.refreshComplete();
                }
            }
        });
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Empty body; it is called on pull-to-refresh and when setUserVisibleHint reports true.
	 */
	private void viewDataRefresh() {
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Lake.e("MainFram4 setUserVisibleHint:" + isVisibleToUser);
		// Runs viewDataRefresh only when the fragment becomes visible, not when it is hidden.
		if(isVisibleToUser){
			viewDataRefresh();
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
}
