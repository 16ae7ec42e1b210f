/*
 * Shows a paged list of games from the hot-game request, with pull-to-refresh and load-more.
 * onCreate starts loading page 1 before any view exists. onCreateView builds the RecyclerView with
 * a GameAdapter over datas and opens a game's detail screen on item click. Load-more waits two
 * seconds, then either ends loading or requests the next page. Refresh resets the page counter,
 * clears datas and fetches again. Each response appends to datas and records the page size and
 * whether the last page has been reached; the next load-more reads both.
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
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class HotGameFragment extends BaseFragment{

    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private GameAdapter adapter;
    private Context context;
    private List<GameBaseBean> datas;
    public static String gid = "";
    public static Double downloadPercent = 0.0;
    private String edition;
    public int positionItem;

    //下拉刷新
    private SwipeRefreshLayout swipeRefreshLayout;

    boolean isCompelete = false;
    boolean isRegister = false;

    private int lastVisibleItem = 0;
    private boolean isDataOver = false;
    /**
     * Size of the most recently received page, 0 until the first response; the load-more check
     * compares it with 6.
     */
    private int listSize = 0;


    private DownloadManager downloadmanager = null;
    private String type="re";
    private long lastDownloadId = 0;

    /**
     * Page most recently requested, starting at 1; load-more increments it and refresh resets it.
     */
    private int pagecode = 1;

    public static HotGameFragment getInstance(String edition) {
        HotGameFragment fragment = new HotGameFragment();
        fragment.setEdition(edition);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        // datas has to exist before getData, because its response appends to it and the adapter
        // built later in onCreateView is created over it.
        datas = new ArrayList<>();

        // The first page is requested here, before onCreateView has built the list or the refresh
        // layout.
        getData(pagecode);
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        fragment_view = inflater.inflate(R.layout.fragment_new_server, null);
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.rv_newserver);

        recyclerView.setHasFixedSize(true);
        // With no item animator, appended or cleared rows redraw without animation.
        recyclerView.setItemAnimator(null);

        //初始化LinearLayoutManager，os:这里还可以使用GridLayoutManager,StaggeredGridLayoutManager这里以LinearLayoutManager为例
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new GameAdapter(R.layout.game_item, datas);



        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes datas directly, because the adapter is built over
                // that same list.
                GameZDFactroy.openGameDetail(context, datas.get(position).getId());

            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // The decision is delayed by 2000 ms, so the load-more indicator shows for at
                // least that long.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                            // 上一页不足 6 条数据或已到最后一页时认为已全部加载完毕
                            if (listSize < 6 || isDataOver) {
                                adapter.loadMoreEnd();
                            } else {

                                // Example: page 1 returns 10 items with total_page 3 and now_page
                                // 1. Then listSize = 10 and isDataOver is false, so pagecode
                                // becomes 2 and page 2 is requested. loadMoreComplete runs right
                                // after the request is sent, not when its response arrives.
                                pagecode++;
                                getData(pagecode);
                                adapter.loadMoreComplete();
                            }
                    }

                }, 2000);
            }
        });

        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = (SwipeRefreshLayout) fragment_view.findViewById(R.id.refresh_layout);
        // 设置下拉刷新时的颜色值
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.e("swipeRefreshLayout刷新");
                // Clearing isDataOver lets load-more continue after a refresh. listSize is not
                // reset and keeps the previous page's size until the new response arrives.
                isDataOver = false;
                pagecode = 1;
                datas.clear();
                // Notifying right after the clear empties the visible list before the first page
                // comes back.
                adapter.notifyDataSetChanged();
                getData(pagecode);
            }
        });
        return fragment_view;
    }


    private void getData(int pagecode){

        NetWork.getInstance().requestHotGameUrl(MyApplication.phoneType, MyApplication.getImei(), pagecode, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Null checks are needed because this callback can fire for the request sent from
                // onCreate, before the views exist.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponse(AllGameResult response) {
                if(response != null){

                    // Matching page numbers mark the last page. For example, total 3 and now 3
                    // sets isDataOver, so the next load-more ends.
                    if(response.getTotal_page() == response.getNow_page()){

                        isDataOver = true;
                    }

                    // Recorded from the page just received, before appending; the next load-more
                    // checks it against 6.
                    listSize = response.getLists().size();
                    datas.addAll(response.getLists());
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }
}
