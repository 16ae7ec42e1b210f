/*
 * A row with a banner image, a title and a strip of game icons for one zhanwei id. The banner and
 * both "more" buttons track a click and open url as a web page. Icon views are collected with
 * their child index. bindCtrl sets the text, url and banner, bumps bindSeq and requests games.
 * NetBack drops replies from earlier binds of this recycled holder. updateGameList stores the list
 * and fills icons in order, and tapping an icon opens the game at that icon's index.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.adapter.vm.Main2NetCusTypeImpl;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.business.view.LTImageView;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 游戏一栏
 *
 */
class ItemVHGameGroupStyle1 extends BaseItemViewHolder {
    int zhanwei = 0;
    private TextView titleleb;
    ImageView bannerImage;

    /**
     * 右上角更多
     */
    View btnMore;
    /**
     * This btnMore field hides the base class's field, but both refer to the R.id.btnMore view.
     * When moreType is not -1, the base bind puts its own listener on that view.
     */
    View btnMore1;
    String url = "";
    public static int layoutId = R.layout.mian2_view_groupstyle1;

    public ItemVHGameGroupStyle1(View itemView) {
        super(itemView);
        bannerImage = (ImageView) itemView.findViewById(R.id.bannerImage);
        btnMore = itemView.findViewById(R.id.btnMore);
        btnMore1 = itemView.findViewById(R.id.btnMore1);
        View.OnClickListener onclick = new View.OnClickListener() {
            @Override
            public void onClick(View _v) {
                LTDataTrack.P30(35, zhanwei, "活动");
                SimPages.openWeb(_v.getContext(), url);

            }
        };
        bannerImage.setOnClickListener(onclick);
        btnMore1.setOnClickListener(onclick);
        btnMore.setOnClickListener(onclick);

        titleleb = (TextView) itemView.findViewById(R.id.titleleb);
        LinearLayout gamegroup = (LinearLayout) itemView.findViewById(R.id.gamegroup);

        ggImageClick = ceateggImageClick();
        gamegroupArr = new ArrayList<>();
        for (int i = 0; i < gamegroup.getChildCount(); i++) {
            View childAt = gamegroup.getChildAt(i);
            if (childAt instanceof LTImageView) {
                LTImageView imageView = (LTImageView) childAt;
                // The index is the child's position in gamegroup, counting non-image children too.
                // It maps to dataList by position only when every child is an LTImageView.
                imageView.setIndex(i);
                imageView.setOnClickListener(ggImageClick);
                gamegroupArr.add(imageView);
            }

        }
    }

    View.OnClickListener ggImageClick;
    List<LTImageView> gamegroupArr;

    private View.OnClickListener ceateggImageClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View _v) {
                // Taps are ignored until a game list has loaded.
                if (dataList == null) {
                    return;
                } else if (dataList.size() == 0) {
                    return;
                }
                // An error in selectGame shows a toast instead. For example, if 3 games came back
                // and the 5th icon is tapped, dataList.get(4) throws.
                try {
                    LTImageView imageView = (LTImageView) _v;
                    selectGame(imageView.getIndex());
                } catch (Exception e) {
                    Toast.makeText(_v.getContext(), "游戏异常，试试别的游戏吧", Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * 选中一个游戏进行跳转
     */
    private void selectGame(int index) {
        GameBaseBean bean = dataList.get(index);
        GameZDFactroy.openGameDetail(itemView.getContext(), bean.getId());
    }

    @Override
    public void bindCtrl(CellInfo data) {
        zhanwei = data.zhanwei;
        titleleb.setText(data.title);
        url = data.url;

        Glide.with(bannerImage.getContext())
                .load(data.picUrl)
                .into(bannerImage);
        // bindSeq rises before NetBack is built, so the new callback captures the new value.
        bindSeq++;
        Main2NetCusTypeImpl.work(data.zhanwei, 10, 0, new NetBack());
    }

    List<GameBaseBean> dataList = null;
    int bindSeq = 0;

    private class NetBack extends LTResultCallback<AllGameResult> {
        /**
         * Captured when the callback is constructed. If bind A set 1 and bind B set 2, A's reply
         * sees 1 != 2 and is discarded.
         */
        private final int seq = bindSeq;

        @Override
        public void onError(Request call, Exception e) {

        }

        @Override
        public void onResponse(AllGameResult data) throws ParseException {
            if (seq != bindSeq) {
                return;
            }
            // A null or empty list leaves dataList and the icons from the previous bind.
            if (data.getLists() != null && data.getLists().size() > 0) {
                updateGameList(data.getLists());
            }
        }
    }

    private void updateGameList(List<GameBaseBean> lists) {
        Lake.bigline1("updateGameList updateGameList updateGameList updateGameList");
        Lake.po(lists);
        // dataList is replaced first, so icon taps map to the new list.
        dataList = lists;
        int i = 0;
        for (ImageView cellItem : gamegroupArr) {
            // With fewer games than icons, the extra icons keep old images; with more games than
            // icons, the surplus is not shown.
            if (i >= lists.size()) {
                return;
            }
            GameBaseBean bean = lists.get(i);
            Glide.with(cellItem.getContext())
                    .load(bean.getPic1())
                    .into(cellItem);
            i++;
        }
    }

}
