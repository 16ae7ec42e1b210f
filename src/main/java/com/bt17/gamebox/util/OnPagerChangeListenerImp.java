/*
 * Supplies empty implementations of all three ViewPager page-change callbacks, so a subclass
 * overrides only those it needs.
 */
package com.bt17.gamebox.util;

import android.support.v4.view.ViewPager;

/**
 * 此处使用抽象方法，请用匿名内部类来实现
 */
public abstract class OnPagerChangeListenerImp implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrollStateChanged(int state) {

	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}
	@Override
	public void onPageSelected(int position) {

	}
}
