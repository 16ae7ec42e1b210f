/*
 * Drives the message list of MessageActivity, opened from the home top bar. It covers loading,
 * opening a message in BaseWebActivity, read marks after a refresh, long-press delete behind a
 * confirm dialog, and the manage bar's bulk read and delete. Rows are read through rows(), which
 * lays out the list by hand. Long presses go through longPressAndAnswer(), which fakes a held
 * touch. Both helpers expect the activity's loading to have been run first with AppStart.run.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** X1: station messages from the home top bar's message button, on the stand-in's message host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageActivityTest {

    /**
     * The list is measured and laid out on a 1080 by 1920 box before its children are read.
     * Without a layout pass, getChildAt finds no rows. Child counts equal the rows shown, so the
     * checks depend on every row fitting in that box.
     */
    private static RecyclerView rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.lists);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** Presses the row for a second, as a finger would, and answers the dialog; the message isn't opened. */
    private static void longPressAndAnswer(MessageActivity m, int row, int button) {
        // A short run first lets pending list updates settle, so the row looked up is current.
        AppStart.run(100);
        View v = rows(m).getChildAt(row);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advancing the main looper's clock by a second between the down and up events lets the
        // view's long-press timeout fire while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        AppStart.run(200);
        // No activity may have started, which proves the long press did not also count as a click
        // that opens the message.
        assertNull(shadowOf(m).getNextStartedActivity());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除消息？", shadowOf(d).getTitle().toString());
        d.getButton(button).performClick();
        // The dialog answer may send a delete request, so time is run before the caller checks the
        // toast.
        AppStart.run(800);
    }

    @Test
    public void readOpenDeleteAndBulkActions() throws Exception {
        MyApplication.logout();
        Activity main = AppStart.launch();
        Steps.login("i9msg01", "pass1234");
        main.findViewById(R.id.btnMsg).performClick();
        MessageActivity m = Robolectric.buildActivity(MessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppStart.run(1000);
        List<String> texts = AppStart.visibleTexts(m);
        assertTrue(texts.contains("欢迎来到游戏盒子，新手礼包已为你准备好") && texts.contains("每日登录领金币，金币可兑换代金券"));
        AppStart.screenshot(m, new File("target/i9messages.png"));

        // open the first: marked read, its page opens in the 系统消息 screen
        rows(m).getChildAt(0).performClick();
        AppStart.run(800);
        Intent open = shadowOf(m).getNextStartedActivity();
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, open).setup().get();
        assertTrue(AppStart.visibleTexts(page).contains("系统消息"));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.contentWebView)).getLastLoadedUrl().contains("/news/index.html?id=welcome"));
        m.onRefresh();
        AppStart.run(800);
        assertEquals(View.GONE, rows(m).getChildAt(0).findViewById(R.id.vv_isRead).getVisibility());
        assertEquals(View.VISIBLE, rows(m).getChildAt(1).findViewById(R.id.vv_isRead).getVisibility());

        // delete needs confirming
        longPressAndAnswer(m, 1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("您已经取消！", ShadowToast.getTextOfLatestToast());
        // Cancelling leaves both rows. After confirming, the row only goes away once the list is
        // refreshed.
        assertEquals(2, rows(m).getChildCount());
        longPressAndAnswer(m, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        m.onRefresh();
        AppStart.run(800);
        assertEquals(1, rows(m).getChildCount());

        // 全部已读 then 删除全部已读 from the manage bar: nothing left, the empty view shows
        m.findViewById(R.id.text_manger).performClick();
        m.findViewById(R.id.btnallread).performClick();
        AppStart.run(1000);
        assertEquals("全部已读", ShadowToast.getTextOfLatestToast());
        m.findViewById(R.id.btnallreaddel).performClick();
        AppStart.run(1000);
        // Every message was just marked read, so deleting read messages empties the list. The
        // empty view shows and the activity stays open.
        assertEquals(0, rows(m).getChildCount());
        assertEquals(View.VISIBLE, m.findViewById(R.id.rl_nodata).getVisibility());
        assertFalse(m.isFinishing());
    }
}
