/*
 * Shows GameBaseBean games in the shoye_new_game_item layout. Each row has a large image, a small
 * icon, the name, the type word and a first-release label. The label appears only when the soufa
 * string is long enough. Glide loads both images with the same placeholder and error image. Clicks
 * go to an OnLTItemClickListener with the row's current layout position.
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class LTNewGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GameBaseBean> mData;
    private Context context;


    public LTNewGamesAdapter(Context ctx, List<GameBaseBean> data) {
        this.context = ctx;
        this.mData = data;
    }

    public void setOnItemClickListener(OnLTItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference only. Nothing here tells the RecyclerView that the data changed.
     */
    public void setData(List<GameBaseBean> data) {
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.shoye_new_game_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so it is not put back into the pool for reuse.
        holder.setIsRecyclable(false);
        if (holder instanceof ItemViewHolder) {


            GameBaseBean game = mData.get(position);
            ImageView imgface = ((ItemViewHolder) holder).imgface;
            ImageView imgface_sm = ((ItemViewHolder) holder).imgface_sm;

            String pic1 = game.getPic1();
            // The large image uses shoufa_img unless it is null or empty, and then falls back to
            // pic1.
            String imgURL = TextUtils.isEmpty(game.getShoufa_img()) ? pic1 : game.getShoufa_img();

            RequestOptions options = new RequestOptions().
                    placeholder(R.drawable.no_png).error(R.drawable.no_png);
            Glide.with(context).load(imgURL).
                    apply(options).into(imgface);

            // The small icon always loads pic1, even when the large image uses shoufa_img.
            Glide.with(context).load(pic1).
                    apply(options).into(imgface_sm);

            ((ItemViewHolder) holder).gamename.setText(game.getGamename());
            ((ItemViewHolder) holder).gamename_s.setText(game.getTypeword());


            ((ItemViewHolder) holder).gametime.setVisibility(View.GONE);


            // gametime was hidden just above, so it stays hidden unless this check passes.
            String soufa = game.getSoufa();
            // Needs more than 8 characters, which guarantees that substring(5) leaves at least
            // four of them.
            if (!TextUtils.isEmpty(soufa) && soufa.length() > 8) {

                // Drops the first five characters. For example, "0123456789" becomes "56789", and
                // then "56789首发" is shown.
                String timeString = soufa.substring(5);
                timeString = timeString + "首发";
                ((ItemViewHolder) holder).gametime.setText(timeString);
                ((ItemViewHolder) holder).gametime.setVisibility(View.VISIBLE);
            }
            // The click listener is attached only if it was set before this bind.
            if (onItemClickListener != null) {
                ((ItemViewHolder) holder).self.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the layout position at click time, not the captured bind position.
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });
            }
        }
    }

    private OnLTItemClickListener onItemClickListener;

    @Override
    public int getItemCount() {
        return mData.size();
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {
        View self;
        ImageView imgface;
        ImageView imgface_sm;
        TextView gamename;
        TextView gametime;
        TextView gamename_s;

        public ItemViewHolder(View itemView) {
            super(itemView);
            self = itemView;
            imgface = (ImageView) itemView.findViewById(R.id.imgface);
            imgface_sm = (ImageView) itemView.findViewById(R.id.imgface_sm);
            gamename = (TextView) itemView.findViewById(R.id.gamename);
            gametime = (TextView) itemView.findViewById(R.id.gametime);
            gamename_s = (TextView) itemView.findViewById(R.id.gamename_s);
        }
    }
}
