/*
 * Shows server-opening entries from OldServerResult.ServerBean in the shoye_kaifu_item layout.
 * Each row has a picture loaded with Glide, the game name, the server name and an opening-time
 * label built by timeFormat. The label compares part of start_time with the current day from
 * DateTimeUtil. Clicks go to an OnLTItemClickListener with the current layout position.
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
import com.bt17.gamebox.domain.OldServerResult;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.util.DateTimeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Date;
import java.util.List;

public class LTNewGamesKaifuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OldServerResult.ServerBean> mData;
    private Context context;
    private final int layoutId = R.layout.shoye_kaifu_item;


    public LTNewGamesKaifuAdapter(Context ctx, List<OldServerResult.ServerBean> data) {
        this.context = ctx;
        this.mData = data;
    }

    public void setOnItemClickListener(OnLTItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only the reference changes, so the caller must notify the adapter to redraw.
     */
    public void setData(List<OldServerResult.ServerBean> data) {
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so it is not reused from the pool.
        holder.setIsRecyclable(false);
        if (holder instanceof ItemViewHolder) {


            OldServerResult.ServerBean server = mData.get(position);
            ImageView game_item_sdv = ((ItemViewHolder) holder).game_item_sdv;

            String url = server.getPic();

            RequestOptions options = new RequestOptions().
                    placeholder(R.drawable.no_png).error(R.drawable.no_png);
            // no_png is shown while the picture loads and also if the load fails.
            Glide.with(context).load(url).
                    apply(options).into(game_item_sdv);


            ((ItemViewHolder) holder).tv_game_name.setText(trim(server.getGamename()));
            ((ItemViewHolder) holder).tv_fuwuname.setText(server.getServername());

            //开服时间
            String fuwutime = server.getStart_time();
            ((ItemViewHolder) holder).tv_fuwutime.setText(timeFormat(fuwutime));


            if (onItemClickListener != null) {
                ((ItemViewHolder) holder).self.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, so it follows any moves
                        // since binding.
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });
            }
        }
    }


    /**
     * Returns "" for null or empty input, and the trimmed string otherwise.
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
        // mData must not be null.
        return mData.size();
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {
        View self;
        ImageView game_item_sdv;
        TextView tv_game_name;
        TextView tv_fuwuname;
        TextView tv_fuwutime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            self = itemView;
            game_item_sdv = (ImageView) itemView.findViewById(R.id.game_item_sdv);
            tv_game_name = (TextView) itemView.findViewById(R.id.tv_game_name);
            tv_fuwuname = (TextView) itemView.findViewById(R.id.tv_fuwuname);
            tv_fuwutime = (TextView) itemView.findViewById(R.id.tv_fuwutime);
        }
    }


    // 开服日与今天的日期相同时显示“今日”，否则显示“明日”
    private String timeFormat(String startTime) {
        // startTime must not be null and must have at least 6 characters, or one of the substring
        // calls throws. Everything from index 6 onward is kept as the time text.
        String timeString = startTime.substring(6);

        // Takes the two characters at indices 3 and 4. For example, "0123456789" gives a day of
        // "34" and a time text of "6789".
        String startDay = startTime.substring(3, 5);
        // The current day is turned into text and compared with startDay as a string, not as a
        // number.
        String currDay = "" + DateTimeUtil.getDay(new Date());


        String prefix = "";
        // Only an exact text match counts as today. Every other value, whether earlier or later,
        // is labelled as tomorrow.
        if (currDay.equals(startDay)) {
            prefix = "今日";
        } else {
            prefix = "明日";
        }


        // With the example above and currDay equal to "34", this returns "今日6789开服".
        return prefix + timeString + "开服";
    }
}
