/*
 * Shows one comment with its paged replies, and lets the user reply to it or like it. The comment
 * arrives as a sticky EventBus event. Because the sticky event is delivered as soon as the
 * activity registers in onCreate, onEventComments then builds the views and binds the data.
 * Replies are fetched page by page in the background and appended to a list shared with the
 * adapter, whose load-more callback asks for the next page. A like is sent to the server, and on
 * success the icon and count are updated locally.
 */
package com.bt17.gamebox.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.SecondCommentAdapter;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.CommentsResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.view.DialogWriteComments;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * An empty placeholder, replaced by the bean delivered in onEventComments.
     */
    private CommentsResult.CBean.ListsBean mDatas = new CommentsResult.CBean.ListsBean();
    /**
     * Shared with the adapter; each fetched page is appended here.
     */
    private List<CommentsResult.CBean.ListsBean> mSeDatas = new ArrayList<>();

    private TextView tvUsername;
    private TextView tvContent;
    private TextView tvComments;
    private TextView tvLike;
    private TextView tvWrite;

    private TextView tvTime;
    private ImageView imgUserIcon;
    private ImageView imgLike;
    private ImageView imgVip;

    private RecyclerView rvComments;
    private SecondCommentAdapter adapter;

    private Button btnSend;
    private EditText etContent;
    private String gid;
    private String ganmename;
    private boolean isEnd = false;
    private boolean isAnswer = false;
    /**
     * The next page to request; callers post-increment it when asking for a page.
     */
    private int page = 1;

    private LinearLayout llLike;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentdetail);
        // A sticky event already posted is delivered during this call, so onEventComments runs
        // before the title is set.
        EventBus.getDefault().register(this);
        APPUtil.settoolbar(getWindow(),this);
        initTitle(R.id.navigation_title,R.id.tv_back,"评论");
    }

    private void initView(){

        tvUsername = (TextView)findViewById(R.id.rv_comments_tv_username);
        tvContent = (TextView)findViewById(R.id.rv_comments_tv_comments);
        tvComments = (TextView)findViewById(R.id.comment_num_text);
        tvLike = (TextView)findViewById(R.id.comment_like_text);

        tvTime = (TextView)findViewById(R.id.rv_comments_tv_time);
        imgUserIcon = (ImageView)findViewById(R.id.rv_comments_iv_usericon);
        imgLike = (ImageView)findViewById(R.id.comment_like_img);
        imgLike.setOnClickListener(this);
        imgVip = (ImageView)findViewById(R.id.vip_level);

        rvComments = (RecyclerView)findViewById(R.id.comment_detail_rv);
        tvWrite = (TextView)findViewById(R.id.detail_page_do_comment);
        tvWrite.setOnClickListener(this);

        llLike= (LinearLayout) findViewById(R.id.like_num_parent);
        llLike.setOnClickListener(this);

        // Requests page 1, and page becomes 2. The adapter is assigned below before the task's
        // onPostExecute runs on the main thread. getSecondaryComments has also already read gid
        // from the intent for the adapter.
        getSecondaryComments(page++);
        adapter = new SecondCommentAdapter(mSeDatas, gid);
        rvComments.setHasFixedSize(true);
        rvComments.setItemAnimator(null);
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        rvComments.setAdapter(adapter);

        //设置加载更多的监听器
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // For example, with page at 2 this requests page 2 and leaves page at 3.
                getSecondaryComments(page++);
            }
        }, rvComments);



    }

    private void initData(){
        tvUsername.setText(mDatas.getFull_name());
        tvContent.setText(mDatas.getContent());
        tvLike.setText(mDatas.getGood());
        tvComments.setText(mDatas.getNumber_reply());
        tvTime.setText(mDatas.getCreatetime());

        tvLike.setText(mDatas.getGood());
        // An isgood value of 1 shows the already-liked icon; any other value shows the plain one.
        if(mDatas.getIsgood()==1){
            imgLike.setImageResource(R.mipmap.ic_comment_praise_select);
        }else {
            imgLike.setImageResource(R.mipmap.ic_comment_praise);
        }
        Glide.with(this).load(mDatas.getAvatar()).into(imgUserIcon);
    }

    /**
     * Sticky, so a bean posted before this activity started still reaches it.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void onEventComments(CommentsResult.CBean.ListsBean bean){
        // Each delivery rebuilds the views and starts another page request.
        mDatas = bean;
        Log.i("二级评论","id:"+bean.getId());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    public void getSecondaryComments(int pagecode){
        // gid is re-read from the intent on every request.
        gid = getIntent().getStringExtra("gid");
        new AsyncTask<Void, Void, CommentsResult>() {
            @Override
            protected CommentsResult doInBackground(Void... voids) {
                // A page is addressed by the page number, the game id and the parent comment's id.
                return GetDataImpl.getInstance(CommentDetailActivity.this.context).getSecondCommentUrl(pagecode,gid,mDatas.getId());

            }
            @Override
            protected void onPostExecute(CommentsResult result) {
                super.onPostExecute(result);
                if (result==null){
                    return ;
                }
                if (result.isSuccess()){

                    mSeDatas.addAll(result.getC().getLists());
                    adapter.notifyDataSetChanged();
                    // When now_page reaches total_page, for example 3 of 3, loadMoreEnd stops
                    // further load-more callbacks.
                    if(result.getC().getNow_page()>=result.getC().getTotal_page()){
                        adapter.loadMoreEnd();
                    }else {
                        adapter.loadMoreComplete();
                    }

                }else {
                    // The counter is reset to the failed page so the next attempt repeats it. For
                    // example, a failed page 2 left page at 3, and it is set back to 2.
                    page = pagecode;
                    adapter.loadMoreFail();
                }
            }
        }.execute();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.detail_page_do_comment:
                // The reply dialog receives the game id and the id of the comment being answered.
                DialogWriteComments dialogWriteComments =  new DialogWriteComments();
                Bundle arguments = new Bundle();
                arguments.putString("gid",gid);
                arguments.putString("id",mDatas.getId());
                dialogWriteComments.setArguments(arguments);
                dialogWriteComments.show(getSupportFragmentManager(), DialogWriteComments.class.getName());
                break;
            case R.id.comment_like_img:
            // The icon and its whole row both send the like.
            case R.id.like_num_parent:
                new AsyncTask<Void, Void, ABCResult>() {
                    @Override
                    protected ABCResult doInBackground(Void... voids) {
                        return GetDataImpl.getInstance(CommentDetailActivity.this.context).likeCommentUrl(gid, mDatas.getId());
                    }
                    @Override
                    protected void onPostExecute(ABCResult result) {
                        super.onPostExecute(result);
                        if (result == null){
                            return;
                        }
                        if (result.isSuccess()){  //刷新数据
                            imgLike.setImageResource(R.mipmap.ic_comment_praise_select);
                            // The count is derived from the stored good value, which is not
                            // updated, so "7" shows as "8".
                            int likes = Integer.parseInt(mDatas.getGood());
                            tvLike.setText(likes+1+"");

                            // The server's message is shown whatever the outcome.
                            Util.toast(CommentDetailActivity.this.context,result.getB());
                        }else {
                            Util.toast(CommentDetailActivity.this.context,result.getB());
                        }
                    }
                }.execute();
                break;
        }

    }
}
