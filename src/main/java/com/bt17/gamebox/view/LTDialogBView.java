/*
 * Inflates a fixed dialog layout into the panel at construction. Subclasses pick another layout by
 * overriding getLayoutId, which initView reads while the base constructor runs.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bt17.gamebox.R;

public class LTDialogBView extends LTVForegroundPanel {
    protected Context context;

    protected int getLayoutId() {
        return R.layout.view_lt_main2_dialog1;

    }

    public LTDialogBView(Context context, AttributeSet as) {
        super(context, as);
        initView(context);
    }

    public LTDialogBView(Context context) {
        super(context);
        initView(context);
    }

    protected void initView(Context context) {
        this.context = context;
        inflate(context, getLayoutId(), this);
    }

}
