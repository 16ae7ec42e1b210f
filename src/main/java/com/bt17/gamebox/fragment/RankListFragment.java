/*
 * Shows one paged game ranking, chosen by edition and pktype, with the top three games in a header
 * above a RecyclerView list. onResume, pull-to-refresh and the adapter's load-more each call
 * getRankData with pagecode++, and its callback passes results to updateRvDate. On the first page
 * updateRvDate fills the header through bindTopData and appends the rest to datas; later pages are
 * appended whole. pagecode holds the next page to ask for, is stepped back on a failed or empty
 * response, and tells updateRvDate which page arrived. mIsRefreshing is set while a first page
 * loads, cleared in every callback path, and makes the list swallow touches meanwhile.
 */
package com.bt17.gamebox.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.GameAdapter;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RankListFragment extends BaseFragment implements  View.OnClickListener {

    private RecyclerView recyclerView;
    private  EasyRefreshLayout refreshLayout;
    private GameAdapter adapter;
    /**
     * Next page to request. It starts at 1 and is advanced by each pagecode++ call, so after the
     * first request it is 2, which updateRvDate reads as first-page data.
     */
    private   int pagecode=1;
    private ImageView firstIcon, secIcon,thriIcon;
    private   LinearLayout first,second,thrid;
    private TextView firstGame, secGame, thriGame;
    private TextView firstType, secType, thriType;

    /**
     * Backs the adapter and holds every game after the top three; topDatas holds the whole first
     * page so header clicks can look up entries 0 to 2.
     */
    private  List<GameBaseBean> datas=new ArrayList<>();
    private  List<GameBaseBean> topDatas=new ArrayList<>();
    /**
     * Defaults used only if neither getIntance nor the arguments supply values.
     */
    private  String edition="0";
    private  String pktype="";
    /**
     * True while a reload is pending; the listener from getOnRvTouchlistener consumes list touches
     * during that time.
     */
    boolean mIsRefreshing = false;

    public RankListFragment() {
    }



    /**
     * Puts edition and pktype both in the fields and in the arguments Bundle; onCreateView reads
     * the arguments back, and arguments are kept when the framework recreates the fragment.
     */
    public static RankListFragment getIntance(String edition,String pktype) {
      RankListFragment fragment = new RankListFragment();
        fragment.setEdition(edition,pktype);
        Bundle args = new Bundle();
        args.putString("edition", edition);
        args.putString("pktype", pktype);
        fragment.setArguments(args);
        return fragment;
    }


    public void setEdition(String edition,String pktype){
       this.edition=edition;
       this.pktype=pktype;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments take precedence, and the current field value is the fallback if a key is
        // missing.
        if (getArguments() != null) {
            edition = getArguments().getString("edition", edition);
            pktype = getArguments().getString("pktype", pktype);
        }
        fragment_view = inflater.inflate(R.layout.champion_view, container, false);
       initView();
        context=getActivity();
        return fragment_view;
    }


    private void initData() {
          getRankData(pagecode);
    }

    private void initView() {
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.ranklist_rv);
        //固定大小
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        // The header is inflated with the list's parent for its layout params but not attached;
        // addHeaderView below places it at the top of the adapter.
        final View headerView=getLayoutInflater().inflate(R.layout.rank_top_view, (ViewGroup)recyclerView.getParent(),false);
        firstGame=headerView.findViewById(R.id.first_game_name);
        secGame=headerView.findViewById(R.id.second_game_name);
        thriGame=headerView.findViewById(R.id.third_game_name);

        firstIcon=headerView.findViewById(R.id.first_game_icon);
        secIcon=headerView.findViewById(R.id.sencond_game_icon);
        thriIcon=headerView.findViewById(R.id.third_game_icon);

        first=headerView.findViewById(R.id.first_parent);
        second=headerView.findViewById(R.id.sencond_parent);
        thrid=headerView.findViewById(R.id.third_parent);

        firstType=headerView.findViewById(R.id.first_game_info);
        secType=headerView.findViewById(R.id.second_game_info);
        thriType=headerView.findViewById(R.id.third_game_info);

       first.setOnClickListener(this);
       second.setOnClickListener(this);
       thrid.setOnClickListener(this);

        refreshLayout = fragment_view.findViewById(R.id.ranklist_refesh_layout);
      // Load-more on the refresh layout is turned off; paging comes from the adapter's own
      // load-more listener.
      refreshLayout.setLoadMoreModel(LoadModel.NONE);
        //线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //获LayoutManager控制RecyclerView如何排列
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
       adapter = new GameAdapter(R.layout.game_item,datas);
        recyclerView.setAdapter(adapter);
      // This touch listener blocks scrolling and taps while mIsRefreshing is true.
      recyclerView.setOnTouchListener(getOnRvTouchlistener());
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions at or past datas.size() return early so datas.get cannot go out of
                // range.
                if (position >=datas.size()){
                    return;
                }
                // Reports the 1-based row, e.g. position 0 is sent as 1.
                LTDataTrack.P22Z2("排行榜点击条目",position + 1);
                GameZDFactroy.openGameDetail(context,datas.get(position).getId());

            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the current pagecode and then advances it, e.g. with pagecode 2 this
                // asks for page 2 and leaves 3 for the next load.
                getRankData(pagecode++);

            }
        }, recyclerView);

        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // After a 1000 ms delay this requests the next page; refreshComplete runs right
                // after the request is sent, not when its response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getRankData(pagecode++);
                        refreshLayout.refreshComplete();
                    }
                },1000);
            }

            @Override
            public void onRefreshing() {
                // Resets paging so the next request is page 1 and its response is handled as a
                // first page, rebinding the header; touches stay blocked until the response or an
                // error clears mIsRefreshing.
                pagecode = 1;
                adapter.setNewData(datas);
                datas.clear();
                mIsRefreshing = true;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getRankData(pagecode++);
                        refreshLayout.refreshComplete();
                    }
                },1000);
            }
        });
    }

        /**
         * Created once by getOnRvTouchlistener and reused on later calls.
         */
        private View.OnTouchListener  onRvTouchlistener=null;

     private  View.OnTouchListener  getOnRvTouchlistener(){
        if (onRvTouchlistener == null){
           onRvTouchlistener=new View.OnTouchListener() {
               @Override
               public boolean onTouch(View v, MotionEvent event) {
                   // Returning true consumes the event so the RecyclerView ignores it; false lets
                   // normal handling go on.
                   if (mIsRefreshing) {
                       return true;
                   }
                   return false;
               }
           };
        }
        return onRvTouchlistener;
    }
    /**
     * Sends edition, pktype, MyApplication.getImei() and page. The caller has already advanced
     * pagecode, so onError steps it back to retry the same page.
     */
    public void getRankData(int page) {
        NetWork.getInstance().requestRankGameUrl(edition,pktype,MyApplication.getImei(), page, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Undoes the caller's pagecode++, e.g. a failed page 3 request leaves pagecode at
                // 3 so the next load asks for page 3 again.
                pagecode--;
                adapter.loadMoreFail();
                mIsRefreshing = false;
            }

            @Override
            public void onResponse(AllGameResult allGameResult) {
                updateRvDate(allGameResult);
            }
        });
    }

    private void updateRvDate(AllGameResult allGameResult) {

        // A null list steps pagecode back so a retry asks for the same page, ends loading, marks
        // it as failed and releases the touch block.
        if (allGameResult.getLists() == null){
            pagecode--;
            refreshLayout.loadMoreComplete();
            adapter.loadMoreFail();
            mIsRefreshing = false;
            return;
        }
        // pagecode is 2 only right after a page 1 request, so this branch handles the first page.
        // For example, 10 games give 3 to the header and indices 3 to 9, seven games, to datas;
        // with 3 or fewer games, datas gets nothing.
        if (pagecode == 2){
            //把第一页的前3条数据放到头部
            bindTopData(allGameResult);
            //从第4条开始给adapter
            for (int i = 3; i <allGameResult.getLists().size(); i++) {
                datas.add(allGameResult.getLists().get(i));
            }

        }else {
            datas.addAll(allGameResult.getLists());
        }
        adapter.notifyDataSetChanged();
        // Ends load-more once the server's current page reaches the total, e.g. now_page 3 of
        // total_page 3; otherwise the adapter may request another page.
        if (allGameResult.getNow_page() >= allGameResult.getTotal_page()) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        if (refreshLayout != null){
            refreshLayout.loadMoreComplete();
        }
        mIsRefreshing = false;
    }

    /**
     * Copies the whole first page into topDatas for header clicks, then fills each header slot
     * only if the list is long enough. The third slot needs at least 3 games, the second at least
     * 2 and the first at least 1. Slots without data keep whatever they showed before.
     */
    private void bindTopData( AllGameResult data){
        topDatas.clear();
        topDatas.addAll(data.getLists());
        // Icons load as circles, with no_png shown while loading and on failure.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.no_png)
                .error(R.drawable.no_png)
                .circleCrop();


        switch (data.getLists().size()){
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                thriGame.setText(data.getLists().get(2).getGamename());
                thriType.setText(data.getLists().get(2).getTypeword());
                // An exception from Glide is printed, and the slot keeps the text already set
                // above.
                try {
                    Glide.with(context).load(data.getLists().get(2).getPic1()).apply(options).into(thriIcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

        switch (data.getLists().size()) {
            case 0:
                break;
            case 1:
                break;
            default:
                secGame.setText(data.getLists().get(1).getGamename());
                secType.setText(data.getLists().get(1).getTypeword());
            try {
                Glide.with(context).load(data.getLists().get(1).getPic1()).apply(options).into(secIcon);

            }catch (Exception e){
                e.printStackTrace();
            }

                break;
        }

        switch (data.getLists().size()) {
            case 0:
                break;
            default:
                firstGame.setText(data.getLists().get(0).getGamename());
                firstType.setText(data.getLists().get(0).getTypeword());
                try {
                    Glide.with(context).load(data.getLists().get(0).getPic1()).apply(options).into(firstIcon);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {


        // Each header slot opens its game only if topDatas has that index, so taps before the
        // first page arrives or with a short page do nothing.
        switch (view.getId()){
            case R.id.first_parent:
                if (topDatas.size()>0) {
                    LTDataTrack.P22Z1("排行榜点击第1的",1);
                    GameZDFactroy.openGameDetail(context, topDatas.get(0).getId());
                }

                break;
            case R.id.sencond_parent:
                if (topDatas.size()>1) {
                    LTDataTrack.P22Z1("排行榜点击第2的",2);
                    GameZDFactroy.openGameDetail(context, topDatas.get(1).getId());
                }

                break;
            case R.id.third_parent:

                if (topDatas.size()>2) {
                    LTDataTrack.P22Z1("排行榜点击第3的",3);
                    GameZDFactroy.openGameDetail(context, topDatas.get(2).getId());
                }


                break;
        }
    }

    /**
     * Every resume discards both lists and reloads page 1, blocking touches until the result or an
     * error arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        datas.clear();
        topDatas.clear();
        mIsRefreshing = true;
        pagecode=1;
        getRankData(pagecode++);

    }
}
