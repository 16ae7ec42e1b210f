/*
 * Shows a grid of up to nine category-label buttons plus a separate more-types button. The
 * constructor tags each label button with its 1-based position, makes this holder their click
 * listener and fetches the label list once. The response hides every button, then shows and names
 * one button per returned label, in order. A label click logs its position and opens
 * AllGameWithLebActivity with the button's text. A more-types click logs and calls
 * MainWorkReceiver.qieye instead. Binding only sets the title.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.view.View;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.domain.GameTypeResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.receiver.MainWorkReceiver;
import com.bt17.gamebox.ui.AllGameWithLebActivity;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.LakeFin;

import java.util.ArrayList;

import okhttp3.Request;

class ItemViewHolderVMenus extends BaseItemViewHolder implements View.OnClickListener{

	private TextView btnMoreTypes;
	ArrayList<TextView> menuArr;
	public static int layoutId = R.layout.mian2_view_menus;
	private TextView titleleb;


	public ItemViewHolderVMenus(View iten) {
		super(iten);
		titleleb = (TextView) iten.findViewById(R.id.titleleb);

		// btnMore is not declared here, so it comes from BaseItemViewHolder; this cell hides it
		// and uses btnMoreTypes in its place.
		btnMore.setVisibility(View.GONE);

		btnMoreTypes = (TextView) iten.findViewById(R.id.btnMoreTypes);
		btnMoreTypes.setOnClickListener(this);

		int[] arr = {
				R.id.btnType1,
				R.id.btnType2,
				R.id.btnType3,
				R.id.btnType4,
				R.id.btnType5,
				R.id.btnType6,
				R.id.btnType7,
				R.id.btnType8,
				R.id.btnType9
		};
		menuArr = new ArrayList<>();
		// Tags start at 1, so btnType1 carries "1" and btnType9 carries "9"; onClick parses this
		// back for tracking.
		int i = 1;
		for (int btnId: arr) {
			TextView typeBtn = (TextView) iten.findViewById(btnId);
			typeBtn.setTag(i+"");
			menuArr.add(typeBtn);
			typeBtn.setOnClickListener(this);
			i++;
		}
		// Labels are fetched once per holder creation, not per bind, so a recycled holder keeps
		// the labels it already shows.
		getTypeData();
	}

	@Override
	public void bindCtrl(CellInfo data) {
		titleleb.setText(data.title);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnMoreTypes){
			LTDataTrack.P30(34,"搜索更多分类");
			MainWorkReceiver.qieye(v.getContext(),"1");
			return;
		}

		// A tag that is null or not an int only skips the tracking call; the activity is still
		// opened with the button text.
		String tag = (String) v.getTag();
		if(tag!=null){
			try{
				int index = Integer.parseInt(tag);
				LTDataTrack.P30(33,index,"点击更多标签");
			}catch (NumberFormatException e){

			}

		}

		TextView tv = (TextView) v;
		String labName = tv.getText().toString();
		AllGameWithLebActivity.startSelf(v.getContext(),labName);
	}

	private void getTypeData() {
		NetWork.getInstance()
				.getGame_labels(new OkHttpClientManager.ResultCallback<GameTypeResult>() {
					@Override
					public void onError(Request request, Exception e) {
						LakeFin.bigline1("getGame_labels onError");
						LakeFin.e(e);
					}

					@Override
					public void onResponse(GameTypeResult resultbean) {
						if (resultbean == null) {
							return;
						}
						// Hiding everything first means a short list leaves the spare buttons
						// gone: with 5 labels, buttons 1 to 5 show and 6 to 9 stay hidden.
						hiddenAllmenu();

						// Stops at whichever is smaller, nine buttons or the size of the returned
						// list.
						for (int i = 0; i < 9; i++) {
							if(i>=resultbean.getC().size()){
								return;
							}
							TextView tv = menuArr.get(i);
							tv.setVisibility(View.VISIBLE);
							GameTypeResult.CBean b = resultbean.getC().get(i);
							tv.setText(b.getName());
						}

					}

				});

	}

	private void hiddenAllmenu() {
		for (View textView : menuArr) {
			textView.setVisibility(View.GONE);
		}
	}
}
