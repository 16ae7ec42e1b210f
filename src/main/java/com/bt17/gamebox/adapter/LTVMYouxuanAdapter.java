/*
 * Binds GameBaseBean items to featured-game rows with an icon, an excerpt, a name, a fuli tag
 * list, a rebate label and an embedded ViewMVPlayer. Each bind loads the icon and the youxuan_img
 * thumbnail with Glide. It then records the row position on the player and sets the player up with
 * youxuan_video. Holders are marked non-recyclable while bound. An optional OnLTItemClickListener
 * receives taps on the whole row, together with the bound position.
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
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.view.ViewLeblist;
import com.bt17.gamebox.view.ViewMVPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class LTVMYouxuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    private List<GameBaseBean> mInterfaceGameData;
    private Context context;

    /*RecyclerView创建时,对外提供的参数数据*/
    public LTVMYouxuanAdapter(List<GameBaseBean> table,Context context) {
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
    public void setData(List<GameBaseBean> mInterfaceGameData) {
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
            final GameBaseBean bean = mInterfaceGameData.get(position);//从数据中,获取对应位置的一条数据
            ItemViewHolder itemHolder = (ItemViewHolder) holder;

            // 游戏图标
            {
                ImageView game_item_sdv = itemHolder.game_item_sdv;  // 游戏图标
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.no_png)//占位图
                        .error(R.drawable.no_png);//异常时候显示的图片
                Glide.with(context)
                        .load(bean.getPic1())
                        .apply(options)
                        .into(game_item_sdv);
            }

            itemHolder.game_intro.setText(bean.getExcerpt());  // 游戏介绍
            itemHolder.tv_game_name.setText(bean.getGamename()); // 游戏名称
            //显示游戏福利标签
            itemHolder.v_leblist.setLebList(bean.getFuli());

            // The rebate label is filled only when fuli has at least four entries, using the
            // fourth one. Otherwise the label is left untouched and keeps the text it had from the
            // inflated layout.
            if ((null==bean.getFuli())||(bean.getFuli().size()<4)){

            }else{
                itemHolder.game_item_fanlilabel.setText(bean.getFuli().get(3));
            }

            //播放视频

            String url = bean.getYouxuan_video();

            RequestOptions options1 = new RequestOptions()
                    .placeholder(R.drawable.no_png)//占位图
                    .error(R.drawable.no_png);//异常时候显示的图片
            // The thumbnail goes into the player's own thumbImageView, so an image shows in the
            // player area before any video plays.
            Glide.with(context)
                    .load(bean.getYouxuan_img())
                    .apply(options1)
                    .into(itemHolder.jcVideoPlayer.thumbImageView); // 这个地方显示的默认图标
            // 视频地址, 屏幕布局类型(1:列表), 视频的名称
            itemHolder.jcVideoPlayer.posindex = position;
            // The video URL is taken from youxuan_video and passed as it stands; the empty third
            // argument gives the player no title.
            itemHolder.jcVideoPlayer.setUp(url, 1,"");


            // The listener is checked at bind time, so setting it later affects only rows bound
            // afterwards.
            if (onItemClickListener != null) {
                itemHolder.self.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured when the row was bound, not a position
                        // re-read at click time as the other adapters do.
                        onItemClickListener.onItemClick(v, position);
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
            jcVideoPlayer = (ViewMVPlayer) itemView.findViewById(R.id.videoplayer);
            v_leblist = (ViewLeblist) itemView.findViewById(R.id.leblist);


            game_intro = (TextView) itemView.findViewById(R.id.game_intro); // 游戏介绍

            tv_game_name = (TextView) itemView.findViewById(R.id.tv_game_name); // 游戏名称

            game_item_fanlilabel = (TextView) itemView.findViewById(R.id.game_item_fanlilabel);


        }

        /**
         * The same object as itemView; it serves as the click target for the whole row.
         */
        View self;


        ViewMVPlayer jcVideoPlayer;
        ImageView game_item_sdv; // 游戏图标
        ViewLeblist v_leblist;
        TextView game_intro;
        TextView tv_game_name;

        TextView game_item_fanlilabel;



    }



    /**
     * The one layout inflated for every row, whatever the viewType is.
     */
    public @LayoutRes int getLayoutId() {
       return  R.layout.view_lt_youxuan;
    }


}
