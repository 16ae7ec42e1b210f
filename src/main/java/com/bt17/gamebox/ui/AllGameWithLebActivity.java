/*
 * Lists games for one label passed in the keysChats extra: the label becomes the title and is
 * handed to Game2Adapter.getNetDataWithType, which loads the rows itself. Pull-to-refresh repeats
 * that call.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.Game2Adapter;

public class AllGameWithLebActivity extends BaseActivity {


    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private Game2Adapter gameAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private static final int layoutId = R.layout.activity_gamewithleb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        // leb must be read before initBaseTitle and reData, which both use it; initView runs
        // before reData because reData calls the adapter initView creates.
        leb = getIntent().getStringExtra("keysChats");

        initBaseTitle(leb);
        initView();
        reData();
    }

    /**
     * The url argument is stored under keysChats and used as the label, both for the title and for
     * the adapter's request.
     */
    public static void startSelf(Context context, String url) {
        Intent intent = new Intent(context, AllGameWithLebActivity.class);
        intent.putExtra("keysChats", url);
        context.startActivity(intent);
    }

    private String leb;

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_newserver);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        gameAdapter = new Game2Adapter(this);
        recyclerView.setAdapter(gameAdapter);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once rather than after loading, since the adapter
                // fetches the rows on its own.
                swipeRefreshLayout.setRefreshing(false);
                reData();
            }
        });
    }

    private void reData() {
        gameAdapter.getNetDataWithType(leb);
    }

}
