/*
 * Base for RecyclerView rows bound from a CellInfo. The constructor finds the shared header and
 * "more" views. bindCtrl(data, index) stores the position, calls the subclass's bindCtrl(data),
 * and then shows or hides the "more" button.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.viewmodel.CellMoreClickFactory;

/**
 * 公共的item
 */

public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * 右上角更多
     */
    protected View btnMore;
    /**
     * 标题
     */
    protected TextView tv_celltitle;
    protected View tv_celltitleBox;

    public BaseItemViewHolder(View itemView) {
        super(itemView);
        btnMore = itemView.findViewById(R.id.btnMore);
        tv_celltitleBox = itemView.findViewById(R.id.tv_celltitleBox);
        tv_celltitle = (TextView) itemView.findViewById(R.id.tv_celltitle);
    }

    /**
     * Stays -1 until the first bindCtrl(data, index).
     */
    protected int posindex = -1;

    public void bindCtrl(CellInfo data, int index) {
        this.posindex = index;
        bindCtrl(data);

        if (btnMore != null) {
            // A moreType of -1 hides the button. Any other value installs a fresh listener and
            // shows it, so a recycled row never keeps the previous cell's action.
            if (data.getMoreType() == -1) {
                btnMore.setVisibility(View.GONE);
            } else {
                menuAction(data);
                btnMore.setVisibility(View.VISIBLE);
            }
        }
    }

    public abstract void bindCtrl(CellInfo data);

    protected void setTitleString(String title) {
        // The title box is optional in the layout. A null or empty title hides it, but
        // tv_celltitle is set either way and so must exist in any layout that calls this.
        if (tv_celltitleBox != null) {
            if (TextUtils.isEmpty(title)) {
                tv_celltitleBox.setVisibility(View.GONE);
            } else {
                tv_celltitleBox.setVisibility(View.VISIBLE);
            }
        }
        tv_celltitle.setText(title);
    }

    private void menuAction(CellInfo data) {

        Lake.e("menuAction -menuAction menuAction menuAction menuAction");
        Lake.po(data);
        btnMore.setOnClickListener(CellMoreClickFactory.create(data.getMoreType(), data.getMoreUrl()));

    }
}
