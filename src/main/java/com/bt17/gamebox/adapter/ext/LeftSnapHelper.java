/*
 * Snaps a horizontal RecyclerView so that an item's left edge lines up with the padded start of
 * the list. findSnapView picks the target item, and LinearSnapHelper's snap handling then asks
 * calculateDistanceToFinalSnap how far to scroll to reach it. Vertical managers, and managers that
 * are not LinearLayoutManager, fall back to the parent's centring. One OrientationHelper is cached
 * and rebuilt when the layout manager changes.
 */
package com.bt17.gamebox.adapter.ext;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表停下时, 让最靠左的一项贴住列表左边 (LinearSnapHelper 是居中对齐).
 */
public class LeftSnapHelper extends LinearSnapHelper {
    private OrientationHelper horizontalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Only the x offset is ever set; y stays 0, and a manager that cannot scroll horizontally
        // gets {0, 0}, so no snap scroll happens.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            // This is the gap from the item's decorated start to the content start. For example,
            // an item starting at -40 with 16 px padding gives -56, which scrolls it back to x =
            // 16.
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int first = manager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        // 已经滑到最后一项完整可见时不再对齐, 否则最后几项永远露不全
        if (manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            return null;
        }
        View firstView = manager.findViewByPosition(first);
        if (firstView == null) {
            return null;
        }
        OrientationHelper helper = getHorizontalHelper(layoutManager);
        // 第一项露出一半以上就对齐它, 否则对齐下一项
        int visible = helper.getDecoratedEnd(firstView) - helper.getStartAfterPadding();
        // For example, an item 200 px wide with 90 px still showing gives 90 < 100, so the next
        // item is chosen instead.
        if (visible >= helper.getDecoratedMeasurement(firstView) / 2) {
            return firstView;
        }
        // If the next item is not laid out this returns null, and no snap is done.
        return manager.findViewByPosition(first + 1);
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // An OrientationHelper is tied to one layout manager, so it is rebuilt whenever a
        // different manager is passed in.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
