/*
 * A fragment showing a list through FuliAdapter, fed by Main2NetFuliHuodong. The inflated view is
 * cached in fragment_view, so initView runs once per fragment instance even if onCreateView is
 * called again. Pull-to-refresh calls adapter.reMore and load-more calls adapter.loadMore.
 * Resuming, becoming visible in a pager or being unhidden calls adapter.reflashData. Header
 * buttons open the download and search screens, and a MsgBtn is refreshed when the view is built
 * and on each resume.
 */
package com.bt17.gamebox.business.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ajguan.library.EasyRefreshLayout;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.Main2NetFuliHuodong;
import com.bt17.gamebox.business.main.adatpers.FuliAdapter;
import com.bt17.gamebox.business.search.LTSearchActivity;
import com.bt17.gamebox.business.view.MsgBtn;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.ui.GameDownloadActivity;
import com.bt17.gamebox.util.Lake;

public class FuliFram extends BaseFragment {
    private RecyclerView rv;
    private EasyRefreshLayout refreshlayout;
    private MsgBtn msgBtn;
    public static FuliFram create() {
        return new FuliFram();
    }

    private FuliAdapter adapter;

    private static final int layoutId = R.layout.fragment_fuli;

    public String edition = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is inherited from BaseFragment. It is set here because initView, which runs
        // later in onCreateView, needs it for the layout manager and the adapter.
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        if (fragment_view == null) {
            //获取需要缓存的view
            fragment_view = inflater.inflate(layoutId, null);
            //找到fragment需要的控件
            initView();
        }
        return fragment_view;
    }

    private void initView() {
        rv = (RecyclerView) fragment_view.findViewById(R.id.rv);
        refreshlayout = (EasyRefreshLayout) fragment_view.findViewById(R.id.refreshlayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        adapter = new FuliAdapter(context);
        rv.setAdapter(adapter);
        refreshlayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {

            @Override
            public void onRefreshing() {

                // The refresh indicator is stopped at once rather than after data arrives. reMore
                // runs whether or not the layout was still refreshing.
                if (refreshlayout != null && refreshlayout.isRefreshing()) {
                    refreshlayout.refreshComplete();
                }
                adapter.reMore();
            }

            @Override
            public void onLoadMore() {

                // Load-more works the same way: the indicator is cleared first, then the adapter
                // asks for the next page.
                refreshlayout.loadMoreComplete();
                adapter.loadMore();
            }
        });
        // The data source must be set before the first reMore, which loads the first page while
        // the view is being built.
        adapter.setNet(new Main2NetFuliHuodong());
        adapter.reMore();
        fragment_view.findViewById(R.id.iv_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameDownloadActivity.startself(getActivity());
            }
        });
        msgBtn = (MsgBtn) fragment_view.findViewById(R.id.btnmsg);
        msgBtn.refresh();
        fragment_view.findViewById(R.id.home_search_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTSearchActivity.startSelf(getActivity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // msgBtn is assigned in initView during onCreateView, which comes before onResume. The
        // adapter is still null-checked.
        msgBtn.refresh();
        if (adapter != null) {
            adapter.reflashData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the view exists, while adapter is still null. The
        // check skips the refresh in that case.
        if (isVisibleToUser && adapter != null) {
            Lake.e("FUli setUserVisibleHint reflashData");
            adapter.reflashData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && adapter != null) {
            Lake.e("FUli onHiddenChanged reflashData");
            adapter.reflashData();
        }
    }
}
