/*
 * Shows a paged, vertical list of new games loaded from the server, with pull-to-refresh and
 * load-more. onCreate requests page 1 before any view exists, and onCreateView builds the adapter
 * over the same datas list that the network callback appends to. The load-more listener, the
 * refresh listener and getData share four pieces of state: pagecode, listSize, isDataOver and
 * datas. Each response updates the last two before the next load-more decision reads them. A
 * refresh resets that state and then starts again from page 1.
 */
package com.bt17.gamebox.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.GameAdapter;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.AndroidVersionUtils;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 新游界面
 */

public class NewGameFragment extends BaseFragment {

    private Context context;
    private RecyclerView recyclerView;
    private GameAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Single list shared by the adapter and the network callback: a refresh clears it in place and
     * responses append to it, so the adapter is never rebuilt.
     */
    private List<GameBaseBean> datas;
    private SwipeRefreshLayout swipeRefreshLayout;

    private boolean isLollipopOrLater;
    private String edition; //标识
    public int positionItem;

    boolean isCompelete = false;

    boolean isRegister = false;

    //列表滚动最后一个可见的item
    private int lastVisibleItem = 0;
    //记录列表是否到底
    private boolean isDataOver = false;

    private DownloadManager downloadmanager = null;

    private String type = "re";
    //下载ID
    private long lastDownloadId = 0;
    //下载百分比
    public static Double downloadPercent = 0.0;
    /**
     * One-based page number of the most recent request; load-more increments it and refresh sets
     * it back to 1.
     */
    private int pagecode = 1;
    /**
     * Item count of the latest response, read by the load-more check to decide whether another
     * page is worth requesting.
     */
    private int listSize = 0;
    public static String gid = "";

    /**
     * The edition is stored through the setter, not through an arguments Bundle.
     */
    public static NewGameFragment getInstance(String edition) {
        NewGameFragment fragment= new NewGameFragment();
        fragment.setEdition(edition);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLollipopOrLater = AndroidVersionUtils.overLollipop();
        context = getActivity();
        datas = new ArrayList<>();
        // Starts fetching page 1 as soon as the fragment is created, so data can arrive before
        // onCreateView has run.
        getData(pagecode);
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_new_server, null);
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.rv_newserver);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        //设置适配器
        adapter = new GameAdapter(R.layout.game_item, datas);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 2000 ms before deciding, giving the response that is in flight time to
                // update listSize and isDataOver.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A page with fewer than 6 items, or the page the server marks as the last,
                        // ends loading. For example, if page 3 returned 4 items, loading ends and
                        // page 4 is never requested.
                        if (listSize < 6 || isDataOver) {
                            adapter.loadMoreEnd();
                        } else {
                            pagecode++;
                            getData(pagecode);
                            // Marked complete right after the request is sent; the new items
                            // appear later, when onResponse appends them and notifies the adapter.
                            adapter.loadMoreComplete();
                        }
                    }
                }, 2000);

            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes datas directly because the adapter was built on that same list.
                GameZDFactroy.openGameDetail(context,datas.get(position).getId());
            }
        });

        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = (SwipeRefreshLayout) fragment_view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                //这里发起获取数据的动作
                LogUtils.e("swipeRefreshLayout刷新");
                // Flags, page and list are all reset before page 1 is requested, so the fresh page
                // replaces old items instead of being appended after them.
                isDataOver = false;
                pagecode = 1;
                datas.clear();
                adapter.notifyDataSetChanged();
                getData(pagecode);

            }
        });

        return fragment_view;
    }


    /**
     * 获取数据
     */
    private void getData(int page) {
        NetWork.getInstance().requestNewGameUrl(MyApplication.phoneType, MyApplication.getImei(), page, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // The refresh layout is assigned only in onCreateView, while the first request is
                // sent from onCreate, hence the null check.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(AllGameResult allGameResult) {
                // A null result leaves the list and the refresh spinner as they are.
                if (allGameResult == null) {
                    return;
                }
                // The last page is detected when the current page equals the total; for example,
                // with total_page 5 and now_page 5, isDataOver becomes true and the next load-more
                // ends loading.
                if (allGameResult.getTotal_page() == allGameResult.getNow_page()) {
                    isDataOver = true;
                }
                listSize = allGameResult.getLists().size();
                datas.addAll(allGameResult.getLists());
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

}
