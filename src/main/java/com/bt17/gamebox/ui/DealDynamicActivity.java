/*
 * Lists recently sold accounts page by page. getData requests the current page, appends the rows
 * to datas, which the adapter shows directly, and advances page only when the server reports more
 * pages. The adapter's load-more callback calls getData again at the end of the list, and tapping
 * a row opens DealDetailActivity as sold.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.DealAdapter;
import com.bt17.gamebox.domain.DealBean;
import com.bt17.gamebox.fragment.DealFragment;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.MyApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 交易动态: 最近成交的小号 (按时间倒序, 分页), 点开看成交详情.
 */
public class DealDynamicActivity extends BaseActivity {
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged,
     * never replaced.
     */
    private final List<DealBean.CBean.ListsBean> datas = new ArrayList<>();
    private DealAdapter adapter;
    private View empty;
    /**
     * The next page to request, starting at 1.
     */
    private int page = 1;

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, DealDynamicActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_list);
        initBaseTitle("交易动态");
        empty = findViewById(R.id.deal_list_empty);
        RecyclerView rv = (RecyclerView) findViewById(R.id.deal_list_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DealAdapter(R.layout.item_deal, datas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                DealDetailActivity.startSelf(context, datas.get(position).getId(), DealDetailActivity.TYPE_SOLD);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, rv);
        rv.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // Sends an empty game name with DealFragment's TIME_NAVIGATION and TYPE_SELLOUT constants;
        // the page number goes as a string.
        NetWork.getInstance().requestDealList("", MyApplication.getUserid(), DealFragment.TIME_NAVIGATION,
                DealFragment.TYPE_SELLOUT, String.valueOf(page), new OkHttpClientManager.ResultCallback<DealBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // page is not advanced on error, so the adapter's retry asks for the same
                        // page again.
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(DealBean response) {
                        // A response without a list counts as the end of the data. The empty view
                        // shows only if nothing was loaded earlier.
                        if (response == null || response.getC() == null || response.getC().getLists() == null) {
                            adapter.loadMoreEnd();
                            empty.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
                            return;
                        }
                        datas.addAll(response.getC().getLists());
                        adapter.notifyDataSetChanged();
                        empty.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
                        // Example: now_page 2 of total_page 3 moves page to 3 and allows more
                        // loading, while now_page 3 of 3 ends loading.
                        if (response.getC().getNow_page() >= response.getC().getTotal_page()) {
                            adapter.loadMoreEnd();
                        } else {
                            page++;
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }
}
