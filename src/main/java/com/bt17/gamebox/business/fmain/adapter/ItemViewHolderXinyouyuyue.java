/*
 * Fills a titled RecyclerView with the game list returned by requestSyNewAppointmentUrl. Each bind
 * sets the title and binds a fresh LTVMNewGamesYuyue to the RecyclerView through LTVMFactory, then
 * starts the request. A non-null response passes its list to that view model. The btnMore click
 * logs a track event and opens NewGameListActivity with argument 2.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.NewGameListActivity;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.viewmodel.LTVMFactory;
import com.bt17.gamebox.viewmodel.LTVMNewGamesYuyue;

import java.util.List;

import okhttp3.Request;

class ItemViewHolderXinyouyuyue extends BaseItemViewHolder{
	private Context context;
	private LTVMNewGamesYuyue main_newgame_vm;
	public static int layoutId = R.layout.mian2_view_ltv_titleandrv_yuyue;
	RecyclerView rv;
	private TextView titleleb;


	public ItemViewHolderXinyouyuyue(final View iten) {
		super(iten);
		// The item view's context is kept for the click listener and for LTVMFactory during binds.
		context = iten.getContext();
		this.rv = (RecyclerView) iten.findViewById(R.id.rv);
		titleleb = (TextView) iten.findViewById(R.id.titleleb);
		iten.findViewById(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LTDataTrack.P30(19,"新游预约更多");
				NewGameListActivity.startSelf(context, 2);
			}
		});
		rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
		});
	}

	@Override
	public void bindCtrl(CellInfo bean) {
		this.titleleb.setText(bean.title);

		// The view model is replaced on every bind before the request starts. A response updates
		// whichever view model the field holds when the response arrives, which is the one from
		// the latest bind.
		main_newgame_vm = LTVMFactory.bindRVNewGameYuyue(context,rv);
		netgetYuyue();
	}

	private void netgetYuyue() {
		NetWork.getInstance().requestSyNewAppointmentUrl(
				"0",
				MyApplication.phoneType,
				MyApplication.getImei(),
				1,
				"1",
				MyApplication.getUserid(),
				new OkHttpClientManager.ResultCallback<AllGameResult>() {
					@Override
					public void onError(Request request, Exception e) {
					}

					@Override
					public void onResponse(AllGameResult resultbean) {
						// A null result and a request error both leave the list as it was bound.
						if (resultbean == null) {
							return;
						}
						updateData(resultbean.getLists());
					}

				});
	}

	private void updateData(List<GameBaseBean> lists) {
		main_newgame_vm.updateData(lists);
	}
}
