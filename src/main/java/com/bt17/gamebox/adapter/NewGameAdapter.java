/*
 * Feeds a RecyclerView with one game row per GameBaseBean. When the mode passed as type is 0 or 4
 * and the list is not empty, a footer row follows the games. getItemCount and getItemViewType
 * agree on where that footer slot is. onCreateViewHolder inflates game_item or game_item_foot for
 * the view type chosen, and onBindViewHolder fills each row from the bean at the same index. The
 * list is held by reference, so the caller changes it and then notifies the adapter. Row taps go
 * to the listener given to setOnItemClickListener.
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
import com.bt17.gamebox.view.CircleBarView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class NewGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView
    private List<GameBaseBean> datas = null;
    /**
     * Display mode. Only 0 and 4 add the footer row, and only 0 lets the footer text change once
     * the last page is loaded.
     */
    private int type = 0;
    private Context context;
    List<String> apkNames = null;

    public NewGameAdapter(Context mContext, List<GameBaseBean> datas, int type) {
        this.context = mContext;
        this.datas = datas;
        this.type = type;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, GameBaseBean detailsEntity);
    }
    /**
     * Read while a row is bound, so a listener set after binding reaches only rows bound later.
     */
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    @Override
    public int getItemCount() {
        if (type == 0 || type == 4) {
            // Example: 10 beans give 11 positions, 0 to 9 for games and 10 for the footer. An
            // empty list gives 0, so a footer never shows on its own.
            return datas.size() == 0 ? 0 : datas.size() + 1;
        }
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position is the footer, so a footer position always equals datas.size().
        // In other modes every position is a game row.
        if ((position + 1) == getItemCount() && (type == 0 || type == 4)) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item, null);
            // The view was inflated without a parent, so no row layout params came with it. Full
            // width and wrap height are set here by hand.
            RecyclerView.LayoutParams params=new RecyclerView.LayoutParams
                    (RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new NewGameAdapter.ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER && (type == 0 || type == 4)) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_foot, null);
            RecyclerView.LayoutParams params=new RecyclerView.LayoutParams
                    (RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new NewGameAdapter.FooterViewHolder(view);
        } else {
            // Only reached for a footer type outside modes 0 and 4, which getItemViewType never
            // returns.
            return null;
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        //解决数据重复显示问题
        holder.setIsRecyclable(false);
        // Recycling was turned off just above, so each bound holder keeps its own views and is
        // never rebound with another item.
        if (holder instanceof NewGameAdapter.ItemViewHolder) {
            //设置图片
            RequestOptions options=new
                    RequestOptions().placeholder(R.drawable.no_png)
                    .error(R.drawable.no_png);
            Glide.with(context)
                    .load(datas.get(position).getPic1())
                    .apply(options)
                    .into(((ItemViewHolder) holder).simpleDraweeView);
            //设置游戏名称
            ((ItemViewHolder) holder).textView.setText(datas.get(position).getGamename());
            //游戏优惠折扣字段
            String discount = datas.get(position).getBox_discount();
            // A null discount and an empty discount both hide the badge.
            if (discount!=null && !"".equals(discount)) {
                ((ItemViewHolder) holder).rtv_discount.setText(discount);
                ((ItemViewHolder) holder).rtv_discount.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).rtv_discount.setVisibility(View.GONE);
            }
        // A null type word clears the intro text and does not leave the layout's default.
        if (datas.get(position).getTypeword() != null) {

                ((ItemViewHolder) holder).tvtypeWord.setText(datas.get(position).getTypeword());
            } else {
                ((ItemViewHolder) holder).tvtypeWord.setText("");
            }
         if (datas.get(position).getFuli() != null) {
                // i starts at 1, so case i fills list index i - 1. A list of two fills label1 and
                // label2. Entries past the fourth fall to the default branch and are not shown.
                for (int i=1;i<=datas.get(position).getFuli().size();i++){
                    switch (i){
                        case 1:
                            ((ItemViewHolder) holder).rtv_label1.setText(datas.get(position).getFuli().get(0));
                            ((ItemViewHolder) holder).rtv_label1.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            ((ItemViewHolder) holder).rtv_label2.setText(datas.get(position).getFuli().get(1));
                            ((ItemViewHolder) holder).rtv_label2.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            ((ItemViewHolder) holder).rtv_label3.setText(datas.get(position).getFuli().get(2));
                            ((ItemViewHolder) holder).rtv_label3.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            ((ItemViewHolder) holder).game_item_fanlilabel.setText(datas.get(position).getFuli().get(3));
                            ((ItemViewHolder) holder).game_item_fanlilabel.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }

                }
            }
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener gets the holder's current layout position, but the bean
                        // comes from the position captured at bind time.
                        mOnItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition(), datas.get(position));
                    }
                });
            }
        }
        // The footer sits at position datas.size(), so position - 1 is the last game: with 10
        // games, that is index 9. Only mode 0 gets here, so in mode 4 the footer keeps the text
        // from its layout.
        if (holder instanceof NewGameAdapter.FooterViewHolder && type == 0 && datas.size() != 0) {
            // The footer text switches to footer_nav when the last loaded bean's lastid equals its
            // own id. getLastid() must not return null on that bean.
            if (datas.get(position - 1).getLastid().equals(datas.get(position - 1).getId())) {
                ((NewGameAdapter.FooterViewHolder) holder).textView.setText(R.string.footer_nav);
            }
        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    //普通Item
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView simpleDraweeView;
        private TextView textView;
        private CircleBarView button;
        private TextView rtv_label1, rtv_label2, rtv_label3;
        private TextView tvtypeWord;
        private TextView rtv_discount;
        private TextView game_item_fanlilabel;
        private TextView game_download_tv;
        public ItemViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (ImageView) itemView.findViewById(R.id.game_item_sdv);
            textView = (TextView) itemView.findViewById(R.id.tv_game_name);
            game_download_tv=(TextView)itemView.findViewById(R.id.game_download_tv);
            button = (CircleBarView) itemView.findViewById(R.id.btn_download);
            tvtypeWord = (TextView) itemView.findViewById(R.id.game_intro);
            rtv_label1 = (TextView) itemView.findViewById(R.id.game_item_label1);
            rtv_label2 = (TextView) itemView.findViewById(R.id.game_item_label2);
            rtv_label3 = (TextView) itemView.findViewById(R.id.game_item_label3);
            game_item_fanlilabel=(TextView)itemView.findViewById(R.id.game_item_fanlilabel);
            rtv_discount=(TextView)itemView.findViewById(R.id.game_item_discount);
        }
    }

    //底部FootView
    class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_refresh);
        }
    }
}
