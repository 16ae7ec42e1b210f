/*
 * Robolectric tests walk through writing, reading, liking and replying to a game comment, and
 * check the daily comment reward. The first test starts logged out, so the comment button first
 * leads to login. It then writes a comment built from a quick phrase and reopens the game page to
 * find that comment by its exact text. There it likes the comment twice and sends a reply, and a
 * third fresh page shows that the reply and the like were stored. The second test makes a series
 * of reward requests for its account directly, then shows that the comment reward waits for a
 * verification dialog before it is credited. The shared send helper leaves the outcome in the
 * latest toast for the caller to read.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.bt17.gamebox.Steps.follow;
import static com.bt17.gamebox.Steps.openFromHome;
import static com.bt17.gamebox.Steps.tap;
import static com.bt17.gamebox.Steps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** D5: write a comment on a game (with the daily comment reward), read one with its replies, like it and reply. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    /**
     * Fills the content box, presses send and runs the looper for 2 seconds so the post and its
     * callbacks finish; callers then read the toast and the writer's texts.
     */
    static void send(Activity write, String text) {
        ((EditText) write.findViewById(R.id.writecomments_content)).setText(text);
        write.findViewById(R.id.writecomments_send).performClick();
        AppStart.run(2000);
    }

    @Test
    public void d5WriteReadLikeAndReply() throws Exception {
        // Logging out before launch makes the comment button route to LoginActivity instead of the
        // writer.
        MyApplication.logout();
        Activity main = AppStart.launch();
        GameDetailsLI3Activity page = openFromHome(main);
        page.findViewById(R.id.gamedetail_iv_comment).performClick();
        follow(page, LoginActivity.class);
        Steps.login("i6cmt01", "pass1234");

        // The same button, tapped again after login, now opens the comment writer.
        page.findViewById(R.id.gamedetail_iv_comment).performClick();
        Activity write = follow(page, WriteCommentsActivity.class);
        // Content made only of spaces is refused, and the writer stays open.
        send(write, "   ");
        assertEquals("文章内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        // Tapping a quick phrase puts it in the content box; the next line appends to it, so the
        // posted text is the phrase plus " i6 第一条", the exact text tapped later.
        tap(write.findViewById(R.id.rv_quick), "这游戏也太好玩了吧！");
        send(write, ((EditText) write.findViewById(R.id.writecomments_content)).getText() + " i6 第一条");
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // the day's first comment earns the comment task's coins
        assertTrue(texts(write), texts(write).contains("任务完成") && texts(write).contains("+5"));

        // the comments tab of a fresh page lists it first; tapping it opens it
        GameDetailsLI3Activity.startSelf(main, page.getIntent().getStringExtra("gid"));
        page = (GameDetailsLI3Activity) follow(main, GameDetailsLI3Activity.class);
        // tv_4 is the comments tab; the wait lets its list load.
        page.findViewById(R.id.tv_4).performClick();
        AppStart.run(1000);
        tap(page.findViewById(R.id.fragment_comments), "这游戏也太好玩了吧！ i6 第一条");
        Activity detail = follow(page, CommentDetailActivity.class);
        assertTrue(texts(detail).contains("这游戏也太好玩了吧！ i6 第一条"));
        TextView likes = detail.findViewById(R.id.comment_like_text);
        // The comment is new, so it starts at 0 likes.
        assertEquals("0", likes.getText().toString());
        detail.findViewById(R.id.like_num_parent).performClick();
        AppStart.run(1500);
        assertEquals("1", likes.getText().toString());
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // A second like by the same user is refused.
        detail.findViewById(R.id.like_num_parent).performClick();
        AppStart.run(1500);
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.detail_page_do_comment).performClick();
        AppStart.run(500);
        android.app.Dialog box = ShadowDialog.getLatestDialog();
        // An empty reply is refused before any request.
        box.findViewById(R.id.dialog_btn_comment).performClick();
        assertEquals("文章内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.dialog_comment_et)).setText("i6 的回复");
        box.findViewById(R.id.dialog_btn_comment).performClick();
        AppStart.run(1500);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // A successful reply closes the detail screen.
        assertTrue(detail.isFinishing());

        // a fresh page shows the comment with its reply and its like
        GameDetailsLI3Activity.startSelf(main, page.getIntent().getStringExtra("gid"));
        page = (GameDetailsLI3Activity) follow(main, GameDetailsLI3Activity.class);
        page.findViewById(R.id.tv_4).performClick();
        AppStart.run(1000);
        tap(page.findViewById(R.id.fragment_comments), "这游戏也太好玩了吧！ i6 第一条");
        detail = follow(page, CommentDetailActivity.class);
        assertTrue(texts(detail), texts(detail).contains("i6 的回复"));
        assertEquals("1", ((TextView) detail.findViewById(R.id.comment_like_text)).getText().toString());
    }

    @Test
    public void dailyCommentRewardAsksForVerificationOnceTheDaysClaimsRunOut() throws Exception {
        Activity main = AppStart.launch();
        Steps.login("i6cmt02", "pass1234");
        // The uid parameter is reused for each setup request below.
        String uid = "uid=" + MyApplication.getUserid();
        // six rewards already claimed today (the day's quota)
        Steps.post("user/setqq", uid + "&qq=12345678");
        Steps.post("user/setweixin", uid + "&weixin=i6wx");
        Steps.post("user/setName", uid + "&name=i6nick");
        Steps.post("user/idcheck", uid + "&r=张三&i=110101199003070011");
        // This request identifies the device by its bt17 uuid rather than by uid.
        Steps.post("ExtApi/viewOrDownGame", "type=2&gameid=1&bt17id=" + MyApplication.getBt17uuid());
        // Posts one task-achieve request for each of the six task ids.
        for (String tid : new String[]{"59", "35", "36", "15", "18", "58"}) Steps.post("Task/achieve", uid + "&tid=" + tid);

        GameDetailsLI3Activity page = openFromHome(main);
        page.findViewById(R.id.gamedetail_iv_comment).performClick();
        Activity write = follow(page, WriteCommentsActivity.class);
        send(write, "i6 验证后领奖励");
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // The dialog shown after posting is cast to AlertDialog to reach its positive button.
        android.app.AlertDialog check = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(check.isShowing());
        // Until the dialog is confirmed, the writer shows no reward.
        assertFalse(texts(write).contains("任务完成"));
        check.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Gives the verification request and the reward request that follows time to finish.
        AppStart.run(2500);
        assertFalse(check.isShowing());
        assertTrue(texts(write), texts(write).contains("任务完成") && texts(write).contains("+5"));
    }
}
