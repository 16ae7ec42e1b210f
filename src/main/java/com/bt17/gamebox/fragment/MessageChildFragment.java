/*
 * Shows a paged, pull-to-refresh list of message items for the category given as index. It uses a
 * game-specific adapter when index is 4 and a general adapter otherwise. Both adapters share the
 * datas list; getAllMessageData clears it for page 1, requests a page and appends the results.
 * Scrolling to the last row while isDataOver is false advances pagecode and fetches the next page,
 * and pulling to refresh resets both. Tapping an item opens the message detail screen with its id.
 */
package com.bt17.gamebox.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.EventAdapter;
import com.bt17.gamebox.adapter.EventGameAdapter;
import com.bt17.gamebox.domain.EventBean;
import com.bt17.gamebox.domain.MessageNewsResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.MessageDetailsActivity;
import com.bt17.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 子类fragment
 */
public class MessageChildFragment extends BaseFragment implements com.bt17.gamebox.adapter.EventAdapter.OnItemClickListener, com.bt17.gamebox.adapter.EventGameAdapter.OnItemClickListener {
    /**
     * Category used for requests and for choosing the adapter; 4 selects the game adapter.
     */
    private int index;
    private List<EventBean.ListsBean> mBeans;
    private RecyclerView recyclerView;
    private int pagecode = 1;
    private LinearLayoutManager mLayoutManager;
    /**
     * Adapter position of the last visible row, updated on every scroll and compared with the item
     * count when scrolling stops.
     */
    private int lastVisibleItem = 0;
    private com.bt17.gamebox.adapter.EventAdapter eventAdapter;
    private com.bt17.gamebox.adapter.EventGameAdapter eventGameAdapter;
    private SwipeRefreshLayout refreshLayout;
    private boolean isDataOver = false;
    /**
     * Backing list shared with whichever adapter is in use; only getAllMessageData changes it.
     */
    private List<MessageNewsResult.ListsBean> datas = new ArrayList<>();

    public static Fragment getInstance(int index) {
        Fragment fragment = new MessageChildFragment();
        Bundle sendBundle = new Bundle();
        sendBundle.putInt("index", index);
        fragment.setArguments(sendBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_message_child, container, false);
        initView();
        return fragment_view;
    }

    private void initView() {
        mBeans = new ArrayList<>();
        // Only one of the two adapter fields is created, so every later use has to branch on index
        // the same way.
        if (index == 4) {// 如果是游戏类动态
            eventGameAdapter = new com.bt17.gamebox.adapter.EventGameAdapter(datas, new com.bt17.gamebox.adapter.EventGameAdapter.OnItemClickListener() {

                @Override
                public void onClick(String id, String title) {
                    MessageDetailsActivity.startSelf(getContext(), id);
                }
            });
        } else {
            eventAdapter = new com.bt17.gamebox.adapter.EventAdapter(datas, this);
        }
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.message_rv);
        refreshLayout = (SwipeRefreshLayout) fragment_view.findViewById(R.id.message_srl);
        // 设置刷新图标的颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                LogUtils.e("swipeRefreshLayout刷新");
                // Clears the end flag so paging works again after a refresh; getAllMessageData(1)
                // clears datas itself.
                isDataOver = false;
                getAllMessageData(1);
                pagecode = 1;
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (index == 4) {
                    // Example: with 20 rows, a last visible position of 19 gives 19 + 1 == 20, so
                    // stopping there fetches the next page unless the last page was already
                    // reached.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && (lastVisibleItem + 1) == eventGameAdapter.getItemCount()
                            && !isDataOver) {
                        pagecode++;
                        refreshLayout.setRefreshing(false);
                        LogUtils.e("onScrollStateChanged刷新");
                        getAllMessageData(pagecode);
                    }
                } else {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && (lastVisibleItem + 1) == eventAdapter.getItemCount()
                            && !isDataOver) {
                        pagecode++;
                        refreshLayout.setRefreshing(false);
                        LogUtils.e("onScrollStateChanged刷新");
                        getAllMessageData(pagecode);
                    }
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // mLayoutManager is assigned further down in initView, before the list can be
                // scrolled.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });


        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        //设置动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (index == 4) {
            recyclerView.setAdapter(eventGameAdapter);
        } else {
            recyclerView.setAdapter(eventAdapter);
        }


        getAllMessageData(1);
    }

    private void getAllMessageData(final int curPage) {
        // Page 1 replaces the list: old items are removed before the request is sent, so they
        // disappear before the new page arrives.
        if (curPage == 1) {
            if (datas != null) {
                datas.clear();
            }
        }
        NetWork.getInstance().getGameMessageUrl(index, curPage, new OkHttpClientManager.ResultCallback<MessageNewsResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Undoes the page advance only if this request is still the latest one: a failed
                // page 3 with pagecode 3 sets pagecode back to 2.
                if (curPage > 1 && pagecode == curPage) {
                    pagecode = curPage - 1;
                }
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(MessageNewsResult response) {
                if (response == null) {
                    refreshLayout.setRefreshing(false);
                    return;
                }
                // Example: now_page 5 of total_page 5 stops further scroll loading until the next
                // refresh.
                if (response.getNow_page() == response.getTotal_page()) {
                    isDataOver = true;
                }
                LogUtils.e(response.getNow_page() + "传的值=" + response.getTotal_page());
                if (response != null) {
                    if (response.getLists() != null) {
                        // Appends the page and refreshes whichever adapter is active; a response
                        // without lists leaves the refresh spinner as it is.
                        datas.addAll(response.getLists());
                        if (index == 4) {
                            eventGameAdapter.notifyDataSetChanged();
                        } else {
                            eventAdapter.notifyDataSetChanged();
                        }
                        refreshLayout.setRefreshing(false);

                    }
                }
            }
        });
    }

    /**
     * Called by the general adapter, which received this fragment as its listener; opens the
     * detail screen with the item's id.
     */
    @Override
    public void onClick(String id, String title) {
        // 跳转到详情页面
        MessageDetailsActivity.startSelf(getContext(), id);
    }


}
