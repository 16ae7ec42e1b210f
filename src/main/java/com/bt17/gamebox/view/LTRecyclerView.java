/*
 * Subclass of RecyclerView that adds no behaviour; each of its three constructors only passes its
 * arguments to RecyclerView.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LTRecyclerView extends RecyclerView {
    public LTRecyclerView(Context context) {
        super(context);
    }

    public LTRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LTRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
