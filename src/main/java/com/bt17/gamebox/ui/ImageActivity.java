/*
 * Full-screen image viewer that pages through the image URLs passed in the "imgurl" string-array
 * extra. It builds one ImageFragment per URL and serves them through a FragmentPagerAdapter. The
 * pager opens on the "index" extra, which defaults to 0. When the array extra is missing, it goes
 * to SplashActivity and returns before any adapter is set up.
 */
package com.bt17.gamebox.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.ImageFragment;
import com.bt17.gamebox.util.Util;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends FragmentActivity {
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;
    private List<View> viewList;
    private String[] imageUrls;
    private ViewPager image_vp;
    private TextView tv_slide;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // Makes the status bar transparent with light text, so the images can extend under it.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();

        mFragments = new ArrayList<>();
        viewList = new ArrayList<>();
        image_vp = (ViewPager) findViewById(R.id.image_vp);
        tv_slide = (TextView) findViewById(R.id.tv_slide);
        imageUrls = getIntent().getStringArrayExtra("imgurl");

        if (imageUrls == null || imageUrls.equals("")) {
            Util.skip(ImageActivity.this, SplashActivity.class);
            // Returning here skips the adapter setup below, so the pager is never filled for this
            // launch.
            return;
        }

        // 每张大图一个 fragment
        for (int i = 0; i < imageUrls.length; i++) {
            mFragments.add(ImageFragment.getInstance(imageUrls[i]));
        }

        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }
        };
        image_vp.setAdapter(mAdapter); //初始化adapter
        // The caller passes the index of the image that was tapped; if the extra is absent, 0
        // opens the first image.
        int indexOfFragment = getIntent().getIntExtra("index", 0);
        image_vp.setCurrentItem(indexOfFragment); //跳转到上一个页面点击的item
    }
}
