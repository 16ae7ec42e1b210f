/*
 * Binds a list of QuanBean coupons to RecyclerView rows built from game_youhuiquan2, showing the
 * discount, the spending threshold, the remaining stock and a bar of stock over max stock.
 * onBindViewHolder picks one of three row states from the bean's status and stock. It attaches a
 * click handler only to claimable rows, and only when an item listener is set. A click goes
 * through lingquan, which checks login, status and stock again before calling NetWork.quQuan with
 * the game id and coupon id. A successful result is passed on to the OnLTItemClickListener, and
 * any failure shows a toast.
 */
package com.bt17.gamebox.business.gamedetails.adapter;

import android.content.Context;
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
import com.bt17.gamebox.business.view.LTHProgress1Bar;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;

import java.text.ParseException;
import java.util.List;

import okhttp3.Request;

public class LTYouhuiQuan2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<QuanBean> mData;
    private Context context;


    /**
     * Row layout inflated for every item; ItemViewHolder looks its views up by id in it, so those
     * ids must exist in this layout.
     */
    private final int layoutId = R.layout.game_youhuiquan2;
    private OnLTItemClickListener onItemClickListener;
    /**
     * Game id sent with every claim request, next to the coupon's own id.
     */
    private String gid;

    public void setOnItemClickListener(OnLTItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public LTYouhuiQuan2Adapter(Context mContext, List<QuanBean> mData, String gid) {
        this.context = mContext;
        this.mData = mData;
        this.gid = gid;
    }

    /**
     * Swaps the list reference only; RecyclerView is not told, so the caller must call a notify
     * method afterwards or getItemCount and the drawn rows can disagree.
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
        holder.pb.setWaterTxt("剩余:" + bean.getStock());

        // Holders are recycled, so a handler left by an earlier row is cleared first; only a
        // claimable row gets a new one below.
        holder.self.setOnClickListener(null);
        // Claimed status is checked before stock, so status 1 with stock 0 shows as claimed, not
        // as out of stock.
        if (bean.getStatus() == 1) {
            holder.setStatus(1);
        } else {
            if (bean.getStock() <= 0) {
                holder.setStatus(2);
            } else {
                holder.setStatus(0);

                // Rows become clickable only if a listener exists at bind time, since a successful
                // claim reports back through it.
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

        holder.pBarLeng(bean.getStock(), bean.getMaxstock());


    }

    /**
     * Reads the bean at the bound position again and repeats the status and stock checks against
     * it; a user who is not logged in is sent to the login screen and no request is made.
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

        // The int id becomes a string for the request; the outcome arrives later in this callback,
        // not as a return value.
        NetWork.getInstance().quQuan(gid, "" + bean.getId(), new LTResultCallback<ABBaseResult>() {

            @Override
            public void onResponse(ABBaseResult response) throws ParseException {
                Lake.po(response);

                // On an error result the server's text from getB is shown; on success this adapter
                // neither changes the bean nor redraws the row, leaving that to the listener.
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
     * Zero or below means no minimum spend; 100 gives "满100可用", usable once spending reaches 100.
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

        TextView rtxt;
        ImageView bg_status;
        LTHProgress1Bar pb;
        ImageView iv_quanbg;

        public ItemViewHolder(View convertView) {
            super(convertView);

            this.self = convertView;
            tv_l1_f = (TextView) convertView.findViewById(R.id.tv_l1_f);
            l1 = (TextView) convertView.findViewById(R.id.tv_l1);
            l2 = (TextView) convertView.findViewById(R.id.tv_l2);

            bg_status = (ImageView) convertView.findViewById(R.id.bg_status);
            pb = (LTHProgress1Bar) convertView.findViewById(R.id.pb);
            iv_quanbg = (ImageView) convertView.findViewById(R.id.iv_quanbg);
            rtxt = (TextView) convertView.findViewById(R.id.rtxt);

        }

        // 0: available, 1: already claimed, other: out of stock
        public void setStatus(int statuc) {
            // The available state gets the highlighted background and bar state 0; the other two
            // share the dimmed background and bar state 1 and differ only in the button text.
            if (statuc == 0) {
                iv_quanbg.setImageResource(R.mipmap.z3_quan_h);

                pb.setStatus(0);

                rtxt.setText("领取");

            } else {
                iv_quanbg.setImageResource(R.mipmap.z3_quan_n);

                pb.setStatus(1);

                if (statuc == 1) {
                    rtxt.setText("已领");
                } else {
                    rtxt.setText("无货");
                }
            }


        }


        /**
         * Passes the stock fraction to the bar, e.g. 30 of 120 gives 0.25; float division means a
         * max of 0 yields infinity or NaN instead of throwing.
         */
        public void pBarLeng(int now, int max) {
            Lake.e(" now:" + now + " max:" + max);
            pb.setPos(now * 1.0f / max);
        }


    }


}
