/*
 * Walks one trial-play task from start to finish against the test server, signed in as a fresh
 * account: the task list opens from the task hub, the first task's detail screen accepts it, and
 * the button goes from 去完成 to 领取奖励 to a disabled 已完成. Starting the download is reported by calling
 * NetWork directly. The controller of the detail screen is kept so it can be paused and resumed,
 * and that lifecycle pass is what makes the screen show the finished state. The gold balance and
 * the records screen opened from the list are then checked against the same task.
 */
package com.bt17.gamebox.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trial-play tasks: take one, play its game (download it), claim the reward, see it in the records. */
@RunWith(RobolectricTestRunner.class)
public class TaskTryActivityTest {
    /**
     * Reads a TextView's current text as a String; the cast throws if the view with that id isn't
     * a TextView, and findViewById returning null ends in a NullPointerException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void takePlayAndClaimTrialTask() throws Exception {
        AppStart.launch();
        MyApplication.logout();
        // Logging out first means the account's tasks and gold start from this login alone, which
        // the exact gold count of 100 below relies on.
        Steps.login("i7try01", "pass1234");
        Task2Activity hub = Steps.start(Task2Activity.class, null);
        TaskTryActivity tries = Steps.click(hub, R.id.cl_game, TaskTryActivity.class);
        // Only the suffix is checked, so the number of finishers in front of 人完成 can be anything.
        assertTrue(text(tries, R.id.finish_num).endsWith("人完成"));
        View row = Steps.row((RecyclerView) tries.findViewById(R.id.rv_task_1), 0);
        assertEquals("领取任务", ((TextView) row.findViewById(R.id.task_btn)).getText().toString());
        // Clicking the row only records an intent; the detail screen is built from that intent by
        // hand, and its controller is kept so it can be paused and resumed later.
        row.performClick();
        ActivityController<TaskDetailActivity> c = org.robolectric.Robolectric.buildActivity(TaskDetailActivity.class, shadowOf(tries).getNextStartedActivity()).setup();
        TaskDetailActivity detail = c.get();
        AppStart.run(1500);
        assertEquals("龙城霸业 角色达到50级", text(detail, R.id.task_detail_title));

        detail.findViewById(R.id.task_detail_btn).performClick();
        AppStart.run(1500);
        assertEquals("接取成功，请在7天内完成", Steps.toast());
        // Accepting turns the same button into 去完成, so the next click on it leads to the game page
        // instead of accepting again.
        assertEquals("去完成", text(detail, R.id.task_detail_btn));
        detail.findViewById(R.id.task_detail_btn).performClick();
        GameDetailsLI3Activity game = Steps.follow(detail, GameDetailsLI3Activity.class);
        // The game id travels as a String extra, so it is compared with "2" and not with the
        // number 2.
        assertEquals("2", game.getIntent().getStringExtra("gid"));
        // what the game page's download button reports when the download starts (the button itself runs
        // Toast.makeText(context, null, ..), which Robolectric's shadow can't take)
        NetWork.getInstance().getExtApiDownGame("2");
        AppStart.run(1000);

        // Only a pause and resume make the detail screen read the task again; without them the
        // button would still read 去完成.
        c.pause().resume();
        AppStart.run(1500);
        assertEquals("领取奖励", text(detail, R.id.task_detail_btn));
        detail.findViewById(R.id.task_detail_btn).performClick();
        AppStart.run(1500);
        assertEquals("领取成功，获得100金币", Steps.toast());
        assertEquals("已完成", text(detail, R.id.task_detail_btn));
        // After the claim the button is disabled as well as relabelled, so a second claim can't be
        // started from it.
        assertFalse(((Button) detail.findViewById(R.id.task_detail_btn)).isEnabled());
        // 100 is the whole balance, the reward from the toast above, because this account earned
        // nothing else.
        assertEquals(100, Steps.gold(MyApplication.getUserid()));

        // The records screen is opened from the task list, which is still there behind the detail
        // screen.
        TaskRecordActivity records = Steps.click(tries, R.id.task_record, TaskRecordActivity.class);
        View rec = Steps.row((RecyclerView) records.findViewById(R.id.rv_task_record), 0);
        assertEquals("龙城霸业 角色达到50级", ((TextView) rec.findViewById(R.id.task_name)).getText().toString());
        assertEquals("已完成", ((TextView) rec.findViewById(R.id.task_btn)).getText().toString());
    }
}
