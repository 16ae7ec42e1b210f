package com.bt17.gamebox.util;

import android.support.v4.view.ViewPager;

/**
 * 此处使用抽象方法，请用匿名内部类来实现
 */
public abstract class OnPagerChangeListenerImp implements ViewPager.OnPageChangeListener {

	/**
	 * Every callback defaults to a no-op, so subclasses override only the ones they need.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}
	@Override
	public void onPageSelected(int arg0) {

	}
}
