/*
 * Shows the deals for one game as a paged RecyclerView list. getInstance stores the game name in
 * the arguments, and onCreateView builds the adapter before fetching the first page. Each
 * load-more raises pageCode and fetches again, and every page request sends the game name, user
 * id, sort flag, status and page number. A positive result code sends the page to updateList,
 * which drops deals listed more than 30 days ago, appends the rest and shows or hides the empty
 * placeholder. isDataOver, set by a short page or a non-positive result code, makes later
 * load-more calls end the list.
 */
package com.bt17.gamebox.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.DealAdapter;
import com.bt17.gamebox.domain.DealBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.DealDetailActivity;
import com.bt17.gamebox.util.DateTimeUtil;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

public class GameDealFragment extends BaseFragment {

    /**
     * Static, so it holds the last name passed to getInstance for every instance.
     */
    private static String GameName;//游戏名字
    /**
     * Both strings are sent unchanged as request parameters; "0" is the default for each.
     */
    private String ReverseOrder = "0";//正序倒序
    private String status = "0";
    private LinearLayout imageView;

    /**
     * The page number being requested, starting at 1 and sent as a string.
     */
    private int pageCode = 1;
    /**
     * Once true it stays true for this fragment, and every later load-more simply ends the list.
     */
    private boolean isDataOver = false;
    private List<DealBean.CBean.ListsBean> allDealData;
    private DealAdapter adapter;
    private RecyclerView recyclerView;
    private int page_next = 1;
    private int page_total = 1;

    
    /**
     * The name is also put into the arguments under "GameName"; requests read it from there, so
     * each game's page keeps its own game.
     */
    public static Fragment getInstance( String game_name) {
        GameDealFragment fragment = new GameDealFragment();
        Bundle bundle = new Bundle();
        GameName = game_name;
        bundle.putString("GameName",game_name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_deal, container, false);
        context = getActivity();
        initView();
        // initView must run first, because the request callbacks use the adapter, the list and the
        // placeholder it sets up.
        initData();

        return  fragment_view;

    }

    private void initData() {
        getDealList();
    }

    private void initView() {
        imageView = (LinearLayout) fragment_view.findViewById(R.id.deal_noresuorce);
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.fragment_deal);
        allDealData = new ArrayList<DealBean.CBean.ListsBean>();
        adapter = new DealAdapter(R.layout.item_deal,allDealData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);   //加载动画的设置
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        //设置Item的点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes allDealData, the same list the adapter displays; 10 is passed
                // through as is.
                DealDetailActivity.startSelf(context, allDealData.get(position).getId(),10);
            }
        });
        //上啦加载更多的设置
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isDataOver){
                    adapter.loadMoreEnd();
                }else {
                    pageCode++;
                    getDealList();

                }
            }
        },recyclerView);

    }

    private void getDealList() {
        // The game name comes from the arguments, not the static field, and the page number is
        // sent as text.
        NetWork.getInstance().requestDealList(getArguments().getString("GameName"), MyApplication.getUserid(), ReverseOrder, status, pageCode + "", new OkHttpClientManager.ResultCallback<DealBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the page number goes back, so the next load-more asks for the same
                // page again, e.g. page 3 fails → pageCode 2 → retry asks for 3. If the first page
                // fails with nothing loaded, the placeholder is shown.
                adapter.loadMoreFail();
                if (pageCode > 1) {
                    pageCode--;
                } else if (allDealData.isEmpty()) {
                    imageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(DealBean response) {
                Lake.e("getDealList getDealList getDealList getDealList");
                Lake.po(response);

                // A is parsed as an int, so a non-numeric value throws NumberFormatException here.
                if (Integer.parseInt(response.getA()) > 0) {
                    updateList(response);
                } else {
                    // This branch neither refreshes the list nor ends load-more; it only blocks
                    // further pages.
                    isDataOver = true;
                    LogUtils.e("获取商品列表返回数据失败");
                }
            }
        });

    }

    private void updateList(DealBean dealBean) {
        // A page of fewer than 4 raw items counts as the last page; the check runs before old
        // deals are filtered out.
        if (dealBean.getC().getLists().size() < 4) {
            isDataOver = true;
        }
        List<DealBean.CBean.ListsBean> dealListTemp = dealBean.getC().getLists();

        List<DealBean.CBean.ListsBean> newDealList = new ArrayList<>();
        for (DealBean.CBean.ListsBean bean : dealListTemp) {
            // A time that cannot be parsed comes back null, and such deals are kept.
            Date upTimeLong = DateTimeUtil.tYYYYMMDDHHSS2Date(bean.getTime());
            Lake.e("upTimeLong：" + upTimeLong);
            if (upTimeLong == null) {
                newDealList.add(bean);
            } else {
                long unow = new Date().getTime();
                long upTimeS = upTimeLong.getTime();
                Lake.e("unow：" + unow);
                Lake.e("upTimeS：" + upTimeS);
                Lake.e("upTimeS：" + ((unow - upTimeS) / 1000) + " asd: " + (2592000) + ":" + ((unow - upTimeS) / 1000 > (2592000)));
                // skip deals listed more than 30 days ago
                if ((unow - upTimeS) / 1000 > (2592000)) {
                    continue;
                } else {
                    newDealList.add(bean);
                }
            }
        }
        allDealData.addAll(newDealList);
        // The placeholder is decided only for the first page; later pages leave it as it was.
        if (pageCode ==1){
            if (allDealData.size() ==0){
                imageView.setVisibility(View.VISIBLE);
            }else {
                imageView.setVisibility(View.GONE);
            }
        }
        adapter.notifyDataSetChanged();

        page_next++;
        page_total = dealBean.getC().getTotal_page();
        // Tells the adapter whether to show the end-of-list footer or wait for the next load-more.
        if (isDataOver) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }

    }
}
