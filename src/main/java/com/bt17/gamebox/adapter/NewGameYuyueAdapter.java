/*
 * Lists upcoming games as rows where the button reserves a game instead of downloading it. A
 * footer is added after the games in modes 0 and 4 when the list is not empty. Each row shows the
 * bean's picture, name, discount, listing time and up to four benefit labels. Its button reads the
 * bean's subscribe flag. A button tap goes to the listener from setOnItemBtnClickListener, but
 * only after a check of the login flag on MyApplication. Without a login, the tap opens
 * LoginActivity. A tap elsewhere on the row goes to the listener from setOnItemClickListener.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.view.CircleBarView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.util.List;

public class NewGameYuyueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;  //普通Item View

    private static final int TYPE_FOOTER = 1;  //底部FootView
    private static String CALENDER_EVENT_URL = "content://com.android.calendar/events";

    private List<GameBaseBean> datas = null;
    /**
     * Display mode. Only 0 and 4 add the footer row, and only 0 updates the footer text at the end
     * of the data.
     */
    private int type = 0;
    private Context context;
    List<String> apkNames = null;

    public NewGameYuyueAdapter(Context mContext, List<GameBaseBean> datas, int type) {
        this.context = mContext;
        this.datas = datas;
        this.type = type;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, GameBaseBean detailsEntity);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Listener for the reserve button. It uses the same interface as row taps but is always given
     * a null bean.
     */
    private OnItemClickListener mOnItemBtnClickListener;

    public void setOnItemBtnClickListener(OnItemClickListener listener) {
        this.mOnItemBtnClickListener = listener;
    }

    @Override
    public int getItemCount() {
        if (type == 0 || type == 4) {
            // Example: 8 beans give 9 positions, the last one being the footer. An empty list
            // gives 0 rows, with no footer.
            return datas.size() == 0 ? 0 : datas.size() + 1;
        }
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, and only in modes 0 and 4.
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
            // The view was inflated with no parent, so match-parent width and wrap-content height
            // are set on it directly.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams
                    (RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new NewGameYuyueAdapter.ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER && (type == 0 || type == 4)) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_foot, null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams
                    (RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new NewGameYuyueAdapter.FooterViewHolder(view);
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
        // Recycling was turned off just above, so a holder is bound once and keeps the views set
        // here.
        if (holder instanceof NewGameYuyueAdapter.ItemViewHolder) {
            //设置图片
            RequestOptions options = new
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
            // The discount badge shows only for a non-null, non-empty value. Otherwise it is
            // removed from the layout with GONE.
            if (discount != null && !"".equals(discount)) {
                ((ItemViewHolder) holder).rtv_discount.setText(discount);
                ((ItemViewHolder) holder).rtv_discount.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).rtv_discount.setVisibility(View.GONE);
            }
            // A hasSubscribe value of 1 marks the game as already reserved. Any other value offers
            // the reserve action.
            if (datas.get(position).getHasSubscribe() == 1) {
                ((ItemViewHolder) holder).game_download_tv.setText("已预约");
            } else {
                ((ItemViewHolder) holder).game_download_tv.setText("预约");
            }
            ((ItemViewHolder) holder).game_download_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The login flag is read when the tap happens, not when the row is bound. A
                    // user who logs in later reaches the listener on the next tap.
                    if (MyApplication.isLogined) {
                        if (mOnItemBtnClickListener != null) {
                            // Passes the position captured at bind time and a null bean, so the
                            // listener has to find the item by position itself.
                            mOnItemBtnClickListener.onItemClick(view, position, null);
                        }
                    }else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });


            // updatetime must match the seconds pattern exactly. It is re-formatted to minutes, so
            // the seconds are dropped from the shown listing time.
            try {
                ((ItemViewHolder) holder).tvtypeWord.setText("上架时间:  " + Util.dateToString(Util.stringToDate(datas.get(position).getUpdatetime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm"));
            } catch (ParseException e) {
                // On a parse failure only the stack trace is printed, and the intro text stays as
                // it was.
                e.printStackTrace();
            }
            if (datas.get(position).getFuli() != null) {
                // i starts at 1, so case i fills list index i - 1. A list of three fills label1 to
                // label3. Anything past four entries is skipped by the default branch.
                for (int i = 1; i <= datas.get(position).getFuli().size(); i++) {
                    switch (i) {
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
            // Checked at bind time, so rows bound before a listener is set stay without a row tap
            // handler.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener gets the live layout position, but the bean is read with
                        // the position captured at bind time.
                        mOnItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition(), datas.get(position));
                    }
                });
            }
        }
        // The footer is at position datas.size(), so position - 1 is the last bean: with 8 beans,
        // index 7. Mode 4 never enters here and keeps the footer text from its layout.
        if (holder instanceof NewGameYuyueAdapter.FooterViewHolder && type == 0 && datas.size() != 0) {
            // Switches the footer to footer_nav once the last loaded bean's lastid equals its id.
            // getLastid() must be non-null on that bean.
            if (datas.get(position - 1).getLastid().equals(datas.get(position - 1).getId())) {
                ((NewGameYuyueAdapter.FooterViewHolder) holder).textView.setText(R.string.footer_nav);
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
        private TextView game_download_tv;
        private TextView rtv_discount;
        private TextView game_item_fanlilabel;

        public ItemViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (ImageView) itemView.findViewById(R.id.game_item_sdv);
            textView = (TextView) itemView.findViewById(R.id.tv_game_name);
            game_download_tv = (TextView) itemView.findViewById(R.id.game_download_tv);
            button = (CircleBarView) itemView.findViewById(R.id.btn_download);
            tvtypeWord = (TextView) itemView.findViewById(R.id.game_intro);
            rtv_label1 = (TextView) itemView.findViewById(R.id.game_item_label1);
            rtv_label2 = (TextView) itemView.findViewById(R.id.game_item_label2);
            rtv_label3 = (TextView) itemView.findViewById(R.id.game_item_label3);
            rtv_discount = (TextView) itemView.findViewById(R.id.game_item_discount);
            game_item_fanlilabel=(TextView)itemView.findViewById(R.id.game_item_fanlilabel);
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
