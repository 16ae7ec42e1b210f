/*
 * Exercises the topic screens against the test server. The first test opens the newest topic,
 * picks another one from the past-topic list through an activity result, posts a comment, likes
 * it, replies to it and likes the reply twice. The second test covers the comment writer's checks:
 * blank text, fewer than five characters after trimming, and a topic id the server refuses. Each
 * screen that another one starts is built by hand from that screen's next started intent.
 * RecyclerViews are measured and laid out by hand before their rows are read.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** X2: topics, past topics and topic comments on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class TopicActivityTest {

    /**
     * A RecyclerView makes its child views only during layout, so it is measured and laid out in a
     * 1080x1920 frame first; without this getChildAt returns null.
     */
    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Takes the intent the given screen started last, checks that it targets
     * WriteCommentsActivity, and builds and sets up that activity from it, so the writer gets the
     * same extras the app passed.
     */
    private static WriteCommentsActivity writer(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(WriteCommentsActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(WriteCommentsActivity.class, i).setup().get();
    }

    /**
     * Types the text and presses send, then gives AppStart.run 800 ms so the request's reply and
     * its toast arrive before the caller checks them.
     */
    private static void send(WriteCommentsActivity w, String text) {
        ((EditText) w.findViewById(R.id.writecomments_content)).setText(text);
        w.findViewById(R.id.writecomments_send).performClick();
        AppStart.run(800);
    }

    @Test
    public void pickPastTopicCommentLikeAndReply() throws Exception {
        MyApplication.logout();
        AppStart.startServer();
        Steps.login("i9topic01", "pass1234");
        // ui.MainActivity's 话题集 button starts the screen with no extras: the newest topic shows
        ActivityController<TopicActivity> ctl = Robolectric.buildActivity(TopicActivity.class,
                new Intent(MyApplication.getContext(), TopicActivity.class)).setup();
        TopicActivity topic = ctl.get();
        AppStart.run(1500);
        assertTrue(AppStart.visibleTexts(topic).contains("仙侠专题：御剑飞行的快乐"));

        // The past-topic screen is built from the intent that topic_past started, and that same
        // intent is reused below to deliver the result.
        topic.findViewById(R.id.topic_past).performClick();
        Intent pastIntent = shadowOf(topic).getNextStartedActivity();
        PastTopicActivity past = Robolectric.buildActivity(PastTopicActivity.class, pastIntent).setup().get();
        AppStart.run(1000);
        // Child 1 is the second row of the laid-out list; the click has to finish the screen with
        // result code 777.
        laidOut(past, R.id.rv_past_topic).getChildAt(1).performClick();
        assertTrue(past.isFinishing());
        assertEquals(777, shadowOf(past).getResultCode());
        // Screens built apart are not linked, so the finished screen's code and data are handed to
        // TopicActivity with receiveResult; it then loads the chosen topic.
        shadowOf(topic).receiveResult(pastIntent, shadowOf(past).getResultCode(), shadowOf(past).getResultIntent());
        AppStart.run(1000);
        assertTrue(AppStart.visibleTexts(topic).contains("三国专题：谁是最强武将"));

        // 参与话题: a comment of at least 5 characters is sent, the topic shows it when the user comes back
        topic.findViewById(R.id.topic_write).performClick();
        send(writer(topic), "赵云七进七出最强");
        // Going through pause, stop, restart and resume is how the topic screen comes back after
        // the writer closes, and it makes the screen load its comments again.
        ctl.pause().stop().restart().resume();
        AppStart.run(1000);
        assertTrue(AppStart.visibleTexts(topic).contains("赵云七进七出最强"));

        // like it once; a second like is refused by the server
        RecyclerView rv = laidOut(topic, R.id.topic_rv);
        // Child 0 is the newest comment, the one just sent; the like count has to read exactly 1
        // afterwards.
        rv.getChildAt(0).findViewById(R.id.iv_like).performClick();
        AppStart.run(800);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) rv.getChildAt(0).findViewById(R.id.like_num)).getText().toString());

        // tapping the comment shows its replies; 回复 answers it, and the reply is listed there
        rv.getChildAt(0).performClick();
        AppStart.run(800);
        // Tapping a comment opens a dialog, and its positive button opens a writer for a reply to
        // that comment.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.run(100);
        send(writer(topic), "同意，常山赵子龙");
        // The comment is tapped a second time so the dialog is built again and lists the reply
        // just sent.
        rv.getChildAt(0).performClick();
        AppStart.run(800);
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("全部回复", shadowOf(d).getTitle().toString());
        // The dialog's content view is the reply RecyclerView itself, so it also has to be laid
        // out before its first row can be read.
        RecyclerView replies = (RecyclerView) shadowOf(d).getView();
        replies.measure(0, 0);
        replies.layout(0, 0, 1080, 1920);
        assertEquals("同意，常山赵子龙", ((TextView) replies.getChildAt(0).findViewById(R.id.comment_content)).getText().toString());
        // a reply is liked once: a second tap is answered on the spot and the count stays
        replies.getChildAt(0).findViewById(R.id.iv_like).performClick();
        AppStart.run(800);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // A second like on the same reply gets a toast at once, and the count has to stay at 1.
        replies.getChildAt(0).findViewById(R.id.iv_like).performClick();
        AppStart.run(800);
        assertEquals("你已经点过赞了哦", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) replies.getChildAt(0).findViewById(R.id.like_num)).getText().toString());
        // Saves a picture of the topic screen to target/i9topic.png; drawing it needs the NATIVE
        // graphics mode set on the class.
        AppStart.screenshot(topic, new java.io.File("target/i9topic.png"));
    }

    @Test
    public void topicCommentNeedsFiveCharactersAndAnExistingTopic() throws Exception {
        MyApplication.logout();
        AppStart.startServer();
        Steps.login("i9topic02", "pass1234");
        // as TopicActivity's 参与话题 starts it: a topic id and pid "0", no game id
        Intent i = new Intent(MyApplication.getContext(), WriteCommentsActivity.class).putExtra("topicId", "1").putExtra("pid", "0");
        WriteCommentsActivity w = Robolectric.buildActivity(WriteCommentsActivity.class, i).setup().get();
        // Three spaces count as empty, so the text is trimmed before the empty check.
        send(w, "   ");
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // "  好玩好玩 " is four characters once trimmed, one short of five, so it is refused and the
        // screen stays open.
        send(w, "  好玩好玩 ");
        assertEquals("评论字数不少于5个字", ShadowToast.getTextOfLatestToast());
        assertFalse(w.isFinishing());

        // a topic the server doesn't know: its message shows and the text stays for another try
        WriteCommentsActivity gone = Robolectric.buildActivity(WriteCommentsActivity.class, new Intent(i).putExtra("topicId", "999")).setup().get();
        send(gone, "这个专题真不错");
        assertEquals("专题不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(gone.isFinishing());

        // Five characters are enough: the comment is accepted and only then is the writer closed.
        send(w, "好玩好玩呀");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(w.isFinishing());
    }
}
