/*
 * A compound view that shows up to three server-opening entries for one game, or an active-event
 * banner in their place. getData stores the id and requests the game's server list. The callback
 * sorts each entry into today, upcoming or past by its start date. It then rebuilds
 * mNewServerDatas in the order today, upcoming, past, each bucket in reverse response order, and
 * calls updateView. updateView hides the whole view when nothing is left and otherwise fills the
 * banner or the rows. Tapping the layout opens OpenServiceListActivity with the id that getData
 * last stored.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.NewServerResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.OpenServiceListActivity;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * 开服
 *
 */
public class OpenServiceView extends LinearLayout {
    private Context context;
    /**
     * Id from the latest getData call, sent as the "gid" extra when the layout is tapped; null
     * until getData runs.
     */
    private String gameId;
    private RelativeLayout rl_dtkf_mark;
    private TextView tv_dtkf_subtitle;
    private ImageView iv_no_face;
    private LinearLayout line_layout1 , line_layout2 , line_layout3;
    private TextView time_content1, time_content2, time_content3, time_line_game_name1, time_line_game_name2, time_line_game_name3;
    private RelativeLayout open_service_layout;
    private int gidint = 0;
    /**
     * Merged display order built in onResponse and read only by updateView; index 0 decides
     * whether the banner or the rows are shown.
     */
    private List<NewServerResult> mNewServerDatas;
    /**
     * This and the next two buckets are reused between responses and cleared at the start of every
     * non-null response.
     */
    private List<NewServerResult> willOpenServiceList;
    private List<NewServerResult> todayOpenServiceList;
    private List<NewServerResult> oldOpenServiceList;

    public OpenServiceView(Context context) {
        super(context);
        this.initView(context);
    }

    public OpenServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        mNewServerDatas = new ArrayList<>();
        // Attached to this LinearLayout, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(this.context).inflate(R.layout.open_service_layout, this,
                true);
        this.rl_dtkf_mark = (RelativeLayout) findViewById(R.id.rl_dtkf_mark);
        this.tv_dtkf_subtitle = (TextView) findViewById(R.id.tv_dtkf_subtitle);
        this.iv_no_face = (ImageView) findViewById(R.id.iv_no_face);
        this.line_layout1 = (LinearLayout) findViewById(R.id.line_layout1);
        this.line_layout2 = (LinearLayout) findViewById(R.id.line_layout2);
        this.line_layout3 = (LinearLayout) findViewById(R.id.line_layout3);
        this.time_content1 = (TextView) findViewById(R.id.time_content1);
        this.time_line_game_name1 = (TextView) findViewById(R.id.time_line_game_name1);
        this.time_content2 = (TextView) findViewById(R.id.time_content2);
        this.time_line_game_name2 = (TextView) findViewById(R.id.time_line_game_name2);
        this.time_content3 = (TextView) findViewById(R.id.time_content3);
        this.time_line_game_name3 = (TextView) findViewById(R.id.time_line_game_name3);
        open_service_layout = (RelativeLayout) findViewById(R.id.rl_open_layout);
        open_service_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // gameId is read when the tap happens, not when the listener is made, so it
                // follows later getData calls.
                Intent serverIntent = new Intent(OpenServiceView.this.context, OpenServiceListActivity.class);
                serverIntent.putExtra("gid", gameId);
                OpenServiceView.this.context.startActivity(serverIntent);
            }
        });
        willOpenServiceList = new ArrayList<NewServerResult>();
        todayOpenServiceList = new ArrayList<NewServerResult>();
        oldOpenServiceList = new ArrayList<NewServerResult>();
    }

    /**
     * gid must not be null, since gid.equals is reached even when parsing fails. Clearing the
     * display list here does not redraw; the view changes only when a response arrives and
     * updateView runs.
     */
    public void getData(String gid) {
        this.gameId = gid;
        try {
            gidint = Integer.parseInt(gid);
        } catch (NumberFormatException ex) {
            Lake.e(ex);
        }
        mNewServerDatas.clear();
        // An empty id sends no request, so the cleared list is never shown and the view keeps its
        // previous state.
        if (!gid.equals("")) {

            NetWork.getInstance().requestGameDetailServerUrl(gid, new OkHttpClientManager.ResultCallback<List<NewServerResult>>() {

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(List<NewServerResult> response) {
                    // A null response leaves the buckets and the view as they were, though the
                    // display list was already cleared in getData.
                    if (response == null) return;
                    willOpenServiceList.clear();
                    todayOpenServiceList.clear();
                    oldOpenServiceList.clear();
                    for (int i = 0; i < response.size(); i++) {
                        NewServerResult serverResult = response.get(i);
                        //兼容数据没有年份
                        String year = serverResult.getStart_year() == null ? Util.getYear() : serverResult.getStart_year().substring(0, 4);
                        // Drops the last five characters of start_time. For a value shaped like
                        // "MM-dd HH:mm" this leaves "MM-dd " with a trailing space, which trim
                        // removes, so dateStr becomes "yyyy-MM-dd" and matches the today string it
                        // is compared with.
                        String monthDay = serverResult.getStart_time().substring(0, serverResult.getStart_time().length() - 5);
                        String dateStr = year + "-" + monthDay.trim();
                        String dateStrToday = Util.dateToString(new Date(), "yyyy-MM-dd");
                        int compareToToday = Util.compare_date(dateStr, dateStrToday);
                        // If the comparison gives anything other than 1, 0 or -1, the entry goes
                        // into no bucket and is never displayed.
                        if (compareToToday == 1) {
                            willOpenServiceList.add(serverResult);
                        } else if (compareToToday == 0) {
                            todayOpenServiceList.add(serverResult);
                        } else if (compareToToday == -1) {
                            oldOpenServiceList.add(serverResult);
                        }
                    }
                    // Each loop walks its bucket backwards. For example, a response [A today, B
                    // upcoming, C today] gives today [A, C] and upcoming [B], so the display order
                    // is C, A, B.
                    for (int i = todayOpenServiceList.size() - 1; i >= 0; i--) {
                        mNewServerDatas.add(todayOpenServiceList.get(i));
                    }
                    for (int i = willOpenServiceList.size() - 1; i >= 0; i--) {
                        mNewServerDatas.add(willOpenServiceList.get(i));
                    }
                    for (int i = oldOpenServiceList.size() - 1; i >= 0; i--) {
                        mNewServerDatas.add(oldOpenServiceList.get(i));
                    }
                    updateView();
                }
            });

        }
    }

    /**
     * 更新界面
     */
    private void updateView() {

        // An empty list hides the whole view, so callers see nothing rather than an empty frame.
        if (mNewServerDatas.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }

        if (mNewServerDatas.size() > 0) {
            NewServerResult serverResult = mNewServerDatas.get(0);
            // Only the first entry is checked. When it is active, the banner is shown and the
            // method returns before any row is filled.
            if ("1".equals(serverResult.getIs_active())) {
                rl_dtkf_mark.setVisibility(VISIBLE);
                // With no prompt, the placeholder image is shown and the subtitle keeps whatever
                // text it had before.
                if (TextUtils.isEmpty(serverResult.getActive_prompt())) {
                    iv_no_face.setVisibility(VISIBLE);
                } else {
                    tv_dtkf_subtitle.setText(serverResult.getActive_prompt());
                    iv_no_face.setVisibility(GONE);
                }
                return;
            }
        }
            // Reached when the list is empty or its first entry is not active.
            rl_dtkf_mark.setVisibility(GONE);

        // Rows fill from the top in display order. A server with an empty name is labelled by its
        // sid plus "服", so a sid of 5 shows "5服".
        if (mNewServerDatas.size() >= 3) {
            line_layout1.setVisibility(VISIBLE);
            line_layout2.setVisibility(VISIBLE);
            line_layout3.setVisibility(VISIBLE);
            time_content1.setVisibility(VISIBLE);
            time_line_game_name1.setVisibility(VISIBLE);
            NewServerResult result0 = mNewServerDatas.get(0);
            time_content1.setText(result0.getStart_time());
            time_line_game_name1.setText(result0.getServername().equals("") ? result0.getSid() + "服" : result0.getServername());
            time_content2.setVisibility(VISIBLE);
            time_line_game_name2.setVisibility(VISIBLE);
            NewServerResult result1 = mNewServerDatas.get(1);
            time_content2.setText(result1.getStart_time());
            time_line_game_name2.setText(result1.getServername().equals("") ? result1.getSid() + "服" : result1.getServername());
            time_content3.setVisibility(VISIBLE);
            time_line_game_name3.setVisibility(VISIBLE);
            NewServerResult result2 = mNewServerDatas.get(2);
            time_content3.setText(result2.getStart_time());
            time_line_game_name3.setText(result2.getServername().equals("") ? result2.getSid() + "服" : result2.getServername());
        } else if (mNewServerDatas.size() == 2) {
            line_layout1.setVisibility(VISIBLE);
            line_layout2.setVisibility(VISIBLE);
            time_content1.setVisibility(VISIBLE);
            time_line_game_name1.setVisibility(VISIBLE);
            NewServerResult result0 = mNewServerDatas.get(0);
            time_content1.setText(result0.getStart_time());
            time_line_game_name1.setText(result0.getServername().equals("") ? result0.getSid() + "服" : result0.getServername());
            time_content2.setVisibility(VISIBLE);
            time_line_game_name2.setVisibility(VISIBLE);
            NewServerResult result1 = mNewServerDatas.get(1);
            time_content2.setText(result1.getStart_time());
            time_line_game_name2.setText(result1.getServername().equals("") ? result1.getSid() + "服" : result1.getServername());

        } else if (mNewServerDatas.size() == 1) {
            line_layout1.setVisibility(VISIBLE);
            time_content1.setVisibility(VISIBLE);
            time_line_game_name1.setVisibility(VISIBLE);
            NewServerResult result0 = mNewServerDatas.get(0);
            time_content1.setText(result0.getStart_time());
            time_line_game_name1.setText(result0.getServername().equals("") ? result0.getSid() + "服" : result0.getServername());
        }
    }
}
