/*
 * Robolectric tests cover the coin mall against the stub server. The first test claims a task
 * reward, redeems an item, reads the stock and exchange record, and saves a shipping address. The
 * second test checks refusals: earning and redeeming while logged out, a second sign-in on the
 * same day, and a short phone number. Point balances are read from the app or straight from the
 * server through the points helper. Grid cells are built from the adapter rather than taken from
 * the screen.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.AddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coin mall: earn points by tasks, redeem an item, the exchange lists, the shipping address. */
@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {
    /**
     * Casts the view found by id, so it must be a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh cell from the adapter with no convertView, so the cell is found whether or
     * not it has been laid out.
     */
    private static View cell(Activity a, int gridId, int position) {
        GridView gv = (GridView) a.findViewById(gridId);
        return gv.getAdapter().getView(position, null, gv);
    }

    /**
     * Reads the balance from the server's checkjf response, field "c", as an int.
     */
    private static int points() throws Exception {
        return Integer.parseInt(JSON.parseObject(Steps.post("Shop/checkjf", "uid=" + MyApplication.getUserid())).getString("c"));
    }

    @Test
    public void earnRedeemAndShip() throws Exception {
        AppStart.launch();
        MyApplication.logout();
        Steps.login("i7mall01", "pass1234"); // the tests' data (stubserver-users.json) gives this account 1000 points
        MallActivity mall = Steps.start(MallActivity.class, null);

        MakeScoreActivity earn = Steps.click(mall, R.id.mall_ll_make, MakeScoreActivity.class);
        // Cell 1 of the first task grid is the phone-binding task, with its reward ready to claim.
        View phoneTask = cell(earn, R.id.makescore_item_gv1, 1);
        assertEquals("绑定手机", ((TextView) phoneTask.findViewById(R.id.mall_item_tv_name)).getText().toString());
        assertEquals("领取奖励", ((Button) phoneTask.findViewById(R.id.mall_item_btn)).getText().toString());
        phoneTask.findViewById(R.id.mall_item_btn).performClick();
        AppStart.run(1500);
        assertEquals("领取成功，获得20积分", Steps.toast());
        // Worked number: 1000 + 20 = 1020, the app's own balance kept as a string.
        assertEquals("1020", MyApplication.score);

        cell(mall, R.id.mall_gv_content, 2).performClick();
        MallDetailActivity item = Steps.follow(mall, MallDetailActivity.class);
        assertEquals("游戏鼠标垫", text(item, R.id.malldetail_tv_name));
        assertEquals("800金币", text(item, R.id.malldetail_tv_score));
        item.findViewById(R.id.malldetail_btn_exchage).performClick();
        AppStart.run(1500);
        assertEquals("兑换成功", Steps.toast());
        // 1020 − 800 = 220, read from the server.
        assertEquals(220, points());

        ExchangeActivity material = Steps.click(mall, R.id.mall_ll_material, ExchangeActivity.class);
        // The stock of the redeemed item now shows 19 left.
        assertEquals("19件", ((TextView) cell(material, R.id.exchange_gv, 0).findViewById(R.id.mall_item_tv_surplus)).getText().toString());
        material.findViewById(R.id.exchange_tab_record).performClick();
        AppStart.run(1500);
        ListView records = (ListView) material.findViewById(R.id.exchange_lv_record);
        // The newest record is the redeemed item with its cost.
        assertTrue(records.getAdapter().getItem(0).toString().startsWith("游戏鼠标垫    -800金币"));
        // Tapping the record opens the address form.
        records.performItemClick(null, 0, 0);
        AddressActivity address = Steps.follow(material, AddressActivity.class);
        ((EditText) address.findViewById(R.id.address_et_name)).setText("张三");
        ((EditText) address.findViewById(R.id.address_et_phonenumber)).setText("13800138000");
        ((EditText) address.findViewById(R.id.address_et_adress)).setText("北京市海淀区中关村大街1号");
        address.findViewById(R.id.address_btn_sure).performClick();
        AppStart.run(1500);
        assertEquals("收货地址已保存", Steps.toast());
        assertTrue(address.isFinishing());
        // The saved address appears in the server's score response.
        assertTrue(JSON.parseObject(Steps.post("Shop/score", "uid=" + MyApplication.getUserid())).toJSONString().contains("中关村大街1号"));
    }

    /** Logged out: earning asks to log in, a redeem is refused; a second sign-in; an incomplete address. */
    @Test
    public void refusals() throws Exception {
        AppStart.launch();
        MyApplication.logout();
        MallActivity mall = Steps.start(MallActivity.class, null);
        // While logged out, the earn entry opens the login screen.
        Steps.click(mall, R.id.mall_ll_make, LoginActivity.class);
        cell(mall, R.id.mall_gv_content, 0).performClick();
        MallDetailActivity item = Steps.follow(mall, MallDetailActivity.class);
        item.findViewById(R.id.malldetail_btn_exchage).performClick();
        AppStart.run(1500);
        // A redeem while logged out is refused.
        assertEquals("请先登录", Steps.toast());

        Steps.login("i7mall02", "pass1234");

        DaliyActivity daily = Steps.click(mall, R.id.mall_ll_daliy, DaliyActivity.class);
        daily.findViewById(R.id.daliy_btn).performClick();
        AppStart.run(1500);
        // A second sign-in on the same day is refused.
        daily.findViewById(R.id.daliy_btn).performClick();
        AppStart.run(1500);
        assertEquals("今日已签到", Steps.toast());
        // Only one sign-in was credited.
        assertEquals(5, points());

        AddressActivity address = Steps.start(AddressActivity.class, null);
        ((EditText) address.findViewById(R.id.address_et_name)).setText("张三");
        ((EditText) address.findViewById(R.id.address_et_phonenumber)).setText("1380013");
        ((EditText) address.findViewById(R.id.address_et_adress)).setText("北京市");
        address.findViewById(R.id.address_btn_sure).performClick();
        // The 7-digit number is refused at once, without a wait, so no request is needed for this
        // check.
        assertEquals("手机号只能为11位！", Steps.toast());
    }
}
