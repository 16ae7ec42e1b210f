/*
 * Shows the question list for one game: the game header comes from a sticky GameDetail event
 * delivered when the activity registers with EventBus, and that delivery is what builds the views
 * and starts loading. Questions are fetched page by page through NetWork.requestAskList and
 * appended to a list that backs the adapter, and the adapter's load-more callback drives later
 * pages. Tapping a question posts it as a sticky event and opens AnswerDetailActivity, which picks
 * it up when it registers. The ask button opens a bottom AskDialog for logged-in users and sends
 * others to login.
 */
package com.bt17.gamebox.ui;

import android.app.Dialog;
import android.content.Intent;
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
import com.bt17.gamebox.adapter.AnswerAdapter;
import com.bt17.gamebox.domain.CommentsResult;
import com.bt17.gamebox.domain.GameDetail;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.AskDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView rv_answer;
    private ImageView tv_back;
    private TextView ask_btn;
    private ImageView game_details_iv;
    private TextView answer_game_name;
    private TextView answer_number_player;
    private TextView answer_number;
    private List<CommentsResult.CBean.ListsBean> list = new ArrayList<>();
    /**
     * Next page to request. Each getData(pagecode++) call sends the current value and then
     * advances it, so the first load asks for page 1 and leaves 2 here.
     */
    private int pagecode = 1;
    private boolean isEnd = false;
    private GameDetail mInfo;
    private LinearLayout nobody;
    /**
     * Game id from the launching intent, public and static so code outside this instance can read
     * it; it is also forwarded to AnswerDetailActivity.
     */
    public static String gid = "";
    private AnswerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        context = this;
        gid = getIntent().getStringExtra("gid");
        APPUtil.settoolbar(getWindow(),this);
        initTitle(R.id.navigation_title,R.id.tv_back,"游戏问答");
        // Registering delivers any pending sticky GameDetail straight away to getData(GameDetail),
        // which is the only caller of initView, so no views exist and no list load starts until
        // such an event has been posted.
        EventBus.getDefault().register(context);
    }

    private void initView() {
        tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        rv_answer = (RecyclerView) findViewById(R.id.rv_answer);
        nobody = (LinearLayout) findViewById(R.id.nobody);
        ask_btn = (TextView) findViewById(R.id.ask_btn);
        ask_btn.setOnClickListener(this);
        game_details_iv = (ImageView) findViewById(R.id.game_details_iv);
        answer_game_name = (TextView) findViewById(R.id.answer_game_name);
        answer_number_player = (TextView) findViewById(R.id.answer_number_player);
        answer_number = (TextView) findViewById(R.id.answer_number);
        //填充问答列表适配器
        initRV();
    }

    private void initRV() {
        getData(pagecode++);
        adapter = new AnswerAdapter(list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_answer.setLayoutManager(linearLayoutManager);
        rv_answer.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped question is posted sticky so AnswerDetailActivity's onEventComments
                // receives it when that activity registers in onCreate; the game id goes along in
                // the intent.
                EventBus.getDefault().postSticky(list.get(position));
                Intent intent = new Intent(AnswerActivity.this,AnswerDetailActivity.class);
                intent.putExtra("gid",gid);
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each load-more waits one second before asking for the next page, and the request
                // is started on the UI thread.
                rv_answer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(pagecode++);
                    }
                }, 1000);
            }
        }, rv_answer);
    }

    //接收游戏详情数据
    private    void setData(GameDetail gameDetail){
        try{
            // Image loading failures are swallowed so the name and counts below are still filled
            // in.
            Glide.with(context).load(gameDetail.getC().getPic1()).into(game_details_iv);
        }catch (Exception e){

        }
        answer_game_name.setText(gameDetail.getC().getGamename());
        // Counts are turned into strings, inserted into HTML-formatted string resources, and
        // rendered with Html.fromHtml.
        answer_number_player.setText(Html.fromHtml(getResources().getString(R.string.player_number,gameDetail.getC().getDownloadnum()+"")));
        answer_number.setText(Html.fromHtml(getResources().getString(R.string.number_ask_answer,gameDetail.getC().getAsknum()+"",gameDetail.getC().getAnswernum()+"")));
    }

    private void getData(final int pagecode) {
        NetWork.getInstance().requestAskList(gid, pagecode, new OkHttpClientManager.ResultCallback<CommentsResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Rewinds the page counter to the page that failed, so the next load-more retries
                // it; for example, if page 3 fails, pagecode goes from 4 back to 3.
                AnswerActivity.this.pagecode = pagecode;
                adapter.loadMoreFail();

            }

            @Override
            public void onResponse(CommentsResult response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // Only the first page decides between showing the list and showing the
                        // empty 'nobody' view; later pages just append.
                        if (pagecode == 1){
                            if (response.getC().getLists().size() == 0){
                                rv_answer.setVisibility(View.GONE);
                                nobody.setVisibility(View.VISIBLE);
                            }else {
                                rv_answer.setVisibility(View.VISIBLE);
                                nobody.setVisibility(View.GONE);
                            }
                        }
                        list.addAll(response.getC().getLists());
                        adapter.notifyDataSetChanged();
                        // Ends load-more once the server's current page reaches its total, for
                        // example now_page 3 of total_page 3; otherwise the adapter can request
                        // again.
                        if (response.getC().getNow_page() >= response.getC().getTotal_page()) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        adapter.loadMoreFail();
                    }
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ask_btn:
                if (MyApplication.isLogined) {
                    // Login is checked first. The game's download count must be a numeric string
                    // here, or Integer.parseInt throws NumberFormatException.
                    final Dialog askQuestionDialog = new AskDialog(context, R.style.style_dialog, Integer.parseInt(mInfo.getC().getDownloadnum()));
                    askQuestionDialog.show();
                    // The window setup below runs after show(). It docks the dialog at the bottom,
                    // full width and content height, with zero decor padding.
                    Window window = askQuestionDialog.getWindow();
                    // 设置显示动画
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.BottomDialog_Animation);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams wl = window.getAttributes();
                    wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(wl);
                    // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's text fields interact with
                    // the soft keyboard.
                    askQuestionDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                } else {
                    Toast.makeText(context, "登录之后才能提问", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getData(GameDetail posi) {
        Lake.bigline1("@Subscribe getData");
        Lake.po(posi);
        initView();
        mInfo = posi;
        setData(posi);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further GameDetail deliveries to this activity.
        EventBus.getDefault().unregister(context);
    }
}
