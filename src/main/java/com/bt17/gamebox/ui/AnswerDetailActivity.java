/*
 * Shows one question and its replies: the question arrives as a sticky ListsBean posted by the
 * question list, and its replies are loaded page by page in AsyncTasks through
 * GetDataImpl.getAnswerList. Each reply page also reports whether the user has played the game,
 * which sets isPlayed and decides whether the bottom bar opens an answer dialog. Registration with
 * EventBus in onCreate must come before initRV, because the first background load reads mData,
 * which only the sticky handler sets.
 */
package com.bt17.gamebox.ui;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.SecondCommentAdapter;
import com.bt17.gamebox.domain.CommentsResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.AskDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerDetailActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rv_answer;
    private ImageView user_icon;
    private TextView username;
    private ImageView vip_logo;
    private TextView ask_question;
    private TextView ask_time;
    private TextView answer_numbers;
    private LinearLayout ll_bottom;
    private SecondCommentAdapter adapter;
    private String gid;
    private List<CommentsResult.CBean.ListsBean> datas = new ArrayList<>();
    private boolean isEnd = false;
    private LinearLayout nobody;
    /**
     * Turns true once any response reports isgame == 1 and is never reset to false here; it gates
     * the answer dialog and the bottom bar text.
     */
    private boolean isPlayed = false;
    private TextView detail_page_do_comment;
    /**
     * Id of the question being shown, copied from the sticky event and kept public and static so
     * code outside this instance can read it.
     */
    public static String id;
    /**
     * Next reply page. getData(page++) sends the current value and advances it, and a failed load
     * does not move it back.
     */
    private int page = 1;

    private CommentsResult.CBean.ListsBean mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_detail);
        context = this;
        gid = getIntent().getStringExtra("gid");
        // Registering here delivers the pending sticky question at once, which sets mData before
        // initRV starts the first load that needs mData.getId().
        EventBus.getDefault().register(this);
        APPUtil.settoolbar(getWindow(), this);
        initTitle(R.id.navigation_title, R.id.tv_back, "问答详情");
        initRV();
    }

    private void initView() {
        user_icon = (ImageView) findViewById(R.id.user_icon);
        username = (TextView) findViewById(R.id.username);
        vip_logo = (ImageView) findViewById(R.id.vip_logo);
        ask_question = (TextView) findViewById(R.id.ask_question);
        ask_time = (TextView) findViewById(R.id.ask_time);
        answer_numbers = (TextView) findViewById(R.id.answer_number);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll_bottom.setOnClickListener(this);
        nobody = (LinearLayout) findViewById(R.id.nobody);
        detail_page_do_comment = (TextView) findViewById(R.id.detail_page_do_comment);
        setData();
    }


    private void initRV() {
        rv_answer = (RecyclerView) findViewById(R.id.rv_answer);
        getData(page++);
        adapter = new SecondCommentAdapter(datas, gid);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_answer.setLayoutManager(linearLayoutManager);
        rv_answer.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Unlike the question list, load-more asks for the next page immediately, with no
                // delay.
                getData(page++);
            }
        }, rv_answer);
        // The adapter shows this layout while the reply list is empty.
        adapter.setEmptyView(R.layout.empty_view);
    }

    /**
     * Fills the question header from mData, so it needs the sticky event to have arrived first;
     * the reply count goes through an HTML string resource.
     */
    private void setData() {
        //设置回答数目
        answer_numbers.setText(Html.fromHtml(getResources().getString(R.string.answer_number, mData.getNumber_reply() + "")));
        //用户名
        username.setText(mData.getFull_name());
        //问题
        ask_question.setText(mData.getContent());
        //时间
        ask_time.setText(mData.getCreatetime());
        //图片
        Glide.with(context).load(mData.getAvatar()).into(user_icon);
    }

    //获取二级评论列表
    private void getData(final int pagecode) {
        // Fetches one reply page off the main thread; the result is handled on the main thread in
        // onPostExecute.
        new AsyncTask<Void, Void, CommentsResult>() {
            @Override
            protected CommentsResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getAnswerList(pagecode, gid, mData.getId());
            }

            @Override
            protected void onPostExecute(CommentsResult commentsResult) {
                super.onPostExecute(commentsResult);
                // A null result shows the empty 'nobody' view and marks the load as failed.
                if (commentsResult == null) {
                    nobody.setVisibility(View.VISIBLE);
                    adapter.loadMoreFail();
                    return;
                }
                if (commentsResult.isSuccess()) {
                    if (commentsResult.getC().getLists() != null) {
                        int listsize = commentsResult.getC().getLists().size();
                    }
                    // isgame == 1 marks the game as played. For example, a first page with isgame
                    // 0 and a second page with isgame 1 leaves isPlayed true from then on.
                    if (commentsResult.getC().getIsgame() == 1) {
                        isPlayed = true;
                    }
                    if (!isPlayed) {
                        detail_page_do_comment.setText("这个游戏你还没玩过，暂时无法回答");
                    }
                    // A null reply list is skipped, but the page counters below are still checked.
                    if (commentsResult.getC().getLists() != null) {
                        datas.addAll(commentsResult.getC().getLists());
                    }
                    adapter.notifyDataSetChanged();
                    // Stops load-more once now_page reaches total_page, for example page 2 of 2.
                    if (commentsResult.getC().getNow_page() >= commentsResult.getC().getTotal_page()) {

                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.loadMoreFail();
                }

            }
        }.execute();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bottom:
                if (MyApplication.isLogined) {
                    if (isPlayed) {
                        // Only logged-in users who have played the game get the bottom answer
                        // dialog, opened with the argument "2" and laid out the same way as the
                        // ask dialog in AnswerActivity.
                        final Dialog askQuestionDialog = new AskDialog(context, R.style.style_dialog, "2");
                        askQuestionDialog.show();
                        Window window = askQuestionDialog.getWindow();
                        // 设置显示动画
                        window.setGravity(Gravity.BOTTOM);
                        window.setWindowAnimations(R.style.BottomDialog_Animation);
                        window.getDecorView().setPadding(0, 0, 0, 0);
                        WindowManager.LayoutParams wl = window.getAttributes();
                        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(wl);
                        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's input use the soft
                        // keyboard.
                        askQuestionDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    } else {
                        Toast.makeText(context, "这个游戏你还没玩过，暂时无法回答", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "登录之后才能回答", Toast.LENGTH_SHORT).show();
                    LoginActivity.startself(context);
                }
                break;

        }
    }


    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEventComments(CommentsResult.CBean.ListsBean data) {
        mData = data;
        id = data.getId();
        initView();
        setData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }
}
