/*
 * Feeds a ViewPager a fixed list of ImageViews in an endless loop. The reported count is
 * Integer.MAX_VALUE, and each position maps back onto the list by remainder, so swiping never
 * reaches an end.
 */
package com.bt17.gamebox.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

class LoopViewAdapter extends PagerAdapter {

    private ArrayList<ImageView> imageViewList;

    public LoopViewAdapter(ArrayList<ImageView> imageViewList) {
        this.imageViewList = imageViewList;
    }

    @Override
    public int getCount() {
        // Practically unbounded; the real page comes from position % size in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    //设置view对象的Item
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 images, position 7 maps to index 1. The list must be non-empty, or % throws
        // ArithmeticException.
        int newPosition = position % imageViewList.size();
        ImageView imageView = imageViewList.get(newPosition);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
