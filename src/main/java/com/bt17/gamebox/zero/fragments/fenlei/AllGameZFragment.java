/*
 * Shows a scrolling list of games filtered by a game label, an ordering option and a size range.
 * On first view creation it requests the label list from the network, and on success it asks
 * Game2Adapter to load games for the first label with ordering 0 and the widest range. Two header
 * buttons share one panel, tiaojianBox, which shows either the ordering selector or the size
 * selector. Picking an option updates the button text, turns the arrow back, pushes the choice
 * into the adapter, asks it for fresh data and closes the panel.
 */
package com.bt17.gamebox.zero.fragments.fenlei;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.AllGameS2TypeAdapter;
import com.bt17.gamebox.adapter.Game2Adapter;
import com.bt17.gamebox.business.main.view.LTSw2x3SelectView;
import com.bt17.gamebox.business.main.view.LTSwSelectView;
import com.bt17.gamebox.business.main.view.OnSelectedListener;
import com.bt17.gamebox.domain.GameTypeResult;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AllGameZFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private RecyclerView recyclerView;
    private Game2Adapter gameAdapter;
    private String edition;
    private List<GameTypeResult.CBean> typedatas;
    private EasyRefreshLayout refreshLayout;
    /**
     * Layout inflated once per fragment instance in onCreateView.
     */
    private static final int layoutId = R.layout.fragment_allgeme_z_layout;
    private LinearLayoutManager mLayoutManager;
    private TimeHandler ttHand;
    private ListView list_types;
    private AllGameS2TypeAdapter listTypeAdapter;
    private ViewGroup tiaojianBox;
    private TextView btnTiaojianType1;
    private TextView btnTiaojianType2;
    private ImageView btnTiaojianType1icon;
    private ImageView btnTiaojianType2icon;
    private LTSwSelectView paixubox;
    private LTSw2x3SelectView daxiaobox;
    /**
     * Six {min, max} pairs indexed by the size selector's position, filled in initData; for
     * example index 2 gives setRange(50, 100).
     */
    private int[][] ranges;

    /**
     * The edition is stored on the new instance before it is attached to any activity.
     */
    public static Fragment getInstance(String edition) {
        AllGameZFragment fragment = new AllGameZFragment();
        fragment.setEdition(edition);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // A no-argument Handler binds to the looper of the thread running onCreate, so messages
        // are handled on that thread.
        ttHand = new TimeHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // fragment_view survives later onCreateView calls, so initView and the labels request run
        // only once per instance and the same view is handed back.
        if (fragment_view == null) {
            fragment_view = inflater.inflate(layoutId, null);
            initView();
        }
        return fragment_view;
    }

    public void initView() {
        recyclerView = fragment_view.findViewById(R.id.rv_newserver);
        recyclerView.setHasFixedSize(true);
        // With no item animator, replacing adapter data does not trigger the default change
        // animations.
        recyclerView.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(context); // 创建布局管理
        recyclerView.setLayoutManager(mLayoutManager);
        gameAdapter = new Game2Adapter(context);  //数据适配器
        recyclerView.setAdapter(gameAdapter);
        typedatas = new ArrayList<>();
        // The adapter and typedatas must exist before initData starts the request, because its
        // callback writes into both.
        initData();
        initSaoxuan();
    }

    private void initSaoxuan() {
        tiaojianBox = (ViewGroup) findViewById(R.id.tiaojianBox);
        btnTiaojianType1 = (TextView) findViewById(R.id.btnTiaojianType1);
        btnTiaojianType2 = (TextView) findViewById(R.id.btnTiaojianType2);
        btnTiaojianType1icon = (ImageView) findViewById(R.id.btnTiaojianType1icon);
        btnTiaojianType2icon = (ImageView) findViewById(R.id.btnTiaojianType2icon);

        // One listener serves both header buttons. Tapping while the panel is open only closes it.
        // Tapping while it is closed opens it with the selector for the tapped button, for example
        // btnTiaojianType1 opens paixubox.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新菜单
                btnTiaojianType1icon.setRotation(0);
                btnTiaojianType2icon.setRotation(0);
                if (tiaojianBox.getVisibility() == View.VISIBLE) {
                    tiaojianBox.setVisibility(View.GONE);
                    return;
                }
                tiaojianBox.setVisibility(View.VISIBLE);
                // Both selectors are hidden before one is shown, so the panel never shows the two
                // together.
                paixubox.setVisibility(View.GONE);
                daxiaobox.setVisibility(View.GONE);
                View visView = null;
                switch (v.getId()) {
                    case R.id.btnTiaojianType1:
                        paixubox.setVisibility(View.VISIBLE);
                        btnTiaojianType1icon.setRotation(180);
                        btnTiaojianType1icon.startAnimation(createRotateAnimation());
                        visView = paixubox;
                        LTDataTrack.P34(1, "选择:默认排序");
                        break;
                    case R.id.btnTiaojianType2:
                        daxiaobox.setVisibility(View.VISIBLE);
                        btnTiaojianType2icon.setRotation(180);
                        btnTiaojianType2icon.startAnimation(createRotateAnimation());
                        visView = daxiaobox;
                        LTDataTrack.P34(2, "选择:大小排序");
                        break;
                }

                // Slides the chosen selector down into place.
                visView.startAnimation(createTranslateAnimation());
            }
        };
        btnTiaojianType1.setOnClickListener(onClickListener);
        btnTiaojianType2.setOnClickListener(onClickListener);

        // The click listener reads these fields only when clicked, so assigning them after it is
        // built still works.
        paixubox = findViewById(R.id.paixubox);
        daxiaobox = findViewById(R.id.daxiaobox);

        OnSelectedListener paixu = new OnSelectedListener() {
            @Override
            public void onSelected(View view, String text, int index) {
                btnTiaojianType1.setText(text);
                btnTiaojianType1icon.setRotation(0);
                btnTiaojianType1icon.startAnimation(createRotateAnimation());
                // The selected position is used directly as the adapter's order type.
                gameAdapter.setOrdertype(index);
                gameAdapter.getNetData();
                tiaojianBox.setVisibility(View.GONE);
            }
        };

        OnSelectedListener daxiao = new OnSelectedListener() {
            @Override
            public void onSelected(View view, String text, int index) {
                btnTiaojianType2.setText(text);
                btnTiaojianType2icon.setRotation(0);
                btnTiaojianType2icon.startAnimation(createRotateAnimation());
                // index picks a row of ranges; for example index 3 gives setRange(100, 200).
                int[] range = ranges[index];
                gameAdapter.setRange(range[0], range[1]);
                // The page counter is reset before fetching, so the new range loads from its first
                // page.
                gameAdapter.resetPagecode();
                gameAdapter.getNetData();
                tiaojianBox.setVisibility(View.GONE);
            }
        };
        paixubox.setSelectdListener(paixu);
        daxiaobox.setSelectdListener(daxiao);
    }

    /**
     * Looks views up inside fragment_view, so it works only after onCreateView has inflated it.
     */
    public final <T extends View> T findViewById(int id) {
        return fragment_view.findViewById(id);
    }

    private void viewDataRefresh() {
    }

    private void viewDataMore() {
    }

    private void initData() {
        // Row 0 is the wide default used when labels first load. Rows 1 to 5 are consecutive bands
        // from 0 to 10000.
        ranges = new int[][]{
                new int[]{0, 10000},
                new int[]{0, 50}, //第一档
                new int[]{50, 100},
                new int[]{100, 200},  //第三档
                new int[]{200, 500},
                new int[]{500, 10000}
        };
        getTypeData();
    }

    private void getTypeData() {
        NetWork.getInstance().getGame_labels(new OkHttpClientManager.ResultCallback<GameTypeResult>() {
                                                 @Override
                                                 public void onError(Request request, Exception e) {
                                                     LakeFin.bigline1("getGame_labels onError");
                                                     Lake.e(e);
                                                 }

                                                 @Override
                                                 public void onResponse(GameTypeResult response) {
                                                     // A null response is ignored and the list keeps its
                                                     // current state.
                                                     if (response == null) {
                                                         return;
                                                     }
                                                     if (response.isSuccess()) {
                                                         // The label list is cleared before adding, so a
                                                         // repeated response does not duplicate labels.
                                                         typedatas.clear();
                                                         typedatas.addAll(response.getC());
                                                         // With no labels there is no name to filter by, so
                                                         // no game request is made.
                                                         if (typedatas.isEmpty()) {
                                                             return;
                                                         }
                                                         // Default filter: order 0, range ranges[0] (0 to
                                                         // 10000), and the first label's name.
                                                         gameAdapter.setOrdertype(0);
                                                         gameAdapter.setRange(ranges[0][0], ranges[0][1]);
                                                         gameAdapter.getNetDataWithType(typedatas.get(0).getName());
                                                         LTDataTrack.P34(20, "默认选择");
                                                     } else {
                                                         // On a failed result the message from getB is shown
                                                         // as a toast.
                                                         Util.toast(getActivity(), response.getB());
                                                     }
                                                 }
                                             }
        );
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listTypeAdapter.setselected(position);
        // The tracking code is offset by 20, so position 0 reports 20, the same code sent for the
        // automatic default choice.
        LTDataTrack.P34(position + 20, "选择:" + typedatas.get(position).getName());
    }

    /**
     * Message 1000 runs the refresh step and then ends the pull-to-refresh indicator.
     */
    private class TimeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    viewDataRefresh();
                    refreshLayout.refreshComplete();
                    break;
            }
        }
    }

    private Animation createRotateAnimation() {
        // Spins from -180 to 0 degrees around the icon centre over 250 ms. Combined with a view
        // rotation of 180, the drawn arrow turns from 0 to 180, and with rotation 0 it turns back
        // from -180 to 0.
        RotateAnimation rotate = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(250);
        rotate.setRepeatCount(0);
        rotate.setStartOffset(0);
        rotate.setRepeatMode(Animation.RESTART);
        return rotate;
    }

    private Animation createTranslateAnimation() {
        // Starts 30% of the view's own height above its place and slides down to it in 250 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.3f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(250);
        animation.setRepeatCount(0);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }
}
