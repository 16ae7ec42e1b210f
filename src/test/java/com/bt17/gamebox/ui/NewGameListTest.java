/*
 * Opens NewGameListActivity on its pre-order page and checks the launch list, the weekly top ten,
 * and subscribing to an unreleased game. Subscribing is expected to write an event into the device
 * calendar. DeviceCalendar is therefore registered under the calendar authority and keeps its rows
 * in memory. remindersFor counts events by title to see the reminder being added and then removed.
 * Calendar permissions are granted before the activity starts so the app's writes aren't refused.
 */
package com.bt17.gamebox.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.fragment.NewGameFirstSendFragment;
import com.bt17.gamebox.fragment.NewGameTopTenFragment;
import com.bt17.gamebox.fragment.NewGameYuyeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G7: new games: launches, the weekly top ten, pre-orders with subscribe / unsubscribe and a calendar reminder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewGameListTest {

    /** The device's calendar (what Android's calendar provider keeps): rows of calendars, events and reminders. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Rows per table, keyed by the URI's first path segment, such as events. The map is static
         * so the test can read what the app wrote without going through the provider.
         */
        static final Map<String, List<ContentValues>> tables = new LinkedHashMap<>();

        @Override
        public boolean onCreate() {
            // The map is cleared on creation, so each registration starts with no calendars,
            // events or reminders.
            tables.clear();
            return true;
        }

        /**
         * Creates an empty table on first use, so a query on an unknown table returns no rows
         * instead of failing.
         */
        private static List<ContentValues> table(Uri uri) {
            String t = uri.getPathSegments().get(0);
            if (!tables.containsKey(t)) tables.put(t, new ArrayList<ContentValues>());
            return tables.get(t);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            // Ids count from 1 using the table size. The first event gets _id 1, and the returned
            // URI ends in events/1, the same number.
            row.put("_id", table(uri).size() + 1);
            table(uri).add(row);
            return ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/" + uri.getPathSegments().get(0)), table(uri).size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only _id and title are returned, and projection, selection and sort are ignored, so
            // any query gets every row of the table.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "title"});
            for (ContentValues row : table(uri)) c.addRow(new Object[]{row.getAsLong("_id"), row.getAsString("title")});
            return c;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            long id = ContentUris.parseId(uri);
            int n = 0;
            // The loop walks a copy because rows are removed from the live list during it. n
            // counts the rows whose _id matches the id at the end of the URI.
            for (ContentValues row : new ArrayList<>(table(uri))) if (row.getAsLong("_id") == id && table(uri).remove(row)) n++;
            return n;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private static View page(NewGameListActivity a, Class<? extends Fragment> cls) {
        // Fails with the fragment's class name when the activity holds no such fragment.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls.getSimpleName());
    }

    private static TextView button(RecyclerView rv, String game) {
        // The row is the item view containing the view that shows the game's name. Its download
        // label serves as the pre-order button.
        View row = rv.getLayoutManager().findContainingItemView(Steps.withText(rv, game));
        return row.findViewById(R.id.game_download_tv);
    }

    private static int remindersFor(String title) {
        int n = 0;
        // A missing events table counts as zero reminders.
        for (ContentValues e : DeviceCalendar.tables.containsKey("events") ? DeviceCalendar.tables.get("events") : new ArrayList<ContentValues>()) {
            if (title.equals(e.getAsString("title"))) n++;
        }
        return n;
    }

    @Test
    public void launchesTopTenAndPreOrdersWithSubscribeAndCalendarReminder() throws Exception {
        // The provider is registered before the activity starts, so the app's calendar writes
        // reach it.
        Robolectric.setupContentProvider(DeviceCalendar.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        Steps.login("i5new01", "pass1234");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewGameListActivity.startSelf(host, 2); // as the home's pre-order cell's "more" does
        NewGameListActivity a = Steps.follow(host, NewGameListActivity.class);

        List<String> launches = AppStart.visibleTexts(page(a, NewGameFirstSendFragment.class));
        assertTrue(launches.toString(), launches.contains(Steps.game("23").getString("gamename")));
        List<String> top = AppStart.visibleTexts(page(a, NewGameTopTenFragment.class));
        List<String> released = Steps.names(g -> g.getIntValue("launch") <= 0);
        // Keeping only released names leaves the games shown in the top ten, and exactly ten must
        // remain.
        top.retainAll(released);
        assertEquals(10, top.size());

        RecyclerView pre = page(a, NewGameYuyeFragment.class).findViewById(R.id.main_rv_new_appointment);
        String game = Steps.game("23").getString("gamename"); // out in a week
        assertEquals("预约", button(pre, game).getText().toString());
        button(pre, game).performClick();
        AppStart.run(2000);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // A successful subscription adds one event titled with the game's name.
        assertEquals(1, remindersFor(game));
        assertEquals("已预约", button(pre, game).getText().toString()); // as the server now holds it

        button(pre, game).performClick();
        AppStart.run(2000);
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        // Cancelling deletes that event, so the count falls back to zero.
        assertEquals(0, remindersFor(game));
        assertEquals("预约", button(pre, game).getText().toString());
    }
}
