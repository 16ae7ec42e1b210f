/*
 * Controls a floating promo image in the corner of the main screen. It loads an animated image
 * with Glide, opens the first-login page on click, and shows or hides itself based on login state
 * and a server status. It extends Handler so it can post messages to itself: the constructor
 * queues message 0 after 5 s, and each anim call queues the next one after 12 s, so the loop keeps
 * running as long as the holder lives. The no-argument Handler constructor binds to the current
 * thread's Looper, so the holder must be built on a thread that has one.
 */
package com.bt17.gamebox.business.fmain.lgex;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.ui.N202010FirstLoginCtrlActivity;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.Date;

import okhttp3.Request;

public class MainBiaoBR1Holder extends Handler {
    private View holder;
    private ImageView imageV;
    private View viewgro;
    private Handler handler;

    public MainBiaoBR1Holder(View itemView) {
        this.holder = itemView;
        viewgro = itemView.findViewById(R.id.rightBor3);
        imageV = (ImageView) itemView.findViewById(R.id.rightBor3_body);

        // Integer-dividing the epoch milliseconds by 600000 means the query value changes only
        // once every 10 minutes. Glide therefore sees the same URL within a 10-minute window and a
        // new URL after it; for example, 1200000 ms and 1799999 ms both give d=2.
        String ivHuodongUrl = HttpUrl.pageurl_gif_648huodong+"?d="+new Date().getTime()/600000;
        Glide.with(imageV.getContext()).load(ivHuodongUrl).into(imageV);

        // Sets the first animation tick 5 s after construction.
        this.sendEmptyMessageDelayed(0,5000L);

        viewgro.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                LTDataTrack.P35(11,1,"点击648浮窗");
                N202010FirstLoginCtrlActivity.startSelf(v.getContext());
            }
        });
        // A logged-in user starts with the view hidden until update asks the server.
        if (MyApplication.isLogined){
            this.setVisibility(View.GONE);
        }
    }

    public void setVisibility(int visibility) {
        viewgro.setVisibility(visibility);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Lake.e("message +"+msg.what);
        // Only message 0 drives the animation loop.
        if (msg.what==0){
            anim();
        }
    }

    /**
     * Starts the animation set on the image and schedules the next tick 12 s later, which keeps
     * the loop going.
     */
    private void anim() {
        AnimationSet as = new AnimationSet(false);
        as.setInterpolator(new LinearInterpolator());
        imageV.startAnimation(as);
        this.sendEmptyMessageDelayed(0,12000L);
    }

    /**
     * Builds a vertical slide from `from` to `to`, measured as fractions of the view's own height,
     * lasting 2 s and starting after `offset` ms. Fill before and after hold the start and end
     * positions, so from 0 to -0.2 lifts the view by a fifth of its height and leaves it there.
     */
    private Animation createer(float from,float to,int offset) {

        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                from, Animation.RELATIVE_TO_SELF,
                to);

        ta.setDuration(2000);

        ta.setStartOffset(offset);
        ta.setFillAfter(true);
        ta.setFillBefore(true);
        ta.setInterpolator(new DecelerateInterpolator());

        return ta;
    }

    /**
     * A logged-out user always sees the view. For a logged-in user, a network error hides it,
     * "已领取" hides it, and any other status shows it. An error result returns early and leaves the
     * visibility as it was.
     */
    public void update() {

        if(MyApplication.isLogined){

            NetWork.getInstance().getHd648Status(new LTResultCallback<ABBaseResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    MainBiaoBR1Holder.this.setVisibility(View.GONE);

                }

                @Override
                public void onResponse(ABBaseResult result) throws ParseException {
                    if( result.isError() ){
                        return;
                    }
                    String status = result.getB();
                    if( "已领取".equals(status)){
                        MainBiaoBR1Holder.this.setVisibility(View.GONE);
                    }else{
                        MainBiaoBR1Holder.this.setVisibility(View.VISIBLE);
                    }

                }
            });

        }else{
            MainBiaoBR1Holder.this.setVisibility(View.VISIBLE);
        }

    }
}
