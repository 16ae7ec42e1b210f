/*
 * Shows a dialog whose main image is loaded from a URL and acts as a button, together with a close
 * button and a spinning loading indicator. Taps on the image and on the close button go to the
 * DialogClickListener set beforehand. On each show the close button is hidden when the dialog has
 * been made not cancelable.
 */
package com.bt17.gamebox.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.Lake;
import com.bumptech.glide.Glide;

public class DialogRealName extends Dialog {

    private ImageView btnOpen;
    private ImageButton btnClose;


    private DialogClickListener dialogClickListener;

    public DialogRealName setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
        return this;
    }

    public DialogRealName(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_realname);

        // These views only exist after onCreate, which Dialog runs on the first show().
        btnOpen = (ImageView) findViewById(R.id.btnOpen);
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickListener.receiveClick();
            }
        });
        btnClose = (ImageButton) findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickListener.closeClick();
            }
        });
        btnClose.setVisibility(View.VISIBLE);


        waitLoading = (ImageView) findViewById(R.id.waitLoading);
        // A linear interpolator keeps the rotation at an even speed.
        Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_forever);
        mAnimation.setInterpolator(new LinearInterpolator());
        waitLoading.startAnimation(mAnimation);

    }
    private ImageView waitLoading;

    public void setImageurl(String url) {
        // show() comes first so that onCreate has run and btnOpen is found; a null or empty URL
        // still shows the dialog but loads nothing.
        show();
        if (btnOpen != null  && !TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).into(btnOpen);
        }
    }

    /**
     * Mirrors the flag passed to setCancelable, because refreshView needs to read it.
     */
    private boolean canCelable = true;
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        canCelable = flag;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so btnClose exists, and overrides the VISIBLE set in onCreate.
        refreshView();
    }

    private void refreshView() {
        Lake.bigline1("能关？"+canCelable);
        if (!canCelable) {
            btnClose.setVisibility(View.GONE);
        }else {
            btnClose.setVisibility(View.VISIBLE);
        }
    }

    public interface DialogClickListener{

        void receiveClick();
        void closeClick();
    }
}
