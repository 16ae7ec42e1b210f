/*
 * Binds game rows: each row loads the game icon with a placeholder, sets the name, and shows up to
 * three benefit labels from getFuli.
 */
package com.bt17.gamebox.adapter;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.RecycleGameResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 回收游戏列表适配器
 */
public class RecycleGameAdapter extends BaseQuickAdapter<RecycleGameResult.CBean, BaseViewHolder> {

    public RecycleGameAdapter(int layoutResId, List<RecycleGameResult.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecycleGameResult.CBean bean) {
        // The same drawable is shown while loading and when the load fails.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.no_png).error(R.drawable.no_png);
        Glide.with(mContext).load(bean.getPic1()).apply(options).into((ImageView) holder.getView(R.id.game_icon));
        holder.setText(R.id.game_name, bean.getGamename());
        // All labels are hidden first, so a reused row does not keep a previous game's benefits.
        holder.setVisible(R.id.benefit_1, false).setVisible(R.id.benefit_2, false).setVisible(R.id.benefit_3, false);
        // A null benefit list leaves all three labels hidden.
        if (bean.getFuli() == null) {
            return;
        }
        switch (bean.getFuli().size()) {
            // Case 3 falls through into case 2, so three benefits fill all three labels. Zero, or
            // more than three, shows none. Labels are hidden above and only made visible here.
            case 3:
                holder.setText(R.id.benefit_3, bean.getFuli().get(2)).setVisible(R.id.benefit_3, true);
            case 2:
                holder.setText(R.id.benefit_2, bean.getFuli().get(1)).setVisible(R.id.benefit_2, true);
                holder.setText(R.id.benefit_1, bean.getFuli().get(0)).setVisible(R.id.benefit_1, true);
                break;
            case 1:
                holder.setText(R.id.benefit_1, bean.getFuli().get(0)).setVisible(R.id.benefit_1, true);
                break;
        }
    }
}
