/*
 * Shows one topic's header and its comments as a paged list, starting from the id in the intent
 * or, without one, from the first entry of the past-topic list. getData(n) fetches page n: page 1
 * replaces the header and clears the list, later pages append, and the load-more footer is ended
 * or completed by comparing now_page with total_page. topicId is shared state, set by the intent,
 * the latest-topic lookup, the past-topic picker and page-1 replies; comments, replies and reloads
 * all use whatever it holds at that moment. onRestart reloads page 1 so a comment just written
 * appears.
 */
package com.bt17.gamebox.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.TopicReplyAdapter;
import com.bt17.gamebox.adapter.TopicSecondReplyAdapter;
import com.bt17.gamebox.domain.PastTopicResult;
import com.bt17.gamebox.domain.TopicCommentDetail;
import com.bt17.gamebox.domain.TopicResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 话题: the newest topic (or the one of extra "topicId" / picked in 往期话题) with its comments,
 * paged. Tapping a comment shows its replies; writing a comment, or replying to one, goes through
 * WriteCommentsActivity.
 */
public class TopicActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQ_PAST = 777;

    private String topicId;
    /**
     * Last page successfully loaded; it changes only when a reply arrives, so a failed load-more
     * asks for the same next page again.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter once; it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private final List<TopicResult.CommentsBean> comments = new ArrayList<>();
    private TopicReplyAdapter adapter;
    private ImageView ivPic;
    private TextView tvTitle, tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        APPUtil.settoolbar(getWindow(), this);
        initTitle(R.id.navigation_title, R.id.tv_back, "话题");
        topicId = getIntent().getStringExtra("topicId");
        // An empty id means no topic yet; the checks below and in onRestart use isEmpty, so a null
        // extra is turned into "" first.
        if (topicId == null) {
            topicId = "";
        }
        ivPic = (ImageView) findViewById(R.id.topic_pic);
        tvTitle = (TextView) findViewById(R.id.topic_title);
        tvContent = (TextView) findViewById(R.id.topic_content);
        findViewById(R.id.topic_past).setOnClickListener(this);
        findViewById(R.id.topic_write).setOnClickListener(this);

        RecyclerView rv = (RecyclerView) findViewById(R.id.topic_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TopicReplyAdapter(R.layout.item_topic_reply, comments);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                if (position < comments.size()) {
                    showReplies(comments.get(position).getId());
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the page after the last one loaded. For example, after pages 1 and 2
                // have arrived this requests 3.
                getData(page + 1);
            }
        }, rv);
        // With no id the latest topic is looked up first, and that lookup's callback then loads
        // page 1.
        if (topicId.isEmpty()) {
            loadLatestTopic();
        } else {
            getData(1);
        }
    }

    /** Without a topic id the screen shows the newest topic, the first of the topic list. */
    private void loadLatestTopic() {
        NetWork.getInstance().getPastTopic(new OkHttpClientManager.ResultCallback<PastTopicResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "话题加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(PastTopicResult response) {
                // A missing or empty list leaves topicId empty, so onRestart will not try to
                // reload.
                if (response == null || response.getPosts() == null || response.getPosts().isEmpty()) {
                    Toast.makeText(context, "暂无话题", Toast.LENGTH_SHORT).show();
                    return;
                }
                topicId = response.getPosts().get(0).getId();
                getData(1);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Skipped while no topic is known, for example when the latest-topic lookup failed or
        // found nothing.
        if (!topicId.isEmpty()) {
            getData(1);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topic_past) {
            startActivityForResult(new Intent(this, PastTopicActivity.class), REQ_PAST);
        } else if (v.getId() == R.id.topic_write) {
            writeComment("0");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == REQ_PAST && data != null && data.getStringExtra("topicId") != null) {
            // Switching topics reloads from page 1, which replaces the header and clears the
            // previous topic's comments.
            topicId = data.getStringExtra("topicId");
            getData(1);
        }
    }

    /** pid: the comment answered, "0" for a comment on the topic itself. */
    private void writeComment(String pid) {
        // Without login the user goes to the login screen and nothing is written; coming back
        // triggers onRestart, which reloads the topic.
        if (!MyApplication.isLogined) {
            Util.skip(this, LoginActivity.class);
            return;
        }
        Intent intent = new Intent(this, WriteCommentsActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("pid", pid);
        startActivity(intent);
    }

    /** A comment's replies (first page) in a dialog whose button replies to that comment. */
    private void showReplies(final String commentId) {
        // Only page 1 of the replies is requested, so the dialog shows at most what that page
        // holds.
        NetWork.getInstance().getTopicCommentDetail(1, topicId, commentId, new OkHttpClientManager.ResultCallback<TopicCommentDetail>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "回复加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(TopicCommentDetail response) {
                // A failed or empty reply still opens the dialog, titled 暂无回复, so the comment can
                // still be answered.
                List<TopicCommentDetail.CBean.ListsBean> replies = new ArrayList<>();
                if (response != null && response.getC() != null && response.getC().getLists() != null) {
                    replies.addAll(response.getC().getLists());
                }
                // A new list is built for each dialog, using the same row layout as the main
                // comment list.
                RecyclerView rv = new RecyclerView(TopicActivity.this);
                rv.setLayoutManager(new LinearLayoutManager(TopicActivity.this));
                rv.setAdapter(new TopicSecondReplyAdapter(R.layout.item_topic_reply, replies));
                new AlertDialog.Builder(TopicActivity.this)
                        .setTitle(replies.isEmpty() ? "暂无回复" : "全部回复")
                        .setView(rv)
                        .setPositiveButton("回复", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                writeComment(commentId);
                            }
                        })
                        .setNegativeButton("关闭", null)
                        .show();
            }
        });
    }

    private void getData(final int pageCode) {
        NetWork.getInstance().getTopicDetail(pageCode + "", topicId, new OkHttpClientManager.ResultCallback<TopicResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Sets the load-more footer to its failed state; page and comments stay as they
                // were.
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(TopicResult response) {
                if (response == null) {
                    adapter.loadMoreFail();
                    return;
                }
                // page is set before the list changes, so the next load-more asks for pageCode +
                // 1.
                page = pageCode;
                if (pageCode == 1) {
                    // An id in a page-1 reply overrides topicId, so later pages, comments and
                    // replies use the server's id.
                    if (response.getId() != null) {
                        topicId = response.getId();
                    }
                    tvTitle.setText(response.getPost_title());
                    tvContent.setText(response.getPost_content());
                    Glide.with(TopicActivity.this).load(response.getPic1()).into(ivPic);
                    // Cleared only on page 1 and only after the reply arrives, so a failed refresh
                    // leaves the old comments on screen.
                    comments.clear();
                }
                if (response.getComments() != null) {
                    comments.addAll(response.getComments());
                }
                adapter.notifyDataSetChanged();
                // With now_page 3 of total_page 3 the footer shows its end state and stops asking
                // for more; below that it stays ready for the next page.
                if (response.getNow_page() >= response.getTotal_page()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        });
    }
}
