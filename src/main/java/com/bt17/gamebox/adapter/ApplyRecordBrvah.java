package com.bt17.gamebox.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.RebateRecord;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ApplyRecordBrvah extends BaseQuickAdapter<RebateRecord.CBean, BaseViewHolder> {
    public ApplyRecordBrvah(int layoutResId, List<RebateRecord.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RebateRecord.CBean item) {
        helper.setText(R.id.text_rebate_game_name, item.getGamename());
        helper.setText(R.id.text_rebate_money, item.getMoney());
        helper.setText(R.id.text_rebate_time, item.getUptime());
        // The raw state code is set first. It is replaced by a label only for -1, 0, 1 and 2, so
        // any other code is shown as it is.
        helper.setText(R.id.text_apply_status, item.getState());
        ImageView icon = helper.getView(R.id.game_icon);
        try {
            Glide.with(mContext).load(item.getImage()).into(icon);
        }catch (Exception e){

        }
        TextView status = helper.getView(R.id.text_apply_status);
        if (status.getTag(R.id.text_apply_status) == null) {
            status.setTag(R.id.text_apply_status, status.getTextColors());
        }
        status.setTextColor((ColorStateList) status.getTag(R.id.text_apply_status));
        // getState() must not be null here, because equals is called on it.
        if (item.getState().equals("-1")) {
            helper.setText(R.id.text_apply_status, "被驳回,请重新申请");
            ((TextView) helper.getView(R.id.text_apply_status)).setTextColor(Color.parseColor("#e21242"));
        } else if (item.getState().equals("0")) {
            helper.setText(R.id.text_apply_status, "审核中");
        } else if (item.getState().equals("1")) {
            helper.setText(R.id.text_apply_status, "申请成功");
        } else if (item.getState().equals("2")) {
            helper.setText(R.id.text_apply_status, "处理中");
        }
    }
}
