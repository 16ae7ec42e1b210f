/*
 * A base compound view that inflates a layout into itself with attachToRoot set to true, so the
 * layout's views become direct children of this RelativeLayout. Subclasses pick the layout by
 * overriding getLayoutId.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;

public class ViewHSImages extends RelativeLayout {
    protected Context context;
    protected TextView tv_cions;

    public ViewHSImages(Context context) {
        super(context);
        initView(context);
    }

    public ViewHSImages(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化界面
     */
    protected void initView(Context c) {
        this.context = c;
        // getLayoutId is called while the constructor is still running, so an override must not
        // depend on fields that the subclass sets in its own constructor.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    /**
     * 布局资源ID
     */
    protected int getLayoutId() {
        return R.layout.view_goldchange;
    }

    protected void bindOpen() {
    }
}
