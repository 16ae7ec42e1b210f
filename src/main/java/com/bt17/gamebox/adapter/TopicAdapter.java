/*
 * Binds each past topic post to a row of the given layout. Title, author and date fill the text
 * views, and Glide loads the post picture into topic_pic with cropping and rounded corners. No
 * state is kept between binds.
 */
package com.bt17.gamebox.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.PastTopicResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<PastTopicResult.PostsBean, BaseViewHolder> {
    public TopicAdapter(int layoutResId, List<PastTopicResult.PostsBean> resultList) {
        super(layoutResId,resultList);
    }

    @Override
    protected void convert(BaseViewHolder helper, PastTopicResult.PostsBean item) {
        helper.setText(R.id.topic_title,item.getPost_title())
                .setText(R.id.topic_author,item.getAuthor())
                .setText(R.id.topic_time,item.getPost_date());

        // The multi transformation center-crops first and then rounds corners with radius 30, so
        // the rounding is cut from the cropped image. wancms_deal_default is both placeholder and
        // error image.
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.wancms_deal_default)
                .error(R.mipmap.wancms_deal_default)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(30)));
        Glide.with(mContext)
                .load(item.getPic1())
                .apply(mRequestOptions)
                .into((ImageView) helper.getView(R.id.topic_pic));
    }
}
