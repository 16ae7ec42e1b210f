/*
 * Builds a modal poster dialog from a MainHuodongBean: the poster image loads through Glide, and a
 * tap on the root view, the close button or the poster cancels it. A tap on the poster also opens
 * its target, choosing by popup URL between the gift-pack activity and a web page. Each branch
 * records an LTDataTrack event when the dialog is built and another on the tap.
 */
package com.bt17.gamebox.builder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.MainHuodongBean;
import com.bt17.gamebox.ui.N202010FirstLoginCtrlActivity;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.LTDataTrack;
import com.bumptech.glide.Glide;

public class MainHuoDongDialogBuilder {
    public static Dialog builder(final Context activity, final MainHuodongBean hongdonginfo) {
        View view = createView(activity, hongdonginfo);
        final Dialog dia = new Dialog(activity, R.style.dialog_style_m1);
        dia.setContentView(view);
        dia.setCanceledOnTouchOutside(false);
        // A tap on the root view closes the dialog; the close button and poster have their own
        // listeners, which also cancel it.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dia.cancel();
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dia.cancel();
            }
        });
        view.findViewById(R.id.ivHuodong).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelled before navigating, so the dialog is already closing when the next
                // screen opens.
                dia.cancel();

                // An exact match on this class-name string opens the in-app activity; any other
                // popup URL is opened as a web page.
                if ("N202010FirstLoginCtrlActivity".equals(hongdonginfo.getPopup_url())) {
                    LTDataTrack.P35(4, 1, "千元礼包弹窗");
                    N202010FirstLoginCtrlActivity.startSelf(v.getContext());
                } else {
                    LTDataTrack.P35(3, 1, "阅读活动");
                    SimPages.openWeb(activity, hongdonginfo.getPopup_url());
                }
            }
        });

        // The view event is recorded when the dialog is built rather than when it is shown, using
        // the same branch test as the tap handler.
        if ("N202010FirstLoginCtrlActivity".equals(hongdonginfo.getPopup_url())) {
            LTDataTrack.P35(102, 1, "阅读千元礼包弹窗");
        } else {
            LTDataTrack.P35(2, 1, "阅读活动");
        }
        return dia;
    }

    private static View createView(Context activity, MainHuodongBean hongdonginfo) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_lt_main2_dialog_huodong, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.ivHuodong);
        String posterUrl = hongdonginfo.getCoverimg();
        // Glide loads the poster asynchronously, so the dialog can appear before the image does.
        Glide.with(activity).load(posterUrl).into(imageView);
        return view;
    }
}
