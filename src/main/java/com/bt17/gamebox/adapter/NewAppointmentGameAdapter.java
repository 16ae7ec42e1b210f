/*
 * Lists games for booking in a RecyclerView, each row showing a cover, a name, an optional
 * discount, the booking state, a listing time and up to four benefit labels. The type passed to
 * the constructor controls the footer: for 0 and 4 one footer row follows the data, and for 0
 * alone the footer text changes when the last item's lastid equals its id. A tap on the booking
 * text posts an event with the row position on the default EventBus when a user is logged in, and
 * otherwise opens the login screen. Row taps go to the listener set through
 * setOnItemClickListener.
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
import com.bt17.gamebox.util.MessageWrap;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.view.CircleBarView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 游戏recyclerview adapter
 */
public class NewAppointmentGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String CALENDER_EVENT_URL = "content://com.android.calendar/events";
    private Context context;

    private List<GameBaseBean> datas;
    /**
     * Footer mode: only 0 and 4 add a footer row, and any other value shows data rows only.
     */
    private int type;
    // 普通布局
    private final static int TYPE_ITEM = 0;
    // 脚布局
    private final static int TYPE_FOOTER = 1;

    public NewAppointmentGameAdapter(Context context, List<GameBaseBean> datas, int type) {
        this.context = context;
        this.datas = datas;
        this.type = type;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, GameBaseBean baseBean);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(
            OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        if (this.type == 0 || this.type == 4) {
            // Example: type 4 with 5 games gives 6 rows, with the footer at position 5; type 2
            // with 5 games gives 5; an empty list gives 0 for any type.
            return datas.size() == 0 ? 0 : datas.size() + 1;
        }
        return datas.size();

    }

    @Override
    public int getItemViewType(int position) {
        // The type test stops a plain last item from being treated as a footer when no footer row
        // was counted.
        if ((position + 1) == getItemCount() && (this.type == 0 || this.type == 4)) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER && (this.type == 0 || this.type == 4)) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_foot, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView creates new holders rather than
        // reusing this one. The labels below are only ever turned visible and never hidden, so a
        // reused holder would keep labels from another game.
        holder.setIsRecyclable(false);
        if (holder instanceof ItemViewHolder) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.no_png)
                    .error(R.drawable.no_png);
            Glide.with(context).load(datas.get(position).getPic1()).apply(options).into(((ItemViewHolder) holder).simpleDraweeView);
            ((ItemViewHolder) holder).textView.setText(datas.get(position).getGamename());

            String box_discount = datas.get(position).getBox_discount();
            // A null or empty discount hides the discount view entirely.
            if (box_discount != null && !"".equals(box_discount)) {
                ((ItemViewHolder) holder).rtv_discount.setText(box_discount);
                ((ItemViewHolder) holder).rtv_discount.setVisibility(View.VISIBLE);

            } else {
                ((ItemViewHolder) holder).rtv_discount.setVisibility(View.GONE);
            }

            // Only a value of exactly 1 counts as booked; any other value shows the book label.
            if (datas.get(position).getHasSubscribe() == 1) {
                ((ItemViewHolder) holder).game_download_tv.setText("已预约");
            } else {
                ((ItemViewHolder) holder).game_download_tv.setText("预约");
            }

            //用来识别用户是否是在登录的状态
           ((ItemViewHolder) holder).game_download_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login state is read when the user taps, not when the row is bound; the event
                    // carries the position captured at bind time.
                    if (MyApplication.isLogined) {
                        EventBus.getDefault().post(new MessageWrap("updateSubscribeGameSuccess",position));

                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });

            // The stored time is parsed with seconds and shown to the minute; if parsing fails,
            // the exception is printed and the text keeps its earlier value.
            try {
                ((ItemViewHolder) holder).tvtypeWord.setText("上架时间:  " + Util.dateToString(Util.stringToDate(datas.get(position).getUpdatetime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm"));
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // A null benefit list leaves all four label views as the layout set them.
            if (datas.get(position).getFuli() != null) {
                // The first four fuli entries fill label1, label2, label3 and then the fanli
                // label, in that order. Any entries after the fourth are ignored.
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
            // The listener is checked when the row is bound, so a listener set later only reaches
            // rows bound after that. The handler reports the holder's current layout position but
            // passes the game captured at bind time.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition(), datas.get(position));
                    }
                });
            }
        }
        // The footer position equals datas.size(), so position - 1 is the last game; for example,
        // with 5 games the footer at position 5 checks datas.get(4). The size check keeps the
        // index from going negative.
        if (holder instanceof FooterViewHolder && this.type == 0 && datas.size() != 0) {
            // When the last game's lastid matches its id, the footer shows the footer_nav string;
            // otherwise, and always for type 4, it keeps its layout text.
            if (datas.get(position - 1).getLastid().equals(datas.get(position - 1).getId())) {
                ((FooterViewHolder) holder).textView.setText(R.string.footer_nav);
            }
        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private CircleBarView button;
        private ImageView simpleDraweeView;
        private TextView textView;
        private TextView tvtypeWord;
        private TextView game_download_tv;

        private TextView rtv_label1;
        private TextView rtv_label2;
        private TextView rtv_label3;
        private TextView rtv_discount;
        private TextView game_item_fanlilabel;


        public ItemViewHolder(View view) {
            super(view);
            simpleDraweeView =  view.findViewById(R.id.game_item_sdv);
            textView = view.findViewById(R.id.tv_game_name);
            game_download_tv = view.findViewById(R.id.game_download_tv);
            button = view.findViewById(R.id.btn_download);
            tvtypeWord = view.findViewById(R.id.game_intro);
            rtv_label1 = view.findViewById(R.id.game_item_label1);
            rtv_label2 = view.findViewById(R.id.game_item_label2);
            rtv_label3 = view.findViewById(R.id.game_item_label3);
            rtv_discount = view.findViewById(R.id.game_item_discount);
            // itemView is the view passed to super, so this searches the same view tree as the
            // other lookups.
            game_item_fanlilabel = itemView.findViewById(R.id.game_item_fanlilabel);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public FooterViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_refresh);
        }
    }

    List<String> apkNames = null;


}
