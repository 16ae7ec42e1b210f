/*
 * Lists past topics and returns the one the user picks. onCreate binds a TopicAdapter to the
 * shared data list and then fetches the topics. The callback appends the fetched topics to that
 * same list and refreshes the adapter. A tap sets result code 777 with the topic's id in the
 * "topicId" extra and closes the screen.
 */
package com.bt17.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.TopicAdapter;
import com.bt17.gamebox.domain.PastTopicResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class PastTopicActivity extends BaseActivity {
    private TextView navigationTitle;
    private ImageView tvBack;
    private RecyclerView rv_past_topic;
    private TopicAdapter adapter;
    /**
     * Shared with the adapter by reference. The callback adds to it in place instead of replacing
     * it, and the click handler reads positions from it.
     */
    private List<PastTopicResult.PostsBean> data = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_topic);
        context = this;
        tvBack = (ImageView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PastTopicActivity.this.finish();
            }
        });
        navigationTitle = (TextView) findViewById(R.id.navigation_title);
        navigationTitle.setText("往期话题");
        rv_past_topic = (RecyclerView) findViewById(R.id.rv_past_topic);
        rv_past_topic.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        adapter = new TopicAdapter(R.layout.item_topic,data);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        rv_past_topic.setLayoutManager(manager);
        rv_past_topic.setAdapter(adapter);
        getData();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent();
                // position indexes data directly, matching the list the adapter displays.
                intent.putExtra("topicId",data.get(position).getId());
                setResult(777,intent);

                finish();
            }
        });
    }

    private void getData(){
        NetWork.getInstance().getPastTopic(new OkHttpClientManager.ResultCallback<PastTopicResult>() {


            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(PastTopicResult response) {
                // Errors are ignored. A null response or null posts leaves the list empty, and no
                // refresh is made.
                if(response != null){
                    if (response.getPosts() != null){
                        data.addAll(response.getPosts());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
