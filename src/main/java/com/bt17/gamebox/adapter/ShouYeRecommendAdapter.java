/*
 * Binds recommended game tiles with a name, an icon with a placeholder, a first label from getFuli
 * index 0 and the fanli label from index 3. Item clicks and long clicks go to the
 * OnItemClickListener set before binding. Each callback gets the holder's layout position at the
 * time of the event. The list can be swapped with setData, and both the row count and the binding
 * read the current list.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.RecommendResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ShouYeRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    private List<RecommendResult> mInterfaceGameData;
    private Context context;
    List<String> apkNames = null;


    public ShouYeRecommendAdapter(List<RecommendResult> mInterfaceGameData,Context context) {
        this.context = context;
        this.mInterfaceGameData = mInterfaceGameData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only replaces the reference. The caller must notify the adapter for the rows to change.
     */
    public void setData(List<RecommendResult> gameApkItems) {
        this.mInterfaceGameData = gameApkItems;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //LayoutInflater.from指定写法
        View view = LayoutInflater.from(context).inflate(R.layout.shoye_recomand_game_item, parent, false);
        return new ShouYeRecommendAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Marks the holder as not recyclable, so RecyclerView does not return it to its pool for
        // another position.
        holder.setIsRecyclable(false);
        if (holder instanceof ItemViewHolder) {
            List<RecommendResult> list_jingxuan = mInterfaceGameData;

            ((ItemViewHolder) holder).tv.setText(list_jingxuan.get(position).getGamename());
            String image = list_jingxuan.get(position).getPic1();
            RequestOptions options = new RequestOptions().placeholder(R.drawable.no_png).error(R.drawable.no_png);
            Glide.with(context).load(image).apply(options).into(((ItemViewHolder) holder).game_item_sdv);
            // With a null or empty getFuli, neither label is touched here, and both keep their
            // current visibility.
            if(list_jingxuan.get(position).getFuli() != null && list_jingxuan.get(position).getFuli().size() > 0){
                String gameLab = list_jingxuan.get(position).getFuli().get(0);
                // A null first entry hides the first label. Any other value is shown in it.
                if (gameLab != null) {
                    ((ItemViewHolder) holder).rtv_label1.setText(gameLab);
                    ((ItemViewHolder) holder).rtv_label1.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).rtv_label1.setVisibility(View.GONE);
                }
                // Only the fourth entry reaches the fanli label, and entries two and three are not
                // shown. For example, ["a","b","c","d"] shows "a" and "d", while three entries
                // show only "a".
                if(list_jingxuan.get(position).getFuli().size() >= 4){
                    String fanlilabel = list_jingxuan.get(position).getFuli().get(3);
                    ((ItemViewHolder) holder).game_item_fanlilabel.setText(fanlilabel);
                    ((ItemViewHolder) holder).game_item_fanlilabel.setVisibility(View.VISIBLE);
                }
            }
            //判断是否设置了监听器
            if (onItemClickListener != null) {
                //为ItemView设置监听器
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it reflects changes made since
                        // binding.
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemLongClick(holder.itemView, position);
                        // Returns false, which reports the long press as not consumed.
                        return false;
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // The count is the current list's size, with no header or footer rows.
        return mInterfaceGameData.size();
    }


    /**
     * Static, so it holds no reference to the adapter. Its views are looked up once.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {


        ImageView game_item_sdv;
        TextView tv;
        private TextView rtv_label1,game_item_fanlilabel;


        public ItemViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_game_name);
            game_item_sdv = itemView.findViewById(R.id.game_item_sdv);
            rtv_label1 = itemView.findViewById(R.id.game_item_label1);
            game_item_fanlilabel = itemView.findViewById(R.id.game_item_fanlilabel);


        }
    }

    /**
     * Both callbacks receive the clicked item view and its layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
