/*
 * Drives the task screens with fresh accounts. From Task2Activity or TaskActivity, the tiles open
 * daily tasks, novice tasks, trial games and sign-in. A task row is found by its title and its
 * task_btn clicked, and button() reads that button's text afterwards. Claims are checked three
 * ways: by toast, by the coin count on screen and by Steps.gold on the server side. The tests
 * cover a first claim, a repeated claim, a pass phrase accepted for one follow task but refused
 * for another, and a claim that needs a captcha first.
 */
package com.bt17.gamebox.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The task hub (Task2Activity with TaskFragment; TaskActivity), daily and novice tasks, follow-account gifts, captcha. */
@RunWith(RobolectricTestRunner.class)
public class TaskListS1ActivityTest {
    private static String button(View row) {
        return ((TextView) row.findViewById(R.id.task_btn)).getText().toString();
    }

    @Test
    public void hubDailyClaimAndDouyinGift() throws Exception {
        AppStart.launch();
        Steps.login("i7task01", "pass1234");
        Task2Activity hub = Steps.start(Task2Activity.class, null);
        TaskClassifyActivity daily = Steps.click(hub, R.id.cl_daily, TaskClassifyActivity.class);
        assertEquals("每日任务", ((TextView) daily.findViewById(R.id.navigation_title)).getText().toString());
        // After the claim the row is looked up again, so the button text is read from the list as
        // it stands now.
        Steps.row(daily, "每日登录").findViewById(R.id.task_btn).performClick();
        AppStart.run(1500);
        assertEquals("领取成功，获得10金币", Steps.toast());
        assertEquals("已完成", button(Steps.row(daily, "每日登录")));

        TaskListS1Activity novice = Steps.click(hub, R.id.cl_new, TaskListS1Activity.class);
        Steps.row(novice, "关注抖音号").findViewById(R.id.task_btn).performClick();
        ((EditText) novice.findViewById(R.id.et_input)).setText("BT17DY");
        novice.findViewById(R.id.btn_submit).performClick();
        AppStart.run(1500);
        assertEquals("抖音礼包领取成功", Steps.toast());
        assertEquals("已完成", button(Steps.row(novice, "关注抖音号")));
        // The on-screen coin count and the server's gold for the user must both be 20 after this
        // one gift.
        assertEquals("20", ((TextView) novice.findViewById(R.id.tv_cions)).getText().toString());
        assertEquals(20, Steps.gold(MyApplication.getUserid()));
    }

    /** A claimed task is refused; a wrong pass phrase keeps the WeChat panel open; TaskActivity's tiles. */
    @Test
    public void repeatClaimsAndWrongPassPhrase() throws Exception {
        AppStart.launch();
        Steps.login("i7task02", "pass1234");
        TaskActivity hub = Steps.start(TaskActivity.class, null);
        TaskClassifyActivity daily = Steps.click(hub, R.id.cl_daily, TaskClassifyActivity.class);
        Steps.row(daily, "每日登录").findViewById(R.id.task_btn).performClick();
        AppStart.run(1500);
        // A second click on the same claimed row gets the repeat refusal, and gold stays at the 10
        // from the first claim.
        Steps.row(daily, "每日登录").findViewById(R.id.task_btn).performClick();
        assertEquals("请不要重复领取任务奖励", Steps.toast());
        assertEquals(10, Steps.gold(MyApplication.getUserid()));

        TaskListS1Activity novice = Steps.click(hub, R.id.cl_new, TaskListS1Activity.class);
        // The phrase that the other follow task accepted is wrong for this one.
        Steps.row(novice, "关注公众号").findViewById(R.id.task_btn).performClick();
        ((EditText) novice.findViewById(R.id.et_input)).setText("BT17DY");
        novice.findViewById(R.id.btn_submit).performClick();
        AppStart.run(1500);
        assertEquals("领取失败:礼包口令错误", Steps.toast());
        // The submit button can still be found, meaning the panel was not closed by the refusal.
        assertNotNull(novice.findViewById(R.id.btn_submit));
        assertEquals(10, Steps.gold(MyApplication.getUserid()));

        // Steps.click only confirms that each tile opens its screen; their contents are not
        // checked.
        Steps.click(hub, R.id.cl_game, TaskTryActivity.class);
        Steps.click(hub, R.id.cl_sign, QianDaoActivity.class);
    }

    /** Today's claim quota used up (the tests' data, stubserver-users.json): the claim answers -110, the captcha runs, the claim goes through. */
    @Test
    public void claimAfterCaptcha() throws Exception {
        AppStart.launch();
        Steps.login("i7cap02", "pass1234");
        TaskListS1Activity novice = Steps.start(TaskListS1Activity.class, null);
        Steps.row(novice, "绑定手机").findViewById(R.id.task_btn).performClick();
        AppStart.run(1500);
        // The claim answers with an AlertDialog, and no gold is given until it is confirmed.
        AlertDialog captcha = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请完成验证", shadowOf(captcha).getMessage().toString());
        assertEquals(0, Steps.gold(MyApplication.getUserid()));
        // Pressing the positive button completes the check and sends the claim again; 2500 ms lets
        // that finish before the row and gold are read.
        captcha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.run(2500);
        assertEquals("已完成", button(Steps.row(novice, "绑定手机")));
        assertEquals(20, Steps.gold(MyApplication.getUserid()));
    }
}
