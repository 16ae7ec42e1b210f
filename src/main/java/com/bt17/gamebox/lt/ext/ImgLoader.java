/*
 * Loads an image from a URL into an ImageView with Glide, either plain or with corners rounded to
 * radius 20. Both methods first ask ActivityHelper whether the context belongs to a destroyed
 * activity and, if so, return without loading.
 */
package com.bt17.gamebox.lt.ext;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ImgLoader {

    public static void displayImage(Context context, String url, ImageView imageView) {

        // Glide refuses to start a load for a destroyed activity, so the request is skipped
        // instead of started.
        if (ActivityHelper.isDestroyActivityContext(context)) {

        } else {

            RoundedCorners roundedCorners = new RoundedCorners(20);

            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }
    }

    public static void displayRoundedImage(Context context, String url, ImageView imageView) {
        if (ActivityHelper.isDestroyActivityContext(context)) {

        } else {

            RoundedCorners roundedCorners = new RoundedCorners(20);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions = RequestOptions.bitmapTransform(roundedCorners);
            Glide.with(context).load(url)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }
}
