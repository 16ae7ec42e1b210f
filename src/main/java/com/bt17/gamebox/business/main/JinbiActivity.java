/*
 * A full-screen container that shows one Jinbi2Fram under a fixed tag. It sets a transparent
 * navigation bar and a white status bar with dark icons, and its close button finishes the
 * activity.
 */
package com.bt17.gamebox.business.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bt17.gamebox.R;
import com.gyf.barlibrary.ImmersionBar;

public class JinbiActivity extends FragmentActivity {

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, JinbiActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_jinbi);

        ImmersionBar.with(this).transparentNavigationBar().statusBarColor(R.color.white).statusBarDarkFont(true).init();
        mFragMgr = getSupportFragmentManager();
        // The fragment has to be created before showFragments places it. Each onCreate, including
        // recreation, builds a new one that replaces whatever is in the container.
        initFragments();
        showFragments(FRAG);
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Used only as the tag of the fragment transaction below.
     */
    public static final String FRAG = "asdacevdcasceaeve";
    private FragmentManager mFragMgr;
    private Fragment coreFragment;

    private void initFragments() {
        coreFragment = new Jinbi2Fram();
    }

    private void showFragments(String tag) {
        FragmentTransaction trans = mFragMgr.beginTransaction();
        trans.replace(R.id.door_contents_fl, coreFragment, tag);
        // commit schedules the replace rather than running it at once, so the fragment is attached
        // after onCreate continues.
        trans.commit();
    }
}
