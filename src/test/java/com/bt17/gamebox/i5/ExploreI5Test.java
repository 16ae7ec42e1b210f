package com.bt17.gamebox.i5;

import android.app.Activity;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreI5Test {
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void legacy() throws Exception {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        AppStart.startServer();
        Activity main = org.robolectric.Robolectric.buildActivity(com.bt17.gamebox.ui.MainActivity.class).setup().get();
        AppStart.run(3000);
        RecyclerView rv = main.findViewById(R.id.lv_mainlist_rv);
        for (int k = 0; k < 14; k++) {
            System.out.println("LEG" + k + " n=" + rv.getAdapter().getItemCount() + " " + texts(rv));
            AppStart.screenshot(main, new File("/tmp/i5_leg" + k + ".png"));
            rv.scrollBy(0, 500);
            AppStart.run(1500);
        }
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fenlei() throws Exception {
        Activity main = AppStart.launch();
        TabLayout tabs = main.findViewById(R.id.main_tab);
        tabs.getTabAt(1).select();
        AppStart.run(3000);
        System.out.println("FENLEI " + AppStart.visibleTexts(main));
        AppStart.screenshot(main, new File("/tmp/i5_fenlei1.png"));
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            System.out.println("FRAG " + f);
            if (f.isAdded()) for (Fragment c : f.getChildFragmentManager().getFragments()) {
                System.out.println("  CHILD " + c + " " + (c.getView() == null ? null : texts(c.getView())));
            }
        }
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }
}
