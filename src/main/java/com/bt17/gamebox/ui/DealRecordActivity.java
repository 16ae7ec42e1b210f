/*
 * Shows the user's own trades in two tabs, sold and bought, each a paged list sharing one adapter
 * and one data list. A tab switch goes through selectTab and reload, which reset the page, clear
 * the data and bump requestSeq. getData remembers the tab and sequence it started with and drops
 * any reply that no longer matches, so a late reply for the old tab cannot mix into the new list.
 * Row actions take a listing off sale, reopen it in DealSellActivity for resubmission, or explain
 * how to use a bought account.
 */
package com.bt17.gamebox.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.DealRecordAdapter;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.DealRecordBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.MyApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 交易记录: "我出售的" (model 1) 和 "我购买的" (model 2) 两个分页列表. 出售的小号可以下架
 * 或修改 (重新发布), 买到的小号可以查看使用方法.
 */
public class DealRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent to the server as the model parameter of requestDealRecord.
     */
    private static final String MODEL_SELL = "1";
    private static final String MODEL_BUY = "2";

    private final List<DealRecordBean.CBean.ListsBean> datas = new ArrayList<>();
    private DealRecordAdapter adapter;
    private TextView tab1, tab2;
    private View empty;
    private String model = MODEL_SELL;
    private int page = 1;
    /**
     * Bumped on every reload; a reply carrying an older captured value belongs to an earlier list
     * and is ignored.
     */
    private int requestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_list);
        initBaseTitle("交易记录");
        findViewById(R.id.deal_tab_box).setVisibility(View.VISIBLE);
        tab1 = (TextView) findViewById(R.id.deal_tab_1);
        tab2 = (TextView) findViewById(R.id.deal_tab_2);
        tab1.setText("我出售的");
        tab2.setText("我购买的");
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        empty = findViewById(R.id.deal_list_empty);
        RecyclerView rv = (RecyclerView) findViewById(R.id.deal_list_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DealRecordAdapter(R.layout.item_deal_record, datas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                DealRecordBean.CBean.ListsBean item = datas.get(position);
                // Status "1" opens the detail as still for sale, with buy buttons; every other
                // status opens it as sold.
                int type = "1".equals(item.getStatus()) ? DealDetailActivity.TYPE_SELLING : DealDetailActivity.TYPE_SOLD;
                DealDetailActivity.startSelf(context, item.getId(), type);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Child clicks are routed by view id, so onAction reacts only to the three action
                // ids it checks.
                onAction(view.getId(), datas.get(position));
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, rv);
        rv.setAdapter(adapter);
        // Selecting the sell tab here also performs the first load.
        selectTab(MODEL_SELL);
    }

    @Override
    public void onClick(View v) {
        // Only the two tabs use this listener, so any view other than tab 1 means the buy tab.
        // Tapping the tab already shown reloads it.
        selectTab(v.getId() == R.id.deal_tab_1 ? MODEL_SELL : MODEL_BUY);
    }

    private void selectTab(String m) {
        model = m;
        int on = getResources().getColor(R.color.colorPrimary);
        int off = getResources().getColor(R.color.common_text_gray_h);
        tab1.setTextColor(MODEL_SELL.equals(m) ? on : off);
        tab2.setTextColor(MODEL_BUY.equals(m) ? on : off);
        reload();
    }

    private void reload() {
        page = 1;
        // Must happen before getData so the new request captures the new sequence and older
        // replies still in flight are rejected.
        requestSeq++;
        datas.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        final String askedModel = model;
        final int seq = requestSeq;
        NetWork.getInstance().requestDealRecord(MyApplication.getUserid(), model, String.valueOf(page), new OkHttpClientManager.ResultCallback<DealRecordBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // Errors are not filtered by sequence, and page stays unchanged, so a retry asks
                // for the same page.
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(DealRecordBean response) {
                // Both checks are needed: askedModel catches a tab change, and seq also catches a
                // reload of the same tab, such as the one after a take-down.
                if (seq != requestSeq || !askedModel.equals(model)) {
                    return;
                }
                if (response != null && response.getC() != null && response.getC().getLists() != null) {
                    datas.addAll(response.getC().getLists());
                    adapter.notifyDataSetChanged();
                }
                empty.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
                // A missing body ends paging. Otherwise page advances only while now_page is below
                // total_page; for example, 1 of 2 moves on to page 2.
                if (response == null || response.getC() == null || response.getC().getNow_page() >= response.getC().getTotal_page()) {
                    adapter.loadMoreEnd();
                } else {
                    page++;
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    private void onAction(int id, final DealRecordBean.CBean.ListsBean item) {
        if (id == R.id.text_offshelf) {
            NetWork.getInstance().requestDealsealOff(item.getId(), MyApplication.getUserid(), new OkHttpClientManager.ResultCallback<ABCResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(context, "下架失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(ABCResult response) {
                    // Uses the server message b when there is one, or else a local success or
                    // failure text chosen by isSuccess.
                    String msg = response == null || TextUtils.isEmpty(response.getB())
                            ? (response != null && response.isSuccess() ? "已下架" : "下架失败") : response.getB();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    if (response != null && response.isSuccess()) {
                        // A successful take-down reloads the current tab from page 1 so the
                        // changed status shows.
                        reload();
                    }
                }
            });
        } else if (id == R.id.text_modify) {
            // Opens the sell form in modify mode with this listing's id.
            DealSellActivity.startSelfModify(context, item.getId());
        } else if (id == R.id.text_howtouse) {
            new AlertDialog.Builder(this)
                    .setTitle("如何使用")
                    .setMessage("小号《" + item.getGamename() + "》已转入您的账号. 用本账号登录该游戏, 在小号列表中选择这个小号即可进入角色.")
                    .setPositiveButton("知道了", null)
                    .show();
        }
    }
}
