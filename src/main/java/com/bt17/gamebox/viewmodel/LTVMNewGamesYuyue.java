/*
 * Shows a horizontal row of upcoming games and keeps each item's subscribe flag in step with
 * MessageWrap events from EventBus. The constructor binds an LTNewGamesYuyueAdapter to a shared
 * data list and subscribes this object. Server data arrives through updateData(Map) or
 * updateData(List), which refill data in place, while onGetMessage edits a single item and
 * redraws. A tap opens a detail page, passing the item's id, subscribe state, update time and
 * position.
 */
package com.bt17.gamebox.viewmodel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.bt17.gamebox.adapter.LTNewGamesYuyueAdapter;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MessageWrap;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新游预约
 */

public class LTVMNewGamesYuyue implements OnLTItemClickListener {
    Context context;
    RecyclerView rv;
    private List<GameBaseBean> data;
    private LinearLayoutManager mLayoutManager2;

    private LTNewGamesYuyueAdapter adapter;


    public LTVMNewGamesYuyue(Context context, RecyclerView rv) {
        this.context = context;
        this.rv = rv;
        initList();
    }


    /**
     * Registers with EventBus on every construction and again whenever rv is attached, and
     * unregisters when rv is detached, so a discarded list stops receiving MessageWrap events.
     */
    private void initList() {
        rv.setHasFixedSize(true);
        rv.setItemAnimator(null);
        mLayoutManager2 = new LinearLayoutManager(context);
        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(mLayoutManager2);
        data = new ArrayList<>();
        adapter = new LTNewGamesYuyueAdapter(context, (ArrayList<GameBaseBean>) data);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
        // Registers right away because the attach listener below reacts only to later attach
        // events, not to an rv that is already on screen.
        EventBus.getDefault().register(this);
        rv.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The check stops a re-attach from registering twice, which EventBus would reject
                // with an exception.
                if (!EventBus.getDefault().isRegistered(LTVMNewGamesYuyue.this)) {
                    EventBus.getDefault().register(LTVMNewGamesYuyue.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(LTVMNewGamesYuyue.this);
            }
        });


    }


    /**
     * Delivered on the main thread, so this edit to data and the adapter runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap msg) {
        Lake.bigline1("LTVMNewGamesYuyue  MessageWrap onGetMessage");
        Lake.po(msg);
        Lake.po(data.size());
        // msg.position must index data, and a position at or past the end is ignored. Example:
        // with three items, position 3 returns with no change, while position 1 sets item 1's
        // subscribe flag to msg.arg0. A negative position is not checked and makes data.get throw.
        int curlastPosition = msg.position;
        if (data.size() > curlastPosition) {
        } else {
            return;
        }
        GameBaseBean bb = data.get(curlastPosition);
        bb.setHasSubscribe(msg.arg0);
        adapter.notifyDataSetChanged();
    }


    ///点击item
    @Override
    public void onItemClick(View view, int position) {
        LTDataTrack.P30(18, position + 1, "新游预约item选择");
        GameBaseBean bb = data.get(position);
        // The tapped position is passed on together with the bean's subscribe state and update
        // time.
        GameZDFactroy.openGameDetailYuyue(context, bb.getId(), bb.getHasSubscribe(), bb.getUpdatetime(), position);
    }

    public void updateData(List<GameBaseBean> pairs) {
        data.clear();
        data.addAll(pairs);
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses the same grouping as LTVMNewGames: a non-Map "lists" value is logged and leaves the row
     * unchanged, a missing one clears it, and each group must be a JSON array.
     */
    public void updateData(Map netbackbean2) {
        Map lists = null;
        List<GameBaseBean> list = new ArrayList<>();
        try {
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
