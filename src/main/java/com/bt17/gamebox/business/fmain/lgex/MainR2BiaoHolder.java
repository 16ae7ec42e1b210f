/*
 * Slides a floating guide badge (amiView) 70% of its width off to the right when hidden, and back
 * when shown, with the show delayed by 5 s. isHedd records whether the badge is currently slid
 * out, and runnable holds the pending delayed show so that a newer hide or show can cancel it.
 * setAmiView must be called before update, because update dereferences amiView directly.
 */
package com.bt17.gamebox.business.fmain.lgex;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.MyApplication;

public class MainR2BiaoHolder implements MainRBiaoHolderBase {
    private ViewGroup amiView;
    private LTRunnableBiao2 runnable = null;
    /**
     * Set to true once biaojiHidd has slid the view out. biaojiShowReal only animates back while
     * it is true, so repeated hide or show calls do not stack slides.
     */
    private boolean isHedd = false;
    public MainR2BiaoHolder setAmiView(ViewGroup amiView) {
        this.amiView = amiView;

        this.amiView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrack.P35(100,0,"无登录新手引导");
                SimPages.video(v.getContext());
            }
        });
        return this;
    }

    @Override
    public void biaojiShow() {
        if (this.runnable != null) {
            // The old runnable stays in the Handler queue and still runs, but this flag turns its
            // run into a no-op.
            this.runnable.cancelled = true;
        }
        this.runnable = null;
        this.runnable = new LTRunnableBiao2();
        new Handler().postDelayed(this.runnable, 5000L);
    }


    private class LTRunnableBiao2 implements Runnable {

        public boolean cancelled = false;

        @Override
        public void run() {
            if (!cancelled) {
                biaojiShowReal();
            }
        }

    }
    @Override
    public void biaojiHidd() {
        if (this.runnable != null) {
            this.runnable.cancelled = true;
        }

        if( isHedd ){
            return;
        }
        isHedd = true;

        if( amiView == null ){
            return;
        }
        if( amiView.getVisibility() == View.GONE ){
            return;
        }

        // Moves x from 0 to 0.7 of the view's own width, so a 100 px badge ends 70 px to the
        // right, and fillAfter holds it there.
        TranslateAnimation anim = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF,0.7f,
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F);
        anim.setDuration(333);
        anim.setFillAfter(true);

        anim.setRepeatCount(0);
        this.amiView.startAnimation(anim);

    }
    /**
     * Only undoes an earlier hide. It clears isHedd even when the view is null or GONE, and in
     * those cases it plays no animation.
     */
    public void biaojiShowReal() {

        if (!isHedd) {
            return;
        }
        isHedd = false;
        if( amiView == null ){
            return;
        }
        if( amiView.getVisibility() == View.GONE ){
            return;
        }

        // Slides back from 0.7 of the width to the view's resting position.
        TranslateAnimation anim = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0.7f,
                Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F);
        anim.setDuration(333);
        anim.setFillAfter(true);
        anim.setRepeatCount(0);

        this.amiView.startAnimation(anim);
    }

    @Override
    public void update() {
        if (!MyApplication.isLogined) {
            this.amiView.postDelayed(new Runnable() {
                @Override
                public void run() {

                    amiView.clearAnimation();
                    isHedd = false;
                    amiView.setVisibility(View.VISIBLE);
                }
            }, 16L);
        } else {
            this.amiView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    amiView.clearAnimation();
                    isHedd = false;
                    amiView.setVisibility(View.GONE);
                }
            }, 16L);
        }
    }

}
