/*
 * Subclass of the design library's TabItem whose two constructors call the empty extView after the
 * superclass constructor, so it acts as TabItem.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.support.design.widget.TabItem;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LTTabItem  extends TabItem{
    public LTTabItem(Context context) {
        super(context);
        extView();
    }

    public LTTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        extView();
    }

    ImageView redPoint;

    private void extView() {
    }
}
