/*
 * Shows one trial task, fetched by the id from the intent, and drives a single action button from
 * the task's finished state. getData runs on every onResume, so coming back from the login or game
 * screen refreshes the task. showTask stores the bean in task and sets the button's label and
 * enabled state. doAction reads that stored state: it requires login, opens the game for a task in
 * progress, or runs accept or claim on a background thread and then reloads to pick up the new
 * state.
 */
package com.bt17.gamebox.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.TaskDetailResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import okhttp3.Request;

/**
 * 试玩任务详情 (extra "tid"): what to do and the reward; the button takes the task, opens the game
 * to play or claims the reward, by the task's state.
 */
public class TaskDetailActivity extends BaseActivity {

    /**
     * Task id from the "tid" extra, null if the extra is missing, passed unchanged to the detail,
     * accept and claim requests.
     */
    private String tid;
    private TaskDetailResult.CBean task;
    /**
     * Last task shown; it stays null until the first successful load, and doAction does nothing
     * until then.
     */
    private ImageView ivIcon;
    private TextView tvTitle, tvReward, tvTime, tvContent;
    private Button btnAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        APPUtil.settoolbar(getWindow(), this);
        initTitle(R.id.navigation_title, R.id.tv_back, "任务详情");
        tid = getIntent().getStringExtra("tid");
        ivIcon = (ImageView) findViewById(R.id.task_detail_icon);
        tvTitle = (TextView) findViewById(R.id.task_detail_title);
        tvReward = (TextView) findViewById(R.id.task_detail_reward);
        tvTime = (TextView) findViewById(R.id.task_detail_time);
        tvContent = (TextView) findViewById(R.id.task_detail_content);
        btnAction = (Button) findViewById(R.id.task_detail_btn);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAction();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        NetWork.getInstance().getTryTaskDetail(tid, new OkHttpClientManager.ResultCallback<TaskDetailResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "任务加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(TaskDetailResult response) {
                // A failed reply, or a successful one with no task body, keeps the old display;
                // when a reply exists its message B is shown.
                if (response == null || !response.isSuccess() || response.getC() == null) {
                    Toast.makeText(context, response == null ? "任务加载失败" : response.getB(), Toast.LENGTH_SHORT).show();
                    return;
                }
                showTask(response.getC());
            }
        });
    }

    private void showTask(TaskDetailResult.CBean bean) {
        task = bean;
        Glide.with(this).load(bean.getPic())
                .apply(new RequestOptions().placeholder(R.drawable.no_png).error(R.drawable.no_png))
                .into(ivIcon);
        tvTitle.setText(bean.getTitle());
        tvReward.setText("+" + bean.getScore() + "金币");
        tvTime.setText(bean.getTimeString());
        tvContent.setText(bean.getContent());
        String label;
        // A null state is mapped to "" because switching on a null String throws; like any
        // unlisted code it then falls to 已结束. For example "1" labels the button 领取奖励.
        switch (bean.getFinished() == null ? "" : bean.getFinished()) {
            case "-1":
                label = "领取任务";
                break;
            case "0":
                label = "去完成";
                break;
            case "1":
                label = "领取奖励";
                break;
            case "2":
                label = "已完成";
                break;
            case "-9":
                label = "人数已满";
                break;
            default:
                label = "已结束";
                break;
        }
        btnAction.setText(label);
        String finished = bean.getFinished();
        // Only the three states doAction acts on (-1 take, 0 go play, 1 claim) leave the button
        // enabled; 2, -9 and anything else disable it.
        btnAction.setEnabled("-1".equals(finished) || "0".equals(finished) || "1".equals(finished));
    }

    private void doAction() {
        if (task == null) {
            return;
        }
        if (!MyApplication.isLogined) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            Util.skip(this, LoginActivity.class);
            return;
        }
        final String finished = task.getFinished();
        // State 0 means taken but not done: it opens the game's detail page with no network call,
        // and a task without a game id does nothing.
        if ("0".equals(finished)) {
            if (!TextUtils.isEmpty(task.getGid())) {
                GameZDFactroy.openGameDetail(this, task.getGid());
            }
            return;
        }
        if (!"-1".equals(finished) && !"1".equals(finished)) {
            return;
        }
        // Disabled while the request runs so a second tap cannot send it twice; onPostExecute
        // enables it again and the following getData sets the real state.
        btnAction.setEnabled(false);
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                GetDataImpl data = GetDataImpl.getInstance(context);
                // finished was captured before the background work started, so a reload landing in
                // between cannot switch the call between accept and claim.
                return "-1".equals(finished) ? data.AcceptTask(tid) : data.getReward(tid);
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                btnAction.setEnabled(true);
                if (result == null) {
                    Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // On any non-null reply the server message is shown and the task reloaded, whether
                // or not the action succeeded.
                Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                getData();
            }
        }.execute();
    }
}
