/*
 * Shows the task hub, where five task cells open daily, newcomer, sign-in, trial-play and
 * invitation pages; any click made while not logged in opens the login screen instead. The sign-in
 * cell's status comes from a date saved in shared preferences under the enum constant's name,
 * compared with today's YYYYMMDD string. The newcomer cell's status comes from a stored per-user
 * marker. That refresh runs in onResume and, together with a reload of the gold view, whenever the
 * fragment becomes visible to the user.
 */
package com.bt17.gamebox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.QianDaoActivity;
import com.bt17.gamebox.ui.TaskClassifyActivity;
import com.bt17.gamebox.ui.TaskListS1Activity;
import com.bt17.gamebox.ui.TaskTryActivity;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.DateTimeUtil;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.SharedPreUtils;
import com.bt17.gamebox.view.CellTaskStyle1;
import com.bt17.gamebox.view.ViewGoldChangeS1;

import java.util.Date;

/**
 * @Description:签到任务
 */
public class TaskFragment extends BaseFragment implements View.OnClickListener {
    private ImageView iv_back;
    private CellTaskStyle1 cl_daily,cl_game,cl_new,cl_sign,invitation_people;
    private ViewGoldChangeS1 v_gold;

    /**
     * Constant names double as shared-preference keys through name(), so renaming a constant
     * orphans the values already stored under it.
     */
    private enum TASKETYPE {
        TASK_DAY,
        TASK_GS,
        TASK_SIGN,
        overzhuanshu,
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_task, null);
        context = getActivity();
        initView();
        return fragment_view;
    }

    private void initView() {
        cl_daily= (CellTaskStyle1) fragment_view.findViewById(R.id.cl_daily);
        cl_daily.setOnClickListener(this);
        cl_new= (CellTaskStyle1) fragment_view.findViewById(R.id.cl_new);
        cl_new.setOnClickListener(this);
        cl_sign= (CellTaskStyle1) fragment_view.findViewById(R.id.cl_sign);
        cl_sign.setOnClickListener(this);
        cl_game= (CellTaskStyle1) fragment_view.findViewById(R.id.cl_game);
        cl_game.setOnClickListener(this);
        invitation_people= (CellTaskStyle1) fragment_view.findViewById(R.id.invitation_people);
        invitation_people.setOnClickListener(this);

        // The trial-play and invitation cells get a fixed true status, and nothing in this class
        // resets them.
        cl_game.setStatus(true);
        invitation_people.setStatus(true);

        v_gold = (ViewGoldChangeS1) fragment_view.findViewById(R.id.v_gold);
        // When the layout has no v_gold view the field stays null and the load is skipped;
        // otherwise the gold data is requested right away.
        if (v_gold!=null){
            v_gold.netData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String date = loadDate(TASKETYPE.TASK_SIGN);
        // An empty string means no sign-in date was ever saved, and the cell then keeps whatever
        // status it had. Otherwise the status is true only when the saved date is today; for
        // example, a date saved yesterday sets it to false.
        if (!"".equals(date)) {
            String today = DateTimeUtil.getYYYYMMDD(new Date());
            if (TextUtils.equals(date, today)) {
                cl_sign.setStatus(true);
            } else {
                cl_sign.setStatus(false);
            }

        }

        String zhuanshu = loadDate(TASKETYPE.overzhuanshu);
        cl_new.setStatus(false);
        // The marker must equal the current user id followed by the constant name, so user id 42
        // needs the stored value 42overzhuanshu; any other value, including another user's marker,
        // leaves the cell false.
        if (zhuanshu!=null&&zhuanshu.equals(MyApplication.getUserid()+TASKETYPE.overzhuanshu.name())){
            cl_new.setStatus(true);
        }

    }

    @Override
    public void onClick(View v) {
        // Every task page needs a session, so an unauthenticated click only opens LoginActivity
        // and skips the tracking call.
        if (!MyApplication.isLogined){
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.cl_daily:
                TaskClassifyActivity.startSelf(context, 1);
                LTDataTrack.P12Z3("每日任务");
                break;
            case R.id.cl_new:
                TaskListS1Activity.startSelf(context);
                LTDataTrack.P12Z4("新手任务");
                break;
            case R.id.cl_sign:
                // Today's date is marked and saved before the sign-in page opens, so on return
                // onResume finds today's date and keeps the cell true for the rest of the day.
                cl_sign.setStatus(true);
                saveDate(TASKETYPE.TASK_SIGN);
                startActivity(new Intent(context, QianDaoActivity.class));
                LTDataTrack.P12Z5("每日签到");
                break;
            case R.id.cl_game:
                startActivity(new Intent(context, TaskTryActivity.class));
                LTDataTrack.P12Z6("试玩任务");
                break;
            case R.id.invitation_people:
                SimPages.Invate(context);
                LTDataTrack.P12Z7("邀请还有");
                break;
        }

    }

    /**
     * Stores today's date as YYYYMMDD under the type's name, overwriting any earlier date.
     */
    private void saveDate(TASKETYPE etaskType) {
        String today = DateTimeUtil.getYYYYMMDD(new Date());
        SharedPreUtils.getInstance(context)
                .saveValueBySharedPreferences(etaskType.name(), today);
    }
    /**
     * Returns the stored string for the type, or an empty string when nothing has been saved yet.
     */
    private String loadDate(TASKETYPE etaskType) {
        return SharedPreUtils.getInstance(context)
                .getValueBySharedPreferences(etaskType.name(), "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers a refresh; becoming invisible does nothing.
        if (isVisibleToUser) {
            dataUpdate();
        }
    }

    /**
     * Runs the same status checks as onResume and also reloads the gold view from the network.
     */
    private void dataUpdate() {
        String date = loadDate(TASKETYPE.TASK_SIGN);
        if (!"".equals(date)) {
            String today = DateTimeUtil.getYYYYMMDD(new Date());
            if (TextUtils.equals(date, today)) {
                cl_sign.setStatus(true);
            } else {
                cl_sign.setStatus(false);
            }

        }

        String zhuanshu = loadDate(TASKETYPE.overzhuanshu);
        cl_new.setStatus(false);
        if (zhuanshu!=null&&zhuanshu.equals(MyApplication.getUserid()+TASKETYPE.overzhuanshu.name())){
            cl_new.setStatus(true);
        }
        if (v_gold!=null){
            v_gold.netData();
        }

    }
}
