/*
 * Shows a two-page rebate screen, with an apply form at index 0 and a record list at index 1, in a
 * ViewPager. LTMenuTitleHold wraps the swmenu view and reports menu taps through onSwitch, which
 * moves the pager. The toolbar's left icon closes the activity, and onDestroy releases the
 * ImmersionBar state tied to this activity.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.gamedetails.viewmodel.LTMenuTitleHold;
import com.bt17.gamebox.fragment.RebateApplyFragment;
import com.bt17.gamebox.fragment.RebateRecordFragment;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.CommonFragmentAdapter;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class RebateActivity extends FragmentActivity implements LTMenuTitleHold
        .onSwitchChangeListener, View.OnClickListener{
    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();
    private TextView toolbarTitle;
    private ImageView toolbarLeft;

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, RebateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate);
        APPUtil.settoolbar(getWindow(), this);
        initViews();
    }

    private void initViews() {
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText("返利");
        toolbarLeft = (ImageView) findViewById(R.id.toolbar_image_left);
        toolbarLeft.setOnClickListener(this);



        // Titles are added in the same order as the fragments below, so index i of each list
        // refers to the same page.
        stringList.add("申请返利");
        stringList.add("返利记录");

        fragmentList.add(new RebateApplyFragment());
        fragmentList.add(new RebateRecordFragment());

        viewPager = (ViewPager) findViewById(R.id.view_pager_event);
        viewPager.setAdapter(new CommonFragmentAdapter<>(getSupportFragmentManager(), fragmentList, stringList));

        LTMenuTitleHold mLTMenuTitleHold;
        // setDelegate routes menu taps from the swmenu group to onSwitch on this activity.
        mLTMenuTitleHold=new LTMenuTitleHold((ViewGroup) findViewById(R.id.swmenu));
        mLTMenuTitleHold.setDelegate(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.toolbar_image_left){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ImmersionBar state held for this activity is destroyed after super.onDestroy.
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onSwitch(View v, int position) {
        // The menu position is used directly as the pager index: 0 shows the apply page and 1
        // shows the record page.
        viewPager.setCurrentItem(position);
    }
}
