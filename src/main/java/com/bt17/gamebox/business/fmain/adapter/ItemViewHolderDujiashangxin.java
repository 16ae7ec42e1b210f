/*
 * A row showing new games. The constructor makes "more" track a click and open NewGameListActivity
 * with 0, and binds the inner RecyclerView to a view model made by LTVMFactory. Each bind sets the
 * title and requests launch games, passing the reply to that view model.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.business.fmain.lgex.MainRBiaoRVLis;
import com.bt17.gamebox.domain.BeanLaunch;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.NewGameListActivity;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.viewmodel.LTVMFactory;
import com.bt17.gamebox.viewmodel.LTVMNewGames2;

import java.text.ParseException;

import okhttp3.Request;

/**
 * 独家上新
 */
class ItemViewHolderDujiashangxin extends BaseItemViewHolder {
    protected CellInfo cellinfo;
    protected LTVMNewGames2 main_newgame_vm;

    protected TextView titleleb;
    RecyclerView rv_shangxin;
    public static int layoutId = R.layout.mian2_view_ltv_titleandrv;
    private Context context;

    public ItemViewHolderDujiashangxin(View itemView) {
        super(itemView);
        // Kept for the "more" click handler.
        context = itemView.getContext();

        rv_shangxin = (RecyclerView) itemView.findViewById(R.id.rv);
        titleleb = (TextView) itemView.findViewById(R.id.titleleb);
        itemView.findViewById(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _v) {
                LTDataTrack.P30(14, "上新更多");
                NewGameListActivity.startSelf(context, 0);
            }
        });

        rv_shangxin.addOnScrollListener(new MainRBiaoRVLis());
        // One view model per holder, reused across binds; each reply only updates its data.
        main_newgame_vm = LTVMFactory.bindRVNewGame2(context, rv_shangxin);
    }


    @Override
    public void bindCtrl(CellInfo data) {
        this.cellinfo = data;
        titleleb.setText(cellinfo.title);
        // Each bind requests the data again; the reply arrives asynchronously.
        netDate();
    }

    protected void netDate() {
        NetWork.getInstance().requestLaunchgames("0", "android", new OkHttpClientManager.ResultCallback<BeanLaunch>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BeanLaunch response) throws ParseException {
                // Replies are applied in arrival order. Errors are ignored, so the list keeps its
                // previous data.
                main_newgame_vm.updateData(response);
            }
        });
    }

}
