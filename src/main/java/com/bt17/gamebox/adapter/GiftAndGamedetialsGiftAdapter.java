/*
 * Shows gift packs as rows in a RecyclerView, reading one of two lists depending on the type
 * string given to the constructor. When type is "1", each row is filled from NoviceResult items
 * and the image is loaded with Glide. Any other type fills rows from GameDetialGiftBag items and
 * sets the image by URI. Each row shows a name, an excerpt, a remaining count and a button whose
 * look depends on the item's status. An optional OnClickItemLitener gets row clicks and button
 * clicks, but only if it is set before the rows are bound.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameDetialGiftBag;
import com.bt17.gamebox.domain.NoviceResult;
import com.bt17.gamebox.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

//礼包中心的适配器  及 游戏详情里面的礼包适配器
public class GiftAndGamedetialsGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the list that matches the type is stored. The other list stays null, so every method
     * has to check type before it touches a list.
     */
    private List<NoviceResult.ListsBean> noviceData;
    List<GameDetialGiftBag.CBean.ListsBean> bagData;
    private Context context;
    private String type;

    /**
     * The type must not be null, because equals is called on it here and again on every bind and
     * count. Whichever list does not match the type is ignored, even if the caller passes it.
     */
    public GiftAndGamedetialsGiftAdapter(Context ctx, List<NoviceResult.ListsBean> data,String type,List<GameDetialGiftBag.CBean.ListsBean> bagData) {
        this.context = ctx;
        //类型 "1" 用 NoviceResult 数据，其他类型用 GameDetialGiftBag 数据
        if (type.equals("1")) {
            this.noviceData = data;
        }else {
            this.bagData = bagData;
        }
        this.type=type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both modes inflate the same row layout, so one view holder works for either data source.
        View view = LayoutInflater.from(context).inflate(R.layout.gift_hotbag_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            // Type "1" reads noviceData. Its status is an int, and its image goes through Glide
            // with no_png as both placeholder and error image.
            if (type.equals("1")) {
                RequestOptions options = new RequestOptions().placeholder(R.drawable.no_png).error(R.drawable.no_png);
                RequestBuilder<Drawable> builder = Glide.with(context).load(noviceData.get(position).getCard_image()).apply(options);
                builder.into( ((ItemViewHolder) holder).game_item_sdv);

                ((ItemViewHolder) holder).tv.setText(noviceData.get(position).getName());
                ((ItemViewHolder) holder).tv3.setText("剩余：" + noviceData.get(position).getRemain_num());
                ((ItemViewHolder) holder).tv2.setText(noviceData.get(position).getExcerpt());
                // A status of 1 shows "已领取" in gray. Any other value puts back the text and colors
                // the holder saved at inflation. A reused holder would otherwise keep the gray
                // "已领取" from an earlier row.
                if (noviceData.get(position).getStatus() == 1) {
                    ((ItemViewHolder) holder).btn.setText("已领取");
                    ((ItemViewHolder) holder).btn.setTextColor(context.getResources().getColor(R.color.common_text_gray_l));
                } else {
                    ((ItemViewHolder) holder).btn.setText(((ItemViewHolder) holder).defaultBtnText);
                    ((ItemViewHolder) holder).btn.setTextColor(((ItemViewHolder) holder).defaultBtnColors);
                }
            } else {
                // The bag mode sets the image straight from a parsed URI instead of using Glide.
                // Its status is a String, so the check is an equals("1") test rather than a number
                // comparison.
                LogUtils.e("礼包数据"+bagData.get(position).getCard_image());
                ((GiftAndGamedetialsGiftAdapter.ItemViewHolder) holder).game_item_sdv.setImageURI(
                        Uri.parse(bagData.get(position).getCard_image()));
                ((ItemViewHolder) holder).tv.setText(bagData.get(position).getName());
                ((ItemViewHolder) holder).tv3.setText("剩余：" + bagData.get(position).getRemain_num());
                ((ItemViewHolder) holder).tv2.setText(bagData.get(position).getExcerpt());
                if (bagData.get(position).getStatus().equals("1")) {
                    ((ItemViewHolder) holder).btn.setText("已领取");
                    ((ItemViewHolder) holder).btn.setTextColor(context.getResources().getColor(R.color.common_text_gray_l));
                } else {
                    ((ItemViewHolder) holder).btn.setText(((ItemViewHolder) holder).defaultBtnText);
                    ((ItemViewHolder) holder).btn.setTextColor(((ItemViewHolder) holder).defaultBtnColors);
                }
            }
            // Listeners are attached only when one is already set at bind time. Rows bound before
            // setOnClickItemLitener is called get no click handling until they are bound again.
            if (onClickItemLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // A row click reports no position. Only the button callback says which
                            // item was touched.
                            onClickItemLitener.onItemOnClick();
                    }
                });

                ((ItemViewHolder) holder).btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the final value captured when the row was bound, not the
                        // holder's position when the click happens.
                        onClickItemLitener.onButtonClick(holder.itemView, position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from whichever list the type chose, so that list must not be null.
        if (type.equals("1")){
            return noviceData.size();
        }else {
            return bagData.size();
        }

    }


    public void setOnClickItemLitener(OnClickItemLitener onClickItemLitener) {
        this.onClickItemLitener = onClickItemLitener;
    }

    private OnClickItemLitener onClickItemLitener;

    public interface OnClickItemLitener {
        void onButtonClick(View view, int position);

        void onItemOnClick();
    }

    /**
     * The text views and button are looked up once per inflated row and shared by both binding
     * branches.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv; //礼包名称
        TextView tv2;//描述
        TextView tv3;//剩余多少
        Button btn;
        ImageView game_item_sdv;
        CharSequence defaultBtnText;
        ColorStateList defaultBtnColors;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_content);
            tv2 = (TextView) itemView.findViewById(R.id.game_tv_content);
            tv3 = (TextView) itemView.findViewById(R.id.game_tv_size);
            this.btn = (Button) itemView.findViewById(R.id.btn_download);
            // The button's text and colors are read from the freshly inflated layout, before any
            // bind changes them. This gives the "not claimed" state that bind restores.
            defaultBtnText = btn.getText();
            defaultBtnColors = btn.getTextColors();
            game_item_sdv= (ImageView) itemView.findViewById(R.id.game_item_sdv);
        }
    }
}
