package com.bt17.gamebox.adapter;

import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.DealRecordBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DealRecordAdapter extends BaseQuickAdapter<DealRecordBean.CBean.ListsBean, BaseViewHolder> {

    public DealRecordAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealRecordBean.CBean.ListsBean item) {
        // Status colour and all action blocks are reset before the switch. This way a recycled row
        // shows only what the current status enables.
        helper.setText(R.id.text_status, item.getStatus_str());
        helper.setTextColor(R.id.text_status, mContext.getResources().getColor(R.color.common_text_gray_h));
        helper.setGone(R.id.text_auditing_remark, false);
        helper.setGone(R.id.ll_modify, false);
        helper.setGone(R.id.ll_offshelf, false);
        helper.setGone(R.id.ll_howtouse, false);
        // Listeners are added for all three actions whatever the status. Only the blocks made
        // visible below can actually be tapped.
        helper.addOnClickListener(R.id.text_howtouse);
        helper.addOnClickListener(R.id.text_offshelf);
        helper.addOnClickListener(R.id.text_modify);
        // The status must be a decimal integer string, because parseInt throws otherwise. Codes
        // not listed, such as 2, keep the reset state: grey text and no actions.
        switch (Integer.parseInt(item.getStatus())) {
            case -2://下架
                helper.setTextColor(R.id.text_status, mContext.getResources().getColor(R.color.common_text_gray_l));
                helper.setGone(R.id.ll_modify,true);
                break;
            case -1://审核失败
                helper.setTextColor(R.id.text_status, mContext.getResources().getColor(R.color.common_red));
                helper.setGone(R.id.text_auditing_remark,true);
                helper.setText(R.id.text_auditing_remark,item.getAuditing_remark());
                helper.setGone(R.id.ll_modify, true);
                helper.setGone(R.id.ll_offshelf, true);

                break;
            case 0://审核中
                helper.setGone(R.id.ll_modify, true);
                helper.setGone(R.id.ll_offshelf, true);
                break;
            case 1://已上架
                helper.setGone(R.id.ll_offshelf, true);
                break;
            case 3://已售出
                helper.setGone(R.id.ll_howtouse, true);
                break;
        }

        Glide.with(mContext).load(item.getPic()).into((ImageView) helper.getView(R.id.image_deal));
        helper.setText(R.id.text_deal_title, item.getTitle());
        helper.setText(R.id.text_deal_game_name, item.getGamename());
        helper.setText(R.id.text_deal_price, item.getPrices());


    }

}
