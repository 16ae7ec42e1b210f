/*
 * Shows one activity picture with an optional title; tapping it opens the cell's URL in a web page
 * and records a tracking event, or shows a toast when there is no URL.
 */
package com.bt17.gamebox.business.fmain.adapter3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.adapter.BaseItemViewHolder;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bumptech.glide.Glide;

public class ItemViewHolderHuodong1 extends BaseItemViewHolder implements View.OnClickListener {
    public static int layoutId = R.layout.mian3_view_huodong1;
    protected ImageView banner;
    protected ViewGroup titleBox;
    /**
     * Defaults to 3 until bindCtrl copies the cell's value; it is sent with the click tracking
     * event.
     */
    private int zhanwei =3;
    protected TextView tv_celltitle;
    private CellInfo cellInfo;
    private Context context;
    public ItemViewHolderHuodong1(View itemView) {
        super(itemView);
        context = itemView.getContext();
        tv_celltitle = (TextView) itemView.findViewById(R.id.tv_celltitle);
        titleBox = (ViewGroup) itemView.findViewById(R.id.titleBox);
        banner = (ImageView) itemView.findViewById(R.id.banner);
    }

    @Override
    public void bindCtrl(CellInfo cellInfo) {

        this.cellInfo = cellInfo;
        zhanwei = cellInfo.getZhanwei();
        setTitleString( cellInfo.getTitle());
        // Only an exact empty title hides the title box; a null title leaves it visible.
        if ("".equals(cellInfo.getTitle())) {
            titleBox.setVisibility(View.GONE);
        } else {
            titleBox.setVisibility(View.VISIBLE);
        }
        String picUrl = cellInfo.picUrl;
        Glide.with(banner.getContext()).load(picUrl).into(banner);
        banner.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The check covers a tap before any bind and a cell whose URL is null or empty; tracking
        // is recorded only when a page is actually opened.
        if (cellInfo == null || TextUtils.isEmpty(cellInfo.getUrl())) {
            Toast.makeText(v.getContext(),"活动没开始，也可能结束了，总之进不去",Toast.LENGTH_SHORT).show();

        } else {
            SimPages.openWeb(v.getContext(), cellInfo.getUrl());
            LTDataTrackZ1.P1(26,"活动展位",zhanwei,0);
        }
    }
}
