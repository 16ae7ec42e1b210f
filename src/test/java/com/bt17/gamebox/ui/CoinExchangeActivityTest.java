/*
 * Robolectric tests drive the gold-coin exchange screen in two ways. In the first, the test grants
 * 10 gold, reaches the screen from a game's page, exchanges the coins for a 1-yuan voucher, then
 * checks the balance on screen and on the server before opening the voucher records. In the
 * second, three refusals are checked: no game chosen, too few coins caught on the client before
 * any request, and coins spent elsewhere between opening the confirm panel and confirming it. Each
 * test logs in its own account, so the gold one test grants or spends does not change the other's
 * balance.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Gold coins to a game voucher (from a game's page), and the voucher records. */
@RunWith(RobolectricTestRunner.class)
public class CoinExchangeActivityTest {
    /**
     * Casts the view found by id, so the id must name a TextView in the activity's current layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void exchangeGoldForVoucherOfGame() throws Exception {
        Activity main = AppStart.launch();
        Steps.login("i7coin01", "pass1234");
        Steps.mineTab(main);
        Steps.post("Task/achieve", "uid=" + MyApplication.getUserid() + "&tid=59"); // the daily login reward: 10 gold
        GameZDFactroy.openGameDetail(main, "2");
        GameDetailsLI3Activity detail = Steps.follow(main, GameDetailsLI3Activity.class);
        // The recharge icon on game 2's page opens the exchange screen with that game already
        // chosen, which is why tv_selected holds its name without any pick.
        CoinExchangeActivity coins = Steps.click(detail, R.id.gamedetail_iv_icon_congzhi, CoinExchangeActivity.class);
        assertEquals("龙城霸业", text(coins, R.id.tv_selected));
        assertEquals("10", text(coins, R.id.tv_goldcoin_content));
        assertEquals("10", text(coins, R.id.rl_goldcoin_tv_needgoldcoin));

        // The charge button only opens the confirm panel; btnSuccess inside it sends the exchange.
        coins.findViewById(R.id.ptb_btn_charge).performClick();
        coins.findViewById(R.id.btnSuccess).performClick();
        // Lets the exchange request and its callback finish before the toast and labels are read.
        AppStart.run(1500);
        assertEquals("兑换成功，获得1元代金券", Steps.toast());
        assertEquals("0", text(coins, R.id.tv_goldcoin_content));
        // Checks the balance on the server as well, so a label updated only on screen would not
        // pass.
        assertEquals(0, Steps.gold(MyApplication.getUserid()));

        VouchersActivity vouchers = Steps.click(coins, R.id.text_gold_record, VouchersActivity.class);
        View row = Steps.row((RecyclerView) vouchers.findViewById(R.id.rv_vouchers), 0);
        assertEquals("龙城霸业", ((TextView) row.findViewById(R.id.voucher_game)).getText().toString());
        assertEquals("1元代金券", ((TextView) row.findViewById(R.id.voucher_money)).getText().toString());
        // Compares the first row with a tenth of the list's height.
        assertTrue(row.getHeight() < vouchers.findViewById(R.id.rv_vouchers).getHeight() / 10); // a row is as tall as its content
        assertEquals(View.GONE, vouchers.findViewById(R.id.empty).getVisibility());
    }

    /** Without a game: "请选择游戏"; with a game from the list but too few coins: refused before any request;
     *  the coins spent elsewhere meanwhile: the server refuses and the panel stays open. */
    @Test
    public void refusedWithoutGameOrCoins() throws Exception {
        AppStart.launch();
        // Logging out first clears the session so the login below is the only one.
        MyApplication.logout();
        Steps.login("i7coin02", "pass1234");
        Steps.post("Task/achieve", "uid=" + MyApplication.getUserid() + "&tid=59"); // the daily login reward: 10 gold
        // A null intent carries no game, so nothing is chosen and the first charge is refused.
        CoinExchangeActivity coins = Steps.start(CoinExchangeActivity.class, null);
        coins.findViewById(R.id.ptb_btn_charge).performClick();
        assertEquals("请选择游戏", Steps.toast());

        // The selector opens the game list lv_item; its first entry is picked.
        coins.findViewById(R.id.rl_selecter).performClick();
        ListView games = (ListView) coins.findViewById(R.id.lv_item);
        assertTrue(games.getAdapter().getCount() > 0);
        games.performItemClick(null, 0, 0);
        ((TextView) coins.findViewById(R.id.rl_goldcoin_et_ptb)).setText("5");
        // Worked number: 5 vouchers × 10 gold = 50, against a balance of 10.
        assertEquals("50", text(coins, R.id.rl_goldcoin_tv_needgoldcoin));
        coins.findViewById(R.id.ptb_btn_charge).performClick();
        assertEquals("你的金币不足，请确定兑换数量", Steps.toast());
        // The confirm panel was never inflated, so no exchange request went out.
        assertEquals(null, coins.findViewById(R.id.btnSuccess));

        ((TextView) coins.findViewById(R.id.rl_goldcoin_et_ptb)).setText("1");
        coins.findViewById(R.id.ptb_btn_charge).performClick();
        // Spends the 10 gold on the server after the panel opened, so the app still thinks the
        // balance is enough and the refusal comes from the server.
        Steps.post("GoldCoin/exchangedjq", "uid=" + MyApplication.getUserid() + "&djq=1&number=10&gid=2");
        coins.findViewById(R.id.btnSuccess).performClick();
        AppStart.run(1500);
        assertEquals("金币不足", Steps.toast());
        assertEquals("兑换失败", text(coins, R.id.lv_text));
        // After the refusal the panel stays open with its confirm button enabled.
        assertTrue(coins.findViewById(R.id.btnSuccess).isEnabled());
    }
}
