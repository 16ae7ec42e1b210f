/*
 * Shows a paged list of games filtered by an edition, chosen with three text tabs, and by a
 * category, chosen in a TabLayout filled from the server, plus a name search that replaces the
 * list with search results. Every list load goes through getAllGameData, which empties the shared
 * list on page 1 and bumps a generation counter so answers to replaced requests are dropped. The
 * edition tabs, category tabs, pull-to-refresh and load-more each reset or advance pagecode and
 * then call it with the stored gameTypeId. Text edits drive doSearch, which allows one search
 * request in flight and searches again if the text changed meanwhile.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.CategoryAdapter;
import com.bt17.gamebox.adapter.GameAdapter;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.domain.GameTypeResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AllGameActivity extends BaseActivity implements View.OnClickListener {
    private static final String k_edition = "k_edition";
    private static final String k_netWorkType = "k_netWorkType";

    /**
     * Maps the edition text to an int extra: "1" gives 1, "2" gives 2, and anything else, null
     * included, gives 0, which onCreate turns into a click on the matching edition tab.
     */
    public static void startSelf(Context context, String edition) {
        Intent intent = new Intent(context, AllGameActivity.class);
        intent.putExtra(k_edition, "1".equals(edition) ? 1 : "2".equals(edition) ? 2 : 0);
        context.startActivity(intent);
    }

    /**
     * Both values are stored as Integer objects; edition picks the edition tab, and nettype is
     * compared with the category ids in getTypeData to choose the starting category tab.
     */
    public static void startSelf(Context context, Integer edition, Integer nettype) {
        Intent intent = new Intent(context, AllGameActivity.class);
        intent.putExtra(k_edition, edition);
        intent.putExtra(k_netWorkType, nettype);
        context.startActivity(intent);
    }

    private List<GameTypeResult.CBean> CategoryDatas = new ArrayList<>();
    /**
     * Page last requested for the current list; 1 means the list is rebuilt from empty, and
     * load-more advances it.
     */
    private int pagecode = 1;
    /**
     * Bumped on each page-1 request; a response whose captured value differs belongs to a replaced
     * list and is ignored.
     */
    private int mListRequestGen = 0;
    /**
     * Category id used by load-more, refresh and the edition tabs; empty until the categories
     * arrive or a category tab is selected.
     */
    private String gameTypeId = "";
    /**
     * Set when a page comes back with fewer than 8 games, which is taken as the last page; reset
     * whenever paging restarts at page 1.
     */
    private boolean isDataOver = false;
    private EasyRefreshLayout refreshLayout;
    private CategoryAdapter categoryAdapter;
    private GameAdapter gameAdapter;
    private RecyclerView rv_newserver;
    private RecyclerView categoryRecyclerView;
    private TabLayout tabLayout;
    private RelativeLayout allgame_relativelayout;
    /**
     * Edition sent with each list request: "0", "1" or "2", set by the three text tabs.
     */
    private String edition = "0";
    public static String gid = "";
    private List<GameBaseBean> mAllSearchResultData;
    private LinearLayoutManager mLayoutManager;
    private EditText et_charge_title;
    private RelativeLayout searchGame;
    private ImageView imgBack, imgSearch;
    private int listSize;
    public int positionItem;
    private TextView tab;
    private TextView distab;
    private TextView h5tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_allgeme_layout);
        initView();
        pagecode = 1;
        // The categories load asynchronously, so gameTypeId may still be empty when the edition
        // tab clicked below requests page 1; selecting a category tab later reloads the list.
        getTypeData();
        // Reads k_edition, falling back to a plain "edition" extra and then 0; a value other than
        // 0, 1 or 2 clicks no tab, so the list first loads when a category tab is selected.
        int editionint = getIntent().getIntExtra(k_edition, getIntent().getIntExtra("edition", 0));
        // performClick goes through onClick, so the tab styling, the edition value and the first
        // page load happen just as for a user tap.
        switch (editionint) {
            case 0:
                tab.performClick();
                break;
            case 1:
                distab.performClick();
                break;
            case 2:
                h5tab.performClick();
                break;
        }
    }

    /**
     * Allows one search request at a time. Cleared only when a search request ends or when the
     * text is empty.
     */
    private boolean mInSearch = false;
    private String mLastSearchName = "";

    /**
     * Takes the current text as mLastSearchName; non-empty text starts a network search whose end
     * calls searchEndFromNet, while empty text reloads page 1 of the current category and releases
     * the guard at once because no callback will.
     */
    private void doSearch() {
        // A call made while a search is running is dropped; searchEndFromNet catches up with any
        // text typed meanwhile.
        if (mInSearch) return;
        mInSearch = true;
        mLastSearchName = et_charge_title.getText().toString();
        if (mLastSearchName.length() > 0) {
            SearchGame();
        } else {
            reInitData();
            mInSearch = false;
        }
    }

    /**
     * If the text changed while the request ran, another search starts with the latest text.
     * Example: the search for "a" is running when the field becomes "ab"; on its end "a" differs
     * from "ab", so "ab" is searched, and the keystrokes in between cost no extra requests.
     */
    private void searchEndFromNet() {
        // Must be cleared before the doSearch call below, which would otherwise return at once.
        mInSearch = false;
        if (!mLastSearchName.equals(et_charge_title.getText().toString())) {
            doSearch();
        }
    }

    /**
     * Category tab to keep selected; each list response re-selects it, and it follows the user's
     * selection only once flag is true.
     */
    private Integer tabIndex = 0;
    /**
     * Category id from the k_netWorkType extra (0 when absent); matched once against the loaded
     * categories and then set to -1.
     */
    private Integer tabIndexStartid = -1;
    /**
     * Becomes true after the first list response; until then tab selections, including the
     * automatic one when the first tab is added, leave tabIndex unchanged so the start category
     * from tabIndexStartid is kept.
     */
    private Boolean flag = false;
    private void initView() {
        rv_newserver = findViewById(R.id.rv_newserver);
        refreshLayout = findViewById(R.id.refresh_layout);
        rv_newserver.setHasFixedSize(true);
        rv_newserver.setItemAnimator(null);
        tab = findViewById(R.id.bt_tab);
        tabIndexStartid = getIntent().getIntExtra(k_netWorkType,0);
        distab = findViewById(R.id.dis_tab);
        h5tab = findViewById(R.id.h5_tab);
        LinearLayout type_select_parent = findViewById(R.id.type_select_parent);
        type_select_parent.setVisibility(View.GONE);
        imgBack = findViewById(R.id.search_back);
        imgBack.setOnClickListener(this);
        imgSearch = findViewById(R.id.img_search);
        imgSearch.setOnClickListener(this);
        //搜索
        et_charge_title = findViewById(R.id.edit_gamename);
        et_charge_title.addTextChangedListener(mSearchWatch);
        searchGame = findViewById(R.id.home_search_edit);
        searchGame.setOnClickListener(this);
        tab.setOnClickListener(this);
        h5tab.setOnClickListener(this);
        distab.setOnClickListener(this);
        mLayoutManager = new LinearLayoutManager(context);
        rv_newserver.setLayoutManager(mLayoutManager);
        mAllSearchResultData = new ArrayList<>();
        // The adapter is given mAllSearchResultData itself, so each clear or addAll on that list
        // needs a notifyDataSetChanged; the cast holds because the list was created as an
        // ArrayList just above.
        gameAdapter = new GameAdapter(R.layout.game_item, (ArrayList<GameBaseBean>) mAllSearchResultData);
        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hideKeyboard();
                LTDataTrack.P23ItemClick(tabIndex, position);
                // The list can be emptied between the tap and this call, so the position is
                // checked before it is read.
                if (position < mAllSearchResultData.size())
                    GameDetailsLI3Activity.startSelf(context, mAllSearchResultData.get(position).getId());
            }
        });
        rv_newserver.setAdapter(gameAdapter);
        tabLayout = findViewById(R.id.recycler_tab_layout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                hideKeyboard();
                isDataOver = false;
                pagecode = 1;
                refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
                int position = tab.getPosition();
                // The tab position is used as an index into CategoryDatas, so the categories must
                // be stored before their tabs are added.
                GameTypeResult.CBean result = CategoryDatas.get(position);
                getAllGameData(1, result.getId());
                gameTypeId = result.getId();
                if(flag){
                    tabIndex = position;
                }
                LTDataTrack.P23TabSelect(result.getName() + "", position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // pagecode is advanced before the request, and onError steps it back if that page
                // fails, so the next load-more retries the same page.
                pagecode++;
                getAllGameData(pagecode, gameTypeId);
                // The request above has not answered yet, so isDataOver here reflects earlier
                // pages; once one of them came back short, load-more is switched off.
                if (isDataOver) {
                    refreshLayout.loadMoreComplete();
                    refreshLayout.setLoadMoreModel(LoadModel.NONE);
                } else {
                    refreshLayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                pagecode = 1;
                isDataOver = false;
                refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
                // Page 1 is requested after a fixed 1000 ms delay, and the refresh spinner stops
                // right after the request is sent, not when it answers.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getAllGameData(pagecode, gameTypeId);
                        refreshLayout.refreshComplete();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Requests one page of games for the current edition and category Tid; page 1 starts a new
     * generation and empties the shown list at once, later pages append to it.
     */
    private void getAllGameData(final int pagecode, String Tid) {
        if (pagecode == 1) {
            mListRequestGen++;
            if (mAllSearchResultData != null)
                mAllSearchResultData.clear();
            gameAdapter.notifyDataSetChanged();
        }
        // Captured so the callbacks can tell whether a newer page-1 request has replaced this one.
        final int requestGen = mListRequestGen;
        NetWork.getInstance().requestAllGameMessage(edition, pagecode,
                MyApplication.getImei(),
                Tid,
                new OkHttpClientManager.ResultCallback<AllGameResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Rolls pagecode back only for a failed load-more of the current list that
                        // is still the latest page asked for. Example: page 3 fails while pagecode
                        // is 3, so pagecode becomes 2 and the next load-more asks for page 3
                        // again; a failed page 1 changes nothing.
                        if (requestGen == mListRequestGen && pagecode > 1 && AllGameActivity.this.pagecode == pagecode) {
                            AllGameActivity.this.pagecode = pagecode - 1;
                        }
                    }


                    @Override
                    public void onResponse(AllGameResult response) {
                        if (requestGen != mListRequestGen) {
                            return;
                        }
                        if (response == null) {
                            return;
                        }
                        listSize = response.getLists().size();
                        // Example: a page of 5 games sets isDataOver; a page of exactly 8 leaves
                        // it false, so one more page is requested and may come back empty.
                        if (response.getLists().size() < 8) {//返回的数据少于八个表示已是最后一页
                            isDataOver = true;
                        }
                        // Clearing again makes a page-1 result replace the list instead of landing
                        // after items appended since the request was sent.
                        if (pagecode == 1) {
                            mAllSearchResultData.clear();
                        }
                        mAllSearchResultData.addAll(response.getLists());
                        gameAdapter.notifyDataSetChanged();
                        if (refreshLayout != null) {
                            refreshLayout.loadMoreComplete();
                        }
                        // Keeps the tab bar on tabIndex; if that tab is already selected only the
                        // empty onTabReselected fires, otherwise onTabSelected runs and loads that
                        // category's page 1.
                        if(tabLayout!=null&&tabLayout.getTabAt(tabIndex)!=null){
                            tabLayout.getTabAt(tabIndex).select();
                        }
                        flag = true;
                    }
                });
    }

    private void reInitData() {
        getAllGameData(1, gameTypeId);
    }

    //获取游戏types
    private void getTypeData() {
        // On success, replaces the categories, adds one tab per category and selects the start
        // tab; that tab selection, not this method, requests the games. A failed result shows the
        // server's message, and a network error does nothing.
        NetWork.getInstance().getGameType(new OkHttpClientManager.ResultCallback<GameTypeResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(GameTypeResult response) {
                if (response == null) {
                    return;
                }
                if (response.isSuccess()) {//请求成功返回是true
                    CategoryDatas.clear();
                    gameTypeId = response.getC().get(0).getId();//获取选择的游戏分类id
                    pagecode = 1;//重置页码
                    // Filled before the tabs are added, because adding the first tab to an empty
                    // TabLayout selects it and runs onTabSelected, which reads CategoryDatas at
                    // that position.
                    CategoryDatas.addAll(response.getC());
                    for (int i = 0; i < CategoryDatas.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setText(CategoryDatas.get(i).getName()));
                        // Compares the start id as text with each category id; on the first match
                        // tabIndex points at that category and the start id is spent. Example: an
                        // extra of 12 selects the category whose id is "12".
                        if((""+tabIndexStartid).equals(CategoryDatas.get(i).getId())&&tabIndexStartid!=-1){
                            tabIndex = i;
                            tabIndexStartid = -1;
                        }
                    }
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                    tabLayout.setTabTextColors(Color.BLACK, getResources().getColor(R.color.colorPrimary));
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
                    if(tabLayout!=null&&tabLayout.getTabAt(tabIndex)!=null){
                        tabLayout.getTabAt(tabIndex).select();
                    }
                } else {
                    Util.toast(context, response.getB());
                }
            }
        });
    }

    private TextWatcher mSearchWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Every edit runs doSearch, so typing drives the search and clearing the field brings
            // back the category list.
            doSearch();
        }
    };

    //搜索功能
    public void SearchGame() {
        // Empties the shown list, then asks the server for games matching the current text; both
        // callbacks end in searchEndFromNet so the one-search guard is released.
        mAllSearchResultData.clear();
        gameAdapter.notifyDataSetChanged();
        NetWork.getInstance().requestSearchUrl(et_charge_title.getText().toString(), new OkHttpClientManager.ResultCallback<List<GameBaseBean>>() {
            @Override
            public void onError(Request request, Exception e) {
                searchEndFromNet();
            }

            @Override
            public void onResponse(List<GameBaseBean> response) {
                refreshLayout.loadMoreComplete();
                // Load-more is switched off while search results are shown, so paging cannot
                // append category pages to them; an edition tab, category tab or refresh turns it
                // back on.
                refreshLayout.setLoadMoreModel(LoadModel.NONE);

                // A null result shows a not-found toast and leaves the list empty.
                if (response == null) {
                    Toast.makeText(AllGameActivity.this, "未发现搜索的游戏", Toast.LENGTH_SHORT).show();
                } else {
                    mAllSearchResultData.addAll(response);
                    gameAdapter.notifyDataSetChanged();
                }
                searchEndFromNet();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click hides the keyboard first.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.img_search:

                // Goes through doSearch, so mInSearch is checked and set.
                doSearch();

                break;
            // Each edition tab highlights itself, dims the other two, sets edition to its own
            // value and restarts paging at page 1 of the current category.
            case R.id.bt_tab:
                tab.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                distab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                h5tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                tab.setTextColor(Color.parseColor("#ffff802f"));
                distab.setTextColor(Color.parseColor("#ff99a6a0"));
                h5tab.setTextColor(Color.parseColor("#ff99a6a0"));
                edition = "0";
                isDataOver = false;
                pagecode = 1;
                refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
                getAllGameData(pagecode, gameTypeId);
                break;
            case R.id.dis_tab:
                tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                distab.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                h5tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                tab.setTextColor(Color.parseColor("#ff99a6a0"));
                distab.setTextColor(Color.parseColor("#ffff802f"));
                h5tab.setTextColor(Color.parseColor("#ff99a6a0"));
                edition = "1";
                isDataOver = false;
                pagecode = 1;
                refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
                getAllGameData(pagecode, gameTypeId);
                break;
            case R.id.h5_tab:
                tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                distab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                h5tab.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                tab.setTextColor(Color.parseColor("#ff99a6a0"));
                distab.setTextColor(Color.parseColor("#ff99a6a0"));
                h5tab.setTextColor(Color.parseColor("#ffff802f"));
                edition = "2";
                isDataOver = false;
                pagecode = 1;
                refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
                getAllGameData(pagecode, gameTypeId);
                break;
            default:
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard == null) {
            return;
        }
        // Any view in the window gives a usable token for hiding the soft keyboard; the tab view
        // is used because initView has set it.
        keyboard.hideSoftInputFromWindow(tab.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
