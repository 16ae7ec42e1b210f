/*
 * Shows the user's voucher records as a paged vertical list, appending each fetched page to the
 * list the adapter renders. The load-more listener and the network callback share pageCode, Over
 * and isErr. The callback updates them from each response, and the listener reads them to fetch
 * the next page, report the end or report failure. The first page is requested as soon as the list
 * is set up.
 */
package com.bt17.gamebox.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.VouchersAdapter;
import com.bt17.gamebox.domain.VoucherResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.APPUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class VouchersActivity extends BaseActivity {

    private TextView empty;
    private List<VoucherResult.CBean.ListsBean> datas = new ArrayList<>();
    private RecyclerView rvVouchers;
    private VouchersAdapter adapter;
    /**
     * 1-based page number of the last page requested; failed requests step it back so the next
     * load-more asks for the same page again.
     */
    private int pageCode = 1;
    private boolean Over = false;
    /**
     * True while the last response carried items; an empty page sets it false, and load-more then
     * reports failure instead of fetching.
     */
    private boolean isErr = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vouchers);
        APPUtil.settoolbar(getWindow(), this);
        initTitle(R.id.navigation_title, R.id.tv_back, "代金券记录");
        empty = (TextView) findViewById(R.id.empty);
        initRV();
    }

    private void initRV() {
        rvVouchers = (RecyclerView) findViewById(R.id.rv_vouchers);
        adapter = new VouchersAdapter(datas);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvVouchers.setLayoutManager(manager);
        rvVouchers.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (Over) {
                    adapter.loadMoreEnd();
                } else {
                    if (isErr) {
                        pageCode++;
                        getData();
                    } else {
                        adapter.loadMoreFail();
                    }
                }
            }
        }, rvVouchers);
        getData();
    }

    private void getData() {
        NetWork.getInstance().getVouchersResult(pageCode + "", new OkHttpClientManager.ResultCallback<VoucherResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Undoes the increment made before this request: if page 3 fails, pageCode drops
                // back to 2, so the next attempt asks for 3 again.
                pageCode--;
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(VoucherResult result) {
                if (result == null || result.getC() == null) {
                    pageCode--;
                    adapter.loadMoreFail();
                    return;
                }
                // With now_page 2 and total_page 2 the end is reached, so the next load-more calls
                // loadMoreEnd.
                if (result.getC().getNow_page() >= result.getC().getTotal_page()) {
                    Over = true;
                }
                if (result.getC().getLists().size() > 0) {
                    empty.setVisibility(View.GONE);
                    isErr = true;
                } else {
                    isErr = false;
                }
                // Items are appended only on success, while the end and empty checks above run
                // either way.
                if (result.isSuccess()) {
                    datas.addAll(result.getC().getLists());
                    adapter.notifyDataSetChanged();
                }
                adapter.loadMoreComplete();
            }
        });
    }
}
