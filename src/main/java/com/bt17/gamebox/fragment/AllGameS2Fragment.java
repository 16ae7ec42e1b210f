/*
 * Two-pane game browser: a list of labels from the server on one side, and a RecyclerView of games
 * on the other driven by Game2Adapter. The fragment only sets the adapter's label, sort order,
 * size range and page, then calls its getNetData methods, so the adapter holds all query state.
 * onCreateView inflates once and runs initView, which wires the header buttons, label list,
 * refresh events and filters. initData then requests the labels. When they arrive, the first label
 * is loaded with order 0 and the widest size range. The two filter panels in tiaojianBox change
 * the order or range, reset the page and fetch again.
 */
package com.bt17.gamebox.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.AllGameS2TypeAdapter;
import com.bt17.gamebox.adapter.Game2Adapter;
import com.bt17.gamebox.business.main.view.LTSw2x3SelectView;
import com.bt17.gamebox.business.main.view.LTSwSelectView;
import com.bt17.gamebox.business.main.view.OnSelectedListener;
import com.bt17.gamebox.business.search.LTSearchActivity;
import com.bt17.gamebox.business.view.MsgBtn;
import com.bt17.gamebox.domain.GameTypeResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.GameDownloadActivity;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AllGameS2Fragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final int layoutId = R.layout.fragment_allgeme_s2_layout;
    private String edition;

    private RecyclerView recyclerView;

    private EasyRefreshLayout refreshLayout;

    private LinearLayoutManager mLayoutManager;

    private ListView list_types;
    private Game2Adapter gameAdapter;

    /**
     * Labels shown in list_types, in list order, so a clicked position indexes this list.
     */
    private List<GameTypeResult.CBean> typedatas;
    private AllGameS2TypeAdapter listTypeAdapter;

    public static AllGameS2Fragment getInstance(String edition) {
        AllGameS2Fragment fragment = new AllGameS2Fragment();
        fragment.setEdition(edition);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept on the fragment and reused when its view is recreated, so
        // initView and the label request run once per fragment instance.
        if (fragment_view == null) {
            fragment_view = inflater.inflate(layoutId, null);
            initView();
        }
        return fragment_view;
    }

    public void initView() {
        fragment_view.findViewById(R.id.iv_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameDownloadActivity.startself(getActivity());
            }
        });
        // The message button is refreshed here and again in every onResume.
        msgBtn = (MsgBtn) fragment_view.findViewById(R.id.btnmsg);
        msgBtn.refresh();
        fragment_view.findViewById(R.id.home_search_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTSearchActivity.startSelf(getActivity());
            }
        });
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.rv_newserver);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);


        gameAdapter = new Game2Adapter(getContext());
        recyclerView.setAdapter(gameAdapter);

        list_types = findViewById(R.id.list_types);
        typedatas = new ArrayList<>();
        listTypeAdapter = new AllGameS2TypeAdapter(getContext(), typedatas);
        list_types.setAdapter(listTypeAdapter);

        list_types.setOnItemClickListener(this);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Load-more is marked complete at once, and then the next page is fetched through
                // the adapter.
                refreshLayout.loadMoreComplete();
                viewDataMore();
            }

            @Override
            public void onRefreshing() {
                // A refresh switches load-more back to the common model, then waits 1000 ms before
                // resetting to the first page and fetching again.
                refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewDataRefresh();
                        refreshLayout.refreshComplete();
                    }
                }, 1000);
            }
        });

        // initData assigns ranges right after sending the labels request, and the response handler
        // reads ranges[0].
        initData();
        initSaoxuan();
    }

    private LTSwSelectView paixubox;
    private LTSw2x3SelectView daxiaobox;
    private ViewGroup tiaojianBox;

    private TextView btnTiaojianType1;
    private TextView btnTiaojianType2;
    private ImageView btnTiaojianType1icon;
    private ImageView btnTiaojianType2icon;

    private void initSaoxuan() {

        tiaojianBox = findViewById(R.id.tiaojianBox);
        btnTiaojianType1 = findViewById(R.id.btnTiaojianType1);
        btnTiaojianType2 = findViewById(R.id.btnTiaojianType2);
        btnTiaojianType1icon = findViewById(R.id.btnTiaojianType1icon);
        btnTiaojianType2icon = findViewById(R.id.btnTiaojianType2icon);
        // Shared by both filter buttons. If the panel box is open, any click closes it and resets
        // both arrows. Otherwise the box opens with only the clicked button's panel visible, that
        // arrow flips, and the panel slides in.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnTiaojianType1icon.setRotation(0);
                btnTiaojianType2icon.setRotation(0);
                if (tiaojianBox.getVisibility() == View.VISIBLE) {
                    tiaojianBox.setVisibility(View.GONE);
                } else {
                    tiaojianBox.setVisibility(View.VISIBLE);
                    paixubox.setVisibility(View.GONE);
                    daxiaobox.setVisibility(View.GONE);
                    View target = null;
                    switch (view.getId()) {
                        case R.id.btnTiaojianType1:
                            paixubox.setVisibility(View.VISIBLE);
                            btnTiaojianType1icon.setRotation(180);
                            btnTiaojianType1icon.startAnimation(r2dw());
                            target = paixubox;
                            LTDataTrack.P34(1, "选择:默认排序");
                            break;
                        case R.id.btnTiaojianType2:
                            daxiaobox.setVisibility(View.VISIBLE);
                            btnTiaojianType2icon.setRotation(180);
                            btnTiaojianType2icon.startAnimation(r2dw());
                            target = daxiaobox;
                            LTDataTrack.P34(2, "选择:大小排序");
                            break;
                    }

                    // target is set by the switch, which covers the only two views this listener
                    // is attached to.
                    target.startAnimation(t2d());
                }
            }
        };

        btnTiaojianType1.setOnClickListener(listener);
        btnTiaojianType2.setOnClickListener(listener);

        paixubox = findViewById(R.id.paixubox);
        daxiaobox = findViewById(R.id.daxiaobox);

        // For the sort panel, the chosen position is passed to the adapter as the order type, and
        // the query restarts from the first page.
        OnSelectedListener selectedListener1 = new OnSelectedListener() {
            @Override
            public void onSelected(View view, String text, int position) {
                btnTiaojianType1.setText(text);
                btnTiaojianType1icon.setRotation(0);
                btnTiaojianType1icon.startAnimation(r2dw());
                gameAdapter.setOrdertype(position);
                gameAdapter.resetPagecode();
                gameAdapter.getNetData();
                tiaojianBox.setVisibility(View.GONE);
            }
        };

        OnSelectedListener selectedListener2 = new OnSelectedListener() {
            @Override
            public void onSelected(View view, String text, int position) {
                btnTiaojianType2.setText(text);
                btnTiaojianType2icon.setRotation(0);
                btnTiaojianType2icon.startAnimation(r2dw());
                // The chosen position indexes ranges; for example position 2 gives min 50 and max
                // 100 for the size filter.
                int[] range = ranges[position];
                gameAdapter.setRange(range[0], range[1]);
                gameAdapter.resetPagecode();
                gameAdapter.getNetData();
                tiaojianBox.setVisibility(View.GONE);
            }
        };

        paixubox.setSelectdListener(selectedListener1);
        daxiaobox.setSelectdListener(selectedListener2);
    }

    /**
     * Restarts the current query at the first page.
     */
    private void viewDataRefresh() {
        gameAdapter.resetPagecode();
        gameAdapter.getNetData();
    }

    /**
     * Advances the adapter's page and fetches it with the current label, order and range.
     */
    private void viewDataMore() {
        gameAdapter.addPagecode();
        gameAdapter.getNetData();
    }


    /**
     * Looks up inside fragment_view and casts to whatever type the caller assigns to, so it is
     * only usable after inflation and a wrong type fails at that cast.
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int res) {
        return (T) fragment_view.findViewById(res);
    }

    private void initData() {
        getTypeData();
        // Six min/max pairs matched by position to entries in the size panel; row 0, 0 to 10000,
        // is the default applied when the labels arrive.
        ranges = new int[][]{
                new int[]{0, 10000},
                new int[]{0, 50},
                new int[]{50, 100},
                new int[]{100, 200},
                new int[]{200, 500},
                new int[]{500, 10000},
        };
    }

    private void getTypeData() {
        NetWork.getInstance().getGame_labels(new OkHttpClientManager.ResultCallback<GameTypeResult>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.bigline1("getGame_labels onError");
                Lake.e(e);
            }

            @Override
            public void onResponse(GameTypeResult gameTypeResult) {
                if (gameTypeResult == null) {
                    return;
                }
                if (gameTypeResult.isSuccess()) {
                    typedatas.clear();
                    typedatas.addAll(gameTypeResult.getC());
                    // With no labels the list is not redrawn and no games are requested.
                    if (typedatas.isEmpty()) {
                        return;
                    }
                    listTypeAdapter.notifyDataSetChanged();
                    gameAdapter.setOrdertype(0);
                    gameAdapter.setRange(ranges[0][0], ranges[0][1]);
                    // Games are requested by label name, not id.
                    gameAdapter.getNetDataWithType(typedatas.get(0).getName());
                    LTDataTrack.P34(20, "默认选择");
                } else {
                    Util.toast(getActivity(), gameTypeResult.getB());
                }
            }
        });
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    private int[][] ranges;


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Highlights the clicked label and loads its games with the order and range already
        // chosen.
        listTypeAdapter.setselected(position);
        GameTypeResult.CBean tp = typedatas.get(position);
        LTDataTrack.P34(20 + position, "选择:" + tp.getName());
        gameAdapter.getNetDataWithType(tp.getName());
    }

    /**
     * Rotates from -180 to 0 degrees about the centre over 250 ms. Over a view rotated to 180 the
     * arrow visibly turns from 0 to 180; over a view rotated to 0 it turns from -180 back to 0.
     */
    private Animation r2dw() {
        RotateAnimation tempAnim = new RotateAnimation(-180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        tempAnim.setInterpolator(new LinearInterpolator());
        tempAnim.setDuration(250);
        tempAnim.setRepeatCount(0);
        tempAnim.setStartOffset(0);

        tempAnim.setRepeatMode(Animation.RESTART);
        return tempAnim;
    }

    /**
     * Slides a view down from 30% of its parent's height above its place to its final position
     * over 250 ms.
     */
    private Animation t2d() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, -0.3f, Animation.RELATIVE_TO_PARENT, 0f);
        translateAnimation.setDuration(250);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setInterpolator(new LinearInterpolator());
        return translateAnimation;
    }

    private MsgBtn msgBtn;

    @Override
    public void onResume() {
        super.onResume();
        msgBtn.refresh();
    }
}
