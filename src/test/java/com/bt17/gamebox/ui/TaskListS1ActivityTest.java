package com.bt17.gamebox.ui;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.I7Steps;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Users;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** F5: the task hub (Task2Activity with TaskFragment; TaskActivity), daily and novice tasks, follow-account gifts, captcha. */
@RunWith(RobolectricTestRunner.class)
public class TaskListS1ActivityTest {
    private static String button(View row) {
        return ((TextView) row.findViewById(R.id.task_btn)).getText().toString();
    }

    private static void login(String user) throws Exception {
        AppStart.launch();
        MyApplication.logout();
        Users.login(user, "pass1234");
    }

    @Test
    public void hubDailyClaimAndDouyinGift() throws Exception {
        login("i7task01");
        Task2Activity hub = I7Steps.open(Task2Activity.class, null);
        TaskClassifyActivity daily = I7Steps.click(hub, R.id.cl_daily, TaskClassifyActivity.class);
        assertEquals("每日任务", ((TextView) daily.findViewById(R.id.navigation_title)).getText().toString());
        RecyclerView rv = (RecyclerView) daily.findViewById(R.id.rv_task);
        I7Steps.row(rv, R.id.task_name, "每日登录").findViewById(R.id.task_btn).performClick();
        AppStart.run(1500);
        assertEquals("领取成功，获得10金币", I7Steps.toast());
        assertEquals("已完成", button(I7Steps.row(rv, R.id.task_name, "每日登录")));

        TaskListS1Activity novice = I7Steps.click(hub, R.id.cl_new, TaskListS1Activity.class);
        RecyclerView list = (RecyclerView) novice.findViewById(R.id.tasklist);
        I7Steps.row(list, R.id.task_name, "关注抖音号").findViewById(R.id.task_btn).performClick();
        ((EditText) novice.findViewById(R.id.et_input)).setText("BT17DY");
        novice.findViewById(R.id.btn_submit).performClick();
        AppStart.run(1500);
        assertEquals("抖音礼包领取成功", I7Steps.toast());
        assertEquals("已完成", button(I7Steps.row(list, R.id.task_name, "关注抖音号")));
        assertEquals("20", ((TextView) novice.findViewById(R.id.tv_cions)).getText().toString());
        assertEquals(20, I7Steps.gold());
    }

    /** A claimed task is refused; a wrong pass phrase keeps the WeChat panel open; TaskActivity's tiles. */
    @Test
    public void repeatClaimsAndWrongPassPhrase() throws Exception {
        login("i7task02");
        TaskActivity hub = I7Steps.open(TaskActivity.class, null);
        TaskClassifyActivity daily = I7Steps.click(hub, R.id.cl_daily, TaskClassifyActivity.class);
        RecyclerView rv = (RecyclerView) daily.findViewById(R.id.rv_task);
        I7Steps.row(rv, R.id.task_name, "每日登录").findViewById(R.id.task_btn).performClick();
        AppStart.run(1500);
        I7Steps.row(rv, R.id.task_name, "每日登录").findViewById(R.id.task_btn).performClick();
        assertEquals("请不要重复领取任务奖励", I7Steps.toast());
        assertEquals(10, I7Steps.gold());

        TaskListS1Activity novice = I7Steps.click(hub, R.id.cl_new, TaskListS1Activity.class);
        RecyclerView list = (RecyclerView) novice.findViewById(R.id.tasklist);
        I7Steps.row(list, R.id.task_name, "关注公众号").findViewById(R.id.task_btn).performClick();
        ((EditText) novice.findViewById(R.id.et_input)).setText("BT17DY");
        novice.findViewById(R.id.btn_submit).performClick();
        AppStart.run(1500);
        assertEquals("领取失败:礼包口令错误", I7Steps.toast());
        assertNotNull(novice.findViewById(R.id.btn_submit));
        assertEquals(10, I7Steps.gold());

        I7Steps.click(hub, R.id.cl_game, TaskTryActivity.class);
        I7Steps.click(hub, R.id.cl_sign, QianDaoActivity.class);
    }

    /** Today's claim quota used up (the tests' data, stubserver-users.json): the claim answers -110, the captcha runs, the claim goes through. */
    @Test
    public void claimAfterCaptcha() throws Exception {
        login("i7cap02");
        TaskListS1Activity novice = I7Steps.open(TaskListS1Activity.class, null);
        RecyclerView list = (RecyclerView) novice.findViewById(R.id.tasklist);
        I7Steps.row(list, R.id.task_name, "绑定手机").findViewById(R.id.task_btn).performClick();
        AppStart.run(1500);
        AlertDialog captcha = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请完成验证", shadowOf(captcha).getMessage().toString());
        assertEquals(0, I7Steps.gold());
        captcha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.run(2500);
        assertEquals("已完成", button(I7Steps.row(list, R.id.task_name, "绑定手机")));
        assertEquals(20, I7Steps.gold());
    }
}
