/*
 * Shows six games at a time in a two-row grid, but shuffles the list into random pages of six and
 * reshuffles when "next" goes past the last page, so paging never runs out. setListData or netData
 * supply the list. reSetPage calls luanxu to build pageData and then bindData to fill the slots
 * from page gl_pageindex. A click on a slot looks the game up through gl_pageindex and the slot's
 * place in gameViewArr, opens its detail page and logs slot 1 to 6. netData needs a worker passed
 * to setNet first; without one it shows a toast and returns.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.azhon.appupdate.utils.LogUtil;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.adapter.vm.Main2NetCusTypeImpl;
import com.bt17.gamebox.adapter.vm.Main2NetWorkerL2;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Request;

public class LTV3X2ViewL2 extends RelativeLayout implements View.OnClickListener {


    private final int layoutId = R.layout.view_ltv3x2_l2;
    private Context context;
    private TextView titleleb;
    private LTVGameItemS1 game1_1;
    private LTVGameItemS1 game1_2;
    private LTVGameItemS1 game1_3;
    private LTVGameItemS1 game2_1;
    private LTVGameItemS1 game2_2;
    private LTVGameItemS1 game2_3;
    private List<GameBaseBean> listData;
    /**
     * Each page holds exactly six games, matching the six slots, because luanxu pads the last
     * page.
     */
    private List<List<GameBaseBean>> pageData;
    private RelativeLayout btnNext;
    private RelativeLayout btnOpen;
    private ArrayList<LTVGameItemS1> gameViewArr;
    //全局页
    private int gl_pageindex;
    private Main2NetWorkerL2 net;
    public int dataTTType = -1;

    public LTV3X2ViewL2(Context context) {
        super(context);
        initView(context);
    }

    public LTV3X2ViewL2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        pageData = new ArrayList<>();
        titleleb = findViewById(R.id.titleleb);
        //初始化游戏item
        game1_1 =  findViewById(R.id.game1_1);
        game1_2 =  findViewById(R.id.game1_2);
        game1_3 =  findViewById(R.id.game1_3);
        game2_1 =  findViewById(R.id.game2_1);
        game2_2 =  findViewById(R.id.game2_2);
        game2_3 =  findViewById(R.id.game2_3);
        gameViewArr = new ArrayList<>();
        gameViewArr.add(game1_1);
        gameViewArr.add(game1_2);
        gameViewArr.add(game1_3);
        gameViewArr.add(game2_1);
        gameViewArr.add(game2_2);
        gameViewArr.add(game2_3);
        btnNext =  findViewById(R.id.btnNext);
        btnOpen = findViewById(R.id.btnOpen);
        btnNext.setVisibility(VISIBLE);
        btnOpen.setVisibility(GONE);
        //给按钮和item注册事件
        btnNext.setOnClickListener(this);
        btnOpen.setOnClickListener(this);
        game1_1.setOnClickListener(this);
        game1_2.setOnClickListener(this);
        game1_3.setOnClickListener(this);
        game2_1.setOnClickListener(this);
        game2_2.setOnClickListener(this);
        game2_3.setOnClickListener(this);
    }

    public void setTitlelebText(String text) {
        if (titleleb != null) {
            titleleb.setText(text);
        }
    }

    public void setListData(List<GameBaseBean> listData) {
        this.listData = listData;
        reSetPage();
    }

    /**
     * Draws games at random without repeats from a copy, so listData itself is left untouched and
     * each game appears at most once across the full pages. For example, 14 games give two full
     * pages of 6 distinct games. The 2 left over are padded with 4 random picks from all of
     * listData, which may repeat games already shown. An empty list gives no pages.
     */
    private void luanxu() {
        gl_pageindex = 0;
        List<List<GameBaseBean>> upage = new ArrayList<>();
        List<GameBaseBean> nuList = new ArrayList<>();
        nuList.addAll(listData);
        List<GameBaseBean> subList = new ArrayList<>();
        int indexi;
        while (nuList.size() > 0) {
            indexi = Math.abs(new Random().nextInt()) % nuList.size();
            subList.add(nuList.get(indexi));
            // Removing each picked game ends the loop after exactly listData.size() draws.
            nuList.remove(indexi);
            if (subList.size() == 6) {
                upage.add(subList);
                subList = new ArrayList<>();
            } else {
                continue;
            }
        }
        if (subList.size() != 0) {
            if (subList.size() < 6) {
                while (subList.size() < 6) {
                    if (subList.size() == 0) break;
                    indexi = Math.abs(new Random().nextInt()) % listData.size();
                    subList.add(listData.get(indexi));
                }
                upage.add(subList);
            }
        }
        pageData.clear();
        pageData.addAll(upage);
        Lake.e("重新排序");
    }

    private void bindData(int pageIndex) {
        // With no pages, nothing is bound and the slots keep what they showed.
        if (pageData.isEmpty()) return;
        // Going past the last page reshuffles and shows the new page 0. With 12 games there are
        // two pages: the first click on next shows page 1, and the second reaches index 2, which
        // reshuffles.
        if (pageIndex >= pageData.size()) {
            reSetPage();
            return;
        }
        int i = 0;
        List<GameBaseBean> list = pageData.get(pageIndex);
        LTVGameItemS1 game;
        for (GameBaseBean g : list) {
            game = gameViewArr.get(i);
            game.setData(g);
            // posindex is set here, but openGamePage finds the game through gl_pageindex and the
            // slot number, not through posindex.
            game.posindex = pageIndex * 6 + i;
            i++;
        }
    }

    private void reSetPage() {
        luanxu();
        bindData(gl_pageindex);
    }

    private void changePage() {
        bindData(++gl_pageindex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                LTDataTrack.P30(21, "猜你喜欢换一批");
                changePage();
                break;
            case R.id.btnOpen:
                // btnOpen has no action in this view.
                break;
            case R.id.game1_1:
                openGamePage(game1_1.posindex,0);
                LTDataTrack.P30(20,1,"猜你喜欢换一批");
                break;
            case R.id.game1_2:
                openGamePage(game1_2.posindex,1);
                LTDataTrack.P30(20,2,"猜你喜欢换一批");
                break;
            case R.id.game1_3:
                openGamePage(game1_3.posindex,2);
                LTDataTrack.P30(20,3,"猜你喜欢换一批");
                break;
            case R.id.game2_1:
                openGamePage(game2_1.posindex,3);
                LTDataTrack.P30(20,4,"猜你喜欢换一批");
                break;
            case R.id.game2_2:
                openGamePage(game2_2.posindex,4);
                LTDataTrack.P30(20,5,"猜你喜欢换一批");
                break;
            case R.id.game2_3:
                openGamePage(game2_3.posindex,5);
                LTDataTrack.P30(20,6,"猜你喜欢换一批");
                break;
        }
    }

    private void openGamePage(int i, int j) {
        try {
            // The lookup uses the current page and slot j; the first argument is not read.
            GameBaseBean g=pageData.get(gl_pageindex).get(j);
            GameZDFactroy.openGameDetail(context, g.getId());
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            LogUtil.e("laketony", "一个意外错误" + e.getMessage());
        }
    }

    public void netData() {
        if (net == null) {
            Toast.makeText(getContext(), "E8:异常模块", Toast.LENGTH_SHORT).show();
            return;
        }
        net.work(1, new LTResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(AllGameResult response) throws ParseException {
                if (response == null) return;
                // Each response reshuffles from scratch and shows its first page.
                setListData(response.getLists());
            }
        });
    }

    /**
     * Stores the worker that netData needs.
     */
    public void setNet(Main2NetCusTypeImpl net) {
        this.net = net;
    }

    public void hiddenMore() {
        this.findViewById(R.id.btnMore).setVisibility(GONE);
    }

}
