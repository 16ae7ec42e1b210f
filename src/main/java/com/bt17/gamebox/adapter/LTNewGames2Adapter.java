/*
 * Shows GameBaseBean games in the shoye_new_game2_item layout. Each row has a cover image, a
 * trimmed name and type word, and an optional tag label. The tag comes from up_new, unless style2
 * is on, in which case the tag shows the item's tg_lbl on a blue background. Both setData and
 * style2 only take effect on the next bind, and the item listener must be set before binding.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.util.Lake;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class LTNewGames2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GameBaseBean> mData;
    private Context context;
    private final int layoutId = R.layout.shoye_new_game2_item;


    public LTNewGames2Adapter(Context ctx, List<GameBaseBean> data) {
        this.context = ctx;
        this.mData = data;
    }

    /**
     * Changes only rows bound after this call. Nothing here notifies the RecyclerView.
     */
    public void setStyle2(boolean style2) {
        this.style2 = style2;
    }

    /**
     * When true, the tag is always shown with tg_lbl, whatever up_new holds.
     */
    public boolean style2 = false;

    public void setOnItemClickListener(OnLTItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Swaps the list reference only. The caller has to notify the adapter for rows to refresh.
     */
    public void setData(List<GameBaseBean> data) {
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView does not put it back into the pool
        // for reuse.
        holder.setIsRecyclable(false);
        if (holder instanceof ItemViewHolder) {


            GameBaseBean game = mData.get(position);
            ImageView imgface = ((ItemViewHolder) holder).imgface;

            String pic1 = game.getPic1();
            // Uses the first-release image when it is neither null nor empty, and otherwise falls
            // back to pic1.
            String imgURL = !TextUtils.isEmpty(game.getShoufa_img()) ? game.getShoufa_img() : pic1;

            RequestOptions options = new RequestOptions().
                    placeholder(R.drawable.no_png).error(R.drawable.no_png);
            Glide.with(context).load(imgURL).
                    apply(options).into(imgface);


            ((ItemViewHolder) holder).gamename.setText(trim(game.getGamename()));
            ((ItemViewHolder) holder).gamename_s.setText(trim(game.getTypeword()));

            //设置标签样式 1火爆人气 2全网首发 3独家首发
            if (game.getUp_new() == 0) {
                ((ItemViewHolder) holder).tg_up_new.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).tg_up_new.setVisibility(View.VISIBLE);
            }

            // Values 1, 2 and 3 choose a label and a red, green or blue background. Any other
            // nonzero value leaves the tag visible with whatever text and background the layout
            // gives it.
            switch (game.getUp_new()) {
                case 1:
                    ((ItemViewHolder) holder).tg_up_new.setText("火爆人气");
                    ((ItemViewHolder) holder).tg_up_new.setBackgroundResource(R.drawable.bg_main2_s1_red);
                    break;
                case 2:
                    ((ItemViewHolder) holder).tg_up_new.setText("全网首发");
                    ((ItemViewHolder) holder).tg_up_new.setBackgroundResource(R.drawable.bg_main2_s1_green);
                    break;

                case 3:
                    ((ItemViewHolder) holder).tg_up_new.setText("独家首发");
                    ((ItemViewHolder) holder).tg_up_new.setBackgroundResource(R.drawable.bg_main2_s1_blue);
                    break;

            }
            Lake.e("this.style2"+style2);
            // Applied after the up_new styling, so it overwrites the visibility, text and
            // background set above.
            if (style2) {
                String tg_lbl = game.getTg_lbl();
                ((ItemViewHolder) holder).tg_up_new.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tg_up_new.setText(tg_lbl);
                ((ItemViewHolder) holder).tg_up_new.setBackgroundResource(R.drawable.bg_main2_s1_blue);
            }

            if (onItemClickListener != null) {
                ((ItemViewHolder) holder).self.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the layout position at click time, so the position reported
                        // matches where the row is now rather than where it was first bound.
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });
            }
        }
    }


    /**
     * A null or empty string gives "", and anything else is trimmed. For example, "  Name "
     * becomes "Name".
     */
    private String trim(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str.trim();
    }

    private OnLTItemClickListener onItemClickListener;

    @Override
    public int getItemCount() {
        // mData must not be null, whether it came from the constructor or from setData.
        return mData.size();
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {
        View self;
        ImageView imgface;
        TextView gamename;
        TextView tg_up_new;
        TextView gamename_s;

        public ItemViewHolder(View itemView) {
            super(itemView);
            self = itemView;
            imgface = (ImageView) itemView.findViewById(R.id.imgface);
            gamename = (TextView) itemView.findViewById(R.id.gamename);
            gamename_s = (TextView) itemView.findViewById(R.id.gamename_s);
            tg_up_new = (TextView) itemView.findViewById(R.id.tg_up_new);
        }
    }
}
