/*
 * Shows a horizontal, snapping carousel of games in pages of three, with a dot indicator below.
 * updateData groups a flat game list into at most maxPage full pages, sizes the dots to the page
 * count and passes the pages to the adapter. netData fetches games through the Main2NetWorker
 * given by setNetWorker, which must be set first, then calls updateData. Tapping a game logs its
 * overall position and opens its detail screen. When scrolling stops, RcScro picks the page that
 * is mostly in view, lights its dot and logs it. dataTTType and the title text are passed to both
 * tracking calls.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.LTV3HAdapter;
import com.bt17.gamebox.adapter.vm.Main2NetWorker;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class LTV3HPage extends RelativeLayout {
    private final int layoutId = R.layout.view_ltv3hpage;
    private TextView titleleb;
    private Context context;
    private LEDView ll_led;
    private RecyclerView rv;
    private LTV3HAdapter recommendAdapter;
    /**
     * mListData holds the pages shown by the adapter; mListDataS holds the flat list they are
     * built from.
     */
    private List<List<GameBaseBean>> mListData;
    private List<GameBaseBean> mListDataS;

    private LinearLayoutManager mLayoutManager2;
    private Main2NetWorker netWorker;
    /**
     * The page cap is applied by the next DataFormat call, so a new value takes effect on the next
     * updateData.
     */
    private int maxPage = 4;
    private String titlelebString = "";
    public int dataTTType = -1;

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public LTV3HPage(Context context) {
        super(context);
        initView(context);
    }

    public LTV3HPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        titleleb = (TextView) findViewById(R.id.titleleb);
        ll_led = (LEDView) findViewById(R.id.ll_led);
        // The first dot is lit before any data arrives.
        ll_led.setLLed(0);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        // With no item animator, a full notifyDataSetChanged redraws pages without change
        // animations.
        rv.setItemAnimator(null);
        mLayoutManager2 = new LinearLayoutManager(context);

        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(mLayoutManager2);
        initList();
    }

    public void setTitlelebText(String s) {
        titlelebString = s;
        titleleb.setText(s);
    }

    public void initList() {
        mListData = new ArrayList<>();
        mListDataS = new ArrayList<>();
        recommendAdapter = new LTV3HAdapter(mListData, context);
        recommendAdapter.setOnItemClickListener(new LTV3HAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int posI, int posJ) {
                // The logged index is the game's 1-based position across all pages: page 1, slot 2
                // gives 1*3+2+1 = 6.
                LTDataTrack.data3v4(dataTTType, "3v4" + titlelebString, posI * 3 + posJ + 1);
                // mListData is the same list handed to the adapter in updateData, so posI and posJ
                // index what is on screen.
                GameZDFactroy.openGameDetail(context, mListData.get(posI).get(posJ).getId());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rv.setAdapter(recommendAdapter);
        RcScro mScrollListener = new RcScro();
        mScrollListener.led = ll_led;
        rv.addOnScrollListener(mScrollListener);
        // Snaps each fling to a single item, so one page of three settles in view at a time.
        new PagerSnapHelper().attachToRecyclerView(rv);
    }

    public void notifyDataSetChanged() {
        recommendAdapter.notifyDataSetChanged();
    }

    public void updateData(List<GameBaseBean> data) {
        // mListDataS is cleared before the copy, so a caller must not pass mListDataS itself.
        mListDataS.clear();
        mListDataS.addAll(data);
        // DataFormat builds a new list, so the adapter receives it through setData and the dot
        // count is reset to the page count.
        mListData = DataFormat(mListDataS);
        ll_led.createPoses(mListData.size());
        recommendAdapter.setData(mListData);
        recommendAdapter.notifyDataSetChanged();
    }

    public void updateDataAdd(List<GameBaseBean> data) {
        mListDataS.addAll(data);
        // The merged list is copied before updateData, because updateData clears mListDataS before
        // reading its argument.
        List<GameBaseBean> ds = new ArrayList<>();
        ds.addAll(mListDataS);
        updateData(ds);
    }


    // Groups the games into pages of three, keeping at most maxPage full pages.
    private List<List<GameBaseBean>> DataFormat(List<GameBaseBean> data) {
        int count = 0;
        List<List<GameBaseBean>> list = new ArrayList<>();
        List<GameBaseBean> page = new ArrayList<>();
        for (GameBaseBean cBean : data) {
            page.add(cBean);
            count++;
            // Games past the last full page are dropped: 8 games give 2 pages and the last 2 games
            // are not shown.
            if (count % 3 != 0) {
                continue;
            }
            list.add(page);
            page = new ArrayList<>();
            // Example: 14 games with maxPage 4 stop after 12, giving 4 pages. Since list.size() is
            // at least 1 when checked, a maxPage of 0 or less sets no cap.
            if (list.size() == maxPage) {
                break;
            }
        }
        return list;
    }

    public void netData() {
        // Errors are ignored, and so is a null response, so the carousel keeps its current pages.
        netWorker.work("0", MyApplication.phoneType, MyApplication.getImei(), 1, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(AllGameResult response) {

                if (response == null) {
                    return;
                }
                Lake.bigline1("netgetXiaobiantuijian:" + response.getLists().size());
                // The fetched list replaces the current pages instead of adding to them.
                updateData(response.getLists());
            }
        });
    }


    public void setNetWorker(Main2NetWorker netWorker) {
        this.netWorker = netWorker;
    }

    /**
     * Updates the dot indicator and logs the page when scrolling stops; led is set by initList
     * before the listener is added.
     */
    private class RcScro extends RecyclerView.OnScrollListener {
        public LEDView led;

        public void onScrolled(int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            onScrollStateChanged(newState);
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            onScrolled(dx, dy);
            super.onScrolled(recyclerView, dx, dy);
        }
        private void onScrollStateChanged(int newState) {
            // Only the idle state acts, so the dot changes once the snap has settled and not
            // during a drag.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The first visible item is the page partly or fully showing at the left edge.
                int j = mLayoutManager2.findFirstVisibleItemPosition();
                if (j == RecyclerView.NO_POSITION) {
                    return;
                }
                View v = mLayoutManager2.findViewByPosition(j);
                // Move on to the next page once at least half of the first one is scrolled out.
                j += (float) (v.getLeft() * -1) / v.getWidth() >= 0.5 ? 1 : 0;
                // Example: page 2 first visible with its left at -160 of a 300 px width gives
                // 0.53, so dot 3 lights and 3 is logged.
                led.setLLed(j);
                LTDataTrack.data3v4scro(dataTTType, "3v4滑动" + titlelebString, j);
            }
        }

    }
}
