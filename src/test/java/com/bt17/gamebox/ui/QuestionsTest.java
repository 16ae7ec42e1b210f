/*
 * Exercises a game's question-and-answer screens. questions() builds AnswerActivity with the game
 * page's "gid" extra and waits for it to load. ask() fills in and sends whichever dialog opened
 * last, and chars() makes question text of an exact length. The first test goes from the login
 * prompt through asking a question, opening it, being refused an answer until the game is
 * downloaded, then answering and seeing the totals. The second test checks the length limits at 4,
 * 5, 99 and 100 characters. Every test here runs with the NullTextToast shadow.
 */
package com.bt17.gamebox.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.business.gamedetails.GameDownloadTest;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.bt17.gamebox.Steps.follow;
import static com.bt17.gamebox.Steps.tap;
import static com.bt17.gamebox.Steps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D6: a game's Q&A (AnswerActivity, which nothing in the app starts: opened by its intent from the game's page). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameDownloadTest.NullTextToast.class)
public class QuestionsTest {

    /**
     * Copying the page's gid keeps the Q&A on the same game. Because each call builds a new
     * screen, the tests call this again whenever they need a freshly loaded list.
     */
    static Activity questions(Activity page) {
        Intent i = new Intent(page, AnswerActivity.class).putExtra("gid", page.getIntent().getStringExtra("gid"));
        Activity a = Robolectric.buildActivity(AnswerActivity.class, i).setup().get();
        AppStart.run(1500);
        return a;
    }

    /** Types the text into the open ask/answer dialog and sends it; false if the dialog stayed open. */
    static boolean ask(String text) {
        // The caller must have just opened an ask or answer dialog. Whatever dialog is latest gets
        // the text, so any dialog opened in between would be filled instead.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_question)).setText(text);
        d.findViewById(R.id.btn_ask).performClick();
        AppStart.run(1500);
        // A sent dialog closes and a refused one stays showing, which is how the return value
        // tells them apart.
        return !d.isShowing();
    }

    /**
     * The prefix is already three characters and one character is appended until the length
     * reaches n. chars(5) is the prefix plus two padding characters; any n of 3 or less returns
     * the prefix alone.
     */
    static String chars(int n) {
        StringBuilder b = new StringBuilder("i6问");
        while (b.length() < n) b.append('题');
        return b.toString();
    }

    @Test
    public void d6AskAQuestionAndAnswerOneAfterPlaying() throws Exception {
        MyApplication.logout();
        Activity main = AppStart.launch();
        GameDetailsLI3Activity.startSelf(main, "5"); // as GameZDFactroy opens a game
        Activity page = follow(main, GameDetailsLI3Activity.class);
        Activity qa = questions(page);
        assertTrue(texts(qa).contains("还没有人提问"));
        // Asking while logged out only shows the toast and starts the login screen, which follow()
        // then takes.
        qa.findViewById(R.id.ask_btn).performClick();
        assertEquals("登录之后才能提问", ShadowToast.getTextOfLatestToast());
        follow(qa, LoginActivity.class);

        Steps.login("i6ask01", "pass1234");
        // The same screen is reused after login; the button now opens the ask dialog without the
        // screen being rebuilt.
        qa.findViewById(R.id.ask_btn).performClick();
        assertTrue(ask("i6 这个游戏怎么快速升级？"));
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // Rebuilt so that the list is loaded again and includes the new question.
        qa = questions(page);
        assertFalse(texts(qa).contains("还没有人提问"));
        tap(qa.findViewById(R.id.rv_answer), "i6 这个游戏怎么快速升级？");
        Activity detail = follow(qa, AnswerDetailActivity.class);
        assertTrue(texts(detail).contains("i6 这个游戏怎么快速升级？"));
        assertEquals("这个游戏你还没玩过，暂时无法回答", ((TextView) detail.findViewById(R.id.detail_page_do_comment)).getText().toString());
        detail.findViewById(R.id.ll_bottom).performClick();
        assertEquals("这个游戏你还没玩过，暂时无法回答", ShadowToast.getTextOfLatestToast());

        // the user downloads the game from its page, then may answer
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.text_download).performClick();
        AppStart.run(2000);
        // The question is opened again after the download, so the detail screen checks the user's
        // play state afresh.
        tap(qa.findViewById(R.id.rv_answer), "i6 这个游戏怎么快速升级？");
        detail = follow(qa, AnswerDetailActivity.class);
        detail.findViewById(R.id.ll_bottom).performClick();
        assertTrue(ask("i6 先做主线任务，每天刷副本"));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        tap(qa.findViewById(R.id.rv_answer), "i6 这个游戏怎么快速升级？");
        assertTrue(texts(follow(qa, AnswerDetailActivity.class)).contains("i6 先做主线任务，每天刷副本"));
        // Reopening the game page with the same gid loads its Q&A summary after the answer, which
        // must read one question and one answer.
        GameDetailsLI3Activity.startSelf(main, page.getIntent().getStringExtra("gid"));
        assertTrue(texts(questions(follow(main, GameDetailsLI3Activity.class))).contains("1个问题，1个回答"));
    }

    @Test
    public void questionsTakeFiveToNinetyNineCharacters() throws Exception {
        Activity main = AppStart.launch();
        Steps.login("i6ask02", "pass1234");
        GameDetailsLI3Activity.startSelf(main, "7");
        Activity page = follow(main, GameDetailsLI3Activity.class);
        Activity qa = questions(page);
        qa.findViewById(R.id.ask_btn).performClick();
        // Four characters is one short of the minimum, so the dialog stays open and shows the
        // too-few toast.
        assertFalse(ask(chars(4)));
        assertEquals("字数太少了哦", ShadowToast.getTextOfLatestToast());
        assertFalse(ask(chars(100)));
        assertEquals("字数太多了哦", ShadowToast.getTextOfLatestToast());
        assertTrue(ask(chars(99)));
        // A successful ask closes the dialog, so the button has to be pressed again before the
        // next question.
        qa.findViewById(R.id.ask_btn).performClick();
        assertTrue(ask(chars(5)));
        qa = questions(page);
        assertTrue(texts(qa).contains(chars(5)) && texts(qa).contains(chars(99)));
    }
}
