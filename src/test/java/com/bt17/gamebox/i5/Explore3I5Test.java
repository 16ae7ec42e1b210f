package com.bt17.gamebox.i5;

import android.app.Activity;
import android.view.View;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Users;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Explore3I5Test {
    @Test
    public void homeLoggedIn() throws Exception {
        Activity main = AppStart.launch();
        Users.login("i5exp01", "pass1234");
        AppStart.run(2000);
        main.findViewById(R.id.lv_mainlist_rv).getRootView();
        // resume the home so badges update
        org.robolectric.Robolectric.buildActivity(main.getClass());
        for (int id : new int[]{R.id.rightBor, R.id.rightBor2, R.id.rightBor3, R.id.rightBor3_body, R.id.rightBor4_body, R.id.rightBor5_body}) {
            View v = main.findViewById(id);
            System.out.println("BADGE " + main.getResources().getResourceEntryName(id) + " " + (v == null ? null : v.getVisibility() + " shown=" + v.isShown()));
        }
        System.out.println("TEXTS " + AppStart.visibleTexts(main));
        AppStart.screenshot(main, new File("/tmp/i5_homelogin.png"));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }
}
