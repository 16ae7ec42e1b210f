/*
 * Vertical LinearLayoutManager whose only change is around child layout: an
 * IndexOutOfBoundsException thrown by the superclass is logged through Lake.e and that layout pass
 * is dropped.
 */
package com.bt17.gamebox.view.ext;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bt17.gamebox.util.Lake;

/**
 * 竖向 LinearLayoutManager. 列表数据先清空、稍后才通知时, RecyclerView 布局会抛出
 * IndexOutOfBoundsException ("Inconsistency detected"); 这里捕获并跳过这一次布局, 等通知后再排.
 */
public class LTLinearLayoutManager extends LinearLayoutManager {

    public LTLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only this exception type is caught; any other failure from the superclass layout
            // still propagates.
            Lake.e(e);
        }
    }
}
