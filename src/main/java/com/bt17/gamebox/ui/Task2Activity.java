/*
 * Hosts a single TaskFragment under a tinted status bar, with a back button that closes the
 * screen. onCreate sets up the bar, creates the fragment and swaps it into the content container
 * in one transaction.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.main.JinbiActivity;
import com.bt17.gamebox.fragment.TaskFragment;
import com.gyf.barlibrary.ImmersionBar;

public class Task2Activity extends FragmentActivity {
    /**
     * Tag under which the fragment is placed, so it can later be looked up through the fragment
     * manager.
     */
    public static final String FRAG = "asdacevdcasceaeve";

    private FragmentManager mFragMgr;
    private Fragment coreFragment;

    public static void startSelf(Context ctx) {
        ctx.startActivity(new Intent(ctx, JinbiActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task2);

        ImmersionBar.with(this)
                .transparentNavigationBar()
                .statusBarColor(R.color.main2_color_blue1)
                .statusBarDarkFont(false)
                .init();

        mFragMgr = getSupportFragmentManager();
        // Must run before showFragments, because the transaction there needs coreFragment to be
        // set.
        initFragments();
        showFragments(FRAG);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initFragments() {
        coreFragment = new TaskFragment();
    }

    private void showFragments(String tag) {
        FragmentTransaction transaction = mFragMgr.beginTransaction();

        // replace first removes whatever fragment already sits in the container, such as one
        // restored after the activity is recreated, and then adds this one.
        transaction.replace(R.id.door_contents_fl, coreFragment, tag);

        transaction.commit();
    }
}
