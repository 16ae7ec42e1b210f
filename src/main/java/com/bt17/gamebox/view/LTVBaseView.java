/*
 * Abstract base view that, on construction, inflates the layout named by getLayoutId() into itself
 * and then calls initView() so subclasses can look up their child views.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * 最基类
 *
 */
public abstract class LTVBaseView extends RelativeLayout {

	protected Context context;
	
        /**
         * initView runs inside the superclass constructor, so subclass field initializers have not
         * run yet at that point.
         */
        private void createView(Context context) {
                this.context = context;
                LayoutInflater.from(context).inflate(getLayoutId(), this, true);
                initView();
        }
	
	public LTVBaseView(Context context) {
		super(context);
		createView(context);
	}
	
	public abstract int getLayoutId();
	public abstract void initView();
        
}
