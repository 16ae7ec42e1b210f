/*
 * Shows the list of servers for one game, whose id comes from the "gid" extra set by startSelf.
 * onCreate binds a ListView to an adapter over mNewServerDatas, then getData requests the servers
 * for that id. On success, upViewData replaces the list's contents and refreshes the adapter. A
 * view with id ggBox hides itself when tapped, and the back view finishes the screen.
 */
package com.bt17.gamebox.zero.bius.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.NewServerResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.zero.bius.adapters.KaifuAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class KaifuListActivity extends FragmentActivity implements View.OnClickListener {
    private static final int layoutid = R.layout.activity_kaifu_list;

    private ListView listView;
    private List<NewServerResult> mNewServerDatas;
    private KaifuAdapter adapter;

    public static void startSelf(Context ctx, String gid) {
        Intent intent = new Intent(ctx, KaifuListActivity.class);
        intent.putExtra("gid", gid);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutid);

        listView = (ListView) findViewById(R.id.list_view);
        findViewById(R.id.tv_back).setOnClickListener(this);

        mNewServerDatas = new ArrayList<NewServerResult>();
        // The adapter keeps this same list object, so getData and upViewData change it in place
        // instead of replacing it.
        adapter = new KaifuAdapter(this, mNewServerDatas);
        listView.setAdapter(adapter);

        gameId = getIntent().getStringExtra("gid");

        getData();
        findViewById(R.id.ggBox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
            }
        });
    }

    private String gameId;

    public void getData() {
        // The list is emptied before the request. A failed request or a null response therefore
        // leaves it empty.
        mNewServerDatas.clear();

        // An empty id skips the request entirely, so the list stays empty.
        if(gameId.equals("")){
            return;
        }
        NetWork.getInstance().requestGameDetailServerUrl(gameId, new OkHttpClientManager.ResultCallback<List<NewServerResult>>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(List<NewServerResult> response) {
                if (response == null) {
                    return;
                }
                upViewData(response);
            }
        });
    }

    private void upViewData(List<NewServerResult> cres) {
        // Replacing in place and then calling notifyDataSetChanged is what makes the ListView
        // redraw with the new rows.
        mNewServerDatas.clear();
        mNewServerDatas.addAll(cres);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.tv_back) {
            finish();
        }
    }
}
