package com.bt17.gamebox.ui;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.fragment.DialogRecycleSure;
import com.bt17.gamebox.zero.MainZActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Recycling a sub-account for gold coins from the mine tab, confirmed with an SMS code; records. */
@RunWith(RobolectricTestRunner.class)
public class AccountRecycleActivityTest {
    /** Opens recycling, picks the game's sub-account and returns the confirm dialog's view. */
    private static View pick(Activity recycle, String game) {
        Steps.row(recycle, game).performClick();
        return choose(recycle);
    }

    /** Picks the first sub-account the app offers and returns the confirm dialog's view. */
    private static View choose(Activity recycle) {
        AppStart.run(1500);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = choose.getListView();
        assertTrue(String.valueOf(list.getAdapter().getItem(0)).startsWith("demo2024的小号（回收可得"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppStart.run(300);
        return ((DialogFragment) ((FragmentActivity) recycle).getSupportFragmentManager()
                .findFragmentByTag(DialogRecycleSure.class.getName())).getView();
    }

    private static Activity open() throws Exception {
        AppStart.startServer();
        Steps.retrofitOnMainThread();
        assertTrue(Steps.login(Steps.DEMO, Steps.DEMO_PWD));
        Activity recycle = Steps.click(Steps.mineTab(Robolectric.buildActivity(MainZActivity.class).setup().get()), R.id.btn_huishou, AccountRecycleActivity.class);
        assertEquals(AccountRecycleActivity.class, recycle.getClass());
        return recycle;
    }

    private static String status(Activity recycle) {
        return ((TextView) Steps.row(recycle, "剑影仙踪").findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void recycleASubAccountThenWithdraw() throws Exception {
        Activity recycle = open();
        View dialog = pick(recycle, "剑影仙踪"); // 5% of the 180 yuan recharged in the game, in coins
        assertEquals("本次出售可得90金币", ((TextView) dialog.findViewById(R.id.text_earning)).getText().toString());
        confirm(dialog);
        // the records tab opens with the request under review; it can be withdrawn
        assertEquals("审核中", status(recycle));
        Steps.row(recycle, "剑影仙踪").findViewById(R.id.tv_off).performClick();
        AppStart.run(1500);
        assertEquals("已撤回回收申请", Steps.toast());
        assertEquals("已撤回", status(recycle));

        // resubmitted (修改) with the platform's review taking no time: recycled at the next read, then redeemed
        System.setProperty("stubserver.review", "0");
        try {
            Steps.row(recycle, "剑影仙踪").findViewById(R.id.tv_modify).performClick();
            confirm(choose(recycle));
            assertEquals("已回收", status(recycle));
            Steps.row(recycle, "剑影仙踪").findViewById(R.id.tv_redeem).performClick();
            AppStart.run(1500);
            assertEquals("赎回成功", Steps.toast());
            assertEquals("已赎回", status(recycle));
        } finally {
            System.clearProperty("stubserver.review");
        }
    }

    /** Sends the code to the seller's phone, enters it, agrees to the terms and confirms. */
    private static void confirm(View dialog) {
        dialog.findViewById(R.id.btn_send).performClick();
        AppStart.run(1000);
        ((EditText) dialog.findViewById(R.id.edit_yzm)).setText(Steps.sms(Steps.DEMO_PHONE));
        ((CheckBox) dialog.findViewById(R.id.check_know)).setChecked(true);
        dialog.findViewById(R.id.btn_sure).performClick();
        AppStart.run(2000);
        assertEquals("提交成功，等待审核", Steps.toast());
    }

    @Test
    public void confirmNeedsTheTermsAndTheRightCode() throws Exception {
        Activity recycle = open();
        View dialog = pick(recycle, "龙城霸业");
        ((EditText) dialog.findViewById(R.id.edit_yzm)).setText("000000");
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals("请同意卖家须知", Steps.toast());
        ((CheckBox) dialog.findViewById(R.id.check_know)).setChecked(true);
        dialog.findViewById(R.id.btn_sure).performClick();
        AppStart.run(1500);
        assertEquals("验证码错误", Steps.toast());
        assertTrue(dialog.isShown());
    }
}
