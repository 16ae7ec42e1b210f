/*
 * Shows a horizontal row of games and opens a game's detail page when an item is tapped. The
 * constructor wires the RecyclerView to an LTNewGamesAdapter that holds the same list object as
 * data, so each update clears and refills that list in place and then notifies the adapter.
 * updateData(Map) flattens the grouped "lists" entry of a raw response map into one list, tagging
 * each game with its group key, and hands it to updateData(List).
 */
package com.bt17.gamebox.viewmodel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.bt17.gamebox.adapter.LTNewGamesAdapter;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 新游列表
 */

public class LTVMNewGames implements OnLTItemClickListener {
    Context context;
    RecyclerView rv;
    private List<GameBaseBean> data;
    private LinearLayoutManager mLayoutManager2;

    private LTNewGamesAdapter adapter;


    public LTVMNewGames(Context context, RecyclerView rv) {
        this.context = context;
        this.rv = rv;
        initList();
    }

    /**
     * data is created as an ArrayList, so the cast for the adapter always holds. The adapter and
     * this class then share one list, which is why data must not be reassigned after this point.
     */
    private void initList() {
        rv.setHasFixedSize(true);
        rv.setItemAnimator(null);
        mLayoutManager2 = new LinearLayoutManager(context);
        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(mLayoutManager2);
        data = new ArrayList<>();
        adapter = new LTNewGamesAdapter(context, (ArrayList<GameBaseBean>) data);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
    }


    ///点击item
    @Override
    public void onItemClick(View view, int position) {
        // position comes from the adapter and indexes data directly, which works because the
        // adapter is built on the same list.
        LTDataTrack.P6Z3("新游阅读", position);
        GameBaseBean bb = data.get(position);
        GameZDFactroy.openGameDetail(context, bb.getId());
    }

    /**
     * Replaces rather than appends; an empty list clears the row.
     */
    public void updateData(List<GameBaseBean> pairs) {
        data.clear();
        data.addAll(pairs);
        adapter.notifyDataSetChanged();
    }

    public void updateData(Map netbackbean2) {
        Map lists = null;
        List<GameBaseBean> list = new ArrayList<>();
        try {
            // If "lists" holds something other than a Map, the cast throws; this is logged and the
            // method returns with the shown items unchanged. A missing entry instead falls through
            // and clears the row.
            lists = (Map) netbackbean2.get("lists");
        } catch (Exception e) {
            Log.e("lake", e.getMessage());
            return;
        }

        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        Set<String> keys;
        if (null != lists) {
            keys = lists.keySet();

            JsonArray ar;
            for (String sf : keys) {

                // Each group value is serialized to JSON and reparsed so Gson can turn its entries
                // into GameBaseBean. A group that is not a JSON array makes getAsJsonArray throw,
                // and that is not caught here. Example: {"a":[g1,g2],"b":[g3]} yields g1 and g2
                // tagged "a", then g3 tagged "b", in the map's key order.
                ar = parser.parse(gson.toJson(lists.get(sf))).getAsJsonArray();

                for (int i = 0; i < ar.size(); i++) {
                    GameBaseBean game = gson.fromJson(ar.get(i).toString(), GameBaseBean.class);
                    game.setSoufa(sf);//分组的 key
                    list.add(game);
                }


            }

        }
        updateData(list);
    }

}
