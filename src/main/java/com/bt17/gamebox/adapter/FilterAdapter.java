/*
 * Fills game-filter rows with name, discount text, tag and image through CommonRecyclerAdapter's
 * holder helpers.
 */
package com.bt17.gamebox.adapter;

import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.FilterGameBean;
import com.bt17.gamebox.util.CommonRecyclerAdapter;

import java.util.Collection;

public class FilterAdapter extends CommonRecyclerAdapter<FilterGameBean.CBean> {

    public FilterAdapter(Collection data, int layoutID) {
        super(data, layoutID);
    }

    @Override
    protected void onItemViewClick(View v, FilterGameBean.CBean data) {
        // mListener comes from CommonRecyclerAdapter and receives only the game name, not the
        // whole bean.
        mListener.onClick(data.getGamename());
    }

    @Override
    protected void bindData(CommonHolder holder, FilterGameBean.CBean bean) {
        holder.setText(R.id.item_filter_game_name,bean.getGamename());
        holder.setText(R.id.item_filter_discount,bean.getOtherpay());
        holder.setText(R.id.item_filter_tag,bean.getFlag());
        holder.setImage(R.id.filter_game,bean.getPic());
    }

}
