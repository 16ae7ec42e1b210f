package com.bt17.gamebox.ui;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.adapter.DetailGiftAdapter;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.business.gamedetails.LibaoActivity;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gift codes in the gift centre (GiftActivity, started by its intent: nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class GiftActivityTest {
    private static View claimButton(GiftActivity a) {
        return Steps.row((RecyclerView) a.findViewById(R.id.gift_rv), 0).findViewById(R.id.btn_download);
    }

    /** Logged out a claim asks to log in; logged in it shows the code, and copying puts it on the clipboard. */
    @Test
    public void claimHotGiftAndCopyCode() throws Exception {
        AppStart.launch();
        MyApplication.logout();
        GiftActivity gifts = Steps.start(GiftActivity.class, null);
        claimButton(gifts).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(gifts).getNextStartedActivity().getComponent().getClassName());

        Steps.login("i7gift01", "pass1234");
        String title = ((TextView) Steps.row((RecyclerView) gifts.findViewById(R.id.gift_rv), 0).findViewById(R.id.tv_content)).getText().toString();
        Button claim = (Button) claimButton(gifts);
        claim.performClick();
        AppStart.run(1500);
        Dialog d = ShadowDialog.getLatestDialog();
        String code = ((TextView) d.findViewById(R.id.dialog_tv_text)).getText().toString();
        assertTrue(code, code.startsWith("GB"));
        d.findViewById(R.id.dialog_btn_nolonger).performClick();
        assertEquals(code, Steps.clipboard());
        assertEquals("复制成功，请尽快使用", Steps.toast());
        assertEquals("已领取", claim.getText().toString());
        assertTrue(JSON.parseObject(Steps.post("user/mygift", "uid=" + MyApplication.getUserid())).toJSONString().contains(code));
        assertTrue(title, title.contains("礼包"));
    }

    /** A claim the server refuses shows its reason: a recharge gift without a recharge today. */
    @Test
    public void refusedClaimShowsTheReason() throws Exception {
        AppStart.launch();
        MyApplication.logout();
        Steps.login("i7gift02", "pass1234");
        GiftActivity gifts = Steps.start(GiftActivity.class, null);
        // the exclusive page (4th) holds the recharge gifts: refused without a recharge today
        RecyclerView exclusive = (RecyclerView) ((android.support.v4.view.ViewPager) gifts.findViewById(R.id.vp_content1)).getChildAt(3).findViewById(R.id.gift_rv);
        Steps.row(exclusive, 0).findViewById(R.id.btn_download).performClick();
        AppStart.run(1500);
        assertTrue(Steps.toast(), Steps.toast().startsWith("今日充值满"));
    }

    /** A game's gift page (from the game's page): logged out it asks to log in; an H5 game's code is copied on closing. */
    @Test
    public void gameGiftsLoginFirstThenClaim() throws Exception {
        android.app.Activity main = AppStart.launch();
        MyApplication.logout();
        GameZDFactroy.openGameDetail(main, "22"); // an H5 game
        GameDetailsLI3Activity game = Steps.follow(main, GameDetailsLI3Activity.class);
        LibaoActivity gifts = Steps.click(game, R.id.toLibaoAct, LibaoActivity.class);
        View claim = Steps.row((RecyclerView) gifts.findViewById(R.id.jianjie_gift), 0).findViewById(R.id.kf_hint_btn);
        claim.performClick();
        assertEquals("需要登陆后才能领取礼包哦", Steps.toast());

        Steps.login("i7gift04", "pass1234");
        claim.performClick();
        AppStart.run(1500);
        Dialog d = ShadowDialog.getLatestDialog();
        String code = ((TextView) d.findViewById(R.id.dialog_code_code)).getText().toString();
        assertTrue(code, code.startsWith("GB2201"));
        d.findViewById(R.id.dialog_gift_close).performClick();
        assertEquals(code, Steps.clipboard());
        claim.performClick();
        AppStart.run(1500);
        assertEquals("您已领取该礼包", Steps.toast());

        // the list rebinds with the gift now claimed: its row shows 已领取 and a tap claims nothing
        RecyclerView list = gifts.findViewById(R.id.jianjie_gift);
        ((DetailGiftAdapter) list.getAdapter()).getItem(0).setStatus("1");
        list.getAdapter().notifyDataSetChanged();
        TextView claimed = Steps.row(list, 0).findViewById(R.id.kf_hint_btn);
        assertEquals("已领取", claimed.getText().toString());
        int toasts = ShadowToast.shownToastCount();
        claimed.performClick();
        AppStart.run(1500);
        assertEquals("a tap on the claimed gift claimed again: " + Steps.toast(), toasts, ShadowToast.shownToastCount());
        // the same row bound again to an unclaimed gift offers the claim again
        ((DetailGiftAdapter) list.getAdapter()).getItem(0).setStatus("0");
        list.getAdapter().notifyDataSetChanged();
        assertEquals("领取", ((TextView) Steps.row(list, 0).findViewById(R.id.kf_hint_btn)).getText().toString());
    }
}
