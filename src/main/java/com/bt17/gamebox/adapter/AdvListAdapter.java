package com.bt17.gamebox.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.SyGameResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds one entry either as a slide image row or as a game row. Which one depends on whether a
 * slide picture is present.
 */
public class AdvListAdapter extends BaseQuickAdapter<SyGameResult.ListsBean,BaseViewHolder> {
    public AdvListAdapter(int layoutResId, List<SyGameResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SyGameResult.ListsBean item) {
        // Only the game icon uses these options. It shows no_png while loading and on failure. The
        // slide image loads without them.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.no_png)
                .error(R.drawable.no_png)
                .centerCrop();
        ImageView game_item_adv = helper.getView(R.id.game_item_adv);
        RelativeLayout rv_item = helper.getView(R.id.game_rv_item);
        RelativeLayout img_item = helper.getView(R.id.game_item_img);
        // A non-null slide picture selects the image row. The game row stays hidden in both of its
        // branches.
        if (item.getSlide_pic()!=null){
            try {
                // An empty gid hides both rows, so the entry takes up no visible space.
                if ("".equals(item.getGid())){
                    rv_item.setVisibility(View.GONE);
                    img_item.setVisibility(View.GONE);
                }else {
                    rv_item.setVisibility(View.GONE);
                    img_item.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(item.getSlide_pic()).into(game_item_adv);
                    helper.setText(R.id.game_item_img_excerpt,item.getExcerpt());
                }
            } catch (Exception e) {

            }
        }else{
            // An empty name hides both rows. A null name does not match "", so the game row is
            // shown.
            if ("".equals(item.getGamename())){
                img_item.setVisibility(View.GONE);
                rv_item.setVisibility(View.GONE);
            }else {
                img_item.setVisibility(View.GONE);
                rv_item.setVisibility(View.VISIBLE);
            }

            helper.setText(R.id.tv_game_name,item.getGamename());
            if (item.getTypeword()!=null){
                helper.setText(R.id.game_intro,item.getTypeword());
            }else {
                helper.setText(R.id.game_intro,"");
            }
            ImageView game_item_sdv = helper.getView(R.id.game_item_sdv);
            Glide.with(mContext).load(item.getPic1()).apply(options).into(game_item_sdv);
            // A null discount and an empty discount both hide the badge.
            if (item.getBox_discount()!=null) {
                if (!"".equals(item.getBox_discount())){
                    helper.setText(R.id.game_item_discount,item.getBox_discount());
                    helper.setVisible(R.id.game_item_discount,true);
                } else {
                    helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
                }
            }else {
                helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
            }
            helper.getView(R.id.game_item_label1).setVisibility(View.GONE);
            helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
            helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
            helper.getView(R.id.game_item_fanlilabel).setVisibility(View.GONE);
            if (item.getFuli()!=null) {
                List<String> fulis = item.getFuli();
                // Labels fill from the first slot. Two entries use label1 and label2, three use
                // label1 to label3, and a fourth goes to the fanli label. Any other size,
                // including empty, leaves every label view hidden.
                switch (fulis.size()) {
                    case 1:
                        helper.setText(R.id.game_item_label1,fulis.get(0));
                        helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                        break;
                        case 2:
                            helper.setText(R.id.game_item_label2,fulis.get(1));
                            helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                            helper.setText(R.id.game_item_label1,fulis.get(0));
                            helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                            break;
                    case 3:
                        helper.setText(R.id.game_item_label3,fulis.get(2));
                        helper.getView(R.id.game_item_label3).setVisibility(View.VISIBLE);
                        helper.setText(R.id.game_item_label2,fulis.get(1));
                        helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                        helper.setText(R.id.game_item_label1,fulis.get(0));
                        helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                        break;
                        case 4:
                            helper.setText(R.id.game_item_fanlilabel,fulis.get(3));
                            helper.getView(R.id.game_item_fanlilabel).setVisibility(View.VISIBLE);
                            helper.setText(R.id.game_item_label3,fulis.get(2));
                            helper.getView(R.id.game_item_label3).setVisibility(View.VISIBLE);
                            helper.setText(R.id.game_item_label2,fulis.get(1));
                            helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                            helper.setText(R.id.game_item_label1,fulis.get(0));
                            helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                            break;
                }
            }
        }

    }
}
