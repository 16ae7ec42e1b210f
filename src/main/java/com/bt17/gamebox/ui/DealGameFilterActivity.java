/*
 * Lets the user pick a game by name for the deal list and returns it as the activity result. Each
 * search bumps searchSeq, and its callback ignores itself if a newer search has started, so only
 * the latest results reach the adapter. choose sets the result and closes the screen.
 */
package com.bt17.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.FilterAdapter;
import com.bt17.gamebox.domain.FilterGameBean;
import com.bt17.gamebox.fragment.DealFragment;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.CommonRecyclerAdapter;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * 交易的游戏筛选: 按游戏名搜索有小号在卖的游戏, 选中后把游戏名 (结果码 2, 键 "gameName") 交回
 * 交易列表; "全部游戏" 交回空名字.
 */
public class DealGameFilterActivity extends BaseActivity {
    /**
     * The caller must check for this code, because it differs from RESULT_OK; a plain back press
     * returns RESULT_CANCELED with no name.
     */
    public static final int RESULT_GAME = 2;
    private FilterAdapter adapter;
    private EditText input;
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_filter);
        initBaseTitle("游戏筛选");
        input = (EditText) findViewById(R.id.filter_input);
        RecyclerView rv = (RecyclerView) findViewById(R.id.filter_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FilterAdapter(new ArrayList<FilterGameBean.CBean>(), R.layout.item_filter_game);
        adapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClick(String gameName) {
                choose(gameName);
            }
        });
        rv.setAdapter(adapter);
        findViewById(R.id.filter_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(input.getText().toString().trim());
            }
        });
        findViewById(R.id.filter_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose("");
            }
        });
        // The first search runs with an empty name as soon as the screen opens.
        search("");
    }

    private void search(String name) {
        // Example: searching "a" and then "ab" gives seq 1 and 2. If the "a" reply arrives last,
        // its seq 1 no longer matches searchSeq 2, so it is dropped.
        final int seq = ++searchSeq;
        NetWork.getInstance().requestGameList(name, new OkHttpClientManager.ResultCallback<FilterGameBean>() {
            @Override
            public void onError(Request request, Exception e) {
                if (seq != searchSeq) return;
                // A failed current search empties the list, so old results are not left beside the
                // error toast.
                adapter.setData(new ArrayList<FilterGameBean.CBean>());
                adapter.notifyDataSetChanged();
                Toast.makeText(DealGameFilterActivity.this, "搜索失败, 请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(FilterGameBean response) {
                if (seq != searchSeq) return;
                adapter.setData(response == null || response.getC() == null
                        ? new ArrayList<FilterGameBean.CBean>() : response.getC());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void choose(String gameName) {
        Intent data = new Intent();
        // The empty name from the all-games button is returned the same way as a real name, under
        // DealFragment.GAME_NAME.
        data.putExtra(DealFragment.GAME_NAME, gameName);
        setResult(RESULT_GAME, data);
        finish();
    }
}
