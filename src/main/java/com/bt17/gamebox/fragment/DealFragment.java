/*
 * Shows a paged, pull-to-refresh list of trade listings from the server and lets the user filter
 * it by sale status, game name and sort order. Every filter change goes through
 * getDealList_refresh, which clears the list, resets paging, bumps requestSerial and asks for page
 * one. getDealList sends mGameName, sortWay[index], currentType and page_next, and
 * updateDealListData drops listings older than 30 days and merges the rest into allDealData
 * without duplicate ids. The adapter's load-more state is driven by delayed handler messages 101,
 * 102 and 103.
 */
package com.bt17.gamebox.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.DealAdapter;
import com.bt17.gamebox.domain.DealBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.DealActivity;
import com.bt17.gamebox.ui.DealDetailActivity;
import com.bt17.gamebox.ui.DealDynamicActivity;
import com.bt17.gamebox.ui.DealGameFilterActivity;
import com.bt17.gamebox.ui.DealNoticeActivity;
import com.bt17.gamebox.ui.DealRecordActivity;
import com.bt17.gamebox.ui.DealSellActivity;
import com.bt17.gamebox.ui.DealServiceActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.DateTimeUtil;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * Toolbar, filter labels and shortcut icons all register this fragment as their click listener, so
 * every tap is dispatched by the switch in onClick.
 */
public class DealFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Same value as the literal extra key used by startSelf and read back in onActivityResult, so
     * the three must stay in step.
     */
    public static final String GAME_NAME = "gameName";
    public static final String TIME_NAVIGATION = "0";       // 按时间排序
    public static final String PRICE_NAVIGATION = "1";     // 按价格降序
    public static final String PRICE_POSITIVE = "2";     // 按价格升序
    /**
     * Sent to the server as the status parameter, and also chooses which detail mode an item click
     * opens.
     */
    public static final String TYPE_SELLING = "0";     // 在售
    public static final String TYPE_SELLOUT = "1";     // 售出

    private TextView textMore, activityTitle;           // 交易须知
    private SwipeRefreshLayout swipeRefreshLayout;  // 下拉刷新

    private TextView filtrateStatus;      // 最新出售，最新成交
    private TextView filtrateGame;      // 游戏筛选
    private TextView filtrateGameName;  // 游戏名称
    private TextView rankPrice;      // 时间显示，价格显示
    /**
     * Sent as the game parameter on every request; it stays empty until a game comes back from the
     * filter screen and is set back to empty whenever the status popup changes the type.
     */
    private String mGameName = "";
    private ImageView imageNotice; // 交易动态
    private ImageView imageSell;   // 出售
    private ImageView imageRecord; // 交易记录
    private ImageView imageService;    // 联系客服
    private ImageView imageLeft;
    /**
     * index picks one of these sort orders for each request.
     */
    private String[] sortWay = {TIME_NAVIGATION, PRICE_NAVIGATION, PRICE_POSITIVE}; // 时间，价格降序，价格升序
    /**
     * Position in sortWay and in the rank label cycle; it only ever holds 0, 1 or 2 because
     * ascendingOrderWayChangedListenerImpl wraps it modulo 3.
     */
    private int index = 0;
    private String currentType = TYPE_SELLING; // 最新出售，最新成交类型

    private PopupWindow popupWindow;
    private TextView textViewPop1, textViewPop2;
    private DealAdapter adapter;
    /**
     * The adapter is built around this same list instance, so adding or clearing here and then
     * calling notifyDataSetChanged is how the screen is updated.
     */
    private List<DealBean.CBean.ListsBean> allDealData;

    /**
     * page_next is the page to ask for next and page_total comes from the last accepted response;
     * load-more keeps requesting while page_next <= page_total, e.g. after page 1 of 3 is merged
     * page_next is 2.
     */
    private int page_next = 1, page_total = 1;
    /**
     * Raised on each refresh; a response whose captured serial no longer matches is dropped, so a
     * slow reply for an old filter cannot append to the new list.
     */
    private int requestSerial = 0;

    public DealFragment() {
        super();
    }

    /**
     * The context set here is overwritten with getActivity() in onCreateView.
     */
    public DealFragment(Activity context) {
        super();
        this.context = context;
    }

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, DealActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the same host activity as the other overload, but also passes the game name under the
     * key that GAME_NAME names.
     */
    public static void startSelf(Context context, String gameName) {

        Intent intent = new Intent(context, DealActivity.class);
        intent.putExtra("gameName", gameName);
        context.startActivity(intent);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_deal_s1, null);
        // Must be created before initViews, because the adapter is constructed around this list.
        allDealData = new ArrayList<>();
        context = getActivity();
        initViews();
        // First page is requested as soon as the view exists, with the default type, sort order
        // and an empty game name.
        getDealList();
        return fragment_view;
    }

    private void initViews() {
        activityTitle = (TextView) fragment_view.findViewById(R.id.toolbar_title);
        activityTitle.setText("交易");
        textMore = (TextView) fragment_view.findViewById(R.id.toolbar_more);
        textMore.setText("交易须知");
        textMore.setOnClickListener(this);
        filtrateStatus = (TextView) fragment_view.findViewById(R.id.filtrate_status);
        filtrateStatus.setOnClickListener(this);
        filtrateGame = (TextView) fragment_view.findViewById(R.id.filtrate_game);
        filtrateGame.setOnClickListener(this);
        filtrateGameName = (TextView) fragment_view.findViewById(R.id.filtrate_game_name);
        filtrateGameName.setOnClickListener(this);
        // Initially the status label is highlighted and both game labels are dimmed;
        // onActivityResult reverses this when a game is picked.
        filtrateStatus.setTextColor(getResources().getColor(R.color.common_text_gray_h));
        filtrateGame.setTextColor(getResources().getColor(R.color.common_text_gray_l));
        filtrateGameName.setTextColor(getResources().getColor(R.color.common_text_gray_l));
        rankPrice = (TextView) fragment_view.findViewById(R.id.rank_price);
        rankPrice.setOnClickListener(this);

        imageNotice = (ImageView) fragment_view.findViewById(R.id.image_notice);
        imageSell = (ImageView) fragment_view.findViewById(R.id.image_sell);
        imageRecord = (ImageView) fragment_view.findViewById(R.id.image_deal_record);
        imageService = (ImageView) fragment_view.findViewById(R.id.image_contact_service);
        imageNotice.setOnClickListener(this);
        imageSell.setOnClickListener(this);
        imageRecord.setOnClickListener(this);
        imageService.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) fragment_view.findViewById(R.id.refresh_layout);
        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDealList_refresh();
            }
        });

        adapter = new DealAdapter(R.layout.item_deal, allDealData);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail mode depends on currentType at click time, and position indexes
                // allDealData because that list backs the adapter.
                if (currentType.equals(TYPE_SELLING)) {
                    DealDetailActivity.startSelf(context, allDealData.get(position).getId(), DealDetailActivity.TYPE_SELLING);
                } else if (currentType.equals(TYPE_SELLOUT)) {
                    DealDetailActivity.startSelf(context, allDealData.get(position).getId(), DealDetailActivity.TYPE_SOLD);
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) fragment_view.findViewById(R.id.deal_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with page_total 2, once two pages are merged page_next is 3, so the
                // else branch posts message 101 after one second to end load-more.
                if (page_next <= page_total) { // next page
                    getDealList();
                } else { // end
                    handler.sendEmptyMessageDelayed(101, 1000);
                }
            }
        }, recyclerView);
    }

    private void getDealList_refresh() {
        // Old items are cleared and the adapter notified before the request is sent, so the
        // previous filter's rows do not stay visible while waiting.
        allDealData.clear();
        adapter.notifyDataSetChanged();

        page_next = 1;
        page_total = 1;
        requestSerial++;
        getDealList();
    }

    private void getDealList() {
        // Copied into a final local so the callback can compare it with requestSerial when the
        // reply arrives.
        final int serial = requestSerial;
        NetWork.getInstance().requestDealList(mGameName, MyApplication.getUserid(), sortWay[index], currentType, String.valueOf(page_next), new OkHttpClientManager.ResultCallback<DealBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // Posts the load-more failure state and stops the refresh spinner; page_next is
                // not advanced, so the next load-more asks for the same page again.
                handler.sendEmptyMessageDelayed(103, 100);
                swipeRefreshLayout.setRefreshing(false);
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onResponse(DealBean response) {
                // Stale replies are discarded before touching the spinner or the list.
                if (serial != requestSerial) {
                    return;
                }
                // Load-more is marked complete even when the server reports failure below.
                handler.sendEmptyMessageDelayed(102, 100);
                swipeRefreshLayout.setRefreshing(false);
                // The status field is parsed as an integer and only a positive value is merged; a
                // non-numeric value would throw NumberFormatException here.
                if (Integer.parseInt(response.getA()) > 0) {
                    updateDealListData(response);
                } else {
                    LogUtils.e("获取商品列表返回数据失败");
                }
            }
        });
    }

    private void updateDealListData(DealBean response) {
        int now_page = response.getC().getNow_page();
        // A page other than the one requested is ignored, and then paging does not advance either.
        if (page_next == now_page) {

            // 过滤30天以上的商品
            List<DealBean.CBean.ListsBean> lists = response.getC().getLists();
            List<DealBean.CBean.ListsBean> filterLists = new ArrayList<>();
            for (DealBean.CBean.ListsBean bean : lists) {
                // 加入1个月之内的数据
                Date upTime = DateTimeUtil.tYYYYMMDDHHSS2Date(bean.getTime());
                Lake.e("upTimeLong："+upTime);
                if (upTime != null) {
                    long unow = new Date().getTime();
                    long upTimeMillis = upTime.getTime();
                    Lake.e("unow："+unow);
                    Lake.e("upTimeS："+upTimeMillis);
                    Lake.e("upTimeS："+(unow - upTimeMillis) / 1000 + " asd: "+30 * 24 * 60 * 60+":" + ((unow - upTimeMillis) / 1000 > 30 * 24 * 60 * 60));
                    // The limit is 30*24*60*60 = 2,592,000 seconds; a listing 31 days old is
                    // 2,678,400 seconds and is skipped, while one exactly 30 days old is kept
                    // because the test is strictly greater.
                    if ((unow - upTimeMillis) / 1000 > 30 * 24 * 60 * 60) { // 30天
                        continue;
                    }
                    filterLists.add(bean);
                } else {
                    filterLists.add(bean);
                }
            }
            // The filtered list replaces the server list so the merge loop below only sees recent
            // listings.
            response.getC().setLists(filterLists);

            // Each incoming listing is compared by id against everything already shown and added
            // only if no match exists, which keeps a listing that shows up again on a later page
            // from appearing twice.
            for (int i = 0; i < response.getC().getLists().size(); i++) {
                boolean isSame = false;
                for (int j = 0; j < allDealData.size(); j++) {
                    if (response.getC().getLists().get(i).getId().equals(allDealData.get(j).getId())) {
                        isSame = true;
                        break;
                    }
                }
                if (!isSame) {
                    allDealData.add(response.getC().getLists().get(i));
                }
            }
            adapter.notifyDataSetChanged();

            // Paging advances even if every item on this page was filtered out, and page_total is
            // refreshed from each accepted response.
            page_next += 1;
            page_total = response.getC().getTotal_page();
        }
    }




    /**
     * Builds a new status popup on every tap; each of its two options sets currentType, resets the
     * game filter and labels, and triggers a full refresh.
     */
    private void filtrateStatusInputListenerImpl() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_deal_pop_status, null);

        textViewPop1 = (TextView) contentView.findViewById(R.id.text_pop_1);
        textViewPop2 = (TextView) contentView.findViewById(R.id.text_pop_2);
        textViewPop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                currentType = TYPE_SELLING;
                filtrateStatus.setText("最新出售");
                filtrateGame.setText("游戏筛选 : ");
                filtrateGameName.setText("全部");
                mGameName = "";
                filtrateStatus.setTextColor(getResources().getColor(R.color.common_text_gray_h));
                filtrateGame.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                filtrateGameName.setTextColor(getResources().getColor(R.color.common_text_gray_l));

                getDealList_refresh();
            }
        });

        textViewPop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                currentType = TYPE_SELLOUT;
                filtrateStatus.setText("最新成交");
                filtrateGame.setText("游戏筛选 : ");
                filtrateGameName.setText("全部");
                mGameName = "";
                filtrateStatus.setTextColor(getResources().getColor(R.color.common_text_gray_h));
                filtrateGame.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                filtrateGameName.setTextColor(getResources().getColor(R.color.common_text_gray_l));

                getDealList_refresh();
            }
        });


        try {
            // Focusable and outside-touchable with a background drawable so a tap outside the
            // popup dismisses it.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.half_transparent));
            popupWindow.setBackgroundDrawable(dw);

            int[] offsets = new int[2];
            filtrateStatus.getLocationOnScreen(offsets);
            popupWindow.setAnimationStyle(R.style.style_pop_animation);
            // 设置背景透明度
            backgroundAlpha(0.5f);
            popupWindow.showAsDropDown(filtrateStatus);
            // 当popupWindow消失时恢复透明度为100%
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Cleared on dismiss; the option handlers dismiss the popup before changing
                    // any state.
                    popupWindow = null;
                    //恢复透明度为不透明
                    backgroundAlpha(1.0f);
                }
            });

            // Highlights whichever option matches the current type so the popup shows the active
            // status.
            if (currentType == TYPE_SELLING) {
                textViewPop1.setTextColor(getResources().getColor(R.color.colorPrimary));
                textViewPop2.setTextColor(getResources().getColor(R.color.common_text_gray_l));
            } else {
                textViewPop1.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                textViewPop2.setTextColor(getResources().getColor(R.color.colorPrimary));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置添加屏幕背景透明度
     *
     * @param bgAlpha （范围：0f~1f，0f:完全透明，1.0f:显示原图{整个activity.xml所有子组件}）
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the hosting activity's window, so it needs the fragment to be
        // attached when called.
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();//获取当前activity窗口属性类
        params.alpha = bgAlpha;//透明度
        getActivity().getWindow().setAttributes(params);//设置当前activity窗口属性
    }

    private void filtrateGameInputListenerImpl() {
        Intent intent = new Intent(getContext(), DealGameFilterActivity.class);
        // The result is handled in onActivityResult, which checks only the result code, not this
        // request code.
        startActivityForResult(intent, 1);
    }

    private void ascendingOrderWayChangedListenerImpl() {
        // Cycles 0 to 1 to 2 and back; e.g. index 2 becomes 3 and 3 % 3 gives 0, returning to time
        // order.
        index += 1;
        index %= 3;

        Drawable drawable = null;
        if (index == 0) {
            rankPrice.setText("时间");
            drawable = getResources().getDrawable(R.mipmap.rank_down);
        } else if (index == 1) {
            rankPrice.setText("价格");
            drawable = getResources().getDrawable(R.mipmap.rank_down);
        } else if (index == 2) {
            rankPrice.setText("价格");
            drawable = getResources().getDrawable(R.mipmap.rank_up);
        }

        if (drawable != null) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its natural
            // size first or the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rankPrice.setCompoundDrawables(null, null, drawable, null);
        }
        getDealList_refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filtrate_status: // 最新出售 最新成交
                filtrateStatusInputListenerImpl();
                break;
            case R.id.filtrate_game:
                filtrateGameInputListenerImpl();
                break;
            case R.id.filtrate_game_name:
                filtrateGameInputListenerImpl();
                break;
            case R.id.rank_price: // 排序
                ascendingOrderWayChangedListenerImpl();
                break;

            case R.id.toolbar_more:     // 交易须知
                DealNoticeActivity.startSelf(context);
                break;
            case R.id.image_notice:     // 交易动态
                DealDynamicActivity.startSelf(context);
                break;
            case R.id.image_sell:     // 出售
                // Selling and trade records need a logged-in user; otherwise a toast is shown and
                // the login screen is opened.
                if (MyApplication.isLogined) {
                    DealSellActivity.startSelfNew(context);
                } else {
                    Toast.makeText(context, "请先登陆!", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(context, LoginActivity.class));
                }

                break;
            case R.id.image_deal_record:     // 交易记录
                if (MyApplication.isLogined) {
                    startActivity(new Intent(context, DealRecordActivity.class));
                } else {
                    Toast.makeText(context, "请先登陆!", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.image_contact_service:     // 联系客服
                DealServiceActivity.startSelf(context);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a game is picked its name becomes the filter, the game labels are highlighted over
        // the status label, and the list reloads; currentType is left unchanged.
        if (resultCode == DealGameFilterActivity.RESULT_GAME) {
            mGameName =  data.getStringExtra("gameName");
            filtrateGameName.setText(mGameName);

            filtrateStatus.setTextColor(getResources().getColor(R.color.common_text_gray_l));
            filtrateGame.setTextColor(getResources().getColor(R.color.common_text_gray_h));
            filtrateGameName.setTextColor(getResources().getColor(R.color.colorPrimary));

            getDealList_refresh();
        }
    }

    /**
     * Message codes posted from the request callbacks and the load-more listener: 101 ends
     * load-more, 102 completes the current load and 103 marks it as failed, each delivered after
     * the posted delay.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    adapter.loadMoreEnd();
                    break;
                case 102:
                    adapter.loadMoreComplete();
                    break;
                case 103:
                    adapter.loadMoreFail();
                    break;
            }
        }
    };

}
