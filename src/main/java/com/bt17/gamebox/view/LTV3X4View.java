/*
 * Shows up to twelve game tiles taken from four rows, fills them from a game list fetched over the
 * network, and opens a game's detail page when a tile is tapped. initView inflates the layout,
 * builds one shared click listener, then collects every LTVGameItemS1 child of the four rows into
 * viewList in row order; that order decides which list entry each tile shows. netData requests the
 * list and hands it to setListData, which stores it in listData and binds it. A tap reads the
 * tile's posindex back into listData to find the game.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.ArrayUtil;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class LTV3X4View extends RelativeLayout implements View.OnClickListener{
    private TextView titleleb;
    
    private LinearLayout ll_line1, ll_line2, ll_line3,ll_line4;
    private Context context;
    
    public LTV3X4View(Context context) {
        super(context);
        initView(context);
    }
    
    public LTV3X4View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_ltv3x4, this, true);
        
        titleleb = (TextView) findViewById(R.id.titleleb);
        ll_line1 = (LinearLayout) findViewById(R.id.ll_line1);
        ll_line2 = (LinearLayout) findViewById(R.id.ll_line2);
        ll_line3 = (LinearLayout) findViewById(R.id.ll_line3);
        ll_line4 = (LinearLayout) findViewById(R.id.ll_line4);
        // viewClick has to exist before the bindListViews calls below, because they attach it to
        // each tile; created afterwards, the tiles would be given a null listener.
        viewClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because bindListViews attaches viewClick only to LTVGameItemS1
                // tiles.
                LTVGameItemS1 view = (LTVGameItemS1)v;
                openGamePage(view.posindex);
            }
        };
        
        viewList = new ArrayList<LTVGameItemS1>();
        
        bindListViews(ll_line1);
        bindListViews(ll_line2);
        bindListViews(ll_line3);
        bindListViews(ll_line4);
    }
    
    /**
     * Children that are not LTVGameItemS1 are skipped, so they get no listener and take no slot in
     * viewList.
     */
    private void bindListViews(ViewGroup viewGroup){
        for(int i=0;i<viewGroup.getChildCount();i++){
            View view = viewGroup.getChildAt(i);
            if(view instanceof LTVGameItemS1){
                LTVGameItemS1 item = (LTVGameItemS1) view;
                item.setOnClickListener(viewClick);
                viewList.add(item);
            }
        }
    }
    
    
    

    @Override
    public void onClick(View v) {
        
    }
    
    public void setTitlelebText(String title){
        if(titleleb!=null){
            titleleb.setText(title);
        }
    }

    public void netData() {
        // Errors and null responses are ignored, so the tiles keep whatever they were last bound
        // to.
        NetWork.getInstance().requestAllGameMessage("0", 1, MyApplication.getImei(), "0", new OkHttpClientManager.ResultCallback<AllGameResult>() {

            @Override
            public void onResponse(AllGameResult response) {
                if (response == null) {
                    return;
                }
                setListData(response.getLists());
            }

            @Override
            public void onError(Request request, Exception e) {
                
            }
        });
    }
    
    //网络数据赋值
    private List<GameBaseBean> listData; 
    
    /**
     * The list is kept by reference, so openGamePage sees any later change the caller makes to it.
     */
    public void setListData(List<GameBaseBean> list){
        listData = list;
        bindData();
    }
    
    private void bindData(){
        // Entry i goes to tile i, for at most twelve entries; with a list of 20, tiles 0–11 get
        // entries 0–11, and with 5 only tiles 0–4 are touched while the rest keep their earlier
        // data and posindex.
        int count = 12;
        for(int i=0;i<listData.size() && i<count;i++){
            GameBaseBean data = ArrayUtil.get(listData, i);
            LTVGameItemS1 item = viewList.get(i);
            // A null entry leaves that tile's data and posindex unchanged.
            if(data!=null && item!=null){
                item.setData(data);
                item.posindex = i;
            }
        }
    }
    
    //点击事件
    private List<LTVGameItemS1> viewList;
    private OnClickListener viewClick;
    private void openGamePage(int index) {
        // Guards against a stale posindex, for example 5 after a new list of only 3 entries has
        // been bound.
        if (listData == null || index >= listData.size()) {
            return;
        }
        GameZDFactroy.openGameDetail(context, listData.get(index).getId());
    }
}
