/*
 * Robolectric tests cover account trading from the mine tab. One test filters the list by game,
 * opens a listing, sells a sub-account with an SMS code and takes it off again in the records.
 * Another checks the sale form's refusals, and a third checks the price sort and the status
 * filter. The last one opens the side pages and the game page's deals tab. Every test enters
 * through the deals helper, which starts the stub server, logs in and opens DealActivity. The
 * fillSale and dialog helpers are shared by both selling tests.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.fragment.DealFragment;
import com.bt17.gamebox.fragment.DialogDealSellSure;
import com.bt17.gamebox.zero.MainZActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account trading from the mine tab: list, filters, sort, detail, selling with an SMS code, records, side pages. */
@RunWith(RobolectricTestRunner.class)
public class DealActivityTest {
    /**
     * Order matters: the stub server and main-thread Retrofit are set up before the login posts,
     * so AppStart.run can drain the responses; a fresh MainZActivity is built and its mine tab's
     * deal button opens the screen.
     */
    private static Activity deals(String user, String pwd) throws Exception {
        AppStart.startServer();
        Steps.retrofitOnMainThread();
        assertTrue(Steps.login(user, pwd));
        Activity deal = Steps.click(Steps.mineTab(Robolectric.buildActivity(MainZActivity.class).setup().get()), R.id.btn_deal, DealActivity.class);
        assertEquals(DealActivity.class, deal.getClass());
        return deal;
    }

    /**
     * Casts v to TextView, so every id passed here must belong to one.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void filterOpenSellAndTakeOffAnAccount() throws Exception {
        Activity deal = deals(Steps.DEMO, Steps.DEMO_PWD);
        // A listing on sale shows its listing time; the status-filter test expects sold rows to
        // show the deal time instead.
        assertTrue(text(Steps.row(deal, "龙城霸业 土豪号").findViewById(R.id.text_deal_time)).startsWith("上架时间"));
        // game filter: the filter screen lists games with accounts on sale and hands the pick back
        deal.findViewById(R.id.filtrate_game).performClick();
        // Peeks rather than takes, so follow can still consume the start; the peeked intent is
        // needed to hand the result back.
        Intent forResult = shadowOf(deal).peekNextStartedActivity();
        Activity filter = Steps.follow(deal, DealGameFilterActivity.class);
        Steps.row(filter, "龙城霸业").performClick();
        // Robolectric does not return results on its own, so the filter's result code and intent
        // are fed back to the deal screen by hand.
        shadowOf(deal).receiveResult(forResult, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        AppStart.run(1500);
        List<String> texts = AppStart.visibleTexts(deal);
        // Only listings of the chosen game remain.
        assertTrue(texts.toString(), texts.contains("龙城霸业 土豪号") && !texts.contains("VIP8仙侠满级号"));

        Steps.row(deal, "龙城霸业 土豪号").performClick();
        Activity detail = Steps.follow(deal, DealDetailActivity.class);
        assertEquals(DealDetailActivity.class, detail.getClass());
        assertEquals("￥88", text(detail.findViewById(R.id.detail_price)));

        // sell a sub-account of a game played: confirmed with the SMS code sent to the seller's phone
        deal.findViewById(R.id.image_sell).performClick();
        Activity sell = Steps.follow(deal, DealSellActivity.class);
        fillSale(sell, "100");
        sell.findViewById(R.id.sell_submit).performClick();
        View dialog = dialog(sell);
        // Worked number: a price of 100 yuan gives 1000 platform coins, 10 per yuan.
        assertEquals("本次出售可得1000平台币", text(dialog.findViewById(R.id.text_earning)));
        // Requests the SMS code; after the wait, Steps.sms reads the code sent to the demo phone.
        dialog.findViewById(R.id.btn_send).performClick();
        AppStart.run(1000);
        ((EditText) dialog.findViewById(R.id.edit_yzm)).setText(Steps.sms(Steps.DEMO_PHONE));
        ((CheckBox) dialog.findViewById(R.id.check_know)).setChecked(true);
        dialog.findViewById(R.id.btn_sure).performClick();
        AppStart.run(1500);
        assertEquals("提交成功，商品已上架", Steps.toast());
        // A successful sale closes the sell screen.
        assertTrue(sell.isFinishing());

        // records: the listing is on sale and can be taken off
        deal.findViewById(R.id.image_deal_record).performClick();
        Activity records = Steps.follow(deal, DealRecordActivity.class);
        // The row is found by the title that fillSale entered.
        assertEquals("出售中", text(Steps.row(records, "i8 满级号出售").findViewById(R.id.text_status)));
        Steps.row(records, "i8 满级号出售").findViewById(R.id.text_offshelf).performClick();
        AppStart.run(1500);
        assertEquals("下架成功", Steps.toast());
        // The same row now shows the taken-off status.
        assertEquals("已下架", text(Steps.row(records, "i8 满级号出售").findViewById(R.id.text_status)));
    }

    /**
     * Picks the game, then one of its sub-accounts from a second list, then fills server, title
     * and the given price; each pick waits for its list to load.
     */
    private static void fillSale(Activity sell, String price) {
        sell.findViewById(R.id.sell_game).performClick();
        AppStart.run(300);
        Steps.row(sell, "剑影仙踪").performClick();
        AppStart.run(1000);
        sell.findViewById(R.id.sell_xiaohao).performClick();
        AppStart.run(300);
        assertEquals("累计充值180元", text(Steps.row(sell, "demo2024的小号").findViewById(R.id.text_hint))); // paid in the game
        Steps.row(sell, "demo2024的小号").performClick();
        ((EditText) sell.findViewById(R.id.sell_server)).setText("双线1服");
        ((EditText) sell.findViewById(R.id.sell_price)).setText(price);
        ((EditText) sell.findViewById(R.id.sell_title)).setText("i8 满级号出售");
    }

    /**
     * Waits for the confirm dialog, then finds it by the tag DialogDealSellSure's class name, so
     * it must be shown under that tag for getView to be reached.
     */
    private static View dialog(Activity sell) {
        AppStart.run(300);
        DialogFragment d = (DialogFragment) ((FragmentActivity) sell).getSupportFragmentManager()
                .findFragmentByTag(DialogDealSellSure.class.getName());
        return d.getView();
    }

    @Test
    public void sellRefusesLowPriceAndWrongCode() throws Exception {
        Activity deal = deals(Steps.DEMO, Steps.DEMO_PWD);
        deal.findViewById(R.id.image_sell).performClick();
        Activity sell = Steps.follow(deal, DealSellActivity.class);
        // With nothing filled in, the game is the first field checked.
        sell.findViewById(R.id.sell_submit).performClick();
        assertEquals("请选择游戏", Steps.toast());
        fillSale(sell, "5");
        sell.findViewById(R.id.sell_submit).performClick();
        // 5 is below the 6-yuan minimum; 6, set next, passes.
        assertEquals("售价不能低于6元", Steps.toast());
        ((EditText) sell.findViewById(R.id.sell_price)).setText("6");
        sell.findViewById(R.id.sell_submit).performClick();
        View dialog = dialog(sell);
        ((EditText) dialog.findViewById(R.id.edit_yzm)).setText("000000");
        dialog.findViewById(R.id.btn_sure).performClick(); // not acknowledged: nothing is sent
        AppStart.run(1500);
        // With the box unchecked no new toast appears, so the latest toast is still the price
        // refusal from before.
        assertEquals("售价不能低于6元", Steps.toast());
        ((CheckBox) dialog.findViewById(R.id.check_know)).setChecked(true);
        dialog.findViewById(R.id.btn_sure).performClick();
        AppStart.run(1500);
        // With the box checked the code is sent and refused, and the sell screen stays open.
        assertEquals("验证码错误", Steps.toast());
        assertFalse(sell.isFinishing());
    }

    @Test
    public void statusFilterAndPriceSort() throws Exception {
        Activity deal = deals("i8deal01", "pass1234");
        // prices also asserts at least three rows, so an empty or near-empty list fails here.
        assertEquals(prices(deal), sorted(prices(deal), 0)); // newest first: prices not checked
        deal.findViewById(R.id.rank_price).performClick(); // price, high to low
        AppStart.run(1500);
        // Each check compares the list with its own sorted copy: dir -1 is high to low, 1 is low
        // to high.
        assertEquals(sorted(prices(deal), -1), prices(deal));
        deal.findViewById(R.id.rank_price).performClick(); // price, low to high
        AppStart.run(1500);
        assertEquals(sorted(prices(deal), 1), prices(deal));

        deal.findViewById(R.id.filtrate_status).performClick();
        // The status options are in a popup window, reached through the application's shadow; the
        // second option shows sold listings only.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_pop_2).performClick();
        AppStart.run(1500);
        List<String> texts = AppStart.visibleTexts(deal);
        assertTrue(texts.toString(), texts.contains("口袋三国志 已售") && !texts.contains("龙城霸业 土豪号"));
        assertTrue(text(Steps.row(deal, "口袋三国志 已售").findViewById(R.id.text_deal_time)).startsWith("成交时间"));
    }

    /**
     * Reads prices from the adapter's data, not the views, so rows off screen count too; each
     * price string is parsed as a Double.
     */
    private static List<Double> prices(Activity deal) {
        List<Double> out = new ArrayList<>();
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) deal.findViewById(R.id.deal_recycler);
        for (Object row : ((com.chad.library.adapter.base.BaseQuickAdapter) rv.getAdapter()).getData()) {
            out.add(Double.valueOf(((com.bt17.gamebox.domain.DealBean.CBean.ListsBean) row).getPrices()));
        }
        assertTrue(out.size() >= 3);
        return out;
    }

    /**
     * Sorts a copy and leaves l as it is; dir 0 keeps the order, and a negative dir reverses the
     * comparison, e.g. [3,1,2] with -1 gives [3,2,1].
     */
    private static List<Double> sorted(List<Double> l, int dir) {
        List<Double> s = new ArrayList<>(l);
        if (dir != 0) s.sort((a, b) -> dir * Double.compare(a, b));
        return s;
    }

    @Test
    public void noticeNewsServiceAndGameDealsTab() throws Exception {
        Activity deal = deals("i8deal02", "pass1234");
        deal.findViewById(R.id.toolbar_more).performClick();
        assertTrue(text(Steps.follow(deal, DealNoticeActivity.class).findViewById(R.id.deal_notice_text)).startsWith("卖家须知"));
        deal.findViewById(R.id.image_notice).performClick();
        assertTrue(AppStart.visibleTexts(Steps.follow(deal, DealDynamicActivity.class)).contains("口袋三国志 已售"));
        deal.findViewById(R.id.image_contact_service).performClick();
        assertTrue(text(Steps.follow(deal, DealServiceActivity.class).findViewById(R.id.service_qq)).startsWith("客服QQ"));
        // Only the class of the started activity is checked, not the game name passed to it.
        DealFragment.startSelf(deal, "龙城霸业");
        assertEquals(DealActivity.class.getName(), shadowOf(deal).getNextStartedActivity().getComponent().getClassName());

        // tv_3 on game 1's page is its deals tab, which lists that game's accounts; tapping one
        // opens its detail.
        Activity game = Steps.start(GameDetailsLI3Activity.class, new Intent().putExtra("gid", "1"));
        game.findViewById(R.id.tv_3).performClick();
        AppStart.run(1500);
        Steps.row(game, "VIP8仙侠满级号").performClick();
        Steps.follow(game, DealDetailActivity.class);
    }
}
