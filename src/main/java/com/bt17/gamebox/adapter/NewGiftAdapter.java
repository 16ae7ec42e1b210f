/*
 * Shows NoviceResult.ListsBean gift packs in a RecyclerView, with one footer row after them
 * whenever the list is not empty. getItemCount adds the footer slot and getItemViewType marks the
 * last position as that footer. onBindViewHolder fills a gift row with image, name, remaining
 * count, excerpt and a claim button. Button taps and row taps go to the two methods of the single
 * listener set by setOnClickItemLitener, both with the position captured at bind time.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.NoviceResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class NewGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May stay null. Each click handler checks it when the tap happens, so a listener set after
     * binding still receives taps.
     */
    private OnItemClickListener onClickItemLitener;
    private List<NoviceResult.ListsBean> datas;
    private Context context;
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView
    public NewGiftAdapter(List<NoviceResult.ListsBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
        void onButtonClick(int position, View itemView);
    }

    public void setOnClickItemLitener(NewGiftAdapter.OnItemClickListener onClickItemLitener) {
        this.onClickItemLitener = onClickItemLitener;
    }

    @Override
    public int getItemViewType(int position) {
        // There is no mode here, so the last position is always the footer.
        if ((position + 1) == getItemCount() ) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Inflated without a parent, so the row needs the full-width, wrap-height params set
            // just below.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_hotbag_item, null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams
                    (RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new NewGiftAdapter.ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_foot, null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams
                    (RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new NewGiftAdapter.FooterViewHolder(view);
        } else {
            // Not reached, since getItemViewType only returns the two types handled above.
            return null;
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NewGiftAdapter.ItemViewHolder) {
            //设置图片
            RequestOptions options=new
                    RequestOptions().placeholder(R.drawable.no_png)
                    .error(R.drawable.no_png);
            Glide.with(context)
                    .load(datas.get(position).getCard_image())
                    .apply(options)
                    .into(((ItemViewHolder) holder).game_item_sdv);
            //设置礼包标题
            ((ItemViewHolder) holder).tv.setText(datas.get(position).getName());
           //设置礼包剩余数量
            ((ItemViewHolder) holder).tv3.setText("剩余："+datas.get(position).getRemain_num()+"个");
            //设置礼包说明
            ((ItemViewHolder) holder).tv2.setText(datas.get(position).getExcerpt());
            // Status 1 means claimed: the button shows "已领取" in gray. Other statuses get the
            // button's layout text and color back.
            if (datas.get(position).getStatus() == 1) {
                ((ItemViewHolder) holder).btn.setText("已领取");
                ((ItemViewHolder) holder).btn.setTextColor(context.getResources().getColor(R.color.common_text_gray_l));
            } else {
                ((ItemViewHolder) holder).btn.setText(((ItemViewHolder) holder).btnText);
                ((ItemViewHolder) holder).btn.setTextColor(((ItemViewHolder) holder).btnColors);
            }
           //设置按钮点击事件
            ((ItemViewHolder) holder).btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemLitener != null) {
                        // Passes the bind-time position, not the holder's current position.
                        onClickItemLitener.onButtonClick(position, holder.itemView);
                    }
                }
            });
            //设置整体点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemLitener != null) {
                        onClickItemLitener.onItemClick(position,holder.itemView);
                    }
                }
            });

        }
        // Entered only for the footer of a non-empty list. The footer sits at position
        // datas.size(), so position - 1 is the last gift.
        if (holder instanceof NewGiftAdapter.FooterViewHolder && datas.size() != 0) {
            // Compares the first gift's lastid with the last loaded gift's id. With 20 gifts, the
            // footer is at 20 and the last gift is index 19. On a match the footer says there are
            // no more gifts; otherwise it keeps its layout text.
            if (datas.get(0).getLastid().equals(datas.get(position-1).getId())) {
                ((NewGiftAdapter.FooterViewHolder) holder).textView.setText("没有更多的礼包了");
            }
        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    //普通Item
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv, tv2, tv3;
        Button btn;
        /**
         * Read from the freshly inflated button before any binding, so unclaimed rows can get the
         * layout's original text back.
         */
        CharSequence btnText;
        /**
         * Original text colors of the button, put back for rows whose status is not 1.
         */
        ColorStateList btnColors;
        ImageView game_item_sdv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_content);
            tv2 = (TextView) itemView.findViewById(R.id.game_tv_content);
            tv3 = (TextView) itemView.findViewById(R.id.game_tv_size);
            btn = (Button) itemView.findViewById(R.id.btn_download);
            btnText = btn.getText();
            btnColors = btn.getTextColors();
            game_item_sdv = (ImageView) itemView.findViewById(R.id.game_item_sdv);
        }
    }

    //底部FootView
    class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_refresh);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 20 gifts give 21 rows, the last one being the footer. An empty list gives 0
        // rows, with no footer.
        return datas.size()  == 0 ? 0 : datas.size() + 1;
    }
}
