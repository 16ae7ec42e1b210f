/*
 * Binds each voucher item to the item_voucher row layout; BaseQuickAdapter inflates that layout
 * for each row and calls convert with the matching list element.
 */
package com.bt17.gamebox.adapter;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.VoucherResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One voucher row: game, face value, amount left and date.
 */
public class VouchersAdapter extends BaseQuickAdapter<VoucherResult.CBean.ListsBean, BaseViewHolder> {

    public VouchersAdapter(List<VoucherResult.CBean.ListsBean> data) {
        super(R.layout.item_voucher, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoucherResult.CBean.ListsBean item) {
        // Each setText returns the holder, so the calls chain. Values are joined as they arrive,
        // so money 50 shows "50元代金券" and remain 8 shows "剩余8元".
        helper.setText(R.id.voucher_game, item.getGamename())
                .setText(R.id.voucher_money, item.getMoney() + "元代金券")
                .setText(R.id.voucher_remain, "剩余" + item.getRemain() + "元")
                .setText(R.id.voucher_time, item.getTime());
    }
}
