/*
 * Robolectric tests for the home screens' feeds, run with native graphics so views really measure,
 * lay out and scroll. Each test launches a main screen and finds its page fragments under the
 * fragment tagged mainFragment. It then drives their RecyclerViews by scrolling, tapping texts and
 * pulling to refresh. AppStart.run advances the looper so the test server's replies arrive.
 * Expected game names come from the catalogue through Steps, so assertions follow the data file.
 * Screens a tap starts are checked by the next intent shadowOf records; most of them are never
 * created.
 */
package com.bt17.gamebox.business.fmain;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.MainActivity;
import com.bt17.gamebox.ui.NewGameListActivity;
import com.bt17.gamebox.ui.RankActivity;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G1: the home tab's feed (settings cells, ranking page, featured page), refresh, a game tap; the older feed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFeedTest {

    /**
     * Looks only among the child fragments of the fragment tagged mainFragment and returns the
     * first instance of cls. A page not yet added there fails with an AssertionError instead of
     * yielding null.
     */
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().findFragmentByTag("mainFragment").getChildFragmentManager().getFragments())
            if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError(cls.getSimpleName() + " not on screen");
    }

    @Test
    public void homeFeedShowsEveryCellRefreshesAndOpensAGame() throws Exception {
        // Login state is static and outlives a test, so logging out first gives the guest feed
        // whatever ran before.
        MyApplication.logout();
        FragmentActivity main = (FragmentActivity) AppStart.launch();
        View home = fragment(main, MainFram3.class).getView();
        RecyclerView rv = home.findViewById(R.id.lv_mainlist_rv);
        // banner pages from Game/getBannerInfo, menu row from game/getFuncMenu, coupons, booths, activity cells, end cell
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.bannerHUB)).getChildCount());
        // RecyclerView binds only rows near the viewport, so scrollThrough gathers texts over the
        // whole scroll. Checking texts on screen at one moment would miss the lower cells.
        List<String> feed = Steps.scrollThrough(rv);
        for (String s : new String[]{"金币大厅", "积分商城", "一键领取", "热门推荐", "BT专区", "新游首发", "精彩活动", "648充值卡",
                "满V福利", "精品推荐", "—— 已经到底了 ——"}) {
            assertTrue(s + " missing in " + feed, feed.contains(s));
        }

        // pull to refresh: the feed is emptied and loaded again from the settings
        rv.scrollToPosition(0);
        AppStart.run(500);
        // The count before refreshing is the baseline. The pull must first empty the adapter to
        // zero, then after three seconds of looper time reload the same number of cells.
        int cells = rv.getAdapter().getItemCount();
        Steps.pullToRefresh(home.findViewById(R.id.easyrefreshlayout));
        assertEquals(0, rv.getAdapter().getItemCount());
        AppStart.run(3000);
        assertEquals(cells, rv.getAdapter().getItemCount());
        assertTrue(AppStart.visibleTexts(rv).contains("金币大厅"));

        // claiming the coupons needs an account
        Steps.tap(rv, "一键领取");
        // As a guest the tap only records a LoginActivity intent. The login screen is never built.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a game of the first booth opens its page
        String first = null;
        // The booth title may sit below the viewport, so the list is nudged 150 pixels at a time,
        // up to eight times, until the title is bound. The first game name is read from the same
        // row that holds the title.
        for (int i = 0; i < 8 && first == null; i++) {
            TextView title = Steps.withText(rv, "热门推荐");
            if (title != null) {
                View cell = ((ViewGroup) rv.getLayoutManager().findContainingItemView(title)).findViewById(R.id.tv_game_name);
                first = ((TextView) cell).getText().toString();
            } else {
                rv.scrollBy(0, 150);
                AppStart.run(300);
            }
        }
        assertNotNull(first);
        Steps.tap(rv, first);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailsLI3Activity.class.getName(), open.getComponent().getClassName());
        // The gid extra is looked up in the catalogue, which ties the opened page to the tapped
        // name rather than to a row position.
        assertEquals(first, Steps.game(open.getStringExtra("gid")).getString("gamename"));

        // ranking page: hot list, then the newest games
        View rank = fragment(main, MainPaihang.class).getView();
        RecyclerView rankList = rank.findViewById(R.id.lv_mainlist_rv);
        assertEquals(20, rankList.getAdapter().getItemCount());
        Steps.tap(rank, "新游榜");
        // This filter keeps games whose integer launch is exactly 0: it must be above -1 and at
        // most 0. For example, 0 passes while 1 and -1 fail. The first such name in catalogue
        // order must be visible at the top.
        String newest = Steps.names(g -> g.getIntValue("launch") <= 0 && g.getIntValue("launch") > -1).get(0);
        rankList.scrollToPosition(0);
        AppStart.run(500);
        assertTrue(AppStart.visibleTexts(rankList).contains(newest));
        // Here launch <= 0 also admits negatives. Launch values 0, -1 and 3 would give an expected
        // count of two.
        assertEquals(Steps.names(g -> g.getIntValue("launch") <= 0).size(), rankList.getAdapter().getItemCount()); // both pages, released games only

        // featured page
        ((ViewPager) main.findViewById(R.id.rank_viewpager)).setCurrentItem(2);
        AppStart.run(2500);
        View featured = fragment(main, MainFram4.class).getView();
        List<String> picks = AppStart.visibleTexts(featured.findViewById(R.id.lv_mainlist_rv));
        // The filter accepts every catalogue game, so only the presence of at least one game is
        // checked.
        picks.retainAll(Steps.names(g -> true));
        assertFalse("featured page shows no game", picks.isEmpty());

        // a booth's "更多 >" opens the category tab on the booth's label
        ((ViewPager) main.findViewById(R.id.rank_viewpager)).setCurrentItem(0);
        rv.scrollToPosition(0);
        AppStart.run(500);
        // Scrolls until a "更多 >" link is bound, up to eight steps of 150 pixels. The first link
        // found is the one tapped.
        for (int i = 0; i < 8 && Steps.withText(rv, "更多 >") == null; i++) {
            rv.scrollBy(0, 150);
            AppStart.run(300);
        }
        Steps.tap(rv, "更多 >");
        AppStart.run(1500);
        // Category tab 1 must now be selected. Its list must show at least one game, and only
        // games with 30000 or more downloads.
        assertEquals(1, ((TabLayout) main.findViewById(R.id.main_tab)).getSelectedTabPosition());
        List<String> hot = AppStart.visibleTexts(main.findViewById(R.id.fl_Box).findViewById(R.id.rv_newserver));
        hot.retainAll(Steps.names(g -> true));
        List<String> want = Steps.names(g -> g.getIntValue("downloadnum") >= 30000);
        assertTrue(hot + " vs " + want, !hot.isEmpty() && want.containsAll(hot));
    }

    @Test
    public void loggedInHomeShowsTaskTagAndBadgesAndClaimsAllCoupons() throws Exception {
        // Steps.login first registers the account on the server, so this fixed name works on a
        // fresh server.
        Steps.login("i5home01", "pass1234");
        FragmentActivity main = (FragmentActivity) AppStart.launch();
        View home = fragment(main, MainFram3.class).getView();
        // novice tag: the first guide task not done yet; 648 pack, 7-day sign-in and return badges; video badge is for guests
        assertEquals("+20 绑定手机", ((TextView) home.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(home.findViewById(R.id.rightBor).isShown());
        assertTrue(home.findViewById(R.id.rightBor3).isShown());
        assertTrue(home.findViewById(R.id.rightBor4_body).isShown());
        assertTrue(home.findViewById(R.id.rightBor5_body).isShown());
        assertFalse(home.findViewById(R.id.rightBor2).isShown());

        RecyclerView rv = home.findViewById(R.id.lv_mainlist_rv);
        Steps.tap(rv, "一键领取");
        // Steps.tap has already run the looper for 1.5 seconds, enough for the claim request to
        // answer before the toast is read.
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AppStart.visibleTexts(rv).contains("一键领取"));
        // every coupon taken: a new home leaves the coupon cell out
        FragmentActivity again = (FragmentActivity) AppStart.launch();
        // A second launch builds a new home that loads again from the server, so the claim must
        // outlast the first screen for the coupon cell to stay out.
        List<String> feed = Steps.scrollThrough((RecyclerView) fragment(again, MainFram3.class).getView().findViewById(R.id.lv_mainlist_rv));
        assertTrue(feed.contains("热门推荐"));
        assertFalse(feed.contains("一键领取"));
    }

    @Test
    public void olderFeedPagesSixCellsAtATimeAndItsMenuOpensLists() throws Exception {
        // Logs out so MainActivity builds its guest feed.
        MyApplication.logout();
        MainActivity main = Steps.start(MainActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView rv = main.findViewById(R.id.lv_mainlist_rv);
        // Before any scrolling only the first page is loaded, which is six cells.
        assertEquals(6, rv.getAdapter().getItemCount());
        List<String> feed = Steps.scrollThrough(rv);
        int all = rv.getAdapter().getItemCount();
        // More than 18 cells means more than three pages of six arrived while scrolling to the
        // end.
        assertTrue(all > 18);
        for (String s : new String[]{"排行榜", "一键领取", "小编推荐", "热玩排行", "新游预约", "独家上新", "BT热玩", "满V专栏",
                "精品专栏", "热门游戏组", "达人福利", "更多分类", "新游上架"}) {
            assertTrue(s + " missing in " + feed, feed.contains(s));
        }
        // A 2000-pixel scroll past the end must fetch nothing more. An unchanged count shows
        // paging stops after the last page.
        rv.scrollBy(0, 2000); // past the last page nothing more comes
        AppStart.run(1000);
        assertEquals(all, rv.getAdapter().getItemCount());

        // the activity countdown ticks while its cell is on screen, and stops once it is scrolled away
        rv.scrollToPosition(0);
        AppStart.run(500);
        // Scrolls 200 pixels per step with 50 ms ticks, up to 100 steps, until the activity cell
        // is bound.
        for (int i = 0; i < 100 && Steps.withText(rv, "达人福利") == null; i++) {
            rv.scrollBy(0, 200);
            AppStart.run(50);
        }
        // The countdown text sits in the subtitle of the row that holds that cell.
        TextView countdown = rv.getLayoutManager().findContainingItemView(Steps.withText(rv, "达人福利")).findViewById(R.id.subtitle);
        assertTrue(countdown.getText().toString().startsWith("剩余时间"));
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppStart.run(300);
        // Scrolling to the last item detaches the countdown row. Its text is sampled, and after
        // 2.5 seconds of looper time it must be unchanged, so a detached row no longer ticks.
        assertFalse(countdown.isAttachedToWindow());
        String left = countdown.getText().toString();
        AppStart.run(2500);
        assertEquals(left, countdown.getText().toString());

        rv.scrollToPosition(0);
        AppStart.run(500);
        Steps.tap(rv, "排行榜");
        assertEquals(RankActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Steps.tap(rv, "新游首发");
        assertEquals(NewGameListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // This menu entry needs an account, so a guest is sent to LoginActivity instead.
        Steps.tap(rv, "今日开服");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
