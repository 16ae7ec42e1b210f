/*
 * Builds an image gallery inside a LinearLayout, inflating one item per URL and loading each image
 * with Glide; all the work happens in the constructor. When a listener is given, tapping an item
 * reports the item's index and the full URL list. With a null listener the items get no click
 * handler.
 */
package com.bt17.gamebox.business.gamedetails.viewmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.JianjieFragment;
import com.bumptech.glide.Glide;

import java.util.List;

public class JianjiePicHolder {

    private List<String> imgDatas;
    private LinearLayout schHuadao;
    private Context context;
    private JianjieFragment.OnItemClickListener mOnItemClickListener;


    public JianjiePicHolder(List<String> imgDatas, LinearLayout schHuadao, JianjieFragment.OnItemClickListener mOnItemClickListener) {
        this.imgDatas = imgDatas;
        this.schHuadao = schHuadao;
        this.context = schHuadao.getContext();
        this.mOnItemClickListener = mOnItemClickListener;
        initViews();
    }

    //画廊
    private void initViews() {
        // Clearing first means a new holder on the same layout replaces the old images instead of
        // adding to them.
        schHuadao.removeAllViews();

        for (int i = 0; i < imgDatas.size(); i++) {
            View v = createView(imgDatas.get(i), i);
            schHuadao.addView(v);
        }
    }

    /**
     * position is final so each item's click listener reports its own index, e.g. the third URL
     * reports 2.
     */
    private View createView(String imgUrl, final int position) {
        View jianjie_layout = LayoutInflater.from(context).inflate(R.layout.jianjieimgitem_layout, null);
        final ImageView sdv_jianjie = (ImageView) jianjie_layout.findViewById(R.id.sdv_jianjie);
        Glide.with(context).load(imgUrl).into(sdv_jianjie);
        if (mOnItemClickListener != null) {

            jianjie_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position, imgDatas);
                }
            });
        }
        return jianjie_layout;
    }
}
