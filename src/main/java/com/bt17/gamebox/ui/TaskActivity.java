/*
 * Shows a task hub with four tappable cards (daily tasks, novice tasks, trial-play tasks and daily
 * sign-in) plus a back button. The activity itself is the click listener for all four cards.
 * onClick logs a tracking event with the card's label, then opens the matching screen.
 */
package com.bt17.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.LTDataTrack;
import com.gyf.barlibrary.ImmersionBar;

public class TaskActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView iv_back;
    private ConstraintLayout cl_daily,cl_new,cl_game,cl_sign;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        initView();
        // Tints the status bar with the primary color once the layout has been inflated and the
        // views wired.
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .init();
    }

    private void initView(){
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cl_daily = findViewById(R.id.cl_daily);
        cl_daily.setOnClickListener(this);

        cl_new = findViewById(R.id.cl_new);
        cl_new.setOnClickListener(this);

        cl_sign = findViewById(R.id.cl_sign);
        cl_sign.setOnClickListener(this);

        cl_game = findViewById(R.id.cl_game);
        cl_game.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Branches on the tapped view's id; an id other than the four cards falls through without
        // any action.
        switch (view.getId()){
            case R.id.cl_daily:
                LTDataTrack.P19Z1("每日任务");
                //每日任务
                TaskClassifyActivity.startSelf(this,1);
                break;
            case R.id.cl_new:
                LTDataTrack.P19Z2("新手任务");
                //新手任务
                TaskListS1Activity.startSelf(this);
                break;
            case R.id.cl_game:
                LTDataTrack.P19Z4("试玩任务");
                //试玩任务
                Intent intent = new Intent(TaskActivity.this,TaskTryActivity.class);
                startActivity(intent);
                break;
            case R.id.cl_sign:
                LTDataTrack.P19Z3("每日签到");
                //每日签到
                Intent qianDaoIntent = new Intent(TaskActivity.this,QianDaoActivity.class);
                startActivity(qianDaoIntent);
                break;
        }
    }
}
