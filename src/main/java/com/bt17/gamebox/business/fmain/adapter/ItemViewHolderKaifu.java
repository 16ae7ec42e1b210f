/*
 * Shows a titled list of upcoming server openings, with a more button that opens the full server
 * page. The scroll listener and the more button are set once in the constructor. bindCtrl sets the
 * title and binds a new LTVMNewGamesKaifu view model to the RecyclerView through LTVMFactory. It
 * then calls requestOpenService with 1 and RealLast. A usable response goes through updateData
 * into that view model.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.business.fmain.lgex.MainRBiaoRVLis;
import com.bt17.gamebox.domain.OldServerResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.ServerActivity;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.viewmodel.LTVMFactory;
import com.bt17.gamebox.viewmodel.LTVMNewGamesKaifu;

import java.util.List;

import okhttp3.Request;

/**
 * 【游戏开服】
 */
class ItemViewHolderKaifu extends BaseItemViewHolder {

    /**
     * Sent in string form as the second argument of requestOpenService, so the request carries
     * "5".
     */
    public static final int RealLast = 5;
    public static int layoutId = R.layout.mian2_view_ltv_titleandrv;
    RecyclerView rv;
    private TextView titleleb;
    private LTVMNewGamesKaifu main_newgame_vm;
    private Context context;

    public ItemViewHolderKaifu(View itemView) {
        super(itemView);

        context = itemView.getContext();

        rv = itemView.findViewById(R.id.rv);
        titleleb = itemView.findViewById(R.id.titleleb);

        itemView.findViewById(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrack.P30(17, "即将开服更多");
                ServerActivity.startSelf(v.getContext());
            }
        });

        rv.addOnScrollListener(new MainRBiaoRVLis());
    }

    @Override
    public void bindCtrl(CellInfo cellinfo) {
        titleleb.setText(cellinfo.title);

        // A fresh view model is created on every bind; the callback reads this field when it runs,
        // so results go to whichever model was bound last.
        main_newgame_vm = LTVMFactory.bindRVNewGameKaifu(context, rv);

        netgetKaifu();
    }

    private void netgetKaifu() {

        NetWork.getInstance()
                .requestOpenService(1, String.valueOf(RealLast), new OkHttpClientManager.ResultCallback<OldServerResult>() {
                    @Override
                    public void onResponse(OldServerResult response) {
                        // A null response or null server list leaves the list as bound, and
                        // network errors are ignored the same way.
                        if (response == null || response.getServer() == null) {

                        } else {
                            updateData(response.getServer());
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }


    /**
     * Depends on bindCtrl having run, since main_newgame_vm is null until the first bind.
     */
    public void updateData(List<OldServerResult.ServerBean> servers) {
        main_newgame_vm.updateData(servers);
    }

}
