/*
 * Image loader for the carousel banner library: Glide loads each banner URL into the given
 * ImageView, and the request follows the lifecycle of that view.
 */
package com.bt17.gamebox.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hacknife.carouselbanner.interfaces.CarouselImageFactory;

public class ImageFactory implements CarouselImageFactory {
    @Override
    public void onLoadFactory(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

}
