/*
 * Shows a ranking list inside a fragment, with a row of tab buttons above it. Each tab picks one
 * of three loaders, and every loader refills the one shared datas list before refreshing the
 * adapter. The view is inflated once and kept. initView wires the RecyclerView, tags each type-bar
 * child with its index and loads tab 0. A tab click marks that tab selected, and changeMenu turns
 * its tag into a loader call. Every loader bumps loadSeq, so only callbacks from the newest
 * request may change datas.
 */
package com.bt17.gamebox.business.fmain;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.adapter.vm.Main2NetCusTypeImpl;
import com.bt17.gamebox.business.fmain.lgex.MainRBiaoRVLis;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.LTRecyclerView;
import com.bt17.gamebox.zero.bius.adapters.MainZPaihangAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 排行
 */
public class MainPaihang extends BaseFragment {
    private static final int layoutId = R.layout.fragment_mainz_paihang;
    private LTRecyclerView lv_mainlist_rv;
    private MainZPaihangAdapter adapter;
    /**
     * The adapter holds this same list object, so loaders clear and refill it in place and then
     * notify; replacing the reference would detach it from the adapter.
     */
    List<GameBaseBean> datas;
    private View.OnClickListener menuOnclick;
    List<View> typebtns;
    /**
     * Counts load requests. Each loader stores ++loadSeq and its callbacks return early unless it
     * still matches. For example, if tab 1 starts with seq 2 and tab 2 is tapped before the reply
     * (seq 3), tab 1's reply sees 2 != 3 and is dropped.
     */
    private int loadSeq;
    /**
     * Passed to both ranking requests; it stays "0" unless create or setEdition sets it.
     */
    public String edition = "0";

    /**
     * 请用这个方法创建
     */
    public static MainPaihang create(String edition) {
        // Sets edition before the fragment is attached, so the first load in initView already uses
        // it.
        MainPaihang fragment = new MainPaihang();
        fragment.setEdition(edition);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity becomes context, which initView later needs for the layout manager
        // and adapter; this runs before onCreateView in the fragment lifecycle.
        context = getActivity();
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    private ViewGroup swipe_container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is cached in fragment_view, so initView and its first load run only once and
        // the list and selected tab survive the view being requested again.
        if (fragment_view == null) {
            fragment_view = inflater.inflate(layoutId, null);
            initView();

        }
        return fragment_view;
    }

    private void initView() {
        swipe_container = (ViewGroup) fragment_view
                .findViewById(R.id.swipe_container);
        swipe_container.setBackgroundColor(Color.parseColor("#ff22bb11"));
        lv_mainlist_rv = (LTRecyclerView) fragment_view.findViewById(R.id.lv_mainlist_rv);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_mainlist_rv.setLayoutManager(manager);
        datas = new ArrayList();
        adapter = new MainZPaihangAdapter(context, datas);
        lv_mainlist_rv.setAdapter(adapter);
        lv_mainlist_rv.addOnScrollListener(new MainRBiaoRVLis());

        typebtns = new ArrayList<>();
        menuOnclick = createMenuOnclick();
        ViewGroup typeBar = findViewById(R.id.typeBar);
        {
            // Each child's tag is its index as a string ("0", "1", ...), which changeMenu parses
            // to choose a loader. Only child 0 starts selected, matching the getRankData call
            // below.
            for (int i = 0; i < typeBar.getChildCount(); i++) {
                View view = typeBar.getChildAt(i);
                view.setTag("" + i);
                if (i == 0) {
                    view.setSelected(true);
                }
                typebtns.add(view);
                view.setOnClickListener(menuOnclick);
            }
        }
        getRankData(1);
    }

    /**
     * 排行榜，依次加载第1页和第2页
     */
    public void getRankData(final int gametype) {
        final int seq = ++loadSeq;
        // Page 1 is asked for first. On error it is only logged, and the list stays as it was.
        NetWork.getInstance().requestRankGameUrl(edition, "", MyApplication.getImei(), 1, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e);
            }

            @Override
            public void onResponse(AllGameResult result) {
                Lake.e("getRankDatagetRankDatagetRankDatagetRankDatagetRankData");
                Lake.po(result);
                // The stale check comes before any change, so a superseded request never clears
                // the list.
                if (seq != loadSeq) return;
                // The list now holds page 1 only, but the adapter hears nothing until page 2
                // finishes, so the screen does not flash half a result.
                datas.clear();
                datas.addAll(result.getLists());

                // Page 2 is requested only after page 1 arrives, which keeps page 1's items ahead
                // of page 2's in datas.
                NetWork.getInstance().requestRankGameUrl(edition, "", MyApplication.getImei(), 2, new OkHttpClientManager.ResultCallback<AllGameResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LakeFin.e(e);
                        // If page 2 fails, the view is still refreshed so page 1 appears, without
                        // the slide animation.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(AllGameResult result) {
                        Lake.e("getRankDatagetRankDatagetRankDatagetRankDatagetRankData");
                        Lake.po(result);
                        // A second check is needed because another tab may have been tapped while
                        // page 2 was loading.
                        if (seq != loadSeq) return;
                        datas.addAll(result.getLists());
                        Lake.po(datas);
                        updateRvDate();
                    }
                });
            }
        });
    }

    /**
     * 现金榜
     */
    private void getRank2Data() {
        // Pages 1 and 2 come from the cash ranking. The list is cleared here, but the adapter is
        // notified only after the second request answers or fails.
        final int seq = ++loadSeq;
        NetWork.getInstance().requestRankXianjinGameUrl(edition, "", MyApplication.getImei(), 1, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e);
            }

            @Override
            public void onResponse(AllGameResult result) {
                // Same stale guard as getRankData; a failed page 1 leaves the previous list on
                // screen.
                if (seq != loadSeq) return;
                datas.clear();
                datas.addAll(result.getLists());
                NetWork.getInstance().requestRankXianjinGameUrl(edition, "", MyApplication.getImei(), 2, new OkHttpClientManager.ResultCallback<AllGameResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LakeFin.e(e);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(AllGameResult result) {
                        Lake.e("getRank2DatagetRank2DatagetRank2DatagetRank2DatagetRank2DatagetRank2DatagetRank2Data");
                        Lake.po(result);
                        if (seq != loadSeq) return;
                        datas.addAll(result.getLists());
                        updateRvDate();
                    }
                });
            }
        });
    }

    protected void updateRvDate() {
        Lake.e("updateRvDate updateRvDate updateRvDate updateRvDate");
        Lake.po(datas);
        // The animation starts before notify, so the new rows slide in: from 800 px right of their
        // place to 0 over 200 ms.
        runAnim();
        adapter.notifyDataSetChanged();
    }

    private void runAnim(){
        TranslateAnimation translateAnimation = new TranslateAnimation(800,0,0,0);
//第一个float指的是整个view动画开始前所在屏幕的位置，float指的是动画结束所在位移位置。
        translateAnimation.setDuration(200);
        lv_mainlist_rv.startAnimation(translateAnimation);
    }
    private void runAnim2(){
        TranslateAnimation translateAnimation = new TranslateAnimation(0,-700,0,0);
        translateAnimation.setDuration(500);
        lv_mainlist_rv.startAnimation(translateAnimation);
    }


    /**
     * 返回菜单点击事件
     */
    private View.OnClickListener createMenuOnclick() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View _v) {
                // Clearing every tab before selecting the tapped one keeps exactly one tab shown
                // as selected.
                for (View view : typebtns) {
                    view.setSelected(false);
                }
                _v.setSelected(true);
                changeMenu((String) _v.getTag());
            }
        };

    }

    /**
     * 切换tab
     */
    private void changeMenu(String tag) {
        // Views tagged in initView always have a tag, so this only guards views without one.
        if (tag == null) {
            return;
        }

        try {
            // A tag that is not a number ends in the empty catch and loads nothing. A number above
            // 3, such as "5", falls to default and loads the ranking.
            int tabIndex = Integer.parseInt(tag);
            switch (tabIndex) {
                case 0:
                    getRankData(1);
                    break;
                case 1:
                    getRank2Data();
                    break;
                case 2:
                    getZanweiData(29);
                    break;
                case 3:
                    getZanweiData(30);
                    break;

                default:
                    getRankData(1);
                    break;
            }

        } catch (NumberFormatException e) {
        }
    }

    /**
     * 获取占位出来的排行
     */
    private void getZanweiData(int zhanweiid) {
        // Same sequence guard as the ranking loaders, for a single page.
        final int seq = ++loadSeq;
        Main2NetCusTypeImpl work = new Main2NetCusTypeImpl(zhanweiid);
        // Sets pagenum to 20 and then asks for page 1 only; there is no second page here.
        work.setPagenum(20);
        work.work(1, new LTResultCallback<AllGameResult>() {

            @Override
            public void onError(Request call, Exception e) {
                LakeFin.e(e);
            }

            @Override
            public void onResponse(AllGameResult result) throws ParseException {
                // A null or empty list returns before any change, so the previous tab's rows stay
                // visible. The ranking loaders differ: they clear on any page 1 reply.
                if (result.getLists() == null) {
                    return;
                } else if (result.getLists().size() == 0) {
                    return;
                }
                if (seq != loadSeq) return;
                datas.clear();
                datas.addAll(result.getLists());
                updateRvDate();

            }
        });
    }


    private <T extends View> T findViewById(int viewId) {
        // Unchecked cast to whatever type the caller assigns to; a mismatch fails with
        // ClassCastException at the call site. Only valid after fragment_view is inflated.
        return (T) fragment_view.findViewById(viewId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        Lake.e("MainPaihang onResume:");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Lake.e("MainPaihang setUserVisibleHint:" + isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Lake.e("MainPaihang onHiddenChanged:" + hidden);
    }

    /**
     * 切换到指定序号的菜单
     */
    public void changPage(int menuindex) {
        // An index at or past the number of tabs is ignored. performClick runs the same listener
        // as a real tap, so selection and loading stay in step. typebtns exists only after
        // initView.
        if (menuindex < typebtns.size()) {
            View view = typebtns.get(menuindex);
            view.performClick();
        }

    }
}
