/*
 * Backs a vertical RecyclerView list of featured games. The constructor wires the list to an
 * adapter over one backing list, realNetData fetches games and hands them to updateData, and a tap
 * opens that game's detail page. The backing list is changed in place and the adapter is then told
 * to redraw, so updateDataAdd and the network callback both go through updateData.
 */
package com.bt17.gamebox.viewmodel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.bt17.gamebox.adapter.LTVMYouxuanAdapter;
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

public class LTVMYouxuan implements OnLTItemClickListener {

    
    private LTVMYouxuanAdapter adapter;
    public static final int RealLast = 5;
    
    /**
     * Backing rows handed to the adapter. updateData clears and refills this same list rather than
     * replacing it.
     */
    private List<GameBaseBean> data;
    
    Context context;
    
    RecyclerView rv;
    private LinearLayoutManager mLayoutManager2;
    
    public LTVMYouxuan(Context context, RecyclerView rv){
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
        // The cast holds because data was just created as an ArrayList.
        adapter = new LTVMYouxuanAdapter((ArrayList<GameBaseBean>) data, context);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
    }
    
    public void updateData(List<GameBaseBean> beans){
        data.clear();
        data.addAll(beans);
        adapter.notifyDataSetChanged();
    }
    
    public void updateDataAdd(List<GameBaseBean> beans){
        // Copy the current rows first because updateData clears this.data before refilling. With 3
        // rows and 2 new beans, the result is 5 rows.
        List<GameBaseBean> data = new ArrayList<>();
        data.addAll(this.data);
        data.addAll(beans);
        updateData(data);
    }

    @Override
    public void onItemClick(View view, int pos) {
        GameBaseBean baseBean = data.get(pos);
        // pos is zero-based, so the tracked rank is one-based: the first row reports 1.
        LTDataTrack.P11Z2("优选游戏详情"+baseBean.getGamename(), pos+1);
        GameZDFactroy.openGameDetail(context, baseBean.getId());
    }
    
    public void netData(){
        realNetData();
    }
    
    public void realNetData(){
        NetWork.getInstance().requestYouxuan(1,new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onResponse(AllGameResult response) {
                Lake.e("=========LTVMYouxuan========");
                Lake.po(response);
                // On a null response or a null list, the method returns early and the rows already
                // shown stay as they are; onError above likewise leaves them untouched.
                if (response == null){
                    Log.e("the17BT","=========requestSyHotGameUrl========错误，请重视");
                    return;          
                }
                List<GameBaseBean> datas = response.getLists();
                if (datas == null){
                    return;
                }
                updateData(datas);
            }
        });
       
    }
    
   

}
