/*
 * Fixed menu row of four shortcut buttons that needs no cell data, so bindCtrl does nothing. The
 * constructor points all four buttons at this holder, and onClick chooses the destination by view
 * id. The quick server button is the only one gated on login: when MyApplication.isLogined is
 * false it opens LoginActivity and logs no tracking event.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.business.main.JinbiActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.NewGameListActivity;
import com.bt17.gamebox.ui.RankActivity;
import com.bt17.gamebox.ui.ServerActivity;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.MyApplication;

/**
 * 【首页菜单】
 */
public class ItemViewHolderMenu1  extends BaseItemViewHolder implements View.OnClickListener {

    public static int layoutId = R.layout.mian2_view_menu1;

    public ItemViewHolderMenu1(View itemView) {
        super(itemView);

        itemView.findViewById(R.id.btn_paihangbang).setOnClickListener(this);
        itemView.findViewById(R.id.btn_xinyoushoufa).setOnClickListener(this);
        itemView.findViewById(R.id.btn_jinrikuaifu).setOnClickListener(this);
        itemView.findViewById(R.id.btn_zhuanjin).setOnClickListener(this);

    }

    @Override
    public void bindCtrl(CellInfo cellinfo) {

    }


    @Override
    public void onClick(View v) {

        Context context=v.getContext();
        // An id outside the four cases does nothing; only the four buttons above register this
        // listener.
        switch (v.getId()) {
            case R.id.btn_jinrikuaifu:
                if(MyApplication.isLogined){
                    LTDataTrack.P30(8, "开服表");
                    ServerActivity.startSelf(context);
                }else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.btn_paihangbang:{
                LTDataTrack.P30(6, "排行榜");
                // Uses the same arguments as the G2 more button, 0 and "0".
                RankActivity.startSelf(context, 0, "0");
            }
                break;
            case R.id.btn_xinyoushoufa:
                LTDataTrack.P30(7, "新游首发");

                NewGameListActivity.startSelf(context, 0);

                break;
            case R.id.btn_zhuanjin:
                LTDataTrack.P30(9, "赚金币");

                JinbiActivity.startSelf(context);
                break;
        }
    }
}
