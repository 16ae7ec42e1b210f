/*
 * Shows a menu of up to eight game-category buttons filled from a category list fetched over the
 * network, and opens the all-games screen on the tapped category. initView inflates the layout,
 * keeps the eight buttons in btnList in order and maps each button id to its position 0–7 in
 * btnIdArr. That position is both the index into mListData used for the label and the value passed
 * to AllGameActivity. netData leads to getNewGameData, and on success to setListData and bindData.
 * The "more" area gets its listener only through setMoreClick.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameTypeResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.AllGameActivity;
import com.bt17.gamebox.util.ArrayUtil;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 是游戏菜单
 *
 */
public class LTV4X2Menu extends LinearLayout implements View.OnClickListener{
    private Context context;
    
    private TextView titleleb;

    private Button game_type_1;
    private Button game_type_2;
    private Button game_type_3;
    private Button game_type_4;
    private Button game_type_5;
    private Button game_type_6;
    private Button game_type_7;
    private Button game_type_8;
    
    public LTV4X2Menu(Context context) {
        super(context);
        initView(context);
    }
    
    public LTV4X2Menu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        
        titleleb = (TextView) findViewById(R.id.titleleb);

        btnFxAllGame = (LinearLayout) findViewById(R.id.btnFxAllGame);

        game_type_1 = (Button) findViewById(R.id.game_type_1);
        game_type_2 = (Button) findViewById(R.id.game_type_2);
        game_type_3 = (Button) findViewById(R.id.game_type_3);
        game_type_4 = (Button) findViewById(R.id.game_type_4);
        game_type_5 = (Button) findViewById(R.id.game_type_5);
        game_type_6 = (Button) findViewById(R.id.game_type_6);
        game_type_7 = (Button) findViewById(R.id.game_type_7);
        game_type_8 = (Button) findViewById(R.id.game_type_8);

        btnList = new ArrayList<Button>();
        btnList.add(game_type_1);
        btnList.add(game_type_2);
        btnList.add(game_type_3);
        btnList.add(game_type_4);
        btnList.add(game_type_5);
        btnList.add(game_type_6);
        btnList.add(game_type_7);
        btnList.add(game_type_8);
        
        game_type_1.setOnClickListener(this);
        game_type_2.setOnClickListener(this);
        game_type_3.setOnClickListener(this);
        game_type_4.setOnClickListener(this);
        game_type_5.setOnClickListener(this);
        game_type_6.setOnClickListener(this);
        game_type_7.setOnClickListener(this);
        game_type_8.setOnClickListener(this);
        // onClick finds the position through this map, so a button added to the layout must also
        // be put here, or the lookup returns null.
        btnIdArr = new HashMap<Integer, Integer>();
        btnIdArr.put(R.id.game_type_1, 0);
        btnIdArr.put(R.id.game_type_2, 1);
        btnIdArr.put(R.id.game_type_3, 2);
        btnIdArr.put(R.id.game_type_4, 3);
        btnIdArr.put(R.id.game_type_5, 4);
        btnIdArr.put(R.id.game_type_6, 5);
        btnIdArr.put(R.id.game_type_7, 6);
        btnIdArr.put(R.id.game_type_8, 7);
    }
    
    //更多
    private LinearLayout btnFxAllGame;
    public void setMoreClick(OnClickListener lis){
        if(btnFxAllGame!=null){
            btnFxAllGame.setOnClickListener(lis);
        }
    }

    @Override
    public void onClick(View v) {
        // For game_type_3 the index is 2: the name at position 2 of mListData is tracked with it,
        // then the all-games screen opens with 2.
        Integer index = btnIdArr.get(v.getId());
        GameTypeResult.CBean bean = ArrayUtil.get(mListData, index);
        // When there is no entry at that index, an empty name is tracked and the page is still
        // opened.
        LTDataTrack.P8Arr(index, bean!=null?bean.getName():"");
        openGamePage(index);
    }

    private int getLayoutId() {
        return R.layout.view_ltv4x2;
    }
    
    public void setTitlelebText(String title){
        if(titleleb!=null){
            titleleb.setText(title);
        }
    }

    private List<GameTypeResult.CBean> mListData;
    private ArrayList<Button> btnList;
    private HashMap<Integer,Integer> btnIdArr;
    
    /**
     * The entries are copied into a new list, so later changes to the caller's list do not shift
     * labels or indices; a null argument makes addAll throw NullPointerException.
     */
    public void setListData(List<GameTypeResult.CBean> list){
        mListData = new ArrayList<GameTypeResult.CBean>();
        mListData.addAll(list);
        bindData();
    }
    
    private void bindData(){
        // All eight buttons are always visited; with 5 categories buttons 1–5 show names and 6–8
        // are set GONE, and entries beyond the eighth are ignored.
        for(int i=0;i<8;i++){
            GameTypeResult.CBean data = ArrayUtil.get(mListData, i);
            Button btn = btnList.get(i);
            if(data!=null && btn!=null){
                btn.setText(data.getName());
                btn.setVisibility(View.VISIBLE);
            }else{
                if(btn!=null){
                    btn.setVisibility(View.GONE);
                }
            }
        }
    }

    private void openGamePage(Integer index) {

        // The category position is passed unchanged, with a fixed 0 as the second argument.
        AllGameActivity.startSelf(context, 0, index);
    }

    public void netData() {
        getNewGameData();
    }
    
    private void getNewGameData() {
        NetWork.getInstance().getGameType(new OkHttpClientManager.ResultCallback<GameTypeResult>() {
            @Override
            public void onResponse(GameTypeResult response) {
                
                if (response == null) {
                    return;
                }
                // A response without success shows its getB() text as a toast and leaves the
                // buttons as they were.
                if (response.isSuccess()) {
                    setListData(response.getC());
                } else {
                    Util.toast(context, response.getB());
                }
            }

            // Network errors are ignored; the buttons keep their previous labels and visibility.
            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }
}
