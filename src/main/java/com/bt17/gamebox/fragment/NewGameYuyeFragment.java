/*
 * Shows a list of upcoming games that users can book. The games are fetched from the server into
 * mAppointmentListDatas and shown through NewGameYuyueAdapter. onCreate creates the list, and
 * onCreateView inflates the layout once and runs initView, which wires the adapter, the click
 * handlers and pull-to-refresh and sends the first fetch. Tapping a row opens the game detail.
 * Tapping its button sends a subscribe toggle; the reply, routed through NetBack, adds or removes
 * a matching system calendar event and then clears and refetches the list. All handlers index into
 * that one shared list, so a position only means something against its current contents.
 */
package com.bt17.gamebox.fragment;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ajguan.library.EasyRefreshLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.NewGameYuyueAdapter;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.AllGameActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.MallActivity;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.kyle.calendarprovider.calendar.CalendarEvent;
import com.kyle.calendarprovider.calendar.CalendarProviderManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * @Description 新游预约页面
 */

public class NewGameYuyeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Content URI of the system calendar events table; used both to query events by title and,
     * with a row id appended, to delete one.
     */
    private static String CALENDER_EVENT_URL = "content://com.android.calendar/events";

    /**
     * Sent with every list request and put into an Intent as an int by onClick, so it must stay a
     * numeric string; defaults to "0".
     */
    public String edition = "0";

    private RecyclerView main_rv_new_appointment;
    private LinearLayoutManager newAppoinmentLayoutManager;
    private NestedScrollView nestedScrollView;
    private EasyRefreshLayout easyRefreshLayout;

    private List<GameBaseBean> mAppointmentListDatas;
    private NewGameYuyueAdapter newAppointmentGameAdapter;

    /**
     * Reset together with isDateOver on pull-to-refresh; the list request itself passes fixed page
     * arguments rather than this value.
     */
    private int pagecode = 1;//分页页码
    private boolean isDateOver = false;//是否数据全部取完


    /**
     * Sets edition through the setter rather than an arguments bundle, so the value lives only on
     * this instance.
     */
    public static NewGameYuyeFragment getInstance(String edition) {
        NewGameYuyeFragment newGameYuyeFragment = new NewGameYuyeFragment();
        newGameYuyeFragment.setEdition(edition);
        return newGameYuyeFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached because initView, the click handlers and the network callbacks all use it for
        // views, toasts and content queries.
        context = getActivity();
        mAppointmentListDatas = new ArrayList<>();

    }


    /**
     * Requires fragment_view to be inflated, since every view lookup reads from it; attaches the
     * adapter to mAppointmentListDatas and registers row, button and refresh handlers.
     */
    public void initView() {

        nestedScrollView = fragment_view.findViewById(R.id.game_nsv);

        // The request goes out before the adapter and easyRefreshLayout are assigned further down;
        // its reply appends to mAppointmentListDatas and notifies the adapter.
        getNewAppointmentGameData(); //获取新游预约数据

        main_rv_new_appointment = fragment_view.findViewById(R.id.main_rv_new_appointment);
        main_rv_new_appointment.setHasFixedSize(true);
        //禁用动画
        main_rv_new_appointment.setItemAnimator(null);

        newAppoinmentLayoutManager = new LinearLayoutManager(context);
        main_rv_new_appointment.setLayoutManager(newAppoinmentLayoutManager);
        newAppointmentGameAdapter = new NewGameYuyueAdapter(context, mAppointmentListDatas, 3);
        main_rv_new_appointment.setAdapter(newAppointmentGameAdapter);

        // 预告监听
        newAppointmentGameAdapter.setOnItemClickListener(new NewGameYuyueAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, GameBaseBean gamebean) {
                LTDataTrack.P20Z6("H 新游预告点击");
                // Details are read from the shared list by position rather than from gamebean, so
                // the row must still match the list's current order.
                String gameId = mAppointmentListDatas.get(position).getId();
                int hasSubscribe = mAppointmentListDatas.get(position).getHasSubscribe();
                String updatetime = mAppointmentListDatas.get(position).getUpdatetime();
                GameZDFactroy.openGameDetailYuyue(context, gameId, hasSubscribe, updatetime, position);
            }
        });

        newAppointmentGameAdapter.setOnItemBtnClickListener(new NewGameYuyueAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, GameBaseBean gamebean) {
                // Only the position is passed; updateSubscribeGameYuyueSuccess checks login and
                // bounds before using it.
                updateSubscribeGameYuyueSuccess(position);//更新点击事件
            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int viewheight = view.getChildAt(0).getMeasuredHeight();
                int vheight = view.getMeasuredHeight();

            }
        });

        easyRefreshLayout = fragment_view.findViewById(R.id.easyrefreshlayout);
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Load-more only closes the footer at once; no further page is requested.
                easyRefreshLayout.loadMoreComplete();

            }

            @Override
            public void onRefreshing() {
                // The list is emptied and the adapter notified before refetching; because the
                // fetch appends, skipping the clear would show every game twice.
                mAppointmentListDatas.clear();
                newAppointmentGameAdapter.notifyDataSetChanged();

                isDateOver = false;
                pagecode = 1;//reset

                getNewAppointmentGameData();
            }
        });

    }

    /**
     * Sends a subscribe toggle for the game at position. When the user is not logged in it opens
     * the login screen and sends nothing; a position past the end is ignored. subscribe_type is 1
     * when hasSubscribe is 1 and 0 for any other value, so hasSubscribe 2 gives 0.
     */
    private void updateSubscribeGameYuyueSuccess(int position) {
        if (!MyApplication.isLogined) {
            LoginActivity.startself(getActivity());
            return;
        }
        if (position >= mAppointmentListDatas.size()) {
            return;
        }
        int subscribe_type = mAppointmentListDatas.get(position).getHasSubscribe() == 1 ? 1 : 0;
        String sessionid = MyApplication.getSessionid();
        String gameid = mAppointmentListDatas.get(position).getId();
        // Each request gets its own callback carrying type and game id. The reply looks the game up
        // again in the current list, so it acts on that game even if the rows have moved.
        NetBack back = new NetBack();
        back.bindData(subscribe_type, position);
        back.s_gameid = gameid;
        NetWork.getInstance().requestSyUpdateSubscribeGame(sessionid, gameid, subscribe_type, back);
    }

    /**
     * Applies a successful toggle reply to the system calendar. A null body or a non-zero error
     * code changes nothing. Type 1 deletes calendar events whose title equals the game name, and
     * type 0 builds and inserts a new event. When permission is missing, either path requests the
     * permissions with request code 1 and returns without refreshing; otherwise the list is
     * cleared and fetched again.
     */
    private void changeYuyueNetSuccess(String response, int type, int position) {
        if (response == null) {
            return;
        }
        JSONObject jobEvent = JSON.parseObject(response);
        int error = jobEvent.getIntValue("error");
        if (error == 0) {
            CalendarEvent calendarEvent = null;
            if (type == 1) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.READ_CALENDAR},
                            1);
                    return;
                }
                // Queries every event with no selection; matching on title happens in the loop
                // below.
                Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null, null, null, null);
                try {
                    if (cursor == null) { //查询返回空值
                        return;
                    }
                    int count = cursor.getCount();//获取计划个数
                    if (count > 0) {  //存在现有事件
                        cursor.moveToFirst();
                        // Walks each row once; every match is deleted and toasted, so two events
                        // with the game's name lead to two deletions. A delete returning -1 stops
                        // the walk and skips the refresh.
                        for (int i = 0; i < count; i++) {
                            String title = cursor.getString(cursor.getColumnIndex("title"));

                            // An empty or null game name never matches, so no event is deleted for
                            // it.
                            if (!TextUtils.isEmpty(mAppointmentListDatas.get(position).getGamename()) && mAppointmentListDatas.get(position).getGamename().equals(title)) {
                                // Calendars._ID is the shared "_id" column name, so this reads the
                                // event row's id from the events cursor.
                                int id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));//取得id
                                Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), id);
                                int rows = context.getContentResolver().delete(deleteUri, null, null);
                                if (rows == -1) {
                                    return;
                                }
                                Toast.makeText(context, "取消预约成功", Toast.LENGTH_SHORT).show();
                            }
                            cursor.moveToNext();
                        }
                    }
                } finally {
                    // Runs on every exit from the try, including the early returns inside it, so
                    // the cursor is closed on every path.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                try {
                    // The event starts at updatetime parsed as yyyy-MM-dd HH:mm:ss and ends 60000
                    // ms later: a start of T ms gives a one-minute event from T to T+60000. A
                    // parse failure returns before the permission check and the refresh.
                    calendarEvent = new CalendarEvent(mAppointmentListDatas.get(position).getGamename(), mAppointmentListDatas.get(position).getContent(), "上海",
                            Util.stringToLong(mAppointmentListDatas.get(position).getUpdatetime(), "yyyy-MM-dd HH:mm:ss"),
                            Util.stringToLong(mAppointmentListDatas.get(position).getUpdatetime(), "yyyy-MM-dd HH:mm:ss") + 60000, 0, null);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return;
                }
                // Inserting needs both READ and WRITE calendar permission; if either is missing
                // both are requested and this reply is dropped, so the user has to toggle again
                // after granting.
                boolean missingPermission = (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_CALENDAR)
                        != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_CALENDAR)
                        != PackageManager.PERMISSION_GRANTED);
                if (missingPermission) {
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.READ_CALENDAR},
                            1);
                    return;
                } else {
                    // The results 0, -1 and -2 each show the same toast; any other value shows
                    // nothing.
                    int result = CalendarProviderManager.addCalendarEvent(context, calendarEvent);
                    if (result == 0) {
                        Toast.makeText(context, "预约成功", Toast.LENGTH_SHORT).show();
                    } else if (result == -1) {
                        Toast.makeText(context, "预约成功", Toast.LENGTH_SHORT).show();
                    } else if (result == -2) {
                        Toast.makeText(context, "预约成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Cleared without notifying the adapter; the refetch appends the fresh rows and
            // notifies then.
            mAppointmentListDatas.clear();
            getNewAppointmentGameData();
        }
    }


    public void setEdition(String edition) {
        this.edition = edition;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept on the instance, so initView and its first fetch run only once
        // per instance even when the view is requested again.
        if (fragment_view == null) {
            fragment_view = inflater.inflate(R.layout.fragment_yuyue_game, null);

            initView();

            // Empties the list right after initView has sent the first request, so that request's
            // reply supplies the list's content.
            if (mAppointmentListDatas != null) {
                mAppointmentListDatas.clear();
            }

        }
        return fragment_view;
    }


    //获取新游预约数据
    private void getNewAppointmentGameData() {
        // Every call sends the same fixed arguments (1 and "1"), so callers clear the list first
        // to avoid appending duplicates.
        NetWork.getInstance().requestSyNewAppointmentUrl(edition, MyApplication.phoneType, MyApplication.getImei(), 1, "1", MyApplication.getUserid(), new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both outcomes end a running pull-to-refresh; the null check covers the first
                // fetch, which initView starts before easyRefreshLayout is assigned.
                if (easyRefreshLayout != null && easyRefreshLayout.isRefreshing()) {
                    easyRefreshLayout.refreshComplete();
                }
            }

            @Override
            public void onResponse(AllGameResult response) {
                if (easyRefreshLayout != null && easyRefreshLayout.isRefreshing()) {
                    easyRefreshLayout.refreshComplete();
                }
                if (response == null) {
                    return;
                }
                // Appends rather than replaces, relying on the caller having cleared the list.
                for (int j = 0; j < response.getLists().size(); j++) {
                    mAppointmentListDatas.add(response.getLists().get(j));
                }
                newAppointmentGameAdapter.notifyDataSetChanged();
            }
        });
    }


    //添加到日历
    public void addCalendarEvent(int position) {
        // Builds the same one-minute event from updatetime as the insert branch of
        // changeYuyueNetSuccess and shows the same toasts, but does no permission check and no
        // list refresh.
        CalendarEvent calendarEvent = null;
        try {
            calendarEvent = new CalendarEvent(mAppointmentListDatas.get(position).getGamename(), mAppointmentListDatas.get(position).getContent(), "上海",
                    Util.stringToLong(mAppointmentListDatas.get(position).getUpdatetime(), "yyyy-MM-dd HH:mm:ss"),
                    Util.stringToLong(mAppointmentListDatas.get(position).getUpdatetime(), "yyyy-MM-dd HH:mm:ss") + 60000, 0, null);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int result = CalendarProviderManager.addCalendarEvent(context, calendarEvent);
        if (result == 0) {
            Toast.makeText(context, "预约成功", Toast.LENGTH_SHORT).show();
        } else if (result == -1) {
            Toast.makeText(context, "预约成功", Toast.LENGTH_SHORT).show();
        } else if (result == -2) {
            Toast.makeText(context, "预约成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Both the more button and the search box open AllGameActivity with edition parsed to an
        // int, so a non-numeric edition throws NumberFormatException here.
        switch (v.getId()) {
            case R.id.main_gamemore:
                intent = new Intent(getActivity(), AllGameActivity.class);
                intent.putExtra("edition", Integer.valueOf(edition));
                context.startActivity(intent);
                break;
            case R.id.btn_mall:
                Util.skip(context, MallActivity.class);
                break;
            case R.id.home_search_edit:
                intent = new Intent(getActivity(), AllGameActivity.class);
                intent.putExtra("edition", Integer.valueOf(edition));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs a page-view event each time the fragment becomes visible, as happens when it is
        // paged into view.
        if (isVisibleToUser) {
            LTDataTrack.P20Z3("G 新游预告");
        }
    }


    /**
     * Update sub item  state changed data.
     */
    private class NetBack extends OkHttpClientManager.ResultCallback<String> {

        /**
         * s_type chooses between deleting and adding in changeYuyueNetSuccess; s_gameid is used to
         * locate the game again when the reply arrives.
         */
        private int s_type;
        private int s_position;
        private String s_gameid;

        /**
         * Network failures are ignored: no toast, no calendar change and no refresh.
         */
        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(String result) throws ParseException {
            // Looks the game up by id in the list as it is now; if it is no longer there, for
            // example after a refresh emptied it, the reply is ignored.
            for (int i = 0; i < mAppointmentListDatas.size(); i++) {
                if (TextUtils.equals(mAppointmentListDatas.get(i).getId(), s_gameid)) {
                    changeYuyueNetSuccess(result, s_type, i);
                    return;
                }
            }
        }

        /**
         * Sets the type and position; the game id is assigned separately by the caller.
         */
        public void bindData(int type, int position) {
            s_type = type;
            s_position = position;
        }
    }
}
