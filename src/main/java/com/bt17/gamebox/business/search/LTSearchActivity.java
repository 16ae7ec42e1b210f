/*
 * Runs a game search screen. Each edit of the search field starts a network search, and the
 * results fill a list that opens a game's detail page when a row is clicked. The last keyword is
 * stored in shared preferences and shown as a clickable history entry. Two hot-word requests fill
 * four fixed slots and a flowing keyword layout. Every keyword source (intent extra, history, hot
 * words, clear button) only sets the field's text, and the text watcher then calls doSearch. The
 * flags mInSearch and mLastSearchName keep one request in flight at a time and re-run the search
 * when the text changed while waiting.
 */
package com.bt17.gamebox.business.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.GameAdapter;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.search.ext.VHoReciType1;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.domain.ReciBean;
import com.bt17.gamebox.domain.SearchResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.SharedPreUtils;
import com.bt17.gamebox.view.LTFlexLinearLayout;
import com.bt17.gamebox.view.ext.LTLinearLayoutManager;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class LTSearchActivity extends Activity
{
    /**
     * Layout resource passed to setContentView in onCreate.
     */
    private final int laytouID = R.layout.activity_lt_search;

    /**
     * Opens the screen with an empty search field and no search started.
     */
    public static void startSelf(Context context)
    {
        Intent tIntent = new Intent(context, LTSearchActivity.class);
        context.startActivity(tIntent);
    }

    /**
     * Intent extra key that initData reads; a non-empty keyword is put into the field, which
     * starts a search through the text watcher.
     */
    private static final String inKey_1 = "k_inkeychar";

    public static void startSelf(Context context,String keyword)
    {
        Intent tIntent = new Intent(context, LTSearchActivity.class);
        tIntent.putExtra(inKey_1,keyword);
        context.startActivity(tIntent);
    }
    /**
     * Shared by every text change, including changes set from code: any edit hides the placeholder
     * label and shows the clear button, and each finished edit calls doSearch.
     */
    private TextWatcher mSearchWatch = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count,int after)
        {
            edit_gamename_lab.setVisibility(View.GONE);
            btnClear.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count)
        {
            edit_gamename_lab.setVisibility(View.GONE);
            btnClear.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            doSearch();
        }
    };

    private EasyRefreshLayout refreshLayout;
    private GameAdapter gameAdapter;
    private ViewGroup jieguoView;
    private RecyclerView rv_newserver;
    private View edit_gamename_lab;
    private TextView et_charge_title;
    private View btnClear;
    private TextView tv_hisChar;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(laytouID);
        // White status bar with dark icons; the matching destroy call is in onDestroy.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // initView must run first: initData may set the field's text, which fires the watcher, and
        // the watcher needs the views and adapter that initView creates.
        initView();
        initData();
    }
    LTFlexLinearLayout hotkeys;
    private void initView()
    {
        hotkeys = findViewById(R.id.hotkeys);
        // Each hot keyword view carries its keyword as tag someid1; a view without that tag is
        // ignored, and setting the text starts the search.
        hotkeys.addOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Object tObj =  view.getTag(R.id.someid1);
                if(tObj != null)
                {
                    String keyword = (String)tObj;
                    et_charge_title.setText(keyword);
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                hideKeyboard();
                finish();
            }
        });
        jieguoView = findViewById(R.id.jieguoView);
        // Results stay hidden until a search returns at least one game.
        jieguoView.setVisibility(View.GONE);
        et_charge_title  = findViewById(R.id.edit_gamename);
        et_charge_title.addTextChangedListener(mSearchWatch);
        rv_newserver= findViewById(R.id.rv_newserver);
        refreshLayout = findViewById(R.id.refresh_layout);
        edit_gamename_lab  = findViewById(R.id.edit_gamename_lab);
        edit_gamename_lab.setVisibility(View.VISIBLE);
        btnClear = findViewById(R.id.btnClear);
        btnClear.setVisibility(View.GONE);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_charge_title.setText("");
                // Needed after setText(""), because the watcher has just made the button visible
                // again while clearing; the empty text also makes doSearch restore the
                // placeholder.
                btnClear.setVisibility(View.GONE);
            }
        });

        // The adapter is given this same list, so SearchGame clears and refills it in place and
        // then notifies the adapter.
        mAllSearchResultData  = new ArrayList<>();
        gameAdapter = new GameAdapter(R.layout.game_item,mAllSearchResultData);
        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                hideKeyboard();
                // Guards against a click on a row whose data is gone.
                if (position < mAllSearchResultData.size())
                {
                    GameZDFactroy.openGameDetail(view.getContext(), mAllSearchResultData.get(position).getId());
                }
            }
        });
        // Load-more only ends the spinner, because results arrive in a single response; refresh
        // re-runs doSearch for the current text.
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                refreshLayout.loadMoreComplete();
            }

            @Override
            public void onRefreshing() {
                doSearch();//开始搜索
                refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
                // The refresh spinner is stopped after a fixed 1000 ms, whether or not the search
                // response has arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.refreshComplete();
                    }
                },1000);
            }
        });
        rv_newserver.setHasFixedSize(true);
        rv_newserver.setItemAnimator(null);
        rv_newserver.setAdapter(gameAdapter);
        LTLinearLayoutManager linearLayoutManager = new LTLinearLayoutManager(this);
        rv_newserver.setLayoutManager(linearLayoutManager);

        tv_hisChar = findViewById(R.id.tv_hisChar);
        tv_hisChar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-running the saved keyword goes through the text watcher like any typed input.
                et_charge_title.setText(tv_hisChar.getText());
            }
        });
        // Four fixed hot-word slots, each built from a button id and a text id; intoCi1Arr fills
        // them.
        reci1 = new VHoReciType1(this,new int[]{R.id.btnHotKey1,R.id.tvhotKey1});
        reci2 = new VHoReciType1(this,new int[]{R.id.btnHotKey2,R.id.tvhotKey2});
        reci3 = new VHoReciType1(this,new int[]{R.id.btnHotKey3,R.id.tvhotKey3});
        reci4 = new VHoReciType1(this,new int[]{R.id.btnHotKey4,R.id.tvhotKey4});
        // Shared by the four slots. The listener casts the view it receives to TextView, and empty
        // text is ignored, so clicking an unfilled slot does nothing.
        View.OnClickListener ltoclick = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                TextView tv = (TextView) view;
                CharSequence text = tv.getText();
                if (TextUtils.isEmpty(text))
                {
                    return;
                }
                et_charge_title.setText(tv.getText());
            }
        };

        reci1.setOnClickListener(ltoclick);
        reci2.setOnClickListener(ltoclick);
        reci3.setOnClickListener(ltoclick);
        reci4.setOnClickListener(ltoclick);
    }
    VHoReciType1 reci1;
    VHoReciType1 reci2;
    VHoReciType1 reci3;
    VHoReciType1 reci4;
    private void initData()
    {
        String tFullkey= getIntent().getStringExtra(inKey_1);
        if(!TextUtils.isEmpty(tFullkey) )
        {
            et_charge_title.setText(tFullkey);
        }

        // SearchGame stores the last keyword under "k_hisSearch"; the empty default means no
        // history, and the history entry is then hidden.
        String lastSearch = SharedPreUtils.getInstance(LTSearchActivity.this).getValueBySharedPreferences("k_hisSearch", "");
        if (TextUtils.isEmpty(lastSearch))
        {
            tv_hisChar.setVisibility(View.GONE);
        }
        else
        {
            tv_hisChar.setText(lastSearch);
            tv_hisChar.setVisibility(View.VISIBLE);
        }

        netReci();
    }



    private List<GameBaseBean> mAllSearchResultData ;
    private void doSearch()
    {
        // Only one request at a time: while one is pending, new edits return here, and
        // searchEndFromNet catches up later. Example: typing "ab" while "a" is pending is skipped;
        // when "a" returns, the field reads "ab", which differs from "a", so the search runs again
        // for "ab".
        if(mInSearch)
        {

            return;
        }
        mInSearch=true;
        // Remembered so searchEndFromNet can tell whether the text changed while the request was
        // pending.
        this.mLastSearchName = et_charge_title.getText().toString();
        if(mLastSearchName.length()>0)
        {
            SearchGame();
        }
        else
        {
            // No request is sent for empty text, so the flag is cleared right away; otherwise
            // later searches would stay blocked.
            reInitData();
            mInSearch=false;
        }
    }
    private void reInitData()
    {
        jieguoView.setVisibility(View.GONE);
        edit_gamename_lab.setVisibility(View.VISIBLE);
    }
    /**
     * 按输入框内容搜索游戏，并记为搜索历史.
     */
    public void SearchGame()
    {
        // Old rows are removed at once, so they don't remain on screen under a new keyword while
        // the request runs.
        mAllSearchResultData.clear();
        gameAdapter.notifyDataSetChanged();
        final String kw = et_charge_title.getText().toString();
        // History is overwritten on every search, including ones that later fail or find nothing.
        SharedPreUtils.getInstance(LTSearchActivity.this).saveValueBySharedPreferences("k_hisSearch", kw);
        tv_hisChar.setText(kw);
        tv_hisChar.setVisibility(View.VISIBLE);
        NetWork.getInstance().requestSearch2Url(kw, new OkHttpClientManager.ResultCallback<SearchResult>()
        {
            @Override
            public void onError(Request request, Exception e)
            {
                Lake.bigline1("SearchGame err");
                Lake.e(e);
                Toast.makeText(LTSearchActivity.this,"未发现[" + kw + "]的游戏",Toast.LENGTH_SHORT).show();
                // The flag is cleared before the field is emptied: setText("") fires the watcher,
                // and doSearch would return early if the flag were still set.
                mInSearch=false;
                et_charge_title.setText("");
                reInitData();
            }

            @Override
            public void onResponse(SearchResult response)
            {
                refreshLayout.loadMoreComplete();
                refreshLayout.setLoadMoreModel(LoadModel.NONE);
                // Runs before the staleness check, so a newer keyword starts its own request; this
                // older response is then dropped by the check below and does not mix into the new
                // list.
                searchEndFromNet();
                if(!kw.equals(et_charge_title.getText().toString()))
                {
                    return;
                }
                // Only the response itself is null-checked; its game list is used directly.
                if(response!=null && response.getC().size() != 0)
                {
                    mAllSearchResultData.addAll(response.getC());
                    gameAdapter.notifyDataSetChanged();
                    if(jieguoView.getVisibility() != View.VISIBLE)
                    {
                        jieguoView.setVisibility(View.VISIBLE);
                    }

                }
                else
                {
                    Toast.makeText(LTSearchActivity.this,"未发现搜索的游戏",Toast.LENGTH_SHORT).show();
                    // reInitData shows the placeholder, and the next line hides it again, so after
                    // an empty result both the list and the placeholder are hidden while the
                    // keyword stays in the field.
                    reInitData();
                    edit_gamename_lab.setVisibility(View.GONE);
                }
            }
        });

    }

    private void hideKeyboard()
    {
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(et_charge_title.getWindowToken(), 0);
    }
    private boolean mInSearch = false;
    private String mLastSearchName = "";

    /**
     * Called from onResponse for every answer, including stale ones; it clears the guard and
     * re-runs the search if the field no longer matches the searched keyword.
     */
    private void searchEndFromNet()
    {
        mInSearch=false;
        if(!mLastSearchName.equals(et_charge_title.getText().toString()))
        {
            doSearch();
        }
    }
    private void netReci()
    {
        // Hot-word type "2" fills the flowing keyword layout and type "1" fills the four fixed
        // slots; errors are ignored, leaving those views as they were.
        NetWork.getInstance().getReci("2", new LTResultCallback<ABCBaseResult<List<ReciBean>>>() {
            @Override
            public void onError(Request request, Exception e) {}
            @Override
            public void onResponse(ABCBaseResult<List<ReciBean>> response) throws ParseException {
                List<ReciBean> reciBeans = response.getC();
                intoCi2Arr(reciBeans);
            }
        });

        NetWork.getInstance().getReci("1", new LTResultCallback<ABCBaseResult<List<ReciBean>>>() {
            @Override
            public void onError(Request request, Exception e) {}
            @Override
            public void onResponse(ABCBaseResult<List<ReciBean>> response) throws ParseException
            {
                List<ReciBean> reciBeans = response.getC();
                intoCi1Arr(reciBeans);
            }
        });
    }

    private void intoCi1Arr(List<ReciBean> reciBeans)
    {
        // All slots are hidden first, so slots beyond the list length stay hidden. Example: two
        // names show slots 1 and 2 and leave 3 and 4 hidden.
        reci1.hidden();
        reci2.hidden();
        reci3.hidden();
        reci4.hidden();
        int i =0;
        for (ReciBean bean:reciBeans)
        {
            String tTitle=bean.getName();

            Lake.e("i:"+i+" name:"+tTitle);
            switch (i) {
                case 0: {
                    reci1.showText(tTitle);
                    break;
                }
                case 1: {
                    reci2.showText(tTitle);
                    break;
                }
                case 2: {
                    reci3.showText(tTitle);
                    break;
                }
                case 3: {
                    reci4.showText(tTitle);
                    break;
                }
            }

            i++;
            // Stops once i reaches 4, so at most four names are used and any further entries are
            // ignored.
            if(i  > 3)
            {
                break;
            }
        }
    }

    private void intoCi2Arr(List<ReciBean> reciBeans)
    {
        ArrayList<String> datas = new ArrayList<>();
        // i counts every entry read, including blank names that are skipped, so at most 21 entries
        // are examined. Example: 25 entries with 3 blank names among the first 21 give 18
        // keywords.
        int i =0;
        for (ReciBean bean:reciBeans)
        {
            String tGameTitle=bean.getName();
            if(tGameTitle!=null && !TextUtils.isEmpty(tGameTitle.trim()) )
            {
                datas.add(tGameTitle);
            }
            i++;
            if(i > 20)
            {
                break;
            }
        }
        hotkeys.setDatas(datas,true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status bar setup made in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
