/*
 * A RecyclerView adapter that lists NewServerResult entries as timeline rows, each showing the
 * start time and game name at its position. The list is kept by reference, and getItemCount and
 * onBindViewHolder read it on every call. Each holder sets its own row size from the screen width
 * when it is created.
 */
package com.bt17.gamebox.adapter.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.azhon.appupdate.utils.DensityUtil;
import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.NewServerResult;
import com.bt17.gamebox.util.WSceneUtils;

import java.util.List;

public class OpenServiceAdapter extends RecyclerView.Adapter<OpenServiceAdapter.TimeLineViewHolder>{

    List<NewServerResult> lists;
    Context context;

    public OpenServiceAdapter(List list, Context context){
        this.lists = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's XML layout params. The holder's
        // constructor sets them instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_line_item , null);
        return new TimeLineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeLineViewHolder holder, int position) {
        holder.timeText.setText(lists.get(position).getStart_time());
        holder.gameNameText.setText(lists.get(position).getGamename());
    }

    class TimeLineViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText,gameNameText;
        public TimeLineViewHolder(View itemView) {
            super(itemView);
            // The height is fixed at 306dp. The width given to the constructor is then overwritten
            // with the screen width less 33dp, so MATCH_PARENT has no effect.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,306));
            layoutParams.width = WSceneUtils.getScreenWidth(context) - DensityUtil.dip2px(context,33);
            itemView.setLayoutParams(layoutParams);
            timeText = itemView.findViewById(R.id.time_content);
            gameNameText= itemView.findViewById(R.id.time_line_game_name);
        }
    }
}
