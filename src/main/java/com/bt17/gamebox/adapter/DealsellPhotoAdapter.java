package com.bt17.gamebox.adapter;

import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.DealsellPhotoBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DealsellPhotoAdapter extends BaseQuickAdapter<DealsellPhotoBean, BaseViewHolder> {

    public DealsellPhotoAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealsellPhotoBean item) {
        // Flag 1 is the add-photo slot: default image, no delete button, and taps reported on the
        // image. Other items load their path, show the delete button, and report taps only on it.
        if (item.getFlag() == 1) {
            helper.setGone(R.id.image_delete, false);
            helper.setImageResource(R.id.image_photo, R.mipmap.deal_photo_default);
            helper.addOnClickListener(R.id.image_photo);
        } else {
            helper.setGone(R.id.image_delete, true);
            helper.getView(R.id.image_photo).setOnClickListener(null);
            helper.getView(R.id.image_photo).setClickable(false);
            Glide.with(mContext).load(item.getPath()).into((ImageView) helper.getView(R.id.image_photo));
            helper.addOnClickListener(R.id.image_delete);
        }
    }

}
