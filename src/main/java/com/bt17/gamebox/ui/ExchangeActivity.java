/*
 * Shows the redeemable goods of the kind given by the "type" extra in a grid, and the user's
 * exchange records in a list, with two tabs to switch between them. Each side pages on its own: a
 * page counter, an "over" flag and a "loading" flag guard loadGoods and loadRecords, which append
 * a page, advance the counter and refresh the adapter. EndListener asks for the next page when a
 * list is scrolled to its end. updateEmpty shows the placeholder only once the visible side has no
 * items and no more pages. Records are fetched the first time their tab is opened.
 */
package com.bt17.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.MallAdapter;
import com.bt17.gamebox.domain.ExchageRecordResult;
import com.bt17.gamebox.domain.MallExchangeResult;
import com.bt17.gamebox.domain.MallResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.AddressActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 金币商城兑换: the items of one kind (extra "type": "1" virtual, "2" material), paged; a tap opens
 * the item to redeem it. The second tab lists the user's past exchanges.
 */
public class ExchangeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * "2" gives the material title and any other value, null included, gives the virtual title;
     * the raw value is also sent unchanged as the goods-list parameter.
     */
    private String type;
    private TextView tabGoods, tabRecord, tvEmpty;
    private GridView gvGoods;
    private ListView lvRecord;
    private final List<MallResult.CBean> goods = new ArrayList<>();
    /**
     * records holds the display strings and recordBeans the matching beans at the same indexes, so
     * a tapped row position finds its bean; loadRecords appends to both together.
     */
    private final List<String> records = new ArrayList<>();
    private final List<ExchageRecordResult.CBean.ListsBean> recordBeans = new ArrayList<>();
    private MallAdapter goodsAdapter;
    private ArrayAdapter<String> recordAdapter;
    /**
     * The next page number to request for each side; it starts at 1 and grows only after a
     * successful response.
     */
    private int goodsPage = 1, recordPage = 1;
    /**
     * "over" stops any further request for that side (last page reached, or a failed or empty
     * response); "loading" is true while a request is in flight, so scroll events send no
     * duplicate.
     */
    private boolean goodsOver, recordOver, goodsLoading, recordLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_list);
        APPUtil.settoolbar(getWindow(), this);
        type = getIntent().getStringExtra("type");
        initTitle(R.id.navigation_title, R.id.tv_back, "2".equals(type) ? "实物兑换" : "虚拟兑换");
        ((TextView) findViewById(R.id.exchange_tv_score)).setText("我的金币：" + (MyApplication.score == null ? "0" : MyApplication.score));

        tabGoods = (TextView) findViewById(R.id.exchange_tab_goods);
        tabRecord = (TextView) findViewById(R.id.exchange_tab_record);
        tvEmpty = (TextView) findViewById(R.id.exchange_empty);
        tabGoods.setOnClickListener(this);
        tabRecord.setOnClickListener(this);

        gvGoods = (GridView) findViewById(R.id.exchange_gv);
        goodsAdapter = new MallAdapter(this, goods);
        // A tapped item opens MallDetailActivity with that item's gid and name, read from the
        // goods list at the tapped position.
        goodsAdapter.setOnItemClickListener(new MallAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ExchangeActivity.this, MallDetailActivity.class);
                intent.putExtra("id", goods.get(position).getGid());
                intent.putExtra("name", goods.get(position).getName());
                startActivity(intent);
            }
        });
        gvGoods.setAdapter(goodsAdapter);
        gvGoods.setOnScrollListener(new EndListener(true));

        lvRecord = (ListView) findViewById(R.id.exchange_lv_record);
        recordAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, records);
        lvRecord.setAdapter(recordAdapter);
        lvRecord.setOnScrollListener(new EndListener(false));
        // a material item ("2") ships: its record opens the shipping-address form for it
        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows of any other type do nothing when tapped.
                ExchageRecordResult.CBean.ListsBean bean = recordBeans.get(position);
                if ("2".equals(bean.getType())) {
                    startActivity(new Intent(ExchangeActivity.this, AddressActivity.class).putExtra("lid", bean.getId()));
                }
            }
        });

        // The goods tab is shown first and its first page is requested at once; records wait until
        // their tab is opened.
        showTab(true);
        loadGoods();
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the goods tab counts as the records tab.
        boolean isGoods = v.getId() == R.id.exchange_tab_goods;
        showTab(isGoods);
        // The first switch to an empty records tab fetches page 1, and later switches reuse what
        // is already loaded; EndListener fetches the pages after that.
        if (!isGoods && records.isEmpty() && !recordOver && !recordLoading) {
            loadRecords();
        }
    }

    private void showTab(boolean isGoods) {
        tabGoods.setTextColor(getResources().getColor(isGoods ? R.color.colorPrimary : R.color.common_text_gray_m));
        tabRecord.setTextColor(getResources().getColor(isGoods ? R.color.common_text_gray_m : R.color.colorPrimary));
        gvGoods.setVisibility(isGoods ? View.VISIBLE : View.GONE);
        lvRecord.setVisibility(isGoods ? View.GONE : View.VISIBLE);
        updateEmpty();
    }

    private void updateEmpty() {
        boolean isGoods = gvGoods.getVisibility() == View.VISIBLE;
        // The placeholder needs both an empty list and the over flag, so it stays hidden while the
        // first page is loading; for example, a successful empty response with now_page 1 and
        // total_page 1 sets over and shows it.
        boolean empty = isGoods ? goods.isEmpty() && goodsOver : records.isEmpty() && recordOver;
        tvEmpty.setText(isGoods ? "暂无可兑换的商品" : "暂无兑换记录");
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void loadGoods() {
        goodsLoading = true;
        NetWork.getInstance().getMallListUrl(type, goodsPage, new OkHttpClientManager.ResultCallback<MallExchangeResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Only the loading flag is cleared, so the page number and over flag stay as they
                // were and a later scroll to the end asks for the same page again; with no items
                // yet, EndListener ignores the list (total 0).
                goodsLoading = false;
            }

            @Override
            public void onResponse(MallExchangeResult response) {
                goodsLoading = false;
                // A failure flag or any null part of the response marks the goods side as over, so
                // no more pages are requested and, if nothing was loaded, the placeholder appears.
                if (response == null || !response.isSuccess() || response.getC() == null
                        || response.getC().getLists() == null) {
                    goodsOver = true;
                } else {
                    goods.addAll(response.getC().getLists());
                    // For example, now_page 2 and total_page 3 leave more to load, while now_page
                    // 3 sets over.
                    goodsOver = response.getC().getNow_page() >= response.getC().getTotal_page();
                    goodsPage++;
                    goodsAdapter.notifyDataSetChanged();
                }
                updateEmpty();
            }
        });
    }

    private void loadRecords() {
        recordLoading = true;
        NetWork.getInstance().getExchageRecordUrl(MyApplication.getUserid(), recordPage, new OkHttpClientManager.ResultCallback<ExchageRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {
                recordLoading = false;
            }

            @Override
            public void onResponse(ExchageRecordResult response) {
                recordLoading = false;
                if (response == null || !response.isSuccess() || response.getC() == null
                        || response.getC().getLists() == null) {
                    recordOver = true;
                } else {
                    for (ExchageRecordResult.CBean.ListsBean bean : response.getC().getLists()) {
                        // Each row reads: the name, the price with a minus sign and "金币", then the
                        // time; the status is added only when it is not null.
                        records.add(bean.getName() + "    -" + bean.getPrice() + "金币    " + bean.getTime()
                                + (bean.getStatus() == null ? "" : "    " + bean.getStatus()));
                        recordBeans.add(bean);
                    }
                    recordOver = response.getC().getNow_page() >= response.getC().getTotal_page();
                    recordPage++;
                    recordAdapter.notifyDataSetChanged();
                }
                updateEmpty();
            }
        });
    }

    /** Loads the next page when the list is scrolled to its end. */
    private class EndListener implements AbsListView.OnScrollListener {
        /**
         * Chooses which side's flags and loader this listener uses.
         */
        private final boolean forGoods;

        EndListener(boolean forGoods) {
            this.forGoods = forGoods;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int first, int visible, int total) {
            // The end is reached when the last visible row is the last item; for example, first
            // 10, visible 6 and total 16 triggers a load, while an empty list (total 0) never
            // does.
            if (total == 0 || first + visible < total) {
                return;
            }
            if (forGoods && !goodsOver && !goodsLoading) {
                loadGoods();
            } else if (!forGoods && !recordOver && !recordLoading && !records.isEmpty()) {
                loadRecords();
            }
        }
    }
}
