/*
 * Shows an activity banner with a live countdown to the activity's end time. If the start time is
 * in the future, bindCtrl leaves the waiting subtitle. Otherwise it parses the end time into
 * overtimeDate and calls updateUi. updateUi writes the remaining time and, while time remains,
 * posts a delayed message to tickHandler; handleMessage calls updateUi again, which forms a
 * one-second loop. Binding, attaching and detaching each clear pending messages first, so a
 * previous loop never runs beside a new one.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.DateTimeUtil;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bumptech.glide.Glide;

import java.util.Date;

/**
 * 【活动倒计时】
 */
class ItemViewHolderHuodongTime extends BaseItemViewHolder implements View.OnClickListener, View.OnAttachStateChangeListener {

    public static int layoutId = R.layout.mian2_view_huodong_time;

    private ImageView ivHuodong;
    private TextView titleleb, subtitle;

    private String url = "";
    int zhanwei = 0;


    private Date overtimeDate;

    public ItemViewHolderHuodongTime(View itemView) {
        super(itemView);

        ivHuodong = itemView.findViewById(R.id.ivHuodong);
        ivHuodong.setOnClickListener(this);
        btnMore.setVisibility(View.GONE);

        titleleb = itemView.findViewById(R.id.titleleb);
        subtitle = itemView.findViewById(R.id.subtitle);

        // The no-argument Handler uses the looper of the thread running this constructor, so ticks
        // are handled on that thread; it must exist before the attach listener is added, because
        // both callbacks use it.
        tickHandler = new ItemViewHolderHuodongTimeHadd();
        itemView.addOnAttachStateChangeListener(this);
    }

    /** The countdown ticks only while the row is on screen, and catches up when it comes back. */
    @Override
    public void onViewAttachedToWindow(View itemView) {
        // Clears first so a second loop cannot start beside one that is already queued.
        tickHandler.removeCallbacksAndMessages(null);
        updateUi();
    }

    @Override
    public void onViewDetachedFromWindow(View itemView) {
        tickHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void bindCtrl(CellInfo cellinfo) {
        // Drops the previous cell's pending ticks and end date; otherwise a recycled holder would
        // keep counting down the old activity.
        tickHandler.removeCallbacksAndMessages(null);
        overtimeDate = null;
        titleleb.setText(cellinfo.title);
        url = cellinfo.url;
        zhanwei = cellinfo.getZhanwei();
        subtitle.setText("即将开启，敬请期待！");

        Glide.with(ivHuodong.getContext())
                .load(cellinfo.picUrl)
                .into(ivHuodong);

        // A missing start time, or one that fails to parse, counts as already started and goes
        // straight to the countdown.
        if (TextUtils.isEmpty(cellinfo.starttime)) {
            startDaojishi(cellinfo);
        } else {

            Date startTime = DateTimeUtil.timeStamp2Date(cellinfo.starttime);
            if (startTime == null) {
                startDaojishi(cellinfo);
            } else {
                Date now = new Date();

                Lake.e("startTime.getTime() - now.getTime() = " + (startTime.getTime() - now.getTime()));

                // Example: a start 60000 ms after now gives a positive difference, so only the
                // waiting text shows and no tick is scheduled; a start at or before now starts the
                // countdown.
                if ((startTime.getTime() - now.getTime()) > 0) {
                    subtitle.setText("即将开启，敬请期待！");
                }else{
                    startDaojishi(cellinfo);
                }

            }

        }

    }

    private void startDaojishi(CellInfo cellinfo) {
        // If the end time is empty or cannot be parsed, overtimeDate stays null and the subtitle
        // keeps the waiting text.
        if (!TextUtils.isEmpty(cellinfo.overtime)) {
            overtimeDate = DateTimeUtil.timeStamp2Date(cellinfo.overtime);
            if (overtimeDate != null) {
                updateUi();
            }
        }
    }

    @Override
    public void onClick(View v) {
        LTDataTrack.P30(22, zhanwei, "活动");

        if (!TextUtils.isEmpty(url)) {
            SimPages.openWeb(v.getContext(), url);
        }
    }


    /**
     * Every message, whatever its what value, triggers one updateUi.
     */
    class ItemViewHolderHuodongTimeHadd extends Handler {
        @Override
        public void handleMessage( Message msg) {

            super.handleMessage(msg);
            updateUi();
        }
    }

    private Handler tickHandler;

    private void updateUi() {

        if (overtimeDate == null) {
            return;
        }

        Date now = new Date();
        // Integer division drops the fraction; for example, 5400999 ms left gives 5400 s.
        long secondsLeft = (overtimeDate.getTime() - now.getTime()) / 1000;
        // A past end time is clamped to zero, so the text reads 0:00:00 and no further tick is
        // queued.
        if (secondsLeft < 0) {
            secondsLeft = 0;
        }

        // Hours are not wrapped at 24: 5400 s becomes 1 h, 30 min, 0 s, shown as 1:30:00, while
        // 90000 s shows 25:00:00.
        long hour = secondsLeft / 3600;
        long minute = secondsLeft / 60 % 60;
        long second = secondsLeft % 60;

        String timeText = "剩余时间： ";
        timeText += hour + ":";
        timeText += (minute < 10 ? "0" + minute : "" + minute) + ":";
        timeText += second < 10 ? "0" + second : second;

        subtitle.setText(timeText);

        // While time remains, queues the next tick one second later. handleMessage calls updateUi
        // again, so the text refreshes once per second.
        if (secondsLeft > 0) {
            tickHandler.sendEmptyMessageDelayed(0, 1000);
        }

    }

}
