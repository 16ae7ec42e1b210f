/*
 * Shows a coupon strip loaded from getQuanList("3"), hiding the row when there is nothing left to
 * claim. netData passes the coupon list to intoQuans and fills in the people count. intoQuans adds
 * one equal-width item per coupon in stock, sums their discounts into the title, and hides the row
 * when every shown coupon has status 1. A tap claims all coupons at once after a login check. On
 * success, lingquOver hides the row. Both hiding paths ask Main3RvAdapter to remove this position.
 */
package com.bt17.gamebox.business.fmain.adapter3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.fmain.adapter.BaseItemViewHolder;
import com.bt17.gamebox.business.fmain.bean.BeanTYQResp;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.business.gamedetails.bean.QuanBean;
import com.bt17.gamebox.business.view.LTTyq2Item;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;

import java.text.ParseException;
import java.util.List;

import okhttp3.Request;

public class ItemViewHolderQuan  extends BaseItemViewHolder implements View.OnClickListener{
	public static int layoutId = R.layout.mian3_view_quan;

	LinearLayout quans;
	TextView celltitletxt;
	TextView tv_peopletxt;


	public ItemViewHolderQuan(View itemView)
	{
		super(itemView);
        quans = itemView.findViewById(R.id.quanGroup);
        celltitletxt = itemView.findViewById(R.id.celltitletxt);
        tv_peopletxt = itemView.findViewById(R.id.tv_peopletxt);
	}

	@Override
	public void bindCtrl(CellInfo datas) {
		// The whole row is the click target for the one-tap claim.
		itemView.setOnClickListener(this);
		netData();
	}


	public void netData(){

		NetWork.getInstance().getQuanList("3", new LTResultCallback<BeanTYQResp>() {
			@Override
			public void onResponse(BeanTYQResp response) throws ParseException {
				Lake.e("~~~~~~~~~~~~~~~~~");
				Lake.po(response);

				// An error reply, like a network failure, only sets the row to GONE. It does not
				// ask the adapter to remove it.
				if(response.isError()){
					hiddenSelf();
					return;
				}

				intoQuans((List) response.getC());

				// getD is divided by 10000 and formatted to one decimal, then ".0" becomes ".1".
				// For example, 52000 gives "5.2" and 50000 gives "5.0", which is shown as "5.1".
				String peonum = String.format("%.1f", ((float)(response.getD() /10000.0))).replace(".0",".1");

                tv_peopletxt.setText(peonum + "万人领取优惠券");

			}

			@Override
			public void onError(Request request, Exception e) {
				hiddenSelf();
			}
		});


	}

	private void hiddenSelf(){
		itemView.setVisibility(View.GONE);
	}


	/**
	 * Coupons with stock at or below zero are skipped. Each shown coupon gets weight 1, so the
	 * shown items split the width equally.
	 */
	private void intoQuans(List<QuanBean> datas){
		quans.removeAllViews();

		// allGeted starts true, and any shown coupon whose status is not 1 makes it false. An
		// empty list, or one where every coupon is out of stock, therefore hides and removes the
		// row.
		boolean allGeted=true;int allPrice=0;
		for (QuanBean quan : datas) {
			Lake.po(quan);
			if(quan.getStock()<=0){
				continue;
			}

			LTTyq2Item item  = new LTTyq2Item(quans.getContext());

			LinearLayout.LayoutParams lp =  new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.weight=1;
			quans.addView(item, lp);

			allPrice +=quan.getDiscounts();

			item.bindData(quan);

			if(quan.getStatus() != 1 ){
				allGeted=false;
			}

		}



		Lake.e("allGeted allGeted allGeted:" + allGeted);
		if( allGeted == false){
			itemView.setVisibility(View.VISIBLE);
		}else{
			itemView.setVisibility(View.GONE);
			// Removal is requested only when posindex is not -1.
			if(posindex != -1){
				Lake.e("~~~~~~~~updateData A1~~"+posindex);
				Main3RvAdapter.updateDataRemoveQuan(posindex);
			}
		}
		// The title shows the summed discounts of the shown coupons; 10, 20 and 50 give "80".
		celltitletxt.setText(""+ allPrice);
	}

	@Override
	public void onClick(View v) {

		// The tracking event is sent before the login check, so every tap is recorded.
		LTDataTrackZ1.P1(20,"新人188福利礼包");

		// A logged-out user is sent to login and no claim request is made.
		if(MyApplication.isLogined == false) {
			LoginActivity.startself(v.getContext());
			return;
		}

		NetWork.getInstance().coupon_oneKeyGetBatchCoupon(new LTResultCallback<ABBaseResult>() {
			@Override
			public void onResponse(ABBaseResult response) throws ParseException {

				// An error reply shows the server's getB text and keeps the row visible.
				if(response.isError()) {
					Toast.makeText(MyApplication.getContext(), "" + response.getB(),Toast.LENGTH_SHORT).show();
					return;
				}

				lingquOver();

			}

			@Override
			public void onError(Request request, Exception e) {
				Toast.makeText(MyApplication.getContext(), "领取失败，请稍后重试",Toast.LENGTH_SHORT).show();
			}
		});

	}


	/**
	 * Hides the row and removes its adapter position, just like the all-claimed branch in
	 * intoQuans.
	 */
	private void lingquOver(){
		itemView.setVisibility(View.GONE);
		Toast.makeText(MyApplication.getContext(), "领取成功",Toast.LENGTH_SHORT).show();
		if(posindex != -1){
			Lake.e("~~~~~~~~updateData A2~~"+posindex);
			Main3RvAdapter.updateDataRemoveQuan(posindex);
		}
	}



}
