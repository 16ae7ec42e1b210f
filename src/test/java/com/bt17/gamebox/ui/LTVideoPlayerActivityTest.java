package com.bt17.gamebox.ui;

import android.content.Intent;
import android.view.ViewGroup;

import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** LTVideoPlayerActivity, which the app never opens, started by the intent Android would send. */
@RunWith(RobolectricTestRunner.class)
public class LTVideoPlayerActivityTest {
    @Test
    public void startsByIntentOnItsPlayerScreen() {
        ActivityController<LTVideoPlayerActivity> c = Robolectric.buildActivity(LTVideoPlayerActivity.class,
                new Intent(MyApplication.getContext(), LTVideoPlayerActivity.class)).setup();
        ViewGroup content = c.get().findViewById(android.R.id.content);
        assertTrue(content.getChildCount() == 1 && content.getChildAt(0).isShown());
        assertFalse(c.get().isFinishing());
        c.pause().stop().destroy();
    }
}
