/*
 * Binds rebate-apply rows that show the game name, user amount, date and game icon. Clicks on the
 * apply button go to the listener from setClickListener as an adapter position. The listener is
 * attached in onBindViewHolder, so it reaches only rows bound after it is set.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.RebateBean;
import com.bt17.gamebox.myinterface.OnItemClickListenerImp;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Describe:返利申请Adapter
 */
public class RebateApplyAdapter extends RecyclerView.Adapter<RebateApplyAdapter.RebateViewHolder> {

    private Context mContext;
    private List<RebateBean.CBean> mBeans;
    private OnItemClickListenerImp clickListenerImp;

    public RebateApplyAdapter(Context context, List<RebateBean.CBean> mBeans) {
        mContext = context;
        this.mBeans = mBeans;
    }

    public void setClickListener(OnItemClickListenerImp clickListener) {
        this.clickListenerImp = clickListener;
    }

    @NonNull
    @Override
    public RebateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rebate_apply, parent, false);
        return new RebateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RebateViewHolder holder, int position) {
        // A null or empty list, or a null entry, leaves the row with its layout's default content.
        if (mBeans == null || mBeans.isEmpty()) {
            return;
        }
        RebateBean.CBean cBean = mBeans.get(position);
        if (cBean == null) {
            return;
        }
        holder.gameName.setText(cBean.getGamename());
        holder.money.setText(cBean.getUser_amount());
        holder.time.setText(cBean.getDate());
        // Any exception from starting the Glide load is ignored, so the row still gets its click
        // listener.
        try {
            Glide.with(mContext).load(cBean.getImage()).into(holder.gameIcon);
        } catch (Exception ex) {
        }
        if (clickListenerImp != null) {
            holder.btnRebate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it follows moves made after binding.
                    // It is RecyclerView.NO_POSITION if the row has been removed.
                    clickListenerImp.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, read at each call. The list is held by reference from
        // the constructor.
        return mBeans.size();
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    class RebateViewHolder extends RecyclerView.ViewHolder {
        private TextView gameName, money, time;
        private ImageView gameIcon;
        private Button btnRebate;

        public RebateViewHolder(@NonNull View itemView) {
            super(itemView);
            gameName = itemView.findViewById(R.id.text_rebate_game_name);
            money = itemView.findViewById(R.id.text_rebate_money);
            time = itemView.findViewById(R.id.text_rebate_time);
            btnRebate = itemView.findViewById(R.id.button_rebate_apply);
            gameIcon = itemView.findViewById(R.id.game_icon);
        }
    }
}
