/*
 * ImageView that carries an int index set by its owner, so one shared click listener can tell
 * which image was tapped by calling getIndex.
 */
package com.bt17.gamebox.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 记住自己序号的图片, 点击时用 getIndex 找到对应的数据.
 */
public class LTImageView extends ImageView {

    /**
     * Defaults to 0 until setIndex is called, so a view that was never indexed reads as the first
     * item.
     */
    private int index;

    public LTImageView(Context context) {
        super(context);
    }

    public LTImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LTImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
