// Stand-in for CarouselBanner (com.hacknife.carouselbanner.interfaces.CarouselImageFactory): the
// app's image loader, asked to load one page's image URL into its ImageView.
package com.hacknife.carouselbanner.interfaces;

import android.widget.ImageView;

public interface CarouselImageFactory {
    void onLoadFactory(String url, ImageView imageView);
}
