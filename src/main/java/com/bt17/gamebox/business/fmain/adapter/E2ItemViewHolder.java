/*
 * Row holder that keeps only the base class's header and "more" handling and binds nothing else.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.view.View;

import com.bt17.gamebox.business.fmain.bean.CellInfo;

public class E2ItemViewHolder extends BaseItemViewHolder {
    public E2ItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindCtrl(CellInfo data) {

    }

}
