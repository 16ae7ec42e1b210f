/*
 * Binds one game record to a list row: name, short description, cover image, discount badge and up
 * to four welfare labels. Rows are recycled, so each optional view is set or hidden on every bind.
 * That way no value is left over from the game the row showed before.
 */
package com.bt17.gamebox.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Item type is GameBaseBean; the layout resource comes from the caller and must contain every view
 * id used in convert.
 */
public class GameAdapter extends BaseQuickAdapter<GameBaseBean, BaseViewHolder> {
    List<String> apkNames = null;
    public GameAdapter(int layoutResId, List<GameBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameBaseBean item) {
        helper.setText(R.id.tv_game_name,item.getGamename());
        //简述
        if(item.getTypeword()!=null){
            helper.setText(R.id.game_intro,item.getTypeword());
        }else{
            helper.setText(R.id.game_intro,"");
        }
        //图片
        ImageView imageView = helper.getView(R.id.game_item_sdv);
        // The same no_png drawable serves as placeholder while loading and as fallback when
        // loading fails or the URL is bad.
        RequestOptions options=new RequestOptions().placeholder(mContext.getResources().getDrawable(R.drawable.no_png))
                .error(mContext.getResources().getDrawable(R.drawable.no_png));
        Glide.with(mContext).load(item.getPic1()).apply(options).into(imageView);
        //折扣
        if(item.getBox_discount()!=null){
            if("".equals(item.getBox_discount())){
                helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
            }else{
                helper.setText(R.id.game_item_discount,item.getBox_discount());
                helper.setVisible(R.id.game_item_discount,true);
            }
        }else{
            helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
        }
        //标签
        helper.getView(R.id.game_item_fanlilabel).setVisibility(View.GONE);
        helper.getView(R.id.game_item_label1).setVisibility(View.GONE);
        helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
        helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
        if(item.getFuli()!=null&&item.getFuli().size()!=0){
            // Cases fall through on purpose, so a size fills its own slot and every lower one. For
            // example, size 3 shows label3, label2 and label1 from indices 2, 1 and 0. Size 4 also
            // puts index 3 into fanlilabel.
            switch (item.getFuli().size()){
                case 4:
                    helper.setText(R.id.game_item_fanlilabel,item.getFuli().get(3));
                    helper.getView(R.id.game_item_fanlilabel).setVisibility(View.VISIBLE);
                case 3:
                    helper.setText(R.id.game_item_label3,item.getFuli().get(2));
                    helper.getView(R.id.game_item_label3).setVisibility(View.VISIBLE);
                case 2:
                    helper.setText(R.id.game_item_label2,item.getFuli().get(1));
                    helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                case 1:
                    helper.setText(R.id.game_item_label1,item.getFuli().get(0));
                    helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                    break;
                // With more than four entries no label is shown, since all of them were hidden
                // above.
                default:
                    helper.getView(R.id.game_item_label1).setVisibility(View.GONE);
                    helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
                    helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
                    break;
            }
        }
    }

}
