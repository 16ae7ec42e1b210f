/*
 * Binds a list of GameBaseBean items to RecyclerView rows that show a game icon loaded with Glide
 * and the game name. The constructor or setData supplies the list. onCreateViewHolder inflates
 * shoye_line2_game_item into an ItemViewHolder, and onBindViewHolder fills that holder from the
 * item at the bound position. An optional OnItemClickListener, read at bind time, receives taps on
 * the icon only, always with click attribute 0.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class LTVLine2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<GameBaseBean> mInterfaceGameData;
    private Context context;

    /*RecyclerView创建时,对外提供的参数数据*/
    public LTVLine2Adapter(List<GameBaseBean> table,Context context) {
        this.context = context;
        mInterfaceGameData=table;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only swaps the list reference and sends no change notification, so getItemCount and later
     * binds see the new list once the RecyclerView refreshes.
     */
    public void setData(List<GameBaseBean> mInterfaceGameData) {
        this.mInterfaceGameData = mInterfaceGameData;
    }


    /*onCreateViewHolder:RecyclerView创建ViewHolder时调用,由我们自己加载一个布局*/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.shoye_line2_game_item, parent, false);//inflate完成v的初始化
        return new ItemViewHolder(view);
    }


    /*onBindViewHolder:(根据加载绑定数据)*/
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {//holder是子类,标志数据,根据加载
            // Rows are bound straight from the list by index, so the list must hold at least
            // getItemCount entries at bind time.
            final GameBaseBean bean = mInterfaceGameData.get(position);//从数据中,获取对应位置的一条数据
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            String game_icon = bean.getPic1();//获取数据

            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.no_png)//占位图
                    .error(R.drawable.no_png);//异常时候显示的图片
            Glide.with(context)
                    .load(game_icon)
                    .apply(options)
                    .into(itemHolder.game_item_sdv);

            itemHolder.name.setText(bean.getGamename());



            // The listener is checked while binding, so a listener set after a row is bound takes
            // effect only when that row is bound again.
            if (onItemClickListener != null) {

                itemHolder.game_item_sdv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position is read when the tap happens rather than captured at bind time,
                        // so it follows the row's current layout position even if items moved
                        // since binding.
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, pos,0);
                    }
                });


            }
        }
    }

    @Override
    public int getItemCount() {
        return mInterfaceGameData.size();//获取容器数量
    }

    /*ViewHolder:view初始化容器*/
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
            self = itemView;

            game_item_sdv = (ImageView) itemView.findViewById(R.id.game_item_sdv);
            name = (TextView) itemView.findViewById(R.id.name);
        }
        View self;
        ImageView game_item_sdv; // 游戏图标
        TextView name; // 游戏名称




    }

    /**
     * onItemClick receives the whole row view, not the icon that was tapped, plus the row position
     * and a click attribute.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos,int clickAttr);

        void onItemLongClick(View view, int pos);
    }
}
