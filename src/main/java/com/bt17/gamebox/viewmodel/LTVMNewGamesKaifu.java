/*
 * Shows a horizontal row of server entries and opens the related game's detail page on tap. The
 * constructor binds an LTNewGamesKaifuAdapter to a data list it shares by reference. updateData
 * refills that list in place and notifies the adapter, and onItemClick reads the tapped entry from
 * the same list.
 */
package com.bt17.gamebox.viewmodel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bt17.gamebox.adapter.LTNewGamesKaifuAdapter;
import com.bt17.gamebox.domain.OldServerResult;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.util.ArrayList;
import java.util.List;

/**
 * 新游开服
 */

public class LTVMNewGamesKaifu implements OnLTItemClickListener {
    Context context;
    RecyclerView rv;
    private List<OldServerResult.ServerBean> data;
    private LinearLayoutManager mLayoutManager2;
    private LTNewGamesKaifuAdapter adapter;


    public LTVMNewGamesKaifu(Context context, RecyclerView rv) {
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
        adapter = new LTNewGamesKaifuAdapter(context, (ArrayList<OldServerResult.ServerBean>) data);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
    }


    ///点击item
    @Override
    public void onItemClick(View view, int position) {
        // The tracking position is one-based, and the detail page is opened by the entry's gid,
        // not an id field.
        LTDataTrack.P30(16, position + 1, "即将开服更多");
        OldServerResult.ServerBean bb = data.get(position);
        GameZDFactroy.openGameDetail(context, bb.getGid());
    }

    /**
     * Replaces the whole row; an empty list clears it.
     */
    public void updateData(List<OldServerResult.ServerBean> pairs) {
        data.clear();
        data.addAll(pairs);
        adapter.notifyDataSetChanged();
    }


}
