/*
 * Shows a "guess you like" panel of eight game tiles. The game list is shuffled and cut into pages
 * of eight, and a button steps to the next page, reshuffling once the pages run out. setListData
 * stores the list and calls reSetPage, which shuffles it with luanxu and binds page gl_pageindex;
 * changePage advances that index and binds again. A tile tap finds its game from the current page
 * and the tile's fixed slot, records the tap, then opens the detail page. netData needs a fetcher
 * set through setNet first; without one it shows a toast and loads nothing.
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

public class LTV4X2ViewL2 extends RelativeLayout implements View.OnClickListener{
    public LTV4X2ViewL2(Context context) {
        super(context);
        initView(context);
    }
    
    public LTV4X2ViewL2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    private Context context;
    private TextView titleleb;
    
    /**
     * Their order in gameViewArr, first row 1–4 then second row 1–4, sets slot numbers 0–7, which
     * bindData and onClick both rely on.
     */
    private LTVGameItemS1 game1_1, game1_2, game1_3, game1_4, game2_1, game2_2, game2_3, game2_4;
    private ArrayList<LTVGameItemS1> gameViewArr;
    
    private RelativeLayout btnNext;
    private RelativeLayout btnOpen;
    
    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_ltv4x2_l2, this, true);
        
        // pageData is created before anything can bind, since luanxu and bindData use it without a
        // null check.
        pageData = new ArrayList<List<GameBaseBean>>();
        
        titleleb = (TextView) findViewById(R.id.titleleb);

        game1_1 = (LTVGameItemS1) findViewById(R.id.game1_1);
        game1_2 = (LTVGameItemS1) findViewById(R.id.game1_2);
        game1_3 = (LTVGameItemS1) findViewById(R.id.game1_3);
        game2_1 = (LTVGameItemS1) findViewById(R.id.game2_1);
        game2_2 = (LTVGameItemS1) findViewById(R.id.game2_2);
        game2_3 = (LTVGameItemS1) findViewById(R.id.game2_3);
        game1_4 = (LTVGameItemS1) findViewById(R.id.game1_4);
        game2_4 = (LTVGameItemS1) findViewById(R.id.game2_4);
        
        gameViewArr = new ArrayList<LTVGameItemS1>();
        gameViewArr.add(game1_1);
        gameViewArr.add(game1_2);
        gameViewArr.add(game1_3);
        gameViewArr.add(game1_4);
        gameViewArr.add(game2_1);
        gameViewArr.add(game2_2);
        gameViewArr.add(game2_3);
        gameViewArr.add(game2_4);
        
        btnNext = (RelativeLayout) findViewById(R.id.btnNext);
        btnOpen = (RelativeLayout) findViewById(R.id.btnOpen);
        // The panel starts with the next-page button shown and the open button hidden.
        btnNext.setVisibility(View.VISIBLE);
        btnOpen.setVisibility(View.GONE);
        btnNext.setOnClickListener(this);
        btnOpen.setOnClickListener(this);
        
        game1_1.setOnClickListener(this);
        game1_2.setOnClickListener(this);
        game1_3.setOnClickListener(this);
        game2_1.setOnClickListener(this);
        game2_2.setOnClickListener(this);
        game2_3.setOnClickListener(this);
        game1_4.setOnClickListener(this);
        game2_4.setOnClickListener(this);
    }
    
    public void setTitlelebText(String title){
        if(titleleb!=null){
            titleleb.setText(title);
        }
    }
    
    //网络数据赋值
    private List<GameBaseBean> listData; 
    private List<List<GameBaseBean>> pageData; 
    
    public void setListData(List<GameBaseBean> list){
        listData = list;
        reSetPage();
    }
    
    

    /**
     * Index of the page now on screen; luanxu resets it to 0 on every shuffle.
     */
    private int gl_pageindex;
    //重新排序
    private void luanxu(){
        // Repeatedly moves a random remaining entry into newList and closes a page each time eight
        // are gathered. With 20 games this gives 2 pages and leaves 4 games unshown until the next
        // shuffle; with fewer than 8, pageData ends up empty.
        gl_pageindex = 0;
        List<List<GameBaseBean>> sumList = new ArrayList<List<GameBaseBean>>();
        ArrayList<GameBaseBean> tempList = new ArrayList<GameBaseBean>();
        tempList.addAll(listData);
        ArrayList<GameBaseBean> newList = new ArrayList<GameBaseBean>();
        while(true){
            if(tempList.size()<=0){break;}
            Random rand = new Random();
            int randindex = Math.abs(rand.nextInt())%tempList.size();
            Lake.e("randindex = "+randindex+"tempList.size = "+tempList.size());
            
            newList.add(tempList.get(randindex));
            // The working list shrinks by one on each pass, so the loop ends after listData.size()
            // draws.
            tempList.remove(randindex);
            if(newList.size()==8){
                sumList.add(newList);
                newList = new ArrayList<GameBaseBean>();
            }
        }
        // pageData is refilled in place rather than replaced.
        pageData.clear();
        pageData.addAll(sumList);
        Lake.e("重新排序");
    }
    
    
    private void bindData(int pag){
        // With no full page, for example fewer than eight games, nothing is bound and the tiles
        // keep their old data.
        if(pageData.isEmpty()){return ;}
        // Stepping past the last page reshuffles and shows page 0 again; with 2 pages, moving from
        // page 1 to page 2 triggers reSetPage.
        if(pag>=pageData.size()){
            reSetPage();
            return ;
        }
        List<GameBaseBean> list = pageData.get(pag);
        int i = 0;
        // Every page holds exactly eight entries, so i runs 0–7 over gameViewArr; posindex is the
        // position in the shuffled order, for example page 1, slot 3 gives 11.
        for(GameBaseBean data:list){
            LTVGameItemS1 item = gameViewArr.get(i);
            item.setData(data);
            item.posindex = pag*8+i;
            i++;
        }
    }
    
    private void reSetPage(){
        luanxu();
        bindData(gl_pageindex);
    }
    
    

    @Override
    public void onClick(View v) {
        // Each tile case passes its fixed slot 0–7 to openGamePage and records the tap under code
        // 20 with the slot counted from 1.
        switch (v.getId()) {
        case R.id.game1_1:
            openGamePage(game1_1.posindex, 0);
            LTDataTrack.P30(20,1, "猜你喜欢 game1_1");
            break;
        case R.id.game2_1:
            openGamePage(game2_1.posindex, 4);
            LTDataTrack.P30(20,5, "猜你喜欢 game2_1");
            break;
        case R.id.game1_2:
            openGamePage(game1_2.posindex, 1);
            LTDataTrack.P30(20,2, "猜你喜欢 game1_2");
            break;
        case R.id.game2_2:
            openGamePage(game2_2.posindex, 5);
            LTDataTrack.P30(20,6, "猜你喜欢 game2_2");
            break;
        case R.id.game1_3:
            openGamePage(game1_3.posindex, 2);
            LTDataTrack.P30(20,3, "猜你喜欢 game1_3");
            break;
        case R.id.game2_3:
            openGamePage(game2_3.posindex, 6);
            LTDataTrack.P30(20,7, "猜你喜欢 game2_3");
            break;
        case R.id.game1_4:
            openGamePage(game1_4.posindex, 3);
            LTDataTrack.P30(20,4, "猜你喜欢 game1_4");
            break;
        case R.id.game2_4:
            openGamePage(game2_4.posindex, 7);
            LTDataTrack.P30(20,8, "猜你喜欢 game2_4");
            break;
            
        case R.id.btnOpen:
            break;
        case R.id.btnNext:
            // The page change is recorded under code 21 before the page advances.
            LTDataTrack.P30(21, "猜你喜欢换一批");
            changePage();
            break;

        default:
            break;
        }
    }
    
    private void changePage(){
        gl_pageindex++;
        bindData(gl_pageindex);
    }
    
    
    
    private void openGamePage(int index, int pageitem) {
        try{
            // The game is taken from the current page and the given slot; if no pages exist yet,
            // the exception is caught and logged and no page opens.
            GameBaseBean bean = pageData.get(gl_pageindex).get(pageitem);
            GameZDFactroy.openGameDetail(context, bean.getId());
        }
        catch(NullPointerException | IndexOutOfBoundsException ex){
            LogUtil.e("appdebug", "一个意外错误"+ex.getMessage());
        }
    }

    //程序网络网络
    private Main2NetWorkerL2 net;
    public void netData() {
        // setNet must be called before netData, or only the toast appears.
        if(net == null){
            Toast.makeText(getContext(), "E8:异常模块", Toast.LENGTH_SHORT).show();
            return ;
        }
        Lake.e("-a=-0c=a-s0=-as0c=a-sc0=-asc0=-ac0=a-s0c=a-c0===size:E8:异常模块");
        // Null responses and errors are ignored, leaving the current pages in place.
        net.work(1, new LTResultCallback<AllGameResult>() {
            @Override
            public void onResponse(AllGameResult response) throws ParseException {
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
    
    public void setNet(Main2NetCusTypeImpl instance){
        this.net = instance;
    }

    
    /**
     * Expects the layout to contain btnMore; if it is missing, findViewById returns null and this
     * call throws.
     */
    public void hiddenMore() {
        this.findViewById(R.id.btnMore).setVisibility(View.GONE);
    }

    public int dataTTType = -1;
    private final int layoutId = R.layout.view_ltv4x2_l2;

}
