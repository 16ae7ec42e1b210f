// Stand-in for CarouselBanner (com.hacknife.carouselbanner.Banner): holds the image loader that
// every CarouselBanner uses for its pages.
package com.hacknife.carouselbanner;

import com.hacknife.carouselbanner.interfaces.CarouselImageFactory;

public class Banner {

    private static CarouselImageFactory factory;

    private Banner() {
    }

    public static void init(CarouselImageFactory imageFactory) {
        factory = imageFactory;
    }

    static CarouselImageFactory factory() {
        return factory;
    }
}
