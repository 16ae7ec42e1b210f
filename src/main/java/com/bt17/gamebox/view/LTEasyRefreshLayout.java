/*
 * Subclass of EasyRefreshLayout with only the two standard view constructors, so it can be built
 * from code or inflated from XML.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ajguan.library.EasyRefreshLayout;

public class LTEasyRefreshLayout extends EasyRefreshLayout {
    public LTEasyRefreshLayout(Context context) {
        super(context);
    }

    public LTEasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
