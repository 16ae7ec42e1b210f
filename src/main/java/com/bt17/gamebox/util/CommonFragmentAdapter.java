/*
 * A FragmentPagerAdapter that serves pages from a list of fragments passed in by the caller, with
 * optional tab titles from a parallel list of strings. Both lists are kept by reference, so the
 * page count follows the current size of the fragment list.
 */
package com.bt17.gamebox.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CommonFragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<T> mBeans;
    private List<String> mStrings;
    public CommonFragmentAdapter(FragmentManager fm, List<T> beans) {
        super(fm);
        mBeans=beans;
    }
    public CommonFragmentAdapter(FragmentManager fm, List<T> beans, List<String> strings) {
        super(fm);
        mBeans=beans;
        mStrings=strings;
    }
    @Override
    public Fragment getItem(int position) {
        // The adapter returns the fragment instance held in the list at that position and never
        // creates one itself.
        return mBeans.get(position);
    }
    @Override
    public int getCount() {
        return mBeans.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from mStrings only when the three-argument constructor was used, and that
        // list needs at least as many entries as mBeans or get throws; otherwise the superclass
        // default is used.
        if(mStrings!=null){
            return mStrings.get(position);
        }
        return super.getPageTitle(position);
    }
}
