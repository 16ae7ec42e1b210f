/*
 * Fills RecyclerView rows from game_youhuiquan with QuanBean coupons, showing the discount, the
 * threshold text, a "remaining" stock label and a bar of stock over max stock. While binding, each
 * row is set to claimed, out of stock or available. Only available rows get a click handler, and
 * only when an item listener is present. The click runs lingquan, which requires login and
 * rechecks status and stock before sending the game id and coupon id through NetWork.quQuan. A
 * successful reply is reported to the OnLTItemClickListener with the clicked view and position,
 * and failures end in a toast.
 */
package com.bt17.gamebox.business.gamedetails.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.gamedetails.bean.QuanBean;
import com.bt17.gamebox.business.view.LTHProgressBar;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;

import java.text.ParseException;
import java.util.List;

import okhttp3.Request;

public class LTYouhuiQuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<QuanBean> mData;
    private Context context;


    /**
     * Inflated for each row; the holder casts the view with id pb to LTHProgressBar, so the layout
     * must hold that type there.
     */
    private final int layoutId = R.layout.game_youhuiquan;
    private OnLTItemClickListener onItemClickListener;
    /**
     * Game id shared by every claim this adapter sends.
     */
    private String gid;

    public void setOnItemClickListener(OnLTItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public LTYouhuiQuanAdapter(Context mContext, List<QuanBean> mData, String gid) {
        this.context = mContext;
        this.mData = mData;
        this.gid = gid;
    }

    /**
     * Only the list reference changes; without a notify call from the caller, the item count and
     * the visible rows can go out of step.
     */
    public void setData(List<QuanBean> mData) {
        this.mData = mData;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        QuanBean bean = mData.get(position);
        Lake.e("onBindViewHolder quan");
        Lake.po(bean);

        ItemViewHolder holder = (ItemViewHolder) viewHolder;

        holder.l1.setText("" + bean.getDiscounts());
        holder.l2.setText(formatl2(bean));
        // Remaining stock as plain text, next to the bar set later in this method.
        holder.tv_l3.setText("剩余:"+bean.getStock());

        // Clears a handler that a recycled holder may still carry from the row it showed before.
        holder.self.setOnClickListener(null);
        // Status 1 takes priority, so a claimed coupon never shows as sold out even when its stock
        // is 0.
        if (bean.getStatus() == 1) {
            holder.setStatus(1);
        } else {
            if (bean.getStock() <= 0) {
                holder.setStatus(2);
            } else {
                holder.setStatus(0);

                // No listener means no click handler, because a successful claim is reported only
                // through the listener.
                if (onItemClickListener != null) {
                    holder.self.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lingquan(v, position);
                        }
                    });
                }
            }
        }

        holder.pBarLeng(bean.getStock(),bean.getMaxstock());


    }

    /**
     * Uses the bean now stored at position, not the one bound earlier, and rejects claimed or
     * empty coupons with a toast before any network call; a user who is not logged in goes to
     * login instead.
     */
    private void lingquan(View v, int position) {
        if (!MyApplication.isLogined) {
            LoginActivity.startself(v.getContext());
            return;
        }

        Lake.e("领取优惠券");
        QuanBean bean = mData.get(position);

        if (bean.getStatus() == 1) {
            Toast.makeText(v.getContext(), "已领取", Toast.LENGTH_SHORT).show();
            return;
        }

        if (bean.getStock() <= 0) {
            Toast.makeText(v.getContext(), "已经抢没了！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request runs asynchronously; its result or exception comes back through onResponse
        // or onError below.
        NetWork.getInstance().quQuan(gid, "" + bean.getId(), new LTResultCallback<ABBaseResult>() {

            @Override
            public void onResponse(ABBaseResult response) throws ParseException {
                Lake.po(response);

                // The message from getB is shown on error; on success the bean is left as is and
                // the listener is left to refresh it.
                if (response.isError()) {
                    Toast.makeText(v.getContext(), response.getB(), Toast.LENGTH_SHORT).show();
                } else {
                    onItemClickListener.onItemClick(v, position);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(v.getContext(), "领取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A threshold of 0 or less shows "无门槛"; 50 shows "满50可用", meaning it applies from a spend of
     * 50.
     */
    private String formatl2(QuanBean bean) {
        int thre = bean.getThreshold();
        if (thre <= 0) {
            return "无门槛";
        } else {
            return "满" + thre + "可用";
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View v) {

    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        View self;
        TextView tv_l1_f, l1, l2;

        TextView tv_l3;
        ImageView bg_status;
        LTHProgressBar pb;

        public ItemViewHolder(View convertView) {
            super(convertView);

            this.self = convertView;
            tv_l1_f = (TextView) convertView.findViewById(R.id.tv_l1_f);
            l1 = (TextView) convertView.findViewById(R.id.tv_l1);
            l2 = (TextView) convertView.findViewById(R.id.tv_l2);

            tv_l3= (TextView) convertView.findViewById(R.id.tv_l3);

            bg_status = (ImageView) convertView.findViewById(R.id.bg_status);
            pb = (LTHProgressBar) convertView.findViewById(R.id.pb);

        }

        // 1: already claimed, 2: out of stock, other: available
        public void setStatus(int statuc) {
            // Each call first resets the text to grey and the bar to state 0, so a recycled holder
            // keeps no red text from a previous row; only the available branch then switches to
            // red and bar state 1.
            l1.setTextColor(Color.parseColor("#666666"));
            l2.setTextColor(Color.parseColor("#666666"));
            tv_l1_f.setTextColor(Color.parseColor("#666666"));

            pb.setStatus(0);

            if (statuc != 1 && statuc != 2) {
                bg_status.setImageResource(R.mipmap.quan_n);
                pb.setStatus(1);

                tv_l1_f.setTextColor(Color.parseColor("#f22221"));
                l1.setTextColor(Color.parseColor("#f22221"));
                l2.setTextColor(Color.parseColor("#f22221"));
            } else if (statuc == 1) {
                // Claimed and out-of-stock rows differ only in background image and stay grey.
                bg_status.setImageResource(R.mipmap.quan_d2);
            } else {
                bg_status.setImageResource(R.mipmap.quan_d1);
            }
        }

        /**
         * Bar position is stock over max stock, e.g. 5 of 20 gives 0.25; with max 0 the float
         * division gives infinity or NaN rather than an exception.
         */
        public void pBarLeng(int now, int max) {
            Lake.e(" now:" + now + " max:" + max);
            pb.setPos(now * 1.0f / max);
        }

    }


}
