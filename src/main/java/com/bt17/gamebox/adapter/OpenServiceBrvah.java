/*
 * Binds each server-opening entry into a row. BaseQuickAdapter inflates the layout given to the
 * constructor and calls convert once for each item with that row's holder. convert writes the game
 * name, start time and server name, then loads the game picture with Glide.
 */
package com.bt17.gamebox.adapter;

import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.OldServerResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OpenServiceBrvah extends BaseQuickAdapter<OldServerResult.ServerBean,BaseViewHolder> {

    public OpenServiceBrvah(int layoutResId, List<OldServerResult.ServerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OldServerResult.ServerBean item) {
        helper.setText(R.id.text_game_name,item.getGamename());
        helper.setText(R.id.text_open_service_time,item.getStart_time());
        helper.setText(R.id.text_open_service_zone,item.getServername());


        // no_png is used both while the picture loads and when loading fails.
        RequestOptions options=new
                RequestOptions().placeholder(R.drawable.no_png)
                .error(R.drawable.no_png);
        ImageView imageView=helper.getView(R.id.service_game_image);
        // mContext comes from BaseQuickAdapter, not from this class.
        Glide.with(mContext)
                .load(item.getPic())
                .apply(options)
                .into(imageView);



    }

}
