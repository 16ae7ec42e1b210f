/*
 * A row holding a banner carousel and a page indicator hub. The constructor creates one URL list
 * and registers the holder for page changes. Each bind hands that same list to the banner and the
 * hub, sets the click handler and fetches banners again. The reply refills the list in place and
 * notifies both views. cBannerResponse keeps the beans in the same order as the URLs, so a clicked
 * position leads back to its bean.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.Main2BannerBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.view.ConvenientBannerS1;
import com.bt17.gamebox.view.LTBannerHUB;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 广告位
 */

public class ItemViewHolderBanner extends BaseItemViewHolder implements ViewPager.OnPageChangeListener {


    LTBannerHUB bannerHUB;

    ConvenientBannerS1 convenientBanner;

    /**
     * Index i here belongs to image i in networkImages.
     */
    private List<Main2BannerBean> cBannerResponse;
    //存放网络图片链接
    private List<String> networkImages;
    public static int layoutId = R.layout.mian2_view_banner;

    public ItemViewHolderBanner(View itemView) {
        super(itemView);
        convenientBanner = (ConvenientBannerS1) itemView.findViewById(R.id.cb_tab);
        bannerHUB = (LTBannerHUB) itemView.findViewById(R.id.bannerHUB);
        // Banner and hub share this one list by reference, so it is cleared and refilled, never
        // replaced.
        networkImages = new ArrayList<>();
        convenientBanner.addListener(this);
    }

    @Override
    public void bindCtrl(CellInfo data) {
        viewInit();
    }

    private void viewInit() {
        Context context = convenientBanner.getContext();
        convenientBanner.bindNetworkImages(networkImages);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tracked position is 1-based. Type "1" opens a game and "2" opens a link; any
                // other type does nothing.
                LTDataTrack.P30(4, position + 1, "滚动广告");
                Main2BannerBean main2BannerBean = cBannerResponse.get(position);
                if ("1".equals(main2BannerBean.getType())) {
                    openGame(main2BannerBean);
                } else if ("2".equals(main2BannerBean.getType())) {
                    openWeb(main2BannerBean);
                }
            }
        });
        bannerHUB.bindList(networkImages);
        // Every bind fetches the banners again.
        netgetSlideData();
    }

    private void openWeb(Main2BannerBean main2BannerBean) {
        SimPages.openWeb(itemView.getContext(), main2BannerBean.getLink_url());
    }

    /**
     * 打开游戏
     */
    private void openGame(Main2BannerBean banner) {
        Context context = itemView.getContext();
        // A null or "0" game id both give the same toast instead of opening a detail page.
        if (banner.getGameid() == null) {
            Toast.makeText(context, "未绑定游戏！", Toast.LENGTH_SHORT).show();
        } else if (banner.getGameid().equals("0")) {
            Toast.makeText(context, "未绑定游戏！", Toast.LENGTH_SHORT).show();
        } else {
            GameZDFactroy.openGameDetail(context, banner.getGameid());
        }
    }

    /**
     * 获取轮播图的东西
     */
    public void netgetSlideData() {
        NetWork.getInstance().getBanner(new LTResultCallback<ABCBaseResult<List<Main2BannerBean>>>() {


            @Override
            public void onError(Request call, Exception e) {
                Lake.e(e);
            }

            @Override
            public void onResponse(ABCBaseResult<List<Main2BannerBean>> response) throws ParseException {
                Lake.po(response);
                // A null or error reply leaves the previous images and beans in place.
                if (response == null) {
                    return;
                } else if (response.isError()) {
                    return;
                }
                // Beans and URLs come from the same getC() list in one pass, so a click at
                // position 2 maps to the third bean.
                cBannerResponse = response.getC();
                List<String> imageUrls = new ArrayList();
                for (Main2BannerBean main2BannerBean : response.getC()) {
                    imageUrls.add(main2BannerBean.getBg_img());

                }
                networkImages.clear();
                networkImages.addAll(imageUrls);
                convenientBanner.notifyDataSetChanged();
                bannerHUB.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the hub's selected marker in step with the carousel page.
        bannerHUB.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
