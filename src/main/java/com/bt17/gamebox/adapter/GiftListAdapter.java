/*
 * Binds NoviceResult gift items into rows through BaseQuickAdapter, using the layout id passed in.
 * Each row shows the card image, the name, the remaining count and the excerpt. The claim button
 * is registered for the adapter's child-click callback.
 */
package com.bt17.gamebox.adapter;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.NoviceResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GiftListAdapter extends BaseQuickAdapter<NoviceResult.ListsBean, BaseViewHolder> {
    /**
     * Shared by all rows. It holds the claim button's original label and colors, copied from the
     * first button that gets bound.
     */
    private CharSequence defaultLabel;
    private ColorStateList defaultTextColor;
    public GiftListAdapter(int layoutResId, List<NoviceResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoviceResult.ListsBean item) {
        TextView  name =  helper.getView(R.id.tv_content);
        TextView  remain_num =  helper.getView(R.id.game_tv_size);
        TextView  excerpt =  helper.getView(R.id.game_tv_content);
        SimpleDraweeView card_image = helper.getView(R.id.game_item_sdv);
        Button btn_download = helper.getView(R.id.btn_download);
        // This is captured only once, on the first convert, before any button has been changed.
        // Later rows that are not claimed reset to these values.
        if (defaultLabel == null) {
            defaultLabel = btn_download.getText();
            defaultTextColor = btn_download.getTextColors();
        }
        // Clicks on btn_download go through BaseQuickAdapter's child-click listener, not through a
        // listener set in this class.
        helper.addOnClickListener(R.id.btn_download);
        card_image.setImageURI(Uri.parse(item.getCard_image()));
        name.setText(item.getName());
        remain_num.setText("剩余：" +item.getRemain_num());
        excerpt.setText(item.getExcerpt());

        // A status of 1 shows a gray "已领取". Any other status restores the saved default label and
        // colors, so reused rows do not keep the claimed look.
        if (item.getStatus() == 1) {
            btn_download.setText("已领取");
            btn_download.setTextColor(mContext.getResources().getColor(R.color.common_text_gray_l));
        } else {
            btn_download.setText(defaultLabel);
            btn_download.setTextColor(defaultTextColor);
        }
    }
}
