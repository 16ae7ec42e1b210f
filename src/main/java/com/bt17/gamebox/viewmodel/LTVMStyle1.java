/*
 * Shows a horizontal row of recommended games and opens a game's detail page on tap. The
 * constructor binds a ShouYeRecommendAdapter, which takes the list before the context, to the
 * shared data list. updateData clears and refills that list in place and notifies the adapter.
 */
package com.bt17.gamebox.viewmodel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bt17.gamebox.adapter.ShouYeRecommendAdapter;
import com.bt17.gamebox.domain.RecommendResult;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.util.ArrayList;
import java.util.List;

public class LTVMStyle1 implements ShouYeRecommendAdapter.OnItemClickListener {
    Context context;
    RecyclerView rv;
    private List<RecommendResult> data;
    private LinearLayoutManager mLayoutManager2;
    private ShouYeRecommendAdapter adapter;


    public LTVMStyle1(Context context, RecyclerView rv) {
        this.context = context;
        this.rv = rv;
        initList();
    }


    private void initList() {
        rv.setHasFixedSize(true);
        rv.setItemAnimator(null);
        mLayoutManager2 = new LinearLayoutManager(context);
        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(mLayoutManager2);
        data = new ArrayList<>();
        adapter = new ShouYeRecommendAdapter((ArrayList<RecommendResult>) data, context);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
    }

    public void updateData(List<RecommendResult> pairs) {
        data.clear();
        data.addAll(pairs);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int postion) {
        RecommendResult recommend = data.get(postion);
        GameZDFactroy.openGameDetail(context, recommend.getId());
    }

    @Override
    public void onItemLongClick(View view, int postion) {

    }
}
