package com.bt17.gamebox.adapter;

import com.bt17.gamebox.domain.GameTypeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds nothing per item, so each row shows only what its layout contains.
 */
public class CategoryAdapter extends BaseQuickAdapter<GameTypeResult.CBean,BaseViewHolder> {
    public CategoryAdapter(int layoutResId, List<GameTypeResult.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameTypeResult.CBean item) {
    }
}
