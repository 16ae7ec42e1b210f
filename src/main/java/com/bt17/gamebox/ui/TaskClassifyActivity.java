/*
 * Lists one category of tasks, chosen by the integer extra taskType (1 daily, 2 novice, 3
 * achievement), and lets the user act on each entry. initView picks the background, title and
 * status bar for the type and starts the network fetch. getTasks fills the shared datas list that
 * the adapter renders, and also stores per-title task info and gold info in GoldInfoHolder.
 * Tapping a child view of an unfinished task routes to a screen or a dialog by its tid or title.
 * Tapping a finished one claims the reward through achieve, which refetches the list on success,
 * and the list is fetched again whenever the activity restarts.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.TaskAdapter;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.business.vm.GoldInfoHolder;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.TaskResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MarketWrap;
import com.bt17.gamebox.view.TaskDialog;
import com.bt17.gamebox.view.ViewGoldChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class TaskClassifyActivity extends BaseActivity {
    private ViewGoldChange v_gold;
    private TextView task_title;
    private ImageView background, iv_back;
    private Context context;
    private RecyclerView rv_task;
    private TaskAdapter adapter;

    /**
     * Owned by this activity and shared by reference with the adapter. It is cleared and refilled
     * in place, never replaced, so the adapter keeps seeing the current entries.
     */
    private List<TaskResult.TaskInfoBean> datas = new ArrayList<>();
    private int taskType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Lake.bigline1("TaskClassifyActivity");
        setContentView(R.layout.activity_task_classify);
        context = this;
        // Defaults to 1, the daily list, when the extra is missing.
        taskType = getIntent().getIntExtra("taskType", 1);
        initView();
    }

    /**
     * Pass 1, 2 or 3; any other value leaves the background, title and status bar untouched, and
     * no tasks are fetched.
     */
    public static void startSelf(Context ctx, int type) {
        Intent intent = new Intent(ctx, TaskClassifyActivity.class);
        intent.putExtra("taskType", type);
        ctx.startActivity(intent);
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        background = findViewById(R.id.background);
        task_title = findViewById(R.id.navigation_title);
        // Each known type sets its own background image, title, status bar color and font shade,
        // then fetches its list.
        switch (taskType) {
            case 1:
                background.setImageResource(R.mipmap.task_bg_daily);
                task_title.setText("每日任务");
                ImmersionBar.with(this)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true)
                        .init();
                getTasks(taskType);
                break;
            case 2:
                background.setImageResource(R.mipmap.bgimg);
                task_title.setText("新手任务");
                getTasks(taskType);
                ImmersionBar.with(this)
                        .statusBarColor(R.color.task_novice_color)
                        .statusBarDarkFont(false)
                        .init();
                break;
            case 3:
                background.setImageResource(R.mipmap.task_bg_achievement);
                task_title.setText("成就任务");
                getTasks(taskType);
                ImmersionBar.with(this)
                        .statusBarColor(R.color.task_achievement_color)
                        .statusBarDarkFont(false)
                        .init();
                break;
        }

        v_gold = findViewById(R.id.v_gold);
        // The gold widget is optional in the layout, so it is only asked to load its data when
        // present.
        if (v_gold != null) {
            v_gold.netData();
        }

        initRV();
    }

    private void initRV() {
        rv_task = findViewById(R.id.rv_task);
        adapter = new TaskAdapter(datas);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_task.setLayoutManager(manager);
        rv_task.setAdapter(adapter);

        // Child clicks are dispatched on the item's finished flag. "-1" routes the user to
        // complete the task, "0" claims the reward and "1" only warns; any other value does
        // nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (datas.get(position).getFinished().equals("-1")) {//未完成
                    switch (datas.get(position).getTid()) {
                        // Shows the detail or jumps by title, then closes this list.
                        case "16":
                            showDetail(datas.get(position).getTitle(), datas.get(position).getExcerpt());
                            finish();
                            break;
                        case "15":
                        case "17":
                        case "18":
                            Intent intent = new Intent(context, SafeActivity.class);
                            startActivity(intent);
                            break;
                        case "21":
                            // A game id of "0", or none at all, falls back to the detail handling
                            // instead of opening a game page.
                            if (datas.get(position).getGameid() != null) {
                                String gameid = datas.get(position).getGameid();
                                if (!gameid.equals("0")) {
                                    GameDetailsLI3Activity.startSelf(context, gameid);
                                } else {
                                    showDetail(datas.get(position).getTitle(), datas.get(position).getExcerpt());
                                }
                            } else {
                                showDetail(datas.get(position).getTitle(), datas.get(position).getExcerpt());
                            }
                            break;
                        case "22":
                            SimPages.Invate(context);
                            break;
                        case "35"://绑定QQ
                            Intent bindQQIntent = new Intent(context, BindQQActivity.class);
                            startActivity(bindQQIntent);
                            break;
                        case "36"://绑定微信
                            Intent bindWechatIntent = new Intent(context, BindWechatActivity.class);
                            startActivity(bindWechatIntent);
                            break;
                        // Unlisted tids go to showDetail, which routes by title and otherwise
                        // shows a dialog.
                        default:
                            showDetail(datas.get(position).getTitle(), datas.get(position).getExcerpt());
                    }
                } else if (datas.get(position).getFinished().equals("0")) {//完成
                    LTDataTrack.P13Z8("完成" + datas.get(position).getTitle());
                    final TaskResult.TaskInfoBean task = datas.get(position);
                    // The claim runs in the background; the list refreshes itself once achieve
                    // reports success.
                    achieve(datas.get(position).getTid(), datas.get(position).getId());
                    adapter.notifyDataSetChanged();
                } else if (datas.get(position).getFinished().equals("1")) {//领取过了
                    Toast.makeText(context, "请不要重复领取任务奖励", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Fetches the list for the given type. On success with a non-null list, datas is replaced in
     * place and the adapter is redrawn. Whenever d is present, gold info is stored regardless of
     * the success flag, together with a map from task title to task; if two tasks share a title,
     * only the later one stays in the map. A null response changes nothing.
     */
    private void getTasks(int type) {
        NetWork.getInstance().requestNoviceTaskList(type, new OkHttpClientManager.ResultCallback<TaskResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(TaskResult taskResult) {
                if (taskResult == null) {
                    return;
                }
                if (taskResult.isSuccess() && taskResult.getC() != null) {
                    datas.clear();
                    datas.addAll(taskResult.getC());
                    adapter.notifyDataSetChanged();
                }

                if (taskResult.getD() != null) {
                    // Example: tasks titled "每日邀请" and "每日充值" yield a two-entry map keyed by those
                    // two titles.
                    HashMap<String, TaskResult.TaskInfoBean> infoOfTask = new HashMap<String, TaskResult.TaskInfoBean>();
                    if (taskResult.getC() != null) {
                        for (TaskResult.TaskInfoBean bean : taskResult.getC()) {
                            infoOfTask.put(bean.getTitle(), bean);
                        }
                    }

                    GoldInfoHolder.setTaskInfo(infoOfTask);
                    GoldInfoHolder.setGoldInfo(taskResult.getD());
                }
            }
        });
    }

    /**
     * Three titles get their own handling, and each logs a tracking event. The daily invite calls
     * SimPages.Invate, the daily top-up opens PtbActivity, and the daily comment posts a
     * MarketWrap event and closes this screen. Any other title shows a TaskDialog with the
     * excerpt.
     */
    private void showDetail(String name, String excerpt) {
        if ("每日邀请".equals(name)) {
            SimPages.Invate(context);
            LTDataTrack.P13Z1("每日邀请");

        } else if ("每日充值".equals(name)) {
            LTDataTrack.P13Z2("每日充值");
            PtbActivity.startSelf(TaskClassifyActivity.this);
        } else if ("每日评论".equals(name)) {
            LTDataTrack.P13Z3("每日评论");
            EventBus.getDefault().post(new MarketWrap("marketLoginStatus", 2));
            finish();
        } else {
            TaskDialog taskDialog = new TaskDialog(context, name, excerpt);
            taskDialog.show();
            // After show, the dialog window is resized to wrap its content in both directions.
            Window window = taskDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Claims the reward for task tid type and record id off the main thread. The server message b
     * is toasted whatever the outcome, and a successful claim refetches the current list so the
     * item's flag changes. A null result is ignored silently.
     */
    private void achieve(final String type, final String id) {
        AsyncTask<Void, Void, ABCResult> task = new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).AchieveTask(type, id);
            }

            @Override
            protected void onPostExecute(ABCResult abcResult) {
                super.onPostExecute(abcResult);

                if (abcResult == null) {
                    return;
                }

                Toast.makeText(context, "" + abcResult.getB(), Toast.LENGTH_SHORT).show();
                if (abcResult.isSuccess()) {
                    getTasks(taskType);
                }
            }
        };
        task.execute();
    }

    /**
     * Refetching on restart means that, on returning from screens opened here such as binding or
     * game pages, the list shows current finished flags.
     */
    @Override
    protected void onRestart() {
        getTasks(taskType);
        super.onRestart();
    }
}
