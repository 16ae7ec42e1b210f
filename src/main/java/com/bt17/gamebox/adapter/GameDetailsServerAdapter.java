/*
 * Recycler adapter for a game's server list. Each row shows the start time, a server name built
 * from sid, and a status button whose background depends on the button text. Click, long-click and
 * button-click events are forwarded to one optional listener. The list is read by position at bind
 * and click time, so it must still match the adapter's count.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.NewServerResult;

import java.util.List;

public class GameDetailsServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Held by reference; getItemCount and the click handlers read it directly.
     */
    List<NewServerResult> datas=null;
    private OnItemClickListener onItemClickListener;

    public GameDetailsServerAdapter(Context context, List<NewServerResult> mainDataBeanList) {
        this.context = context;
        this.datas=mainDataBeanList;
    }
    /**
     * Must be called before rows are bound, because onBindViewHolder attaches click handlers only
     * when the listener is already non-null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gamedetail_server, parent, false);
        // Replaces the inflated params so each row fills the list width and wraps its height.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.tvTime.setText(datas.get(position).getStart_time());
            // The server name is the sid followed by the character 服.
            viewHolder.tvServerName.setText(datas.get(position).getSid()+"服");
            viewHolder.btn.setText(datas.get(position).getServestop());
            // The button text comes from servestop; exactly "已开服" selects the kf_iskf background
            // and any other text selects kf_unkf.
            if(viewHolder.btn.getText().equals("已开服")){
                viewHolder.btn.setBackground(context.getResources().getDrawable(R.mipmap.kf_iskf));
            }else{
                viewHolder.btn.setBackground(context.getResources().getDrawable(R.mipmap.kf_unkf));
            }
            if (onItemClickListener != null) {
                viewHolder.btn.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // Position is read when clicked, not taken from the bind argument, so it
                        // follows later moves of the row.
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onButtonItemClick(holder.itemView, position,datas.get(position));
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemLongClick(holder.itemView, position);
                        // Returns false, so the long press is reported as not consumed.
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }



    /**
     * Caches the three row views found once when the holder is created.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvServerName;
        Button btn;

        public ItemViewHolder(View view) {
            super(view);
            tvTime=(TextView)view.findViewById(R.id.kf_date);
            tvServerName=(TextView)view.findViewById(R.id.kf_name);
            btn=(Button)view.findViewById(R.id.kf_hint_btn);
        }
    }

    /**
     * Callbacks get the row view and position; onButtonItemClick also gets the server record at
     * that position.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int postion);
        void onItemLongClick(View view, int postion);
        void onButtonItemClick(View view, int postion,NewServerResult server);
    }
}
