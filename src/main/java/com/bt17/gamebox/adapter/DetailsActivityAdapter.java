/*
 * Binds each news item into a row by setting only its post title into the activity_name view. The
 * row layout and the list are supplied by the caller through BaseQuickAdapter.
 */
package com.bt17.gamebox.adapter;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.MessageNewsResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DetailsActivityAdapter extends BaseQuickAdapter<MessageNewsResult.ListsBean, BaseViewHolder> {

    public DetailsActivityAdapter(int layoutResId, List<MessageNewsResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageNewsResult.ListsBean item) {
        helper.setText(R.id.activity_name, item.getPost_title());

    }


}
