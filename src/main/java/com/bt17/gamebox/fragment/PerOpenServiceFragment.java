/*
 * Shows one category of game server openings as a paged list, chosen by the flag given to
 * getInstance: 4, 3 or 2 each map to their own click-tracking event. dealView wires the adapter,
 * scroll listener and pull-to-refresh, then loads page 1. Each page comes from getData, whose
 * callback appends to the mBean list that the adapter shares, so refresh and paging both just
 * change that list and notify. The fields page, totalPage and loading are shared between the
 * scroll listener and the network callback to keep requests one at a time.
 */
package com.bt17.gamebox.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.OpenServiceBrvah;
import com.bt17.gamebox.domain.OldServerResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.AndroidVersionUtils;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class PerOpenServiceFragment extends WishesBaseFragment {

    /**
     * Sent as a string with each request and picked in the click handler to choose the tracking
     * call; set only through getInstance.
     */
    private int mFlag;

    private RecyclerView serviceRecycler;

    private SwipeRefreshLayout refreshLayout;

    private OpenServiceBrvah brvah;

    private List<OldServerResult.ServerBean> mBean;

    private int page = 1;

    /**
     * Stays -1 until the first successful response sets it, and is never updated after that.
     */
    private int totalPage = -1;

    private boolean isOverLollipop;

    private LinearLayout empty;

    /**
     * True while a next-page request is in flight, so further bottom hits are ignored; every path
     * that starts a request clears it in a callback.
     */
    private boolean loading = false;

    public static PerOpenServiceFragment getInstance(int flag) {
        PerOpenServiceFragment fragment = new PerOpenServiceFragment();
        fragment.setFlag(flag);
        return fragment;
    }

    private void setFlag(int flag) {
        this.mFlag = flag;
    }

    @Override
    protected void dealView(View view) {
        isOverLollipop = AndroidVersionUtils.overLollipop();
        mBean = new ArrayList<>();
        initView();
        // The adapter holds mBean itself, so later clear and addAll calls on mBean plus
        // notifyDataSetChanged are what update the list on screen.
        brvah = new OpenServiceBrvah(R.layout.item_recycler_service, mBean);
        brvah.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GameZDFactroy.openGameDetail(getContext(), mBean.get(position).getGid());
                switch (mFlag) {
                    case 4:
                        // 即将开服
                        LTDataTrack.P21Z6("H \u5373\u5c06\u5f00\u670d\u70b9\u51fb");
                        break;
                    case 3:
                        // 今日开服
                        LTDataTrack.P21Z4("\u4eca\u65e5\u5f00\u670d\u70b9\u51fb");
                        break;
                    case 2:
                        // 昨日开服
                        LTDataTrack.P21Z5("E \u6628\u65e5\u5f00\u670d\u70b9\u51fb");
                        break;
                }
            }
        });
        brvah.disableLoadMoreIfNotFullPage(serviceRecycler);
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        serviceRecycler.setLayoutManager(manager1);
        serviceRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (loading)
                    return;
                // canScrollVertically(1) is false once the list can't move further down, which is
                // the trigger for the next page.
                if (!recyclerView.canScrollVertically(1)) {
                    loading = true;
                    page++;
                    // Example with totalPage 3: bottom hits request pages 2 and 3; the next raises
                    // page to 4, which equals totalPage + 1 and shows the toast once; later hits
                    // go to 5, 6 and so on and stay silent, but page keeps counting up.
                    if (page > totalPage) {
                        if (page == totalPage + 1) {
                            Toast.makeText(mContext, "数据已加载完成", Toast.LENGTH_SHORT).show();
                        }
                        loading = false;
                    } else {
                        getData(false, page);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        serviceRecycler.setAdapter(brvah);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // The spinner is hidden at once rather than when the response arrives.
                getData(true, page);
                refreshLayout.setRefreshing(false);
            }
        });
        getData(false, page);
    }

    private void initView() {
        empty = (LinearLayout) findViewById(R.id.empty);
        serviceRecycler = (RecyclerView) findViewById(R.id.recycler_service);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.service_refresh_layout);
    }

    private void getData(final boolean needClear, final int page) {
        NetWork.getInstance().requestOpenService(page, String.valueOf(mFlag), new OkHttpClientManager.ResultCallback<OldServerResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // The parameter page shadows the field; on a failed next-page load the field is
                // rolled back so the next bottom hit asks for the same page again.
                if (!needClear) {
                    PerOpenServiceFragment.this.page = page - 1;
                }
                loading = false;
                Toast.makeText(mContext, "数据加载失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(OldServerResult response) {
                loading = false;
                if (response != null && response.getServer() != null) {
                    // Visibility follows only this response's size, so an empty later page also
                    // switches to the empty view.
                    if (response.getServer().size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                        serviceRecycler.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.GONE);
                        serviceRecycler.setVisibility(View.VISIBLE);
                    }
                    // Clearing happens only on refresh and only after a non-null response, so a
                    // failed refresh keeps the old rows.
                    if (needClear)
                        mBean.clear();
                    if (totalPage == -1) {
                        totalPage = response.getTotal_page();
                    }
                    mBean.addAll(response.getServer());
                    brvah.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_server_today;
    }
}
