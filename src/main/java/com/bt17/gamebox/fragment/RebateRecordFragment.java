/*
 * Shows the user's rebate application records from requestRebateRecord in a list with an empty
 * view. dealView sets up the adapter and loads once without clearing. Only a record whose state is
 * "-1" opens RebateInfoActivity on tap, passing its time, gid, addition, money, game name and
 * ext_pt.
 */
package com.bt17.gamebox.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.ApplyRecordBrvah;
import com.bt17.gamebox.domain.RebateRecord;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.RebateInfoActivity;
import com.bt17.gamebox.util.MyApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 *返利记录
 */
public class RebateRecordFragment extends WishesBaseFragment {

    private RecyclerView recyclerView;
    private ApplyRecordBrvah brvah;
    private List<RebateRecord.CBean> mBeans = new ArrayList<>();

    @Override
    protected void dealView(View view) {

        recyclerView = (RecyclerView) findViewById(R.id.recycler_rebate_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        brvah = new ApplyRecordBrvah(R.layout.item_rebate_record,mBeans  );
        // The adapter shows this empty layout while mBeans has no rows.
        brvah.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.view_empty,null));
        recyclerView.setAdapter(brvah);

        // Loaded once per view creation, with needClear false since mBeans starts empty.
        getData(false,MyApplication.username);

        brvah.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on records with any other state do nothing.
                if (mBeans.get(position).getState().equals("-1")) {
                    RebateInfoActivity.startSelf(mContext,MyApplication.username,mBeans.get(position).getTime()
                            ,mBeans.get(position).getGid(),mBeans.get(position).getAddition(),mBeans.get(position).getMoney(),mBeans.get(position).getGamename(),mBeans.get(position).getExt_pt());
                }
            }
        });
    }

    private void getData(final boolean needClear, String username){
        NetWork.getInstance().requestRebateRecord(new OkHttpClientManager.ResultCallback<RebateRecord>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failure only shows a toast; mBeans stays as it was.
                Toast.makeText(mContext, "返利记录加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }

            @Override
            public void onResponse(RebateRecord response) {
                // A null response leaves the list untouched, even when needClear is true.
                if (response == null){
                    return;
                }
                if ( needClear) {
                    mBeans.clear();
                }
               // A response whose a is "-1" adds no rows; otherwise all of c is appended and the
               // adapter is notified.
               if (!response.getA().equals("-1")){
                   mBeans.addAll(response.getC());
                   brvah.notifyDataSetChanged();
               }
            }
        },username);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_rebate_record;
    }
}
