/*
 * Fills a ranked game list row with the name, type words, cover image, discount badge, rank number
 * and up to four perk labels. Each optional view is first hidden or reset, then shown only when
 * the item has data for it, so a recycled row does not keep the last game's values.
 * defaultIndexColor is shared by all rows: the first bound label supplies the normal rank color,
 * and rows from fourth place on are reset to it.
 */
package com.bt17.gamebox.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopTenListAdapter extends BaseQuickAdapter<GameBaseBean, BaseViewHolder> {

    /**
     * Captured once from the first label bound and kept for the adapter's life; used to undo the
     * red on recycled rows.
     */
    private ColorStateList defaultIndexColor;

    public TopTenListAdapter(int layoutResId, List<GameBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameBaseBean item) {
        // The cover is center-cropped, and no_png stands in while it loads or if it fails.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.no_png).error(R.drawable.no_png).centerCrop();
        ImageView game_item_adv = helper.getView(R.id.game_item_adv);
        RelativeLayout game_rv_item = helper.getView(R.id.game_rv_item);
        RelativeLayout game_item_img = helper.getView(R.id.game_item_img);
        // An empty game name hides the whole row content; game_item_img is hidden in both
        // branches.
        if ("".equals(item.getGamename())) {
            game_item_img.setVisibility(View.GONE);
            game_rv_item.setVisibility(View.GONE);
        } else {
            game_item_img.setVisibility(View.GONE);
            game_rv_item.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_game_name, item.getGamename());
        // A null typeword is written as "" so a recycled row does not keep the previous intro.
        if (item.getTypeword() != null) {
            helper.setText(R.id.game_intro, item.getTypeword());
        }else {
            helper.setText(R.id.game_intro, "");
        }
        ImageView game_item_sdv = helper.getView(R.id.game_item_sdv);
        Glide.with(mContext).load(item.getPic1()).apply(options).into(game_item_sdv);
        // The badge shows only for a non-null, non-empty discount string; both other cases hide
        // it.
        if (item.getBox_discount() != null) {
            if (!"".equals(item.getBox_discount())) {
                helper.setText(R.id.game_item_discount, item.getBox_discount());
                helper.setVisible(R.id.game_item_discount, true);
            }else {
                helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
            }
        }else {
            helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
        }

        // Ranks are 1-based from the layout position, so position 0 shows "1".
        helper.setText(R.id.index_label, (helper.getLayoutPosition() + 1)+"");

        TextView index_label = helper.getView(R.id.index_label);
        if (defaultIndexColor == null) {
            defaultIndexColor = index_label.getTextColors();
        }
        // Positions 0 to 2, shown as 1 to 3, get common_red; later positions take back the saved
        // default color.
        if (helper.getLayoutPosition() < 3 ){
            helper.setTextColor(R.id.index_label, mContext.getResources().getColor(R.color.common_red));
        } else {
            index_label.setTextColor(defaultIndexColor);
        }

        // One label is filled per fuli entry, starting from index 0, and a fourth entry goes to
        // game_item_fanlilabel. A list of size 0 or more than 4 matches no case and shows no
        // labels.
        helper.getView(R.id.game_item_label1).setVisibility(View.GONE);
        helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
        helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
        helper.getView(R.id.game_item_fanlilabel).setVisibility(View.GONE);
        // The four labels are hidden just above, so a null fuli list keeps all of them hidden, and
        // a recycled row shows only the labels set here.
        if (item.getFuli() != null) {
            switch (item.getFuli().size()) {
                case 1:
                    helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                    helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    helper.setText(R.id.game_item_label2, item.getFuli().get(1));
                    helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                    helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                    helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                    break;
                case 3:
                    helper.setText(R.id.game_item_label3, item.getFuli().get(2));
                    helper.getView(R.id.game_item_label3).setVisibility(View.VISIBLE);
                    helper.setText(R.id.game_item_label2, item.getFuli().get(1));
                    helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                    helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                    helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                    break;
                case 4:
                    helper.setText(R.id.game_item_fanlilabel, item.getFuli().get(3));
                    helper.getView(R.id.game_item_fanlilabel).setVisibility(View.VISIBLE);
                    helper.setText(R.id.game_item_label3, item.getFuli().get(2));
                    helper.getView(R.id.game_item_label3).setVisibility(View.VISIBLE);
                    helper.setText(R.id.game_item_label2, item.getFuli().get(1));
                    helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                    helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                    helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                    break;
            }

        }

    }
}
