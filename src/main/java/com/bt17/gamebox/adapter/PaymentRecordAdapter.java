/*
 * Shows payment records as rows of time, amount, method and state, with one footer row after them
 * when the list is not empty. getItemCount adds the footer slot and getItemViewType marks the last
 * position as the footer. onCreateViewHolder and onBindViewHolder then pick the holder and the
 * binding by that type. The list is held by reference and read at each bind, so the caller's
 * changes appear only after it notifies the adapter.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.PayRecordsResult;

import java.util.List;

public class PaymentRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PayRecordsResult.DataBean.ListsBean> lists;
    private Context context;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 0;

    public PaymentRecordAdapter(Context context, List<PayRecordsResult.DataBean.ListsBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //LayoutInflater.from指定写法

        if (viewType == TYPE_ITEM) {
            // With a null root the layout params from the XML are dropped, so full width and
            // wrapped height are set on the next line.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_item, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_foot, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        }
        return null;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Marks the holder as not recyclable, so RecyclerView does not return it to its pool to
        // rebind for another position.
        holder.setIsRecyclable(false);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).tv_time.setText(lists.get(position).getTime());
            ((ItemViewHolder) holder).tv_money.setText(lists.get(position).getMoney());
            ((ItemViewHolder) holder).tv_payway.setText(lists.get(position).getOther());
            ((ItemViewHolder) holder).tv_state.setText(lists.get(position).getState());
        }


        // The footer sits at position lists.size(), so position - 1 is the last record. With 5
        // records the footer is at 5 and reads record 4.
        if (holder instanceof FooterViewHolder) {
            if (lists.size() == 0) {
                return;
            } else {

                // The footer shows the no-more-records text only when the first record's lastid
                // equals the last loaded record's id. Otherwise it keeps the layout's text.
                if (lists.get(0).getLastid().equals(lists.get(position - 1).getId())) {
                    ((FooterViewHolder) holder).textView.setText("没有更多的记录了");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows and no footer. Otherwise there is one extra row, so 5
        // records give 6 rows.
        if (lists.size() == 0) {
            return 0;
        } else return lists.size() + 1;
    }

    /**
     * The last position, which equals lists.size(), is the footer, and every earlier position is a
     * record.
     */
    @Override
    public int getItemViewType(int position) {
        //如果是最后一个item就返回尾布局类型
        if ((position + 1) == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Looks up the four text views once. The payment method column is the view tv_paypay and shows
     * getOther.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time, tv_money, tv_payway, tv_state;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_payway = itemView.findViewById(R.id.tv_paypay);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;


        public FooterViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_refresh);
        }
    }

}
