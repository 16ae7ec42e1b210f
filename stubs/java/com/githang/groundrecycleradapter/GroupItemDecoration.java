// Stand-in for group-recycler-adapter (com.githang.groundrecycleradapter.GroupItemDecoration):
// draws a divider under each child row of a GroupRecyclerAdapter that another child of the same
// group follows (a thin grey line unless setChildDivider gives another drawable).
package com.githang.groundrecycleradapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GroupItemDecoration<G, C> extends RecyclerView.ItemDecoration {

    private final GroupRecyclerAdapter<G, ?, ?> adapter;
    private Drawable childDivider = new ColorDrawable(0xffe5e5e5);

    public GroupItemDecoration(GroupRecyclerAdapter<G, ?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setChildDivider(Drawable divider) {
        childDivider = divider;
    }

    private int dividerHeight() {
        if (childDivider == null) {
            return 0;
        }
        return Math.max(1, childDivider.getIntrinsicHeight());
    }

    private boolean hasDividerBelow(int position) {
        if (position == RecyclerView.NO_POSITION || childDivider == null) {
            return false;
        }
        int[] at = adapter.locate(position);
        if (at == null || at[1] < 0) {
            return false;
        }
        return at[1] < adapter.getChildCount(adapter.getGroup(at[0])) - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, hasDividerBelow(position) ? dividerHeight() : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDividerBelow(parent.getChildAdapterPosition(child))) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                childDivider.setBounds(left, top, right, top + dividerHeight());
                childDivider.draw(c);
            }
        }
    }
}
