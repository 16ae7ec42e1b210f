/*
 * Shows message rows with a type label, a title, time text, an unread marker and an avatar.
 * onBindViewHolder fills the holder's views from each MsgListItemBean and calls setIsRead to show
 * or hide the marker. Taps and long presses go to one OnItemClickListener, along with the row's
 * layout position. The list is held by reference, so setData and reData change what getItemCount
 * reports without notifying the view.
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
import com.bt17.gamebox.domain.MsgListItemBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class LTRVMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   private  Context context;
   private List<MsgListItemBean> mData;
   private OnItemClickListener onItemClickListener;

    public LTRVMessageAdapter(List<MsgListItemBean> data, Context ctx) {
        context = ctx;
        this.mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<MsgListItemBean> data) {
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_message_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Keeps this holder out of the reuse pool, so an avatar that is skipped below never shows
        // a stale image from another row.
        holder.setIsRecyclable(false);
        if(!(holder instanceof ItemViewHolder)){
        	return;
			}
			MsgListItemBean messageItem = mData.get(position);

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The type field fills the title view and the title field fills the content view.
        itemViewHolder.msg_title.setText(messageItem.getType());
        itemViewHolder.msg_content.setText(messageItem.getTitle());
        itemViewHolder.leb_time.setText(messageItem.getTimeString());

        itemViewHolder.setIsRead(messageItem.getIsRead());

           // A face of "system" skips Glide and leaves iv_face as the layout defines it; any other
           // value, null included, is handed to Glide.
           if(!"system".equals(messageItem.getFace())){
               RequestOptions requestOptions =  new RequestOptions()
                   .placeholder(R.drawable.no_png)
                   .error(R.drawable.no_png);

               Glide.with(context)
                   .load(messageItem.getFace())
                   .apply(requestOptions)
                   .into(itemViewHolder.iv_face);
           }

				// Both handlers are attached only if a listener was registered before this bind;
				// each reports the layout position at the time of the gesture.
				if (onItemClickListener != null) {
					holder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int pos = holder.getLayoutPosition();
							onItemClickListener.onItemClick(holder.itemView, pos);
						}
					});

					holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							int pos = holder.getLayoutPosition();
							onItemClickListener.onItemLongClick(holder.itemView, pos);
							// Consumed: otherwise the click follows when the finger lifts and opens
							// the message the user is deleting.
							return true;
						}
					});
				}

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Clears the shared list in place, so the caller's list is emptied too; the view is not
     * notified here.
     */
    public void reData() {
        mData.clear();
    }


    /**
     * 消息item对象
     */
    static
    class ItemViewHolder extends RecyclerView.ViewHolder {

        View self;
        ImageView iv_face;
        TextView msg_title;
        TextView msg_content;
        TextView leb_time;
        View vv_isRead;

        public ItemViewHolder(View v) {
            super(v);
            this.self = v;
            iv_face = v.findViewById(R.id.iv_face);
            msg_title = v.findViewById(R.id.msg_title);
            msg_content = v.findViewById(R.id.msg_content);
            leb_time = v.findViewById(R.id.leb_time);
            vv_isRead = v.findViewById(R.id.vv_isRead);
        }

        /**
         * Only 0 shows the unread marker; any other value hides it.
         */
        public void setIsRead(int isRead){
               int show_is_read_v = View.GONE;
               if(isRead == 0){
                   show_is_read_v = View.VISIBLE;
               }
            vv_isRead.setVisibility(show_is_read_v);
        }
    }

    /**
     * Receives row gestures; position is the holder's layout position when the gesture happens.
     */
    public interface OnItemClickListener {
        /*
         * 单击事件
         */
        void onItemClick(View view, int position);

        /*
         * 长按事件
         */
        void onItemLongClick(View view, int position);


    }

}
