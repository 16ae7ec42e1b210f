/*
 * Shows the user's gift codes in a RecyclerView, with one extra footer row after the last gift
 * whenever the list is not empty. getItemCount and getItemViewType together place the footer: the
 * last position is the footer, so data indices run from 0 to size minus 1. Item rows show an
 * image, a name, a code and a time, and they send button taps and row taps to the listener. The
 * footer switches to an end-of-list message once flag is true.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.MyGift;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 我的礼包adapter
 */
public class MyGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by callers to mark the end of data; it is read only when the footer is bound, so the
     * footer must be bound again for the new text to appear.
     */
    public boolean flag = false;
    private List<MyGift.CBean.ListsBean> datas;
    private OnItemClickListener onClickItemLitener;
    private Context context;
    // 普通布局
    private final static int TYPE_ITEM = 0;
    // 脚布局
    private final static int TYPE_FOOTER = 1;


    public MyGiftAdapter(List<MyGift.CBean.ListsBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);

        void onButtonClick(int position, View view);
    }

    public void setOnClickItemLitener(OnItemClickListener onClickItemLitener) {
        this.onClickItemLitener = onClickItemLitener;
    }


    @Override
    public int getItemViewType(int position) {
        // Example: with 3 gifts getItemCount is 4, so positions 0 to 2 are items and position 3 is
        // the footer.
        if ((position + 1) == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Inflating with a null parent drops the layout's own root parameters, so full width
            // and wrapped height are set here by hand.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_hotbag_item, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_foot, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        }
        // Reached only for a view type other than the two that getItemViewType returns.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            // The no_png drawable shows while the image loads and also if the load fails.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.no_png)
                    .error(R.drawable.no_png);
            Glide.with(context).load(datas.get(position).getCard_image()).apply(options).into(((ItemViewHolder) holder).game_item_sdv);
            ((ItemViewHolder) holder).tv.setText(datas.get(position).getName());
            // The code text gets a fixed color that overrides the one from the layout.
            String content = "礼包码：" + datas.get(position).getCard_info();
            ((ItemViewHolder) holder).tv3.setText(content);
            ((ItemViewHolder) holder).tv3.setTextColor(Color.parseColor("#ec3a3e"));
            ((ItemViewHolder) holder).tv2.setText(datas.get(position).getTime());
            ((ItemViewHolder) holder).btn.setText("复制");
            ((ItemViewHolder) holder).btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound; both listeners are null-checked,
                    // so taps do nothing until setOnClickItemLitener has been called.
                    if (onClickItemLitener != null) {
                        onClickItemLitener.onButtonClick(position,holder.itemView);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemLitener != null) {
                        onClickItemLitener.onItemClick(position,holder.itemView);
                    }
                }
            });
        }
        if (holder instanceof FooterViewHolder) {
            // When flag is false, the footer keeps whatever text its layout or an earlier bind
            // gave it.
            if (flag) {
                ((FooterViewHolder) holder).textView.setText("没有更多的数据了");

            }
        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // An empty list yields 0 rows, so no footer appears with nothing above it.
        return datas.size() == 0 ? 0 : datas.size() + 1;
    }


    /**
     * tv holds the name, tv2 the time, tv3 the code text and btn the copy button.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        TextView tv2;
        TextView tv3;
        Button btn;


        private ImageView game_item_sdv;

        public ItemViewHolder(View view) {
            super(view);

            tv = view.findViewById(R.id.tv_content);
            tv2 = view.findViewById(R.id.game_tv_content);
            tv3 = view.findViewById(R.id.game_tv_size);
            btn = view.findViewById(R.id.btn_download);
            game_item_sdv =  view.findViewById(R.id.game_item_sdv);


        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public FooterViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_refresh);
        }
    }
}
