/*
 * Shows six games at a time in a fixed two-row grid of LTVGameItemS1 slots. A "next" button pages
 * through one list and is swapped for an "open all" button once the list runs out. setNetWorkType
 * stores a type and fetches the list over NetWork. setListData then restarts at page 0, and
 * bindData copies games into the slots, recording in each slot's posindex the game's index in
 * listData. A click on a slot uses that posindex to open the game's detail page and logs a 1-based
 * slot number, while btnOpen launches AllGameActivity with the same type.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.azhon.appupdate.utils.LogUtil;
import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.AllGameActivity;
import com.bt17.gamebox.util.ArrayUtil;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class LTV3X2View extends RelativeLayout implements View.OnClickListener {


    private Context context;

    private TextView titleleb;

    private LTVGameItemS1 game1_1;

    private LTVGameItemS1 game1_2;

    private LTVGameItemS1 game1_3;

    private LTVGameItemS1 game2_1;

    private LTVGameItemS1 game2_2;

    private LTVGameItemS1 game2_3;

    private RelativeLayout btnNext;

    private RelativeLayout btnOpen;

    private List<GameBaseBean> listData;

    /**
     * Set once the current page or the next page has no game. Only initView clears it, so once it
     * turns true, later setListData calls leave btnNext hidden and btnOpen shown.
     */
    private boolean isReadOver;
    /**
     * The order of this list fixes slot indexes 0 to 5 for bindData: top row left to right, then
     * bottom row.
     */
    private ArrayList<LTVGameItemS1> gameViewArr;

    /**
     * The page shown; page p covers listData indexes 6p to 6p+5.
     */
    private int pageindex;

    public LTV3X2View(Context context) {
        super(context);
        initView(context);
    }

    public LTV3X2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        //第一次进入时，没有底部更多要设置false
        isReadOver=false;
        LayoutInflater.from(context).inflate(R.layout.view_ltv3x2, this, true);
        titleleb = (TextView) findViewById(R.id.titleleb);
        //初始化游戏item
        game1_1 = (LTVGameItemS1) findViewById(R.id.game1_1);
        game1_2 = (LTVGameItemS1) findViewById(R.id.game1_2);
        game1_3 = (LTVGameItemS1) findViewById(R.id.game1_3);
        game2_1 = (LTVGameItemS1) findViewById(R.id.game2_1);
        game2_2 = (LTVGameItemS1) findViewById(R.id.game2_2);
        game2_3 = (LTVGameItemS1) findViewById(R.id.game2_3);
        gameViewArr=new ArrayList<>();
        gameViewArr.add(game1_1);
        gameViewArr.add(game1_2);
        gameViewArr.add(game1_3);
        gameViewArr.add(game2_1);
        gameViewArr.add(game2_2);
        gameViewArr.add(game2_3);
        btnNext = (RelativeLayout) findViewById(R.id.btnNext);
        btnOpen = (RelativeLayout) findViewById(R.id.btnOpen);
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
        pageindex=0;
        bindData(pageindex);
    }


    private void bindData(int pageIndex) {
        GameBaseBean gBean;
        LTVGameItemS1 game;
        for(int i=0;i<6;i++){
            // A null from ArrayUtil.get counts as no game. A slot without a game keeps its
            // previous game and posindex: with 8 games, page 1 fills slots 0 and 1 with games 6
            // and 7, while slots 2 to 5 still show page 0.
            gBean= ArrayUtil.get(listData,pageIndex*6+i);
            if(gBean!=null){
                game= gameViewArr.get(i);
                game.setData(gBean);
                game.posindex=pageIndex*6+i;
            }else{
                isReadOver=true;
            }
        }
        // Looks ahead at the first index of the next page, so the last full page already swaps the
        // buttons. With 12 games, page 0 finds index 6 and keeps btnNext, and page 1 finds no
        // index 12 and shows btnOpen.
        gBean= ArrayUtil.get(listData,(pageIndex+1)*6);
        if(gBean==null) isReadOver=true;
        if(isReadOver){
            btnNext.setVisibility(GONE);
            btnOpen.setVisibility(VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                LTDataTrack.data3x2more(dataTTType,"3x2huanyihuan");
                // pageindex is incremented before the call, so bindData receives the new page.
                bindData(++pageindex);
                break;
            case R.id.btnOpen:
                LTDataTrack.data3x2moreover(dataTTType,"3x2huanyihuan");
                // netWorkType is 0 if setNetWorkType was never called.
                AllGameActivity.startSelf(context, 0, netWorkType);
                break;
            case R.id.game1_1:
                // Each slot opens the game at its posindex and tracks its slot number 1 to 6 in
                // gameViewArr order.
                openGamePage(game1_1.posindex);
                LTDataTrack.data3x2(dataTTType,"3x2",1);
                break;
            case R.id.game1_2:
                openGamePage(game1_2.posindex);
                LTDataTrack.data3x2(dataTTType,"3x2",2);
                break;
            case R.id.game1_3:
                openGamePage(game1_3.posindex);
                LTDataTrack.data3x2(dataTTType,"3x2",3);
                break;
            case R.id.game2_1:
                openGamePage(game2_1.posindex);
                LTDataTrack.data3x2(dataTTType,"3x2",4);
                break;
            case R.id.game2_2:
                openGamePage(game2_2.posindex);
                LTDataTrack.data3x2(dataTTType,"3x2",5);
                break;
            case R.id.game2_3:
                openGamePage(game2_3.posindex);
                LTDataTrack.data3x2(dataTTType,"3x2",6);
                break;
        }
    }


    /**
     * Only NullPointerException and IndexOutOfBoundsException are caught and logged, for example
     * when listData is still null or no longer holds index.
     * Other exceptions propagate.
     */
    private void openGamePage(int index) {
        try {
            GameZDFactroy.openGameDetail(context, listData.get(index).getId());
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            LogUtil.e("laketony", "一个意外错误" + e.getMessage());
        }
    }

    private int netWorkType;

    /**
     * Setting the type starts a fetch at once; its result replaces the list and resets the grid to
     * page 0.
     */
    public void setNetWorkType(int type) {
        netWorkType=type;
        getNewGameData();
    }
    private void getNewGameData() {
        // Asks for the first page of games for netWorkType, sent as a string. Errors are ignored
        // and a null response is dropped, so the grid keeps its content.
        NetWork.getInstance()
                .requestAllGameMessage("0", 1, MyApplication.getImei(), netWorkType + "", new OkHttpClientManager.ResultCallback<AllGameResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(AllGameResult response) {
                        if (response == null) return;
                        setListData(response.getLists());
                    }
                });
    }

    /**
     * Type tag passed to every LTDataTrack call in this view; it stays -1 until a caller sets it.
     */
    public int  dataTTType=-1;
}
