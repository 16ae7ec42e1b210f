/*
 * Shows an activity banner with a title, subtitle and picture, and opens its link on tap. bindCtrl
 * fills the views from the cell and keeps its url and zhanwei in fields. onClick later reads those
 * fields to log the tap and open the page through SimPages.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.LTDataTrack;
import com.bumptech.glide.Glide;

/**
 * 【活动】
 */
public class ItemViewHolderHuodong extends BaseItemViewHolder implements View.OnClickListener {

    public static int layoutId = R.layout.mian2_view_huodong;

    private ImageView ivHuodong;
    private TextView titleleb, subtitle;

    private String url = "";
    int zhanwei = 0;

    public ItemViewHolderHuodong(View itemView) {
        super(itemView);
        ivHuodong = itemView.findViewById(R.id.ivHuodong);
        ivHuodong.setOnClickListener(this);
        // btnMore comes from BaseItemViewHolder; this row has no more action, so it is hidden once
        // for the holder.
        btnMore.setVisibility(View.GONE);

        titleleb = itemView.findViewById(R.id.titleleb);
        subtitle = itemView.findViewById(R.id.subtitle);
    }

    @Override
    public void bindCtrl(CellInfo cellinfo) {
        titleleb.setText(cellinfo.title);
        url = cellinfo.url;
        zhanwei = cellinfo.getZhanwei();
        subtitle.setText(cellinfo.subtitle);

        Glide.with(ivHuodong.getContext())
                .load(cellinfo.picUrl)
                .into(ivHuodong);

    }

    @Override
    public void onClick(View v) {
        LTDataTrack.P30(22, zhanwei, "活动");

        // A null or empty url still logs the click but opens nothing; url starts empty, so a tap
        // before any bind behaves the same way.
        if (!TextUtils.isEmpty(url)) {
            SimPages.openWeb(v.getContext(), url);
        }
    }
}
