/*
 * A common base for item view holders, so an adapter can keep either holder type and bind it
 * through one call. Each subclass decides how many games from the list it shows.
 */
package com.bt17.gamebox.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;

import java.util.List;

public  abstract class ItemViewHolderTypeAbs extends RecyclerView.ViewHolder {

    public ItemViewHolderTypeAbs(View itemView) {
        super(itemView);
    }

    public  abstract void bindData(List<GameBaseBean> gameList, OnLTItemClickListener onItemClickListener, int position);

}
