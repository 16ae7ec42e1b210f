package com.bt17.gamebox.adapter;

import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.DealBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One listing row per trade item: image, title, game, price and a time line.
 */
public class DealAdapter extends BaseQuickAdapter<DealBean.CBean.ListsBean, BaseViewHolder> {

    public DealAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealBean.CBean.ListsBean item) {
        Glide.with(mContext).load(item.getPic1()).into((ImageView) helper.getView(R.id.image_deal));
        helper.setText(R.id.text_deal_title, item.getTitle());
        helper.setText(R.id.text_deal_game_name, item.getGamename());
        helper.setText(R.id.text_deal_price, item.getPrices());
        // Only sell == 1 marks the item as sold, with the time in the primary colour. Any other
        // value shows it as a listing time in light grey. Both branches set the colour, so a
        // recycled row never keeps the other one.
        if(item.getSell() == 1){
            helper.setText(R.id.text_deal_time,"成交时间 : " +item.getTime());
            helper.setTextColor(R.id.text_deal_time,mContext.getResources().getColor(R.color.colorPrimary));
        }else{
            helper.setText(R.id.text_deal_time,"上架时间:" +item.getTime());
            helper.setTextColor(R.id.text_deal_time,mContext.getResources().getColor(R.color.common_text_gray_l));
        }

    }

}
