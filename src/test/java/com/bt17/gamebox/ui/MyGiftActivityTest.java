/*
 * Claims a box gift code and an H5 gift code through server calls, then checks both screens that
 * list a user's gifts. MyGiftActivity shows the box code and copies it through its dialog.
 * MyGiftRootActivity pages between box gifts and H5 gifts in a ViewPager.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My gifts, from the mine tab (MyGiftActivity) and by intent (MyGiftRootActivity: box and H5 pages). */
@RunWith(RobolectricTestRunner.class)
public class MyGiftActivityTest {
    @Test
    public void myGiftsShowAndCopyCodes() throws Exception {
        Activity main = AppStart.launch();
        Steps.login("i7mygift1", "pass1234");
        Steps.mineTab(main);
        // Both codes are claimed before any gift screen opens, so the lists loaded on opening
        // already hold them. The H5 code is read from the reply's code field; the box code comes
        // from c.code.
        String h5 = JSON.parseObject(Steps.post("ExtApi/getGameH5GiftCode", "sessionid=" + MyApplication.getSessionid() + "&h5_gameid=22")).getString("code");
        String code = JSON.parseObject(Steps.post("gift/getCode", "uid=" + MyApplication.getUserid() + "&cid=201")).getJSONObject("c").getString("code");

        MyGiftActivity mine = Steps.click(main, R.id.btn_gift, MyGiftActivity.class);
        View row = Steps.row((RecyclerView) mine.findViewById(R.id.mygift_rv), 0);
        assertTrue(AppStart.visibleTexts(mine).contains("礼包码：" + code));
        // The row button opens a dialog whose button copies the code and shows the toast checked
        // next.
        row.findViewById(R.id.btn_download).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_btn_nolonger).performClick();
        assertEquals(code, Steps.clipboard());
        assertEquals("复制成功，请尽快使用", Steps.toast());

        MyGiftRootActivity root = Steps.start(MyGiftRootActivity.class, null);
        ViewPager pager = (ViewPager) root.findViewById(R.id.mygift_vp);
        assertTrue(AppStart.visibleTexts(root).contains("礼包码：" + code));
        // The second page holds H5 gifts and loads when it is selected, hence the run before its
        // texts are read.
        pager.setCurrentItem(1);
        AppStart.run(1000);
        assertTrue(AppStart.visibleTexts(root).toString(), AppStart.visibleTexts(root).contains("礼包码：" + h5));
    }
}
