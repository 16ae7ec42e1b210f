/*
 * Lists event games in a RecyclerView. Each row shows an image, a title and a time, and tapping
 * the whole row passes the item's open URL and id to a caller-supplied listener. The list is held
 * by reference and swapped by setData without notifying, so the caller refreshes afterwards. The
 * context is taken from the first parent in onCreateViewHolder and reused for inflation and Glide.
 * Unlike the image, title and time are written only when present, not cleared.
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
import com.bt17.gamebox.domain.MessageNewsResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class EventGameAdapter extends RecyclerView.Adapter<EventGameAdapter.EventHolder> {
    /**
     * getItemCount calls size() on this without a check, so it must be non-null once the adapter
     * is attached.
     */
    private List<MessageNewsResult.ListsBean> mBeans;
    private Context mContext;
    private OnItemClickListener mListener;
    public EventGameAdapter(List<MessageNewsResult.ListsBean> data,OnItemClickListener listener) {
        mBeans = data;
        mListener=listener;
    }
    public void setData(List<MessageNewsResult.ListsBean> beans){
        mBeans = beans;
    }
    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_eventgame,parent,false);
        return new EventHolder(view);
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        if (mBeans!=null&&!mBeans.isEmpty()){
            final MessageNewsResult.ListsBean bean = mBeans.get(position);
            if (bean == null) {
                return;
            }
        // Only the placeholder and error image are set here. Center-crop is applied on the Glide
        // request itself.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.no_png)
                .error(R.drawable.no_png);
            // The image and the row click are bound only for items that carry an open URL. Other
            // items clear both.
            if (bean.getOpenurl()!=null){
                ImageView image=holder.image;
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(mContext)
                        .load(bean.getPic1())
                        .centerCrop()
                        .apply(options)
                        .into(image);
                // The listener is put on the whole row, so a tap anywhere on it opens the item.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onClick(bean.getOpenurl(),bean.getId());
                    }
                });
            } else {
                // Clears both the image and the row click so a recycled row carries nothing over
                // from its last item.
                Glide.with(mContext).clear(holder.image);
                holder.itemView.setOnClickListener(null);
            }

            // When the title or the date is null, the view keeps whatever text an earlier bind
            // left in it.
            if (bean.getPost_title()!=null){
                holder.title.setText(bean.getPost_title());
            }
            if (bean.getPost_date()!=null){
               holder.time.setText(bean.getPost_date());
            }

        }
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }

    /**
     * Looks up the image, title and time views once per holder for reuse on later binds.
     */
    class EventHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView time;
        public EventHolder(View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.game_item_sdv);
            title=itemView.findViewById(R.id.event_game_title);
            time=itemView.findViewById(R.id.event_times);
        }
    }
    /**
     * Fires only for items with a non-null open URL, since other rows have their click cleared.
     */
    public interface OnItemClickListener{
        void  onClick(String openUrl,String id);
    }
}
