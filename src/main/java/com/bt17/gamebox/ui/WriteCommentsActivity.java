/*
 * Lets the user write a comment, either on a game given by the "gid" extra or, when that extra is
 * absent, on a topic given by the "topicId" and "pid" extras. A list of preset phrases appends
 * text to the input. Game comments are sent on an AsyncTask and then trigger a reward-task check
 * in overPinglin. That check may show a reward dialog, close the screen, or go through a GeeHolder
 * verification in geetwork and retry overPinglin after unlocking. Topic comments go straight
 * through NetWork, and the screen closes only on success.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.geetest.GeeHolder;
import com.bt17.gamebox.business.main.JinbiActivity;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.AwaBean;
import com.bt17.gamebox.domain.WriteCommentResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.view.LTDialog3View;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class WriteCommentsActivity extends BaseActivity implements View.OnClickListener {

    private static final int layoutId = R.layout.activity_writecomments;
    private EditText etContent;
    private View btnSend;
    private String gid;
    private RecyclerView rv_quick;
    private List<String> quickList;
    private ViewGroup rootView;

    /**
     * Passing a null gid leaves the extra absent, which makes the send button take the topic path.
     */
    public static void startSelf(Context ctx, String gid) {
        Intent stSelf = new Intent(ctx, WriteCommentsActivity.class);
        stSelf.putExtra("gid", gid);
        ctx.startActivity(stSelf);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writecomments);
        rootView = (ViewGroup) findViewById(R.id.rootView);
        APPUtil.settoolbar(getWindow(), this);
        initView();
        initTitle(R.id.navigation_title, R.id.tv_back, "评论");
    }

    private void initView() {
        etContent = (EditText) findViewById(R.id.writecomments_content);
        btnSend = findViewById(R.id.writecomments_send);
        btnSend.setOnClickListener(this);
        gid = getIntent().getStringExtra("gid");
        Log.e("Alex", "initView: " + gid );
        // An empty gid only clears the hint; it is still non-null, so sending goes through
        // sendComments.
        if ("".equals(gid)){
            etContent.setHint("");
        }
        initRv();
    }

    private void initRv() {
        initquickList();
        rv_quick = (RecyclerView) findViewById(R.id.rv_quick);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_quick.setLayoutManager(manager);
        RVAdapterQuick quick = new RVAdapterQuick(quickList);
        rv_quick.setAdapter(quick);
        quick.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped phrase is added after the existing text rather than replacing it, and
                // the cursor position is ignored.
                String quick = quickList.get(position);
                etContent.setText(etContent.getText().toString() + quick);
            }
        });
    }

    private void initquickList() {
        quickList = new ArrayList<>();
        quickList.add("签到打卡(^_−)☆");
        quickList.add("\u6e38\u620f\u5f88\u6709\u8da3(\u03c3\uff9f\u2200\uff9f)\u03c3..:*\u2606\u54ce\u54df\u4e0d\u9519\u54e6");
        quickList.add("这游戏也太好玩了吧！");
        quickList.add("OH May God! 豪爽");
        quickList.add("画面太美(✪ω✪)");
        quickList.add("(ノ_；＼( ｀ロ´)／谁敢欺负我的人！");
        quickList.add("(\u0e51\u207c\u0334\u0300\u0434\u207c\u0334\u0301\u0e51)\uff84\uff9e\uff94\uff6f\u203c What are you \u5f04\u5565\u561e\uff01 ");
        quickList.add("\u6211\u4e0d\u4f11\u606f\u6211\u8fd8\u80fd\u73a9    \u2282(\u2018\u03c9\u2019\u2282 )))\u03a3\u2261=\u2500\u0f04\u0f05\u0f04\u0f05\u0f04\u0f05\u0f04\u0f05\u0f04\u0f05 ");

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.writecomments_send) {

            // The path is chosen only by whether the gid extra exists, not by its content.
            if (gid != null) {
                sendComments();
            } else {
                sendTopicComments();
            }

        }
    }

    private void sendComments() {
        // The trimmed text is captured as final so the background task sends exactly the string
        // that was checked for emptiness.
        final String   text = etContent.getText().toString().trim() ;
        if ("".equals(text)) {
            Util.toast(this, "文章内容不能为空");
        } else {

            new AsyncTask<Void, Void, WriteCommentResult>() {

                @Override
                protected WriteCommentResult doInBackground(Void... params) {
                    // Runs off the main thread; the blocking request returns its result to
                    // onPostExecute.
                    return GetDataImpl.getInstance(
                            WriteCommentsActivity.this.context).sendCommentUrl(gid,
                            "0", text);
                }

                @Override
                protected void onPostExecute(WriteCommentResult result) {
                    super.onPostExecute(result);
                    // onPostExecute runs on the main thread, so the server message is toasted and
                    // the reward check is started from there.
                    Util.toast(WriteCommentsActivity.this, result.getB() );
                    overPinglin();
                }

            }.execute();

        }
    }

    /**
     * Asks for the comment reward task. Any network error or any error code other than "-110"
     * closes the screen. "-110" first goes through verification. On success a reward dialog is
     * shown, and the screen closes only when that dialog reports it is over.
     */
    private void overPinglin() {
        NetWork.getInstance().getEveryPinglunTask(new LTResultCallback<ABCBaseResult<AwaBean>>() {
            @Override
            public void onError(Request request, Exception e) {
                WriteCommentsActivity.this.finish();
            }

            @Override
            public void onResponse(ABCBaseResult<AwaBean> result) throws ParseException {
                if (result.isError()) {
                    // "-110" is the only error code that leads to verification and a retry.
                    if ("-110".equals(result.getA())) {
                        geetwork();
                    } else {
                        finish();
                    }

                } else {
                    LTDialog3View ltDialog3View = new LTDialog3View(WriteCommentsActivity.this.context);
                    ltDialog3View.setTitleMsg("任务完成");
                    // The dialog's button opens JinbiActivity; the over listener set below is what
                    // closes this screen.
                    ltDialog3View.bindData(5, result.getC().getAwardNum() + "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JinbiActivity.startSelf(WriteCommentsActivity.this.context);
                        }
                    });
                    ltDialog3View.showIn(rootView);
                    ltDialog3View.setOnOverListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WriteCommentsActivity.this.finish();
                        }
                    });

                }
            }
        });
    }

    /**
     * Starts a GeeHolder verification and sends its JSON result to unLockLingqu. A successful
     * unlock re-enters overPinglin to request the reward again. A verification error or a network
     * failure during unlocking closes the screen.
     */
    private void geetwork() {
        GeeHolder.startAGeet(context)
                .setResdelegate(new GeeHolder.GeeResultDelegate() {
                    @Override
                    public void onGeeRes(GeeHolder holder, String jsonStr) {
                        // The holder is closed before the unlock request is made.
                        holder.close();
                        NetWork.getInstance().unLockLingqu(jsonStr, new LTResultCallback<ABBaseResult>() {

                            @Override
                            public void onError(Request request, Exception e) {
                                WriteCommentsActivity.this.finish();
                            }

                            @Override
                            public void onResponse(ABBaseResult result) throws ParseException {
                                if (result.isError()) {

                                } else {
                                    overPinglin();
                                }
                            }
                        });
                    }
                }).setGeeDelegate(new GeeHolder.GeeDelegate() {
            @Override
            public void onGeeError() {
                WriteCommentsActivity.this.finish();
            }

            @Override
            public void onGeeSuccess() {

            }
        }).start();
    }


    /**
     * Binds each preset phrase to the text view in sim_text2. It is static, so it holds no
     * reference to the activity.
     */
    private static class RVAdapterQuick extends BaseQuickAdapter<String, BaseViewHolder> {


        public RVAdapterQuick(List<String> data) {
            super(R.layout.sim_text2, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String s) {
            helper.setText(R.id.text, s + "");
        }
    }
    private void sendTopicComments() {
        // Missing extras default to an empty topic id and a parent id of "0".
        String topic_id = getIntent().getStringExtra("topicId") == null ? "" : getIntent().getStringExtra("topicId");
        final String content = etContent.getText().toString().trim();
        String pid = getIntent().getStringExtra("pid") == null ? "0" : getIntent().getStringExtra("pid");
        if ("".equals(content)) {
            Toast.makeText(context, "评论不能为空", Toast.LENGTH_SHORT).show();
        } else if (content.length() < 5) {
            Toast.makeText(context, "评论字数不少于5个字", Toast.LENGTH_SHORT).show();
        } else {
            NetWork.getInstance().sendTopicComment(topic_id, content, pid, new OkHttpClientManager.ResultCallback<ABCResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(ABCResult response) {
                    // The server message is shown whenever a response arrives, but the screen
                    // closes only on success, so the typed text stays for another try.
                    if (response != null) {
                        Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                    }
                    if (response != null && response.isSuccess()) {
                        finish();
                    }

                }
            });
        }


    }

}
