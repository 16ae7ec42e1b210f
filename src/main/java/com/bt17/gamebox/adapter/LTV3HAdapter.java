/*
 * Binds pages that each show up to three games from one inner list, followed by one trailing
 * spacer item. getItemCount adds one position for the spacer, getItemViewType marks that last
 * position as type 1, and onCreateViewHolder gives it a bare View. onBindViewHolder sets each page
 * to the screen width minus 75dp and sets the spacer to 75dp wide. Taps on the three cells report
 * the page position and a cell offset of 0 to 2; a long press on the page reports the position
 * alone.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.azhon.appupdate.utils.DensityUtil;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.view.GameItemS1;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.util.ArrayUtil;
import com.bt17.gamebox.util.WSceneUtils;

import java.util.List;

public class LTV3HAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int layoutId = R.layout.shoye_v3h_game_item;
    private Context context;
    /**
     * Each inner list fills one page; the position equal to its size is the spacer.
     */
    private List<List<GameBaseBean>> mInterfaceGameData;

    public LTV3HAdapter(List<List<GameBaseBean>>mInterfaceGameData, Context context) {
        this.context = context;
        this.mInterfaceGameData = mInterfaceGameData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<List<GameBaseBean>>mInterfaceGameData) {
        this.mInterfaceGameData = mInterfaceGameData;
    }

    @Override
    public int getItemViewType(int position) {

        // With 3 pages, positions 0 to 2 are type 0 and position 3, equal to size, is spacer type
        // 1.
        if(position == mInterfaceGameData.size()){
            return 1;
        }

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0){
            View view = LayoutInflater.from(context).inflate(R.layout.shoye_v3h_game_item, parent, false);
            return new ItemViewHolder(view);
        }
        // A bare View with no layout; onBindViewHolder gives it its width.
        View view = new View(context);
        return new ItemViewHolder2(view);


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The spacer gets a 75dp width converted to pixels and returns before reading data, since
        // mInterfaceGameData.get(size) would be out of range.
        if(position == mInterfaceGameData.size()){
            int spacerWidth = DensityUtil.dip2px(context,75);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(spacerWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(layoutParams);
            return;
        }
        // Only page rows are kept out of the reuse pool; the spacer returns before this line.
        holder.setIsRecyclable(false);
        int w75dp = DensityUtil.dip2px(context,75);
        // Page width is the screen width minus 75dp; for example, a 1080px screen at density 3
        // gives 1080 - 225 = 855px.
        int groupWidth = WSceneUtils.getScreenWidth(context) - w75dp;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(groupWidth,ViewGroup.LayoutParams.WRAP_CONTENT);

        if (holder instanceof ItemViewHolder) {
            List<GameBaseBean> gameBaseBeans = mInterfaceGameData.get(position);

            // Indexes 0 to 2 are read through ArrayUtil.get rather than List.get and passed
            // straight to each cell's setData.
            GameBaseBean gameBaseBean1 = ArrayUtil.get(gameBaseBeans,0);

            GameBaseBean gameBaseBean2 = ArrayUtil.get(gameBaseBeans,1);

            GameBaseBean gameBaseBean3 = ArrayUtil.get(gameBaseBeans,2);

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.self.setLayoutParams(layoutParams);

            itemViewHolder.itemview1.setData(gameBaseBean1);
            itemViewHolder.itemview2.setData(gameBaseBean2);
            itemViewHolder.itemview3.setData(gameBaseBean3);

            // Cell listeners report the page's layout position at tap time and the cell index;
            // tapping the third cell of page 1 reports position 1, offset 2.
            if (onItemClickListener != null) {
                itemViewHolder.itemview1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, pos,0);
                    }
                });
                itemViewHolder.itemview2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, pos,1);
                    }
                });
                itemViewHolder.itemview3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, pos,2);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemLongClick(holder.itemView, pos);
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // One more than the page count for the spacer, so an empty list still yields one item.
        return mInterfaceGameData.size() + 1;
    }

    /**
     * Holder for the trailing spacer; it carries no game data.
     */
    static
    class ItemViewHolder2 extends RecyclerView.ViewHolder {

        View self;

        public ItemViewHolder2(View v) {
            super(v);
            this.self = v;

        }

    }

    static
    class ItemViewHolder extends RecyclerView.ViewHolder {

        View self;
        GameItemS1 itemview1;
        GameItemS1 itemview2;
        GameItemS1 itemview3;

        public ItemViewHolder(View v) {
            super(v);
            this.self = v;
            itemview1 = v.findViewById(R.id.item1);
            itemview2 = v.findViewById(R.id.item2);
            itemview3 = v.findViewById(R.id.item3);

        }

    }

    /**
     * offset is the cell index within the page, 0 to 2, matching item1 to item3.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position,int offset);

        void onItemLongClick(View view, int position);
    }


    private OnItemClickListener onItemClickListener;
}
