/*
 * Runs two floating animated buttons on a main screen, only one of which is visible at a time: fab
 * opens SpecificationActivity and fab_3 opens the video page. Callers must assign the public fab
 * and fab_3 fields before calling addCtrl1View, addCtrl3View or initShowView, because each of them
 * dereferences those fields. initShowView chooses the visible button: a logged-out user gets fab_3
 * straight away, while a logged-in user triggers a gift-coin status request whose reply
 * netChangeView maps to a button. lqDialog offers a reward dialog that claims coins for a
 * logged-in user and then switches to fab.
 */
package com.bt17.gamebox.business.fmain.lgex;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.CheckGiftGoldCoinResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.SpecificationActivity;
import com.bt17.gamebox.ui.ext.MainExtDialogCtrl;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.TmDialog;

import java.text.ParseException;

import okhttp3.Request;

public class LFab3LogicHolder {
    private Context context;
    public ImageView fab;
    public ImageView fab_3;
    /**
     * Static factory that simply calls the package-private constructor.
     */
    public static LFab3LogicHolder alloc(Context context){
        return new LFab3LogicHolder(context);
    }
    LFab3LogicHolder(Context context){
        this.context = context;
        createListener();
    }

    /**
     * The close button only dismisses the dialog. The receive button dismisses it and then either
     * sends a logged-out user to login or starts the coin claim.
     */
    private void lqDialog(){
        TmDialog dialOG = TmDialog.creater(context);
        dialOG.setDialogClickListener( new TmDialog.DialogClickListener() {
            @Override
            public void closeClick(TmDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void receiveClick(TmDialog dialog) {
                dialog.dismiss();
                if( !MyApplication.isLogined){
                    LoginActivity.startself(context);
                }else {
                    MainExtDialogCtrl ctrol = new MainExtDialogCtrl(context);
                    ctrol.getGiftGoldCoin();
                    // Runs as soon as getGiftGoldCoin returns, so the switch to fab does not
                    // depend on how the claim turns out.
                    changeView(1);
                }
            }
        });
        dialOG.show();
    }
    /**
     * A value of 1 shows fab and hides fab_3, and 2 does the reverse. Any other value leaves both
     * views unchanged.
     */
    private void changeView(int to){
        if( to == 1 ){
            fab .setVisibility(View.VISIBLE);
            fab_3.setVisibility(View.GONE);
        }else if( to == 2){
            fab. setVisibility(View.GONE);
            fab_3.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Listener for fab_3: it records the floating-window tracking event and then opens the video
     * page.
     */
    public View.OnClickListener getOnClickListener() {


        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrack.P29(6,"浮窗");
                SimPages.video(v.getContext());
            }
        };
    }
    /**
     * Listener for fab: it records the same tracking event and then starts SpecificationActivity
     * from the clicked view's context.
     */
    public View.OnClickListener getOnClickListener2() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrack.P29(6,"浮窗");
                Context context = v.getContext();
                Intent mIntent = new Intent(context, SpecificationActivity.class);
                context.startActivity(mIntent);
            }
        };
    }
    private void createListener() {
    }

    public void addCtrl1View() {
        fab.setOnClickListener(getOnClickListener2() );
        // The cast needs fab's background to be an AnimationDrawable, and setOneShot(false) makes
        // the frames loop instead of stopping after one pass.
        AnimationDrawable animationDrawable = (AnimationDrawable) fab.getBackground();
        animationDrawable.start();
        animationDrawable.setOneShot(false);
        // fab starts hidden, and initShowView decides later whether it appears.
        fab.setVisibility(View.GONE);
    }
    public void addCtrl3View() {
        fab_3.setOnClickListener(getOnClickListener() );
        AnimationDrawable animationDrawable = (AnimationDrawable) fab_3.getBackground();
        animationDrawable.start();
        animationDrawable.setOneShot(false);
    }


    /**
     * A logged-out user gets fab_3 with no request sent. A logged-in user waits on the async
     * status check, and a network error falls back to fab.
     */
    public void initShowView() {
        if(!MyApplication.isLogined){
            changeView(2);
            return;
        }
        NetWork.getInstance().getCheckGiftVideoGoldCoinUrl(
                MyApplication.getUserid(),
                new LTResultCallback<CheckGiftGoldCoinResult>(){
                    @Override
                    public void onError(Request request, Exception e) {
                        changeView(1);
                    }

                    @Override
                    public void onResponse(CheckGiftGoldCoinResult result) throws ParseException {
                        Lake.bigline1("initShowView");
                        Lake.po(result);
                        netChangeView(result);
                    }
                });
    }

    /**
     * A null result, an error result, or passVideo being true all give fab. Only an isgetedVideo
     * of exactly "0" gives fab_3; any other value, including null, gives fab. For example,
     * passVideo false with isgetedVideo "0" shows fab_3.
     */
    private void netChangeView(CheckGiftGoldCoinResult result) {
        if( result == null){
            changeView(1);
            return;
        }
        if( result.isError() ){
            changeView(1);
            return;
        }
        if( result.getC().isPassVideo() ){
            changeView(1);
            return;
        }
        final String isgetedVideo = result.getC().getIsgetedVideo();
        if( "0".equals(isgetedVideo)){
            changeView(2);
            return;
        }
        changeView(1);
    }
}
