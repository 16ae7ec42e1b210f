/*
 * Shows a floating return-reward entry that starts hidden and has no image until update gets a
 * server reply. The reply's "show" flag sets the visibility, and its isdhv value picks which of
 * two images is loaded.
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
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.Date;

import okhttp3.Request;

public class MainBiaoBR3Holder {
    private ImageView imageV;

    public MainBiaoBR3Holder(View itemView) {
        imageV = (ImageView) itemView.findViewById(R.id.rightBor5_body);
        // Stays hidden until update's response arrives, so a logged-out user never sees it.
        this.setVisibility(View.GONE);
        imageV.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrack.P35(11,207,"回归奖励");
                SimPages.pageurl_app_hdHuigui(v.getContext());
            }
        });
    }
    public void setVisibility(int visibility){
        imageV.setVisibility(visibility);
    }

    /**
     * A logged-out user, a failed request, or an error result all leave the view hidden. Otherwise
     * "show" sets the visibility, and the image is loaded even when the view is hidden.
     */
    public void update() {
        if(MyApplication.isLogined){
            NetWork.getInstance().getGuiguiTask(new LTResultCallback<ABCBaseResult<JSONObject>>() {
                @Override
                public void onError(Request request, Exception e) {
                    MainBiaoBR3Holder.this.setVisibility(View.GONE);
                }

                    @Override
                public void onResponse(ABCBaseResult<JSONObject> result) throws ParseException {
                        if( result.isError() ){
                            MainBiaoBR3Holder.this.setVisibility(View.GONE);
                            return;
                        }
                        Lake.e("ss");
                        Lake.po(result);
                        if(result.getC().getBoolean("show")){
                            MainBiaoBR3Holder.this.setVisibility(View.VISIBLE);
                        }else {
                            MainBiaoBR3Holder.this.setVisibility(View.GONE);
                        }
                        // fastjson's getIntValue returns a primitive int, so a missing isdhv reads
                        // as 0 and selects the default image.
                        int isdhv = result.getC().getIntValue("isdhv");
                        updateImg(isdhv);
                        }
                    });
        }else{
            MainBiaoBR3Holder.this.setVisibility(View.GONE);
        }
    }
    /**
     * An isdhv of 1 selects the huigui153 image and any other value selects huigui112, for example
     * 0 gives 112. Both URLs carry the same 10-minute cache stamp.
     */
    private void updateImg(int isdhv) {
        Lake.e("isdhvisdhv"+isdhv);
        String ivHuodongUrl = HttpUrl.pageurl_huigui112+"?d="+new Date().getTime()/600000;
        if(isdhv==1){
            ivHuodongUrl = HttpUrl.pageurl_huigui153+"?d="+new Date().getTime()/600000;
        }
        Lake.e("ivHuodongUrl\n"+ivHuodongUrl);
        Glide.with(imageV.getContext()).load(ivHuodongUrl).into(imageV);
    }


}
