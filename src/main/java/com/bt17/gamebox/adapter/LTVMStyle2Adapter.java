/*
 * Shows OldServerResult.ServerBean entries as server-opening rows: the game name, an icon loaded
 * with Glide, the server name and an opening-time label derived from start_time. Every row is
 * inflated from the layout that getLayoutId returns and is bound by position. Each holder is
 * marked non-recyclable while it is bound, so RecyclerView does not put it back in its pool for
 * reuse. An optional OnLTItemClickListener receives taps anywhere on the row.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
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

public class LTVMStyle2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OldServerResult.ServerBean> mInterfaceGameData;
    private Context context;

    /*RecyclerView创建时,对外提供的参数数据*/
    public LTVMStyle2Adapter(List<OldServerResult.ServerBean> table,Context context) {
        this.context = context;
        mInterfaceGameData=table;
    }

    private OnLTItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnLTItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only replaces the list reference and sends no change notification.
     */
    public void setData(List<OldServerResult.ServerBean> mInterfaceGameData) {
        this.mInterfaceGameData = mInterfaceGameData;
    }


    /*onCreateViewHolder:RecyclerView创建ViewHolder时调用,由我们自己加载一个布局*/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        /*inflate完成v的初始化*/
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);//inflate完成v的初始化
        /*return :把v进行特定的窗体包装*/
        return new ItemViewHolder(view);

    }

    /*onBindViewHolder:(根据加载绑定数据)*/
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // 禁止复用holder
        holder.setIsRecyclable(false);
        if (holder instanceof ItemViewHolder) {//holder是子类,标志数据,根据加载
            final OldServerResult.ServerBean bean = mInterfaceGameData.get(position);//从数据中,获取对应位置的一条数据
            ItemViewHolder itemHolder = (ItemViewHolder) holder;

            itemHolder.tv.setText(bean.getGamename());  // 游戏名称

            ImageView game_item_sdv = itemHolder.game_item_sdv;  // 游戏图标
            String game_icon = bean.getPic();//获取数据

            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.no_png)//占位图
                    .error(R.drawable.no_png);//异常时候显示的图片
            Glide.with(context)
                    .load(game_icon)
                    .apply(options)
                    .into(game_item_sdv);

            itemHolder.tv_fuwuname.setText(bean.getServername()); // 服务名称
            // start_time must follow the "MM-dd HH:mm" shape that timeFormat slices by fixed
            // indices. A string shorter than six characters makes substring throw.
            itemHolder.tv_fuwuntime.setText(timeFormat(bean.getStart_time())); // 开服时间



            // The listener is checked at bind time, and the whole itemView is the click target
            // rather than a single child view.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the layout position at click time instead of using the position
                        // captured at bind time.
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });
            }
        }
    }




    /**
     * 格式化时间格式 处理
     *
     * @param timeData 原始时间为格式：08-06 20:00
     */
    private String timeFormat(String timeData) {
        // Text from index 6 on is the time, and indices 3–4 are the day of month. Example: for
        // "08-06 20:00", hourString is "20:00" and day is "06". If day matches the current day
        // text, the result is "今日20:00开服"; otherwise it is "明日20:00开服". Any day that does not
        // match is therefore labelled as tomorrow.
        String hourString = timeData.substring(6);
        String day = timeData.substring(3,5);
        // Concatenating with "" turns the value from DateTimeUtil.getDay into text, so it can be
        // compared with the two-character day slice.
        String nowDay = "" + DateTimeUtil.getDay(new Date());
        boolean isToday = nowDay.equals(day);
        String qian = isToday ? "今日" : "明日";
        return qian + hourString + "开服";
    }


    @Override
    public int getItemCount() {
        return mInterfaceGameData.size();//获取容器数量
    }

    /*ViewHolder:view初始化容器*/
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_game_name);  // 游戏名称
            game_item_sdv = (ImageView) itemView.findViewById(R.id.game_item_sdv);  // 游戏图标
            rtv_label1 = (TextView) itemView.findViewById(R.id.game_item_label1);  // 标签1
            game_item_fanlilabel = (TextView) itemView.findViewById(R.id.game_item_fanlilabel);  // 标签2

            tv_fuwuname = (TextView) itemView.findViewById(R.id.tv_fuwuname);  // 服务名称
            tv_fuwuntime = (TextView) itemView.findViewById(R.id.tv_fuwutime);  // 时间
        }


        TextView tv; // 游戏名称
        ImageView game_item_sdv; // 游戏图标

        private TextView rtv_label1; // 游戏标签1

        private TextView game_item_fanlilabel; // 游戏标签2

        private TextView tv_fuwuname; // 服务名称
        private TextView tv_fuwuntime; // 开服时间

    }



    /**
     * The single layout used for every row; onCreateViewHolder ignores viewType, so all rows share
     * it.
     */
    public @LayoutRes int getLayoutId() {
       return  R.layout.view_lt_kaifu;
    }


}
