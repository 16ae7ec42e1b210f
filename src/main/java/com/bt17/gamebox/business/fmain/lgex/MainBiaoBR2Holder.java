/*
 * Shows a floating seven-day sign-in entry: it loads an animated image, logs a tracking event and
 * opens the sign-in page on click, and in update sets its visibility from login state and the
 * server's "show" flag.
 */
package com.bt17.gamebox.business.fmain.lgex;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.MyApplication;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.Date;

import okhttp3.Request;

public class MainBiaoBR2Holder {
    private ImageView imageV;

    public MainBiaoBR2Holder(View itemView) {
        imageV = (ImageView) itemView.findViewById(R.id.rightBor4_body);

        // The d parameter changes only every 10 minutes (600000 ms), so Glide refetches the image
        // at most that often.
        String ivHuodongUrl = HttpUrl.pageurl_gif_7ri+"?d="+new Date().getTime()/600000;
        Glide.with(imageV.getContext()).load(ivHuodongUrl).into(imageV);


        imageV.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrack.P35(11,206,"七日签到");
                SimPages.hd7ri(v.getContext());
            }
        });


    }
    public void setVisibility(int visibility){
        imageV.setVisibility(visibility);
    }

    /**
     * The view stays hidden when the user is logged out, when the request fails, or when the
     * result is an error. Otherwise the "show" flag in the result's C object decides whether it
     * appears.
     */
    public void update() {
        if(MyApplication.isLogined){
            NetWork.getInstance().get7RiStatus(new LTResultCallback<ABCBaseResult<JSONObject>>() {
                @Override
                public void onError(Request request, Exception e) {
                    MainBiaoBR2Holder.this.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(ABCBaseResult<JSONObject> result) throws ParseException {
                    if( result.isError() ){
                        MainBiaoBR2Holder.this.setVisibility(View.GONE);
                        return;
                    }

                    if(result.getC().getBoolean("show")){
                        MainBiaoBR2Holder.this.setVisibility(View.VISIBLE);
                    }else {
                        MainBiaoBR2Holder.this.setVisibility(View.GONE);
                    }





                }
            });

        }else{
            MainBiaoBR2Holder.this.setVisibility(View.GONE);
        }
    }
}
