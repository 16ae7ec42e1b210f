/*
 * A variant of ViewGoldChange that changes only the layout it inflates, returning
 * view_goldchange_2 from getLayoutId; both constructors pass straight through to the parent.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bt17.gamebox.R;

public class ViewGoldChangeS1 extends ViewGoldChange {
    public ViewGoldChangeS1(Context context) {
        super(context);
    }

    public ViewGoldChangeS1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goldchange_2;
    }
}
