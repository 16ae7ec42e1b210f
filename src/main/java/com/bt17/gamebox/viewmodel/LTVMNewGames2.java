/*
 * Drives a horizontal game row that can be shown in two styles; a tap opens the game detail page.
 * The constructor binds an LTNewGames2Adapter to the shared data list. Each of the three
 * updateData overloads builds a list from a different response shape, and all end in
 * updateData(List), which clears and refills data in place and notifies the adapter. isStyle2 is
 * kept both here, to choose the tracking arguments on click, and in the adapter through setStyle2.
 */
package com.bt17.gamebox.viewmodel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.adapter.LTNewGames2Adapter;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.BeanLaunch;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 独家上新
 */
public class LTVMNewGames2 implements OnLTItemClickListener {
    Context context;
    RecyclerView rv;
    private List<GameBaseBean> data;
    private LinearLayoutManager mLayoutManager2;
    private boolean isStyle2 = false;
    private LTNewGames2Adapter adapter;


    public LTVMNewGames2(Context context, RecyclerView rv) {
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
        adapter = new LTNewGames2Adapter(context, (ArrayList<GameBaseBean>) data);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
    }

    /**
     * Can be called any time after construction, since the constructor has already created the
     * adapter.
     */
    public void setStyle2(boolean isStyle2) {
        this.isStyle2 = isStyle2;
        adapter.setStyle2(isStyle2);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tracking gets a one-based position: tapping the third item sends 3, with code 42 in
        // style 2 and 13 otherwise.
        if (isStyle2) {
            LTDataTrack.P30(42, position + 1, "限时福利");
        } else {
            LTDataTrack.P30(13, position + 1, "独家上新");
        }
        GameZDFactroy.openGameDetail(context, data.get(position).getId());
    }

    public void updateData(List<GameBaseBean> pairs) {
        // Because size is read first, a null list throws here before data is cleared.
        Lake.e("updateData updateData updateData updateData:" + pairs.size());

        data.clear();
        data.addAll(pairs);
        adapter.notifyDataSetChanged();
    }

    public void updateData(BeanLaunch netbackbean2) {
        Map<String, List<GameBaseBean>> lists = null;
        List<GameBaseBean> list = new ArrayList<>();
        try {
            // getLists already returns typed beans, so no JSON round trip is needed, and the group
            // key is written onto the response's own bean objects. Every group list must be
            // non-null, or ar.size() throws.
            lists = netbackbean2.getLists();
        } catch (Exception e) {
            Log.e("lake", e.getMessage());
            return;
        }

        if (null != lists) {
            List<GameBaseBean> ar = null;
            GameBaseBean game;
            for (String sf : lists.keySet()) {
                ar = lists.get(sf);
                for (int i = 0; i < ar.size(); i++) {
                    game = ar.get(i);
                    game.setSoufa(sf);//分组的 key
                    list.add(game);
                }
            }

        }
        updateData(list);
    }

    public void updateData(AllGameResult netbackbean2) {
        List<GameBaseBean> tempData = new ArrayList<>();
        // getLists must be non-null. Each element is serialized and parsed back with fastjson into
        // a new GameBaseBean, so the row holds copies, and later changes to the response's beans
        // do not reach it.
        List<GameBaseBean> data0 = netbackbean2.getLists();
        for (int i = 0; i < data0.size(); i++) {
            tempData.add(JSON.parseObject(JSON.toJSONString(data0.get(i)), GameBaseBean.class));
        }
        updateData(tempData);
    }
}
