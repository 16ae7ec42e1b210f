/*
 * Shows a one-week ranking of new games for the stored edition, fetched in a single request and
 * shown through TopTenListAdapter. The view is inflated and wired by initView only while
 * fragment_view is still null, so a recreated view reuses the first one. Pull-to-refresh clears
 * the shared mAdvData list and asks for the data again. Load-more finishes at once, because each
 * response brings the whole list. Item taps log a tracking event and open the game's detail page.
 * Becoming visible to the user logs a page-view event. The click handler sends taps to the rank,
 * all-games or mall screens.
 */
package com.bt17.gamebox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ajguan.library.EasyRefreshLayout;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.TopTenListAdapter;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.AllGameActivity;
import com.bt17.gamebox.ui.MallActivity;
import com.bt17.gamebox.ui.RankActivity;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 新游一周排行榜
 */
public class NewGameTopTenFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Sent with the ranking request and turned into an int by Integer.valueOf in onClick, so it
     * must be a numeric string there; the default "0" parses to 0.
     */
    public String edition = "0";

    private RecyclerView main_rv_hot;
    private TopTenListAdapter mListAdapter;
    //数据集合
    private List<GameBaseBean> mAdvData = new ArrayList<>();
    private LinearLayoutManager mNewGameLayoutManager;
    private EasyRefreshLayout easyRefreshLayout;
    /**
     * Reset to 1 on refresh, but the ranking request carries no page number; the value only
     * decides whether getHotGameData clears the list.
     */
    private int pagecode = 1;
    private boolean isDateOver = false;
    private LinearLayoutManager mLayoutManager2;
    private NestedScrollView nestedScrollView;

    public static NewGameTopTenFragment getInstance(String edition) {
        NewGameTopTenFragment fragment = new NewGameTopTenFragment();
        fragment.setEdition(edition);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflates and wires the view once; on later calls the cached fragment_view is returned
        // unchanged.
        if (fragment_view == null) {
            fragment_view = inflater.inflate(R.layout.fragment_top_ten_game, null);
            initView();
        }
        return fragment_view;
    }

    public void initView() {
        nestedScrollView = (NestedScrollView) fragment_view.findViewById(R.id.game_nsv);
        mListAdapter = new TopTenListAdapter(R.layout.top_ten_game_item, mAdvData);
        mNewGameLayoutManager = new LinearLayoutManager(context);
        main_rv_hot = (RecyclerView) fragment_view.findViewById(R.id.main_rv_hot);
        main_rv_hot.setLayoutManager(mNewGameLayoutManager);
        main_rv_hot.setItemAnimator(null);
        main_rv_hot.setAdapter(mListAdapter);
        // Loads the ranking as soon as the list is attached.
        getHotGameData(1);


        mLayoutManager2 = new LinearLayoutManager(context);
        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                v.getChildAt(0).getMeasuredHeight();
                v.getMeasuredHeight();
            }
        });

        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tracking event is logged before navigation.
                LTDataTrack.P20Z5("新游一周点击");
                if (mAdvData.get(position).getId()!=null) {
                    GameZDFactroy.openGameDetail(context,mAdvData.get(position).getId());
                } else {
                    GameZDFactroy.openGameDetail(context,mAdvData.get(position).getId());
                }
            }
        });


        easyRefreshLayout = (EasyRefreshLayout) fragment_view.findViewById(R.id.easyrefreshlayout);
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Nothing more is fetched; the indicator is closed right away because the ranking
                // arrives whole.
                easyRefreshLayout.loadMoreComplete();
            }

            @Override
            public void onRefreshing() {
                mAdvData.clear();
                // Passes the now empty list back to the adapter so the old rows disappear before
                // the reload.
                mListAdapter.setNewData(mAdvData);
                isDateOver = false;
                pagecode = 1;
                getHotGameData(pagecode);
            }
        });

    }

    /*
    获取排行数据
     */
    private void getHotGameData(final int page) {
        // A page-1 call empties the list, so a reload replaces the ranking instead of appending a
        // second copy.
        if (page == 1) {
            mAdvData.clear();
        }
        NetWork.getInstance().requestTopTenUrl(edition, "android", new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                    // Ends the refresh animation only when one is running, so a failed first load
                    // leaves the layout untouched.
                    if (easyRefreshLayout != null && easyRefreshLayout.isRefreshing()) easyRefreshLayout.refreshComplete();
            }

            @Override
            public void onResponse(AllGameResult allGameResult) throws ParseException {
                if (easyRefreshLayout != null && easyRefreshLayout.isRefreshing()) easyRefreshLayout.refreshComplete();
                if (allGameResult == null) {
                    mListAdapter.loadMoreComplete();
                } else {
                    // The whole ranking is appended and shown, and loadMoreEnd then marks the list
                    // as complete, since no further page exists.
                    mAdvData.addAll(allGameResult.getLists());
                    mListAdapter.notifyDataSetChanged();
                    mListAdapter.loadMoreComplete();
                    easyRefreshLayout.refreshComplete();
                    mListAdapter.loadMoreEnd();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Sends the tap by view id: the rank screen with type 1 and the edition, all games with
        // the edition as an int extra, or the mall.
        switch (v.getId()) {
            case R.id.more_newgame:
                RankActivity.startSelf(context,1,edition);
                break;
            case R.id.home_search_edit:
                Intent i = new Intent(getActivity(), AllGameActivity.class);
                // Integer.valueOf throws NumberFormatException if edition is not a decimal integer
                // string.
                i.putExtra("edition", Integer.valueOf(edition));
                startActivity(i);
                break;
            case R.id.btn_mall:
                Util.skip(context, MallActivity.class);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs the page-view event each time the fragment becomes visible, not only the first
        // time.
        if (isVisibleToUser) {
            LTDataTrack.P20Z2("D新游一周");
        }
    }

}
