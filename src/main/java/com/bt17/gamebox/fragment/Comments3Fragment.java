/*
 * Shows the comments of one game, identified by gid, as a paged list with BaseQuickAdapter
 * load-more support. onCreateView reads gid, initView finds the views and starts the loading
 * spinner, and initData resets the list and page, sends the first request and wires up the
 * adapter. Each NetWork response passes through updateData, which appends the page, tells the
 * adapter whether more pages remain and toggles the empty-state view. Tapping a row hands that
 * comment to CommentDetailActivity through a sticky EventBus event.
 */
package com.bt17.gamebox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.gamedetails.adapter.GameDetailsComments3Adapter;
import com.bt17.gamebox.domain.CommentsResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.CommentDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class Comments3Fragment extends BaseFragment {

    private RecyclerView rvComments;
    private GameDetailsComments3Adapter adapter;
    private int pagecode = 1;
    /**
     * Shared with the adapter by reference; initData makes a new list each time, so earlier pages
     * are dropped when the view is rebuilt.
     */
    private List<CommentsResult.CBean.ListsBean> mCommentsDatas;
    private String gid;
    private LinearLayout deal_noresuorce;
    private RelativeLayout deal_loading;
    private ImageView waitLoading;

    /**
     * Requests and click intents read this instance's gid, which is read back from the arguments
     * when the view is created.
     */
    public static Fragment getInstance(String gid)
    {
        Comments3Fragment fragment=new Comments3Fragment();
        Bundle arg=new Bundle();
        fragment.gid=gid;
        arg.putString("gid",gid);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_comments, container, false);
        context=getActivity();
        // Relies on arguments set by getInstance; without them getArguments() is null and this
        // line throws a NullPointerException.
        gid=getArguments().getString("gid");
        initView();
        initData();
        return fragment_view;
    }

    private void initData() {
        mCommentsDatas=new ArrayList<>();
        // Restarts paging at the first page whenever the view is created.
        pagecode = 1;



        getCommentsData(pagecode);
        adapter = new GameDetailsComments3Adapter(mCommentsDatas,gid);
        LinearLayoutManager layoutManager= new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvComments.setHasFixedSize(true);
        rvComments.setItemAnimator(null);
        rvComments.setLayoutManager(layoutManager);
        rvComments.setAdapter(adapter);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A sticky post keeps the comment stored, so CommentDetailActivity can receive it
                // when it registers after being started.
                EventBus.getDefault().postSticky(mCommentsDatas.get(position));
                Intent intent=new Intent(context,CommentDetailActivity.class);
                intent.putExtra("gid",gid);
                startActivity(intent);
            }
        });
        // Called by the adapter when the list is scrolled to its end; the page number is raised
        // before the request, so page 1 is followed by 2, 3 and so on.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pagecode +=1;
                getCommentsData(pagecode);
            }
        },rvComments);
    }

    private void initView() {
        deal_noresuorce= (LinearLayout) fragment_view.findViewById(R.id.deal_noresuorce);
        rvComments= (RecyclerView) fragment_view.findViewById(R.id.fragment_comments);
        deal_loading= (RelativeLayout) fragment_view.findViewById(R.id.deal_loading);
        waitLoading= (ImageView) fragment_view.findViewById(R.id.waitLoading);
        // Spins the loading image at a constant speed until deal_loading is hidden by the first
        // response or error.
        Animation animation = AnimationUtils.loadAnimation(context,R.anim.rotate_forever);
        LinearInterpolator interpolator =new LinearInterpolator();
        animation.setInterpolator(interpolator);
        waitLoading.startAnimation(animation);
    }


    private void getCommentsData(int page)
    {
        // Both callbacks hide the loading overlay, whether the request was for the first page or a
        // later one.
        NetWork.getInstance().getCommentUrl(gid, page, new OkHttpClientManager.ResultCallback<CommentsResult>() {
            @Override
            public void onError(Request request, Exception e) {
                deal_loading.setVisibility(View.GONE);
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(CommentsResult response) throws ParseException {
                deal_loading.setVisibility(View.GONE);
                updateData(response);
            }
        });
    }

    void updateData(CommentsResult response)
    {
        // A null response returns before touching the list, the adapter or the empty-state view.
        if (response==null)
        {
            return;
        }
        // A missing A part or a set error flag counts as a failed load, and no rows are added.
        if (response.getA()==null)
        {
            adapter.loadMoreFail();
            return;
        }
        if(response.isError())
        {
            adapter.loadMoreFail();
            return;
        }
        mCommentsDatas.addAll(response.getC().getLists());
        adapter.notifyDataSetChanged();

        // Ends load-more once the current page reaches the last; e.g. now_page 3 of total_page 3
        // calls loadMoreEnd, while 2 of 3 calls loadMoreComplete so the next scroll to the end
        // asks for page 3.
        if(response.getC().getNow_page()>=response.getC().getTotal_page())
        {
            adapter.loadMoreEnd();
        }else
        {
            adapter.loadMoreComplete();

        }
        // The empty-state view appears only when no comment has been loaded across all pages so
        // far.
        if(mCommentsDatas.size()==0)
        {
            deal_noresuorce.setVisibility(View.VISIBLE);
        }else
        {
            deal_noresuorce.setVisibility(View.GONE);
        }
    }
}
