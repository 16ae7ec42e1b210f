/*
 * Binds GameBaseBean items to RecyclerView rows with a game icon, a name and one mark label. The
 * icon depends on static_pic1_switch: when it is 1 only static_pic1 is loaded. Otherwise
 * static_pic1 is requested first and pic1 is then requested into the same ImageView. The mark
 * label shows the fourth fuli entry, or it is hidden when there is none. Taps on the icon go to an
 * optional OnItemClickListener with click attribute 0.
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

public class LTVLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<GameBaseBean> mInterfaceGameData;
    private final int layoutId;
    private Context context;

    /*RecyclerView创建时,对外提供的参数数据*/
    public LTVLineAdapter(List<GameBaseBean> table,Context context) {
        layoutId=R.layout.shoye_line_game_item;

        this.context = context;
        mInterfaceGameData=table;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only swaps the list reference and sends no change notification, so the RecyclerView shows
     * the new list only after a later refresh.
     */
    public void setData(List<GameBaseBean> mInterfaceGameData) {
        this.mInterfaceGameData = mInterfaceGameData;
    }


    /*onCreateViewHolder:RecyclerView创建ViewHolder时调用,由我们自己加载一个布局*/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.shoye_line_game_item, parent, false);//inflate完成v的初始化
        return new ItemViewHolder(view);
    }


    /*onBindViewHolder:(根据加载绑定数据)*/
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {//holder是子类,标志数据,根据加载
            final GameBaseBean bean = mInterfaceGameData.get(position);//从数据中,获取对应位置的一条数据
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            String game_icon = bean.getPic1();//获取数据

            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.no_png)//占位图
                    .error(R.drawable.no_png);//异常时候显示的图片
            // img starts as pic1 and becomes static_pic1 only when the switch is 1, so the final
            // request below loads exactly one of the two URLs.
            String img=game_icon;
            if (bean.getStatic_pic1_switch()==1){
                img=bean.getStatic_pic1();
            }else{
                // 先加载静态图,随后再加载pic1
                Glide.with(context)
                        .load(bean.getStatic_pic1())
                        .apply(options)
                        .into(itemHolder.game_item_sdv);
            }

            // Glide keeps one request per target view, so this later into() on the same ImageView
            // supersedes the static_pic1 request started in the else branch. Both requests use
            // no_png for the placeholder and the error image.
            Glide.with(context)
                    .load(img)
                    .apply(options)
                    .into(itemHolder.game_item_sdv);
            itemHolder.name.setText(bean.getGamename());
            // The mark is recomputed on every bind, so a reused holder never keeps the previous
            // game's mark text or visibility.
            takeMark1DataS2(bean,itemHolder);



            // The listener is checked at bind time, so a listener set later applies only to rows
            // bound after that.
            if (onItemClickListener != null) {

                itemHolder.game_item_sdv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position is read at click time, so it matches the row's current layout
                        // position rather than the one it had when bound.
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, pos,0);
                    }
                });


            }
        }
    }

    /**
     * Needs a fuli list with at least four entries. A null list or a shorter one hides the mark
     * with GONE, so it takes no space. For example, fuli ["a","b","c","d"] shows "d".
     */
    private void takeMark1DataS2(GameBaseBean bean,ItemViewHolder holder){

        if ((null==bean.getFuli())||(bean.getFuli().size()<4)){
            holder.mark1.setVisibility(View.GONE);
        }else{
            String mark1Str=bean.getFuli().get(3);
            holder.mark1.setText(mark1Str);
            holder.mark1.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Builds the mark from at most the first two labels, joined by a bullet. For example, labels
     * ["RPG","Idle","3D"] give "RPG•Idle" and ["RPG"] gives "RPG". A null or empty list hides the
     * mark.
     */
    private void takeMark1DataS1(GameBaseBean bean,ItemViewHolder holder){
        if ((null==bean.getLabels())||(bean.getLabels().size()==0)){
            holder.mark1.setVisibility(View.GONE);
        }else{
            String mark1Str="";
            if (bean.getLabels().size()>=1){
                mark1Str+=bean.getLabels().get(0);
            }
            if (bean.getLabels().size()>=2){
                mark1Str+="•"+bean.getLabels().get(1);
            }
            holder.mark1.setText(mark1Str);
            holder.mark1.setVisibility(View.VISIBLE);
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
            mark1 = (TextView) itemView.findViewById(R.id.mark1);
        }
        View self;
        ImageView game_item_sdv; // 游戏图标
        TextView name; // 游戏名称
        TextView mark1;



    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos,int clickAttr);

        void onItemLongClick(View view, int pos);
    }
}
