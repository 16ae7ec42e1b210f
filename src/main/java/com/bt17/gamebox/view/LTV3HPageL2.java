/*
 * Shows a horizontally scrolling strip of game pages, each page holding three games, with an
 * LEDView indicator that follows the page the user settles on. Game lists arrive through
 * updateData, updateDataAdd or netData. They are kept whole in mListALlData and regrouped by
 * DataFormat into mListData, which the LTV3HAdapter reads directly, so every change to mListData
 * is followed by a notify call. A LeftSnapHelper snaps pages into place, and the RcScro listener
 * reports the settled page to the indicator and to LTDataTrack. setNetWorker has to be called
 * before netData, because netData calls the worker with no null check.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.LTV3HAdapter;
import com.bt17.gamebox.adapter.ext.LeftSnapHelper;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.adapter.vm.Main2NetWorkerL2;
import com.bt17.gamebox.business.fmain.lgex.MainRBiaoRVLis;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class LTV3HPageL2 extends RelativeLayout {

    private final int layoutId = R.layout.view_ltv3hpage;

    private Context context;

    private TextView titleleb;

    private LEDView ll_led;

    private RecyclerView rv;

    private LinearLayoutManager mLayoutManager2;
    private LTV3HAdapter recommendAdapter;

    private List<List<GameBaseBean>> mListData;

    private List<GameBaseBean> mListALlData;

    private Main2NetWorkerL2 netWorker;

    public int BINDZhanwei = 0;

    /**
     * Upper limit on how many three-game pages DataFormat builds; a new value only takes effect on
     * the next updateData call.
     */
    private int maxPage=4;

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    private String titlelebString = "";

    public LTV3HPageL2(Context context) {
        super(context);
        initView(context);
    }

    public LTV3HPageL2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        titleleb = (TextView) findViewById(R.id.titleleb);
        ll_led = (LEDView) findViewById(R.id.ll_led);
        ll_led.setLLed(0);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        rv.setItemAnimator(null);
        //使用线性布局
        mLayoutManager2 = new LinearLayoutManager(context);
        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(mLayoutManager2);
        initList();

        // Together with the RcScro listener added in initList, rv ends up with two scroll
        // listeners.
        rv.addOnScrollListener(new MainRBiaoRVLis());

    }

    public void setTitlelebText(String text) {
        titlelebString = text;
        titleleb.setText(text);
    }

    public void initList() {
        mListData = new ArrayList<>();
        mListALlData = new ArrayList<>();
        recommendAdapter = new LTV3HAdapter(mListData, context);
        recommendAdapter.setOnItemClickListener(new LTV3HAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int lv1, int lv2) {
                // Tracks the click with a 1-based position across pages, lv1*3+(lv2+1), where lv1
                // and lv2 index mListData as page and slot; for example, the third game (lv2 = 2)
                // on the second page (lv1 = 1) is reported as 6.
                LTDataTrack.P30(15, BINDZhanwei*1000, lv1*3+(lv2+1), "横滑 3x4", mListData.get(lv1).get(lv2).getId());
                GameZDFactroy.openGameDetail(context, mListData.get(lv1).get(lv2).getId());
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        rv.setAdapter(recommendAdapter);

        RcScro rcScro=new RcScro();
        rcScro.led=ll_led;
        rv.addOnScrollListener(rcScro);

        LeftSnapHelper snapHelper2 = new LeftSnapHelper();
        snapHelper2.attachToRecyclerView(rv);

    }

    public void notifyDataSetChanged() {
        recommendAdapter.notifyDataSetChanged();
    }


    /**
     * Replaces all content: the pages are rebuilt, the indicator is sized to the new page count,
     * and the strip jumps back to the first page.
     */
    public void updateData(List<GameBaseBean> GameData) {
        mListALlData.clear();
        mListALlData.addAll(GameData);
        List<List<GameBaseBean>> formatlist = DataFormat(mListALlData);
        mListData.clear();
        mListData.addAll(formatlist);
        ll_led.createPoses(mListData.size());
        recommendAdapter.notifyDataSetChanged();
        rv.scrollToPosition(0);
    }

    public void updateDataAdd(List<GameBaseBean> GameData) {
        mListALlData.addAll(GameData);
        // The combined list is copied first because updateData clears mListALlData before reading
        // its argument; passing mListALlData itself would empty the source and leave no games.
        List<GameBaseBean> nuList = new ArrayList<>();
        nuList.addAll(mListALlData);
        updateData(nuList);
    }


    /**
     * Only complete groups of three are kept, so one or two trailing games are dropped. The cap is
     * checked only right after a group is added: with maxPage 4, 14 games give four groups
     * covering games 1 to 12, and 10 games give three groups covering 9. A maxPage below 1 never
     * equals the size after an add, so no cap applies.
     */
    private List<List<GameBaseBean>> DataFormat(List<GameBaseBean> GameData) {
        List<List<GameBaseBean>> list = new ArrayList<>();
        int counnt = 0;
        List<GameBaseBean> sub = new ArrayList<>();
        for (GameBaseBean b : GameData) {
            sub.add(b);
            counnt++;
            if (counnt % 3 == 0) {
                list.add(sub);
                sub = new ArrayList<>();
            } else {
                continue;
            }
            if (list.size() == maxPage) {
                break;
            }
        }
        return list;
    }


    public void netData() {
        netWorker.work(1, new LTResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(AllGameResult response) {
                // Errors are ignored and a null response is dropped, so the strip keeps its
                // previous content.
                if (response == null) return;
                updateData(response.getLists());
            }
        });
    }

    /**
     * Works out which page has settled once scrolling stops and passes it to led; the dx/dy hook
     * does nothing.
     */
    private class RcScro extends RecyclerView.OnScrollListener {
        public LEDView led;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            onScrolled(dx, dy);
            super.onScrolled(recyclerView, dx, dy);
        }

        public void onScrolled(int dx, int dy) {

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            onScrollStateChanged(newState);
            super.onScrollStateChanged(recyclerView, newState);
        }

        private void onScrollStateChanged(int newState) {
            // Only the idle state is handled, so the indicator and tracking update once per
            // settled scroll rather than on every frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int pos = -1;
                // 获取第一个可见的子View的position
                int firstVisib = 0;
                firstVisib = mLayoutManager2.findFirstVisibleItemPosition();
                if (firstVisib == RecyclerView.NO_POSITION) {
                    return;
                }
                // 第一个可见的子View
                View firstVisibView = mLayoutManager2.findViewByPosition(firstVisib);
                // View的左边距(< 0意味着View的左边界已经不在屏幕内)
                int left = firstVisibView.getLeft();
                // 移出屏幕的距离达到自身宽度一半
                float percent = (float) (-1 * left) / firstVisibView.getWidth();
                // The first visible page counts as current unless more than half of it has
                // scrolled off the left edge. For example, a 300-pixel-wide page at left = -160
                // gives a percent of about 0.53, so the next page is chosen.
                if (percent >= 0.5) {
                    firstVisib += 1;
                }
                pos = firstVisib;
                led.setLLed(pos);
                // The label is built from titlelebString, which stays empty until setTitlelebText
                // is called.
                LTDataTrack.data3v4scro(dataTTType,"3v4滑动"+titlelebString,pos);
            }
        }

    }

    public void setNetWorker(Main2NetWorkerL2 netWorker) {
        this.netWorker = netWorker;
    }

    public void hiddenMore() {
        findViewById(R.id.btnMore).setVisibility(GONE);
    }
    /**
     * Caller-set type tag passed to the scroll tracking; it stays -1 until a caller sets it.
     */
    public int dataTTType = -1;
}
