/*
 * Binds record rows with an icon, status text, time, game, nickname, title and price. It then
 * shows the redeem, off and modify actions according to the numeric status. Clicks on those three
 * views are registered as child clicks, which BaseQuickAdapter passes to its item-child click
 * listener.
 */
package com.bt17.gamebox.adapter;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.RecycleRecordResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecycleRecordAdapter extends BaseQuickAdapter<RecycleRecordResult.CBean.ListsBean, BaseViewHolder> {

    public RecycleRecordAdapter(int layoutResId, List<RecycleRecordResult.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecycleRecordResult.CBean.ListsBean bean) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.no_png).error(R.drawable.no_png);
        Glide.with(mContext).load(bean.getPic1()).apply(options).into((ImageView) holder.getView(R.id.game_icon));

        // The price is prefixed with the yuan sign, so a price of "30" shows as ￥30.
        holder.setText(R.id.tv_status, bean.getStatus_str())
                .setText(R.id.tv_time, bean.getTime())
                .setText(R.id.game_name, bean.getGamename())
                .setText(R.id.account_name, bean.getNickname())
                .setText(R.id.account_title, bean.getTitle())
                .setText(R.id.account_price, "￥" + bean.getPrices());
        // Each case sets all three actions, so a reused row keeps none from before. Status 3 shows
        // only redeem, -1 and 0 show off and modify, and 2 and 4 show none. Any other value shows
        // only modify.
        switch (bean.getStatus()) {
            case 2:
                holder.setVisible(R.id.tv_redeem, false)
                        .setVisible(R.id.tv_off, false)
                        .setVisible(R.id.tv_modify, false);
                break;
            case 3:
                holder.setVisible(R.id.tv_redeem, true)
                        .setVisible(R.id.tv_off, false)
                        .setVisible(R.id.tv_modify, false);
                break;
            case 4:
                holder.setVisible(R.id.tv_redeem, false)
                        .setVisible(R.id.tv_off, false)
                        .setVisible(R.id.tv_modify, false);
                break;
            case -1:
            case 0:
                holder.setVisible(R.id.tv_redeem, false)
                        .setVisible(R.id.tv_off, true)
                        .setVisible(R.id.tv_modify, true);
                break;
            default:
                holder.setVisible(R.id.tv_redeem, false)
                        .setVisible(R.id.tv_off, false)
                        .setVisible(R.id.tv_modify, true);
        }
        holder.addOnClickListener(R.id.tv_redeem)
                .addOnClickListener(R.id.tv_off)
                .addOnClickListener(R.id.tv_modify);
    }


}
