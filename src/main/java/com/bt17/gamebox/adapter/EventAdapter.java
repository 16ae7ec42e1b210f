/*
 * Lists event items in a RecyclerView, each with a rounded, center-cropped image, a title and a
 * publish-date line. A tap on the image hands the item's open URL and id to a caller-supplied
 * listener. The list is held by reference, and the context comes from the first parent seen in
 * onCreateViewHolder. That context is then used for inflation and for Glide.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventHolder> {
    /**
     * Must be non-null once the adapter is attached, because getItemCount calls size() on it
     * without a check.
     */
    private List<MessageNewsResult.ListsBean> mBeans;
    private Context mContext;
    private OnItemClickListener mListener;
    public EventAdapter(List<MessageNewsResult.ListsBean> beans,OnItemClickListener listenr) {
        mBeans = beans;
        mListener = listenr;
    }
    /**
     * Swaps the list without notifying, so the caller must call a notify method for rows to
     * redraw.
     */
    public void setData(List<MessageNewsResult.ListsBean> beans){
        mBeans = beans;
    }
    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cached from the first parent and reused for every later holder and Glide load.
        if (mContext == null) {
            mContext = parent.getContext();
        }
         View view= LayoutInflater.from(mContext).inflate(R.layout.item_event,parent,false);
        return new EventHolder(view);
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        //加判断
        if (mBeans!=null&&!mBeans.isEmpty()){
            // A null entry returns early, which leaves the recycled row showing its previous
            // image, text and listener.
            final MessageNewsResult.ListsBean bean = mBeans.get(position);
            if (bean == null) {
                return;
            }
            // Options are rebuilt on each bind. The default image shows while loading and on
            // error, and the bitmap is center-cropped and rounded with a 10-pixel radius.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.wancms_deal_default)
                    .error(R.mipmap.wancms_deal_default)
                    .centerCrop()
                    .transform(new RoundedCorners(10));
            // The image and its click handler are bound only for items that carry an open URL.
            // Other items clear both, so a recycled row keeps nothing from its last item.
            if (bean.getOpenurl()!=null){
                ImageView image=holder.image;
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(mContext)
                        .load(bean.getPic1())
                        .apply(options)
                        .into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Reads the captured bean, so the callback gets the URL and id of the item
                       // bound at the time.
                       mListener.onClick(bean.getOpenurl(),bean.getId());
                    }
                });
            } else {
                Glide.with(mContext).clear(holder.image);
                holder.image.setOnClickListener(null);
            }
            // The date line is filled only when a title is present. Otherwise title and date are
            // cleared.
            if (bean.getPost_title()!=null){
                // The date is set together with the title, after a fixed publish-time label.
                holder.time.setText("发布时间："+bean.getPost_date());
                holder.title.setText(bean.getPost_title());
            } else {
                holder.time.setText("");
                holder.title.setText("");
            }
        }
    }



    @Override
    public int getItemCount() {
        return mBeans.size();
    }

     /**
      * Looks up the three views once per holder so each bind reuses them.
      */
     class EventHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView time;
        public EventHolder(View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.event_image);
            title=itemView.findViewById(R.id.event_title);
            time=itemView.findViewById(R.id.event_time);
        }
    }

    /**
     * Fires only for items with a non-null open URL, since other rows have no image click.
     */
    public interface OnItemClickListener{
        void  onClick(String openUrl,String id);
    }
}
