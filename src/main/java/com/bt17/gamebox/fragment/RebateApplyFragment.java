/*
 * Lists the logged-in user's rebate entries from getRebateData in a RecyclerView with
 * pull-to-refresh. dealView builds the views and adapter, and onResume reloads with clearing
 * whenever the user is logged in, so resuming does not duplicate entries. Tapping an entry posts
 * its bean as a sticky EventBus event and opens RebateInfoActivity with the entry's date, gid,
 * addition, user amount and game name, using MyApplication.username as the user.
 */
package com.bt17.gamebox.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.RebateApplyAdapter;
import com.bt17.gamebox.domain.RebateBean;
import com.bt17.gamebox.myinterface.OnItemClickListenerImp;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.RebateInfoActivity;
import com.bt17.gamebox.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请返利
 */
public class RebateApplyFragment extends WishesBaseFragment{

    private RecyclerView mRecyclerView;
    /**
     * Shared with RebateApplyAdapter; getData changes it and then notifies the adapter.
     */
    private List<RebateBean.CBean> mBeans = new ArrayList<>();
     private RebateApplyAdapter mAdapter;
    /**
     * userName is the name that pull-to-refresh sends to getData.
     */
    private String userName,date;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Empty-state view whose visibility getData sets only after a non-null list arrives.
     */
    private ConstraintLayout emptyView;

    @Override
    protected void dealView(View view) {

        refreshLayout= (SwipeRefreshLayout) findViewById(R.id.rebate_refresh);
        emptyView = (ConstraintLayout) findViewById(R.id.empty_root);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_rebate);
        mAdapter = new RebateApplyAdapter(mContext,mBeans);
        mAdapter.setClickListener(new OnItemClickListenerImp() {
            @Override
            public void onItemClick(int position) {
                // Posted sticky, so a subscriber that registers after RebateInfoActivity starts
                // still receives this bean.
                EventBus.getDefault().postSticky(mBeans.get(position));
                RebateInfoActivity.startSelf(mContext,MyApplication.username,mBeans.get(position).getDate(),
                        mBeans.get(position).getGid(),mBeans.get(position).getAddition(),mBeans.get(position).getUser_amount(),mBeans.get(position).getGamename());

            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean loading = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Pull-to-refresh uses the userName field, which is updated on each refresh if logged in.
        // A null name makes getData return without a request.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (MyApplication.isLogined) {
                    userName=MyApplication.username;
                }
                getData(true,userName);
            }
        });
        // Seeds userName for the first pull-to-refresh; if the user is not logged in it stays
        // null, and a refresh only stops the spinner.
        if (MyApplication.isLogined) {
            userName=MyApplication.username;
        }
    }


    /**
     * A null username only stops the refresh spinner. When isNeedClear is true, the list is
     * cleared before the response is checked, so a null response still empties it.
     */
    private void getData(final Boolean isNeedClear, String username){
        if (username == null){
            refreshLayout.setRefreshing(false);
            return;
        }
        NetWork.getInstance().getRebateData(new OkHttpClientManager.ResultCallback<RebateBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // Errors only stop the spinner; the list and the empty view keep their current
                // state.
                e.printStackTrace();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(RebateBean response) {
                    if (isNeedClear){
                        mBeans.clear();
                    }
                    List<RebateBean.CBean> c=response == null ? null : response.getC();
                    // A missing body or list returns before the empty view is updated, so it keeps
                    // its previous visibility.
                    if (response == null || c == null){
                        mAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        return;
                    }
                    mBeans.addAll(c);
                    mAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                // Shown when the list is empty after a non-null list arrives, hidden otherwise.
                emptyView.setVisibility(mBeans.isEmpty() ? View.VISIBLE : View.GONE);
            }
        },username);

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_rebate_apply;

    }

    /**
     * Reloads with clearing when the user is logged in; a resume while logged out sends no request
     * and leaves the list as it is.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.isLogined) {
            getData(true, MyApplication.username);
        }

    }
}
