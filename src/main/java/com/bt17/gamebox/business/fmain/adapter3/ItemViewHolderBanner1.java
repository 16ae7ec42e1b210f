/*
 * Shows a swiping banner of server images, with a separate indicator view kept in step with the
 * selected page. Each bind passes the same networkImages list to the banner and the indicator,
 * installs a click handler and starts a request. The response refills that list in place, stores
 * the beans in cBannerResponse in the same order, and notifies both views. A click looks up the
 * bean at the clicked position and opens either a game detail page or a web page, depending on its
 * type. Page changes are forwarded to the indicator.
 */
package com.bt17.gamebox.business.fmain.adapter3;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.fmain.adapter.BaseItemViewHolder;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.Main2BannerBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.view.ConvenientBannerS1;
import com.bt17.gamebox.view.LTBannerHUB;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 轮播
 */
public class ItemViewHolderBanner1 extends BaseItemViewHolder implements ViewPager.OnPageChangeListener {
    public static int layoutId = R.layout.mian3_view_banner;
    LTBannerHUB bannerHUB;
    ConvenientBannerS1 convenientBanner;
    /**
     * Beans from the last successful response, in the same order as networkImages, so one click
     * position indexes both; null until the first response arrives.
     */
    private List<Main2BannerBean> cBannerResponse;
    private List<String> networkImages;
    public ItemViewHolderBanner1(View itemView) {
        super(itemView);
        convenientBanner = (ConvenientBannerS1) itemView.findViewById(R.id.cb_tab);
        bannerHUB = (LTBannerHUB) itemView.findViewById(R.id.bannerHUB);
        networkImages = new ArrayList<>();
        // The constructor runs once per holder, so the listener is registered once even though
        // bindCtrl runs on every bind; onPageSelected relays each selection to bannerHUB.
        convenientBanner.addListener(this);
    }

    @Override
    public void bindCtrl(CellInfo cellInfo) {
        viewInit();
    }
    private void viewInit() {
        Context context = convenientBanner.getContext();
        convenientBanner.bindNetworkImages(networkImages);

        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tracked position is one-based: tapping the first slide (position 0) reports
                // 1. Types other than "1" and "2" are tracked but open nothing.
                LTDataTrack.P30(4, position+1, "滚动广告");
                Main2BannerBean banner = cBannerResponse.get(position);
                if ("1".equals(banner.getType())){
                    openGame(banner);
                } else if ("2".equals(banner.getType())){
                    openWeb(banner);
                }
            }
        });
        bannerHUB.bindList(networkImages);
        //获取数据
        netgetSlideData();

    }

    private void openWeb(Main2BannerBean banner ) {
        SimPages.openWeb(itemView.getContext(),banner.getLink_url());

    }
    private void openGame(Main2BannerBean banner) {
        Context context = itemView.getContext();
        // A null id and the id "0" both mean no game is attached, and both show the same toast
        // instead of opening a page.
        if(banner.getGameid()==null) {
            Toast.makeText(context, "未绑定游戏！", Toast.LENGTH_SHORT).show();

        } else {
            if (banner.getGameid().equals("0")) {
                Toast.makeText(context, "未绑定游戏！", Toast.LENGTH_SHORT).show();
            } else {
                GameZDFactroy.openGameDetail(context,banner.getGameid());
            }
        }

    }

    public void netgetSlideData() {
        NetWork.getInstance().getBanner(new LTResultCallback<ABCBaseResult<List<Main2BannerBean>>> (){

            @Override
            public void onResponse(ABCBaseResult<List<Main2BannerBean>> response) throws ParseException {
                if (response != null && !response.isError()) {

                    cBannerResponse = response.getC();
                    List<String> imageUrls = new ArrayList<String>();
                    for (Main2BannerBean item : response.getC()) {
                        imageUrls.add(item.getBg_img()) ;
                    }
                    // Clearing and refilling keeps the list instance that both views were given in
                    // viewInit; each view is then told its data changed.
                    networkImages.clear();
                    networkImages.addAll(imageUrls);
                    convenientBanner.notifyDataSetChanged();

                    bannerHUB.notifyDataSetChanged();

                }
            }

            // Errors are ignored, so a failed request leaves the images and beans already shown in
            // place.
            @Override
            public void onError(Request request, Exception exception) {

            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        bannerHUB.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
