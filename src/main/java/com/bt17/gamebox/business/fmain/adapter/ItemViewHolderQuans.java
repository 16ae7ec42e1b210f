/*
 * Shows the new-user coupon pack and a button that claims every coupon in one tap. bindCtrl clears
 * old items and fetches the list. intoQuans adds an LTTyqItem for each coupon in stock, sums their
 * discounts into the title, and hides the row once every stocked coupon has status 1. The claim
 * button requires login and calls the batch endpoint. The all-claimed path and a successful claim
 * both hide the row and call Main2RvAdapter.updateDataRemoveQuan when posindex is set. checkQuans
 * runs the same fetch and rule without any view.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.fmain.bean.BeanTYQResp;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.business.gamedetails.bean.QuanBean;
import com.bt17.gamebox.business.view.LTTyqItem;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 【优惠券】
 */
public class ItemViewHolderQuans extends BaseItemViewHolder implements View.OnClickListener {

    public static int layoutId = R.layout.mian2_view_ltv_quans;

    LinearLayout quans;
    TextView celltitletxt, tv_peopletxt;
    View btnLingqu;

    public ItemViewHolderQuans(View itemView) {
        super(itemView);
        quans = itemView.findViewById(R.id.quans);
        celltitletxt = itemView.findViewById(R.id.celltitletxt);
        btnLingqu = itemView.findViewById(R.id.btnLingqu);
        tv_peopletxt = itemView.findViewById(R.id.tv_peopletxt);

        btnLingqu.setOnClickListener(this);
    }

    @Override
    public void bindCtrl(CellInfo cellinfo) {

        // Cleared before the request so a recycled holder does not show the previous coupons while
        // loading; intoQuans clears again when data arrives.
        quans.removeAllViews();

        netData();
    }

    public void netData() {

        NetWork.getInstance().getQuanList("3", new LTResultCallback<BeanTYQResp>() {
            @Override
            public void onResponse(BeanTYQResp result) throws ParseException {
                // An error result or failed request hides the whole row; nothing here makes it
                // visible again except intoQuans finding an unclaimed coupon on a later bind.
                if (result.isError()) {
                    hiddenSelf();
                    return;
                }
                intoQuans(result.getC());


                // getD is scaled to units of ten thousand with one decimal. For example, 23456
                // gives 2.3456, formatted as 2.3, so the text reads 2.3万人领取优惠券. A value that lands
                // on .0, such as 30000, becomes 3.1 through the replace.
                float num = (float) (result.getD() / 10000.0d);
                String peopleText = String.format("%.1f", num).replace(".0", ".1");

                tv_peopletxt.setText(peopleText + "万人领取优惠券");


            }

            @Override
            public void onError(Request request, Exception e) {
                hiddenSelf();
            }
        });
    }

    /**
     * 隐藏本条
     */
    private void hiddenSelf() {
        itemView.setVisibility(View.GONE);
    }

    private void intoQuans(List<QuanBean> result) {
        quans.removeAllViews();
        // Starts true, so an empty list, or one where no coupon is in stock, counts as all claimed
        // and hides the row.
        boolean allGeted = true;
        int allPrice = 0;
        for (final QuanBean bean : result) {
            Lake.po(bean);

            // Out-of-stock coupons are not shown, not added to the total and not counted toward
            // allGeted.
            if (bean.getStock() <= 0) {
                continue;
            }

            LTTyqItem item = new LTTyqItem(quans.getContext());
            quans.addView(item);
            allPrice += bean.getDiscounts();

            item.bindData(bean);

            // Any stocked coupon whose status is not 1 keeps the row visible; only status 1 counts
            // as claimed.
            if (bean.getStatus() != 1) {
                allGeted = false;
            }

        }
        Lake.e("allGeted allGeted allGeted:" + allGeted);

        if (!allGeted) {

            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);


            // A posindex of -1 means no position is known, so the adapter is not asked to drop the
            // entry.
            if (posindex != -1) {
                Lake.e("~~~~~~~~updateData A1~~" + posindex);
                Main2RvAdapter.updateDataRemoveQuan(posindex);
            }
        }

        // Example: stocked coupons with discounts 10, 20 and 5 give 新人【35元】福利礼包. The title is set
        // even when the row has just been hidden.
        celltitletxt.setText("新人【" + allPrice + "元】福利礼包");
    }

    @Override
    public void onClick(View v) {
        LTDataTrack.P30(40, "一键领取全部优惠券");

        // Without login, the login page opens and no request is sent; the tracking event above has
        // already been logged.
        if (!MyApplication.isLogined) {
            LoginActivity.startself(v.getContext());
            return;
        }

        NetWork.getInstance().coupon_oneKeyGetBatchCoupon(new LTResultCallback<ABBaseResult>() {
            @Override
            public void onResponse(ABBaseResult result) throws ParseException {
                // An error result shows its B text in a toast and leaves the row in place.
                if (result.isError()) {
                    Toast.makeText(MyApplication.getContext(), "" + result.getB(), Toast.LENGTH_SHORT).show();
                } else {
                    lingquOver();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(MyApplication.getContext(), "领取失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Hides the row at once, then asks the adapter to drop the entry when posindex is set.
     */
    private void lingquOver() {
        itemView.setVisibility(View.GONE);
        Toast.makeText(MyApplication.getContext(), "领取成功", Toast.LENGTH_SHORT).show();

        if (posindex != -1) {
            Lake.e("~~~~~~~~updateData A2~~" + posindex);
            Main2RvAdapter.updateDataRemoveQuan(posindex);
        }

    }


    /**
     * Uses the same stock and status rule as intoQuans without touching any view. It reports a
     * JSON string of a result with A "1", B "" and C holding isAllGet "1" or "0". On an error
     * response or a network error the callback gets onError.
     */
    public static void checkQuans( final LTResultCallback<String> callback) {
        NetWork.getInstance().getQuanList("3", new LTResultCallback<BeanTYQResp>() {
            @Override
            public void onResponse(BeanTYQResp result) throws ParseException {
                Lake.e("e checkQuans onResponse checkQuans");
                Lake.po(result);

                if (result.isError()) {
                    // The error result's B text becomes the exception message, and the request
                    // argument is null because no HTTP call failed.
                    callback.onError(null, new Exception(result.getB()));
                    return;
                }
                boolean allGeted = true;
                for (final QuanBean bean : result.getC()) {

                    if (bean.getStock() <= 0) {
                        //没有库存
                        continue;
                    }
                    if (bean.getStatus() != 1) {
                        //非已领
                        allGeted = false;
                    }

                }
                ABCBaseResult okResult= new ABCBaseResult();
                okResult.setA("1");
                okResult.setB("");

                HashMap<String, String> hm = new HashMap<>();
                hm.put("isAllGet", allGeted ? "1" : "0");

                okResult.setC(hm);
                // Example: one stocked coupon with status 0 yields isAllGet "0", while an empty
                // list yields "1".
                callback.onResponse(JSON.toJSONString(okResult));

            }

            @Override
            public void onError(Request request, Exception e) {
                Lake.e("e checkQuans checkQuans checkQuans");
                Lake.e(e);
                callback.onError(request, e);
            }
        });
    }

}
