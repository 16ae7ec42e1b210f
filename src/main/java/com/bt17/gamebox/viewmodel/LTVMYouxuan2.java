/*
 * Backs a vertical featured-games list laid out in cells. realNetData fetches games, formatDatas
 * groups them into CellBean rows, and updateData refills the backing list handed to the adapter
 * and redraws it. The first game gets a cell of its own and later games are paired two per cell,
 * so a row index is a cell index, not a game index. A tap opens the detail page of the first game
 * in the tapped cell.
 */
package com.bt17.gamebox.viewmodel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.bt17.gamebox.adapter.LTVMYouxuan2Adapter;
import com.bt17.gamebox.adapter.bean.CellBean;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class LTVMYouxuan2 implements OnLTItemClickListener {

    
    private LTVMYouxuan2Adapter adapter;
    public static final int RealLast = 5;
    
    /**
     * Each entry is one row; a cell built by formatDatas holds one or two games.
     */
    private List<CellBean<GameBaseBean>> data;
    
    Context context;
    
    RecyclerView rv;
    private LinearLayoutManager mLayoutManager2;
    
    public LTVMYouxuan2(Context context, RecyclerView rv){
        this.context = context;
        this.rv = rv;
        initList();
    }
    
    private void initList() {
        rv.setHasFixedSize(true);
        rv.setItemAnimator(null);
        mLayoutManager2 = new LinearLayoutManager(context);
        mLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(mLayoutManager2);
        
        data = new ArrayList<>();
        adapter = new LTVMYouxuan2Adapter((ArrayList<CellBean<GameBaseBean>>) data, context);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
    }
    
    public void updateData(List<CellBean<GameBaseBean>> beans){
        data.clear();
        data.addAll(beans);
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Copies the current cells first because updateData clears this.data before adding. Appended
     * cells are not regrouped with the last existing cell.
     */
    public void updateDataAdd(List<CellBean<GameBaseBean>> beans){
        List<CellBean<GameBaseBean>> data = new ArrayList<>();
        data.addAll(this.data);
        data.addAll(beans);
        updateData(data);
    }

    @Override
    public void onItemClick(View view, int pos) {
        CellBean<GameBaseBean> cellBean = data.get(pos);
        // Only the cell's first game is used, so tracking and navigation for a paired cell refer
        // to that first game.
        GameBaseBean baseBean = cellBean.getDatas().get(0);
        // pos+1 is the one-based cell rank, which differs from the game's position in the fetched
        // list once pairs begin.
        LTDataTrack.P11Z2("优选游戏详情"+baseBean.getGamename(), pos+1);
        GameZDFactroy.openGameDetail(context, baseBean.getId());
    }
    
    public void netData(){
        realNetData();
    }
    
    public void realNetData(){
        NetWork.getInstance().requestYouxuan(1,new OkHttpClientManager.ResultCallback<AllGameResult>() {

            @Override
            public void onResponse(AllGameResult response) {
                Lake.po(response);
                if (response == null){
                    Log.e("the17BT","=========requestSyHotGameUrl========错误，请重视");
                    return;          
                }
                List<GameBaseBean> datas = response.getLists();
                formatDatas(datas);
            }

            @Override
            public void onError(Request request, Exception e) {
                Log.e("the17BT", "requestYouxuan failed", e);
            }
        });
       
    }
    
    /**
     * Builds rows from the fetched games: index 0 becomes a type 1 cell, then indices 1 and 2, 3
     * and 4, and so on become type 2 cells. With 6 games this gives cells [0], [1,2], [3,4], [5];
     * the last cell holds one game because j=6 is past the end. An empty list yields no cells, and
     * updateData then clears the list.
     */
    private void formatDatas(List<GameBaseBean> datas){
        
        List<CellBean<GameBaseBean>> cellDatas = new ArrayList<>();
        
        if (datas.size() > 0){
            CellBean<GameBaseBean> cellData = new CellBean<>();
            cellData.setType(1);
            cellData.addData(datas.get(0));
            cellDatas.add(cellData);
        }
        
        // i starts at 1 because index 0 already has its own cell, and it steps by 2 so each pass
        // takes one pair.
        int i = 1;
        for ( ; i < datas.size() ; i+=2){
            Lake.e("i:"+i);
            int j = i + 1;
            Lake.e("i:"+j);
            CellBean<GameBaseBean> cellData = new CellBean<>();
            cellData.setType(2);
            if (i < datas.size()){
                cellData.addData(datas.get(i));
            }
            if (j < datas.size()){
                cellData.addData(datas.get(j));
            }
            cellDatas.add(cellData);
        }
        
        Lake.po(cellDatas);
        
        updateData(cellDatas);
    }
   

}
