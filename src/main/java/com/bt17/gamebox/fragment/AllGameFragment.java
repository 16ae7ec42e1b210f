/*
 * Shows a list of games filtered by category tabs from the server, and pages in more games as the
 * user scrolls. onCreateView inflates the layout, wires the views in initView and then requests
 * the categories, each of which becomes a tab. Selecting a tab calls getAllGameData for page 1 of
 * that category. getAllGameData clears mAllSearchResultData on page 1 and appends each response to
 * it, and that same list is what gameAdapter displays. The load-more listener raises pagecode and
 * requests the next page until a response brings fewer than six games.
 */
package com.bt17.gamebox.fragment;

import android.app.DownloadManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.CategoryAdapter;
import com.bt17.gamebox.adapter.GameAdapter;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.domain.GameTypeResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AllGameFragment extends BaseFragment {


    private String edition;
    /**
     * Backing list shared with gameAdapter and the click handler; it is cleared on page 1 and
     * appended to on every response, so adapter positions index it directly.
     */
    private List<GameBaseBean> mAllSearchResultData;

    private TextView tvCategory;
    private RelativeLayout allgame_relativelayout;

    /**
     * Categories in tab order, so a tab's position is its index here.
     */
    private List<GameTypeResult.CBean> CategoryDatas;
    private RecyclerView categoryRecyclerView;
    private CategoryAdapter categoryAdapter;
    private GameAdapter gameAdapter;

    private TabLayout tabLayout;

    /**
     * Factory that creates the fragment and stores the edition string before it is shown.
     */
    public static AllGameFragment getInstance(String edition) {
        AllGameFragment fragment = new AllGameFragment();
        fragment.setEdition(edition);
        return fragment;
    }

    private RecyclerView recyclerView;

    private NavigationView navigationView;
    private ListView allgame_lv_nav;
    private SwipeRefreshLayout swipeRefreshLayout;
    boolean isRegister = false;
    boolean isCompelete = false;
    public static Double downloadPercent = 0.0;
    public static String gid = "";
    /**
     * Page last requested for gameTypeId; it is reset to 1 whenever the category changes or a
     * refresh starts.
     */
    private int pagecode = 1;
    private int lastVisibleItem = 0;
    private LinearLayoutManager mLayoutManager;
    private long lastDownloadId = 0;
    private DownloadManager downloadmanager = null;
    /**
     * Category id used by refresh and load-more; it stays empty until the category response
     * arrives.
     */
    private String gameTypeId = "";
    private boolean isDataOver = false;
    public int positionItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        LogUtils.e("onCraeate");
        // Both lists are created here, before onCreateView, because initView passes
        // mAllSearchResultData to the adapter and the category callback fills CategoryDatas.
        mAllSearchResultData = new ArrayList<>();
        CategoryDatas = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_allgeme_layout, null);
        // initView must run before getTypeData, because the category callback writes into
        // tabLayout.
        initView();
        getTypeData();
        pagecode = 1;
        return fragment_view;
    }

    /**
     * 获取分類
     */
    private void getTypeData() {
        NetWork.getInstance().getGameType(new OkHttpClientManager.ResultCallback<GameTypeResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(GameTypeResult gameTypeResult) {
                if (gameTypeResult == null) {
                    return;
                }
                if (gameTypeResult.isSuccess()) {
                    CategoryDatas.clear();
                    // The first category becomes the default for refresh and load-more before any
                    // tab exists.
                    gameTypeId = gameTypeResult.getC().get(0).getId();
                    pagecode = 1;
                    CategoryDatas.addAll(gameTypeResult.getC());
                    for (int i = 0; i < CategoryDatas.size(); i++) {
                        // TabLayout selects the first tab added to an empty layout, so this loop
                        // also fires onTabSelected and loads page 1 of the first category.
                        tabLayout.addTab(tabLayout.newTab().setText(CategoryDatas.get(i).getName()));
                    }

                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

                    // getResources needs the fragment attached, and the response may arrive after
                    // it has been detached.
                    if (isAdded()) {
                        tabLayout.setTabTextColors(Color.BLACK, getResources().getColor(R.color.colorPrimary));
                        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
                    }


                } else {
                    Util.toast(getActivity(), gameTypeResult.getB());
                }
            }
        });
    }

    public void initView() {
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.rv_newserver);
        swipeRefreshLayout = (SwipeRefreshLayout) fragment_view.findViewById(R.id.refresh_layout);
        // The pull gesture is disabled; the listener below still describes a refresh as page 1 of
        // the current category with the end-of-data flag cleared.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        LogUtils.e("swipeRefreshLayout\u5237\u65b0");
                        isDataOver = false;
                        getAllGameData(1, gameTypeId);
                        pagecode = 1;

                    }

                }
        );


        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        gameAdapter = new GameAdapter(R.layout.game_item, mAllSearchResultData);
        recyclerView.setAdapter(gameAdapter);

        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position maps straight into mAllSearchResultData because the adapter renders
                // that list.
                GameZDFactroy.openGameDetail(context, mAllSearchResultData.get(position).getId());
            }
        });


        tabLayout = (TabLayout) fragment_view.findViewById(R.id.recycler_tab_layout);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The request takes the id from the tab itself because gameTypeId is only updated
                // on the next line.
                getAllGameData(1, CategoryDatas.get(tab.getPosition()).getId());
                gameTypeId = CategoryDatas.get(tab.getPosition()).getId();
                pagecode = 1;

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Load-more fires when the user scrolls within three items of the end of the list.
        gameAdapter.setPreLoadNumber(3);
        gameAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // listSize is the size of the last response. For example, 4 games means
                        // the server has run out, so the end footer is shown; 10 games means page
                        // pagecode+1 is requested.
                        if (listSize < 6) {
                            gameAdapter.loadMoreEnd();
                        } else {
                            pagecode++;
                            getAllGameData(pagecode, gameTypeId);
                            // Load-more is marked complete as soon as the request is sent, not
                            // when its response comes back.
                            gameAdapter.loadMoreComplete();
                        }
                    }
                }, 2000);
            }
        }, recyclerView);

    }

    /**
     * Number of games in the most recent response, read by the load-more check.
     */
    private int listSize = 0;

    /**
     * The pagecode parameter shadows the field and is final so the callback can test it; callers
     * update the field themselves.
     */
    private void getAllGameData(final int pagecode, String typeId) {

        // Page 1 means a new category or a refresh, so old games are removed and the list is
        // redrawn empty before the request goes out.
        if (pagecode == 1 && mAllSearchResultData != null) {
            mAllSearchResultData.clear();
            gameAdapter.notifyDataSetChanged();
        }
        NetWork.getInstance().requestAllGameMessage("0", pagecode, MyApplication.getImei(), typeId, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // The spinner is stopped on failure as well; the toast is shown only while the
                // fragment is attached, since it needs the activity.
                swipeRefreshLayout.setRefreshing(false);
                if (isAdded()) {
                    Util.toast(getActivity(), "网络异常");
                }
            }

            @Override
            public void onResponse(AllGameResult response) {

                if (response == null) {
                    return;
                }

                listSize = response.getLists().size();

                mAllSearchResultData.addAll(response.getLists());
                if (pagecode == 1) {
                    // On page 1 the adapter is rebound to the same list object, then redrawn on
                    // the next line.
                    gameAdapter.setNewData(mAllSearchResultData);
                }
                gameAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);

            }
        });
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

}
