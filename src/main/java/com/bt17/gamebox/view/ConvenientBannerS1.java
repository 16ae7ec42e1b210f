/*
 * Wraps the ConvenientBanner carousel so it shows a list of image URLs, each page a stretched
 * image loaded with Glide. Both constructors run initView, which sets auto-turning, hides the dot
 * indicator and installs one internal page-change listener. That listener forwards each page
 * selection to every listener registered through addListener, so several callers can follow the
 * current page. bindNetworkImages hands the URL list to setPages, which builds one
 * NetworkImage2HolderView per page holder.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bt17.gamebox.uimodel.ALAppUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBannerS1 extends ConvenientBanner{
    private List<String> networkImages;
    /**
     * Listeners fed by eventPageSelected; the list is created in initView before the internal
     * listener is installed, so no selection can reach a null list.
     */
    private List<ViewPager.OnPageChangeListener> listeners;
    Context context;

    public ConvenientBannerS1(Context context) {
        super(context);

        initView(context);
    }

    public ConvenientBannerS1(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }



    @SuppressWarnings("deprecation")
    public void bindNetworkImages(List<String> networkImages) {
        this.networkImages = networkImages;
        // Each call replaces the pages; the creator returns a new holder whenever the banner asks
        // for one, so every holder owns its own image view.
        setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new NetworkImage2HolderView();
            }
        },this.networkImages);
    }

    private void initView(Context context) {
        listeners = new ArrayList<ViewPager.OnPageChangeListener>();
        this.context = context;
        setPointViewVisible(false);
        // Pages advance on their own every 5000 ms, while the user can still swipe because manual
        // paging is enabled below.
        startTurning(5000);
        setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL);
        setManualPageable(true);
        // Only onPageSelected is forwarded; scroll offsets and scroll state changes are dropped
        // here.
        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                eventPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    private void eventPageSelected(int pos){
        for ( ViewPager.OnPageChangeListener item : listeners){
            item.onPageSelected(pos);
        }
    }

    /**
     * Duplicates are not filtered, so a listener added twice gets each selection twice.
     */
    public void addListener(ViewPager.OnPageChangeListener viewPagerPageChangeListener) {
        listeners.add(viewPagerPageChangeListener);
    }

    public class NetworkImage2HolderView implements Holder<String> {
        private CircleBannerImageView imageView;
        @Override
        public View createView(Context context) {
            RelativeLayout rl = new RelativeLayout(context);
            imageView = new CircleBannerImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            android.widget.RelativeLayout.LayoutParams li = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            li.topMargin =   0;
            li.leftMargin =  ALAppUtils.px2dp(getContext(), 0);
            li.rightMargin =  ALAppUtils.px2dp(getContext(), 0);
            li.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
            li.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
            imageView.setLayoutParams(li);
            rl.addView(imageView);



            return rl;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Uses the imageView built by createView, so createView must run first for this
            // holder; the URL is loaded into it asynchronously.
            Glide.with(context).load(data).into(imageView);

        }


    }
}
