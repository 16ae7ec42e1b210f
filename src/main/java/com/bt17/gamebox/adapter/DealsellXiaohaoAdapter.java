/*
 * Binds each row of a selectable list: the row whose id equals the stored selected id shows the
 * checked icon and every other row the unchecked one, beside its nickname and a
 * cumulative-recharge hint.
 */
package com.bt17.gamebox.adapter;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.DealsellXiaohao;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DealsellXiaohaoAdapter extends BaseQuickAdapter<DealsellXiaohao.ListsBean, BaseViewHolder> {

    private String checkXiaohao = "";

    public DealsellXiaohaoAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealsellXiaohao.ListsBean item) {
        if (item.getXiaohao_id().equals(checkXiaohao)) {
            helper.setImageResource(R.id.image_check, R.mipmap.deal_check1);
        } else {
            helper.setImageResource(R.id.image_check, R.mipmap.deal_check2);
        }
        helper.setText(R.id.text_nickname, item.getNickname());
        helper.setText(R.id.text_hint, String.format("累计充值%s元", item.getHint()));
    }

    /**
     * Only stores the id and does not notify, so rows show the new check state after the caller
     * refreshes the adapter.
     */
    public void setCheckXiaohao(String checkXiaohao) {
        this.checkXiaohao = checkXiaohao;
    }
}
