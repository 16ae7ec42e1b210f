/*
 * Lists the comments posted for the game given by gid, loading them page by page into a
 * GameDetailsCommentsAdapter built on the rv_comments_item layout. Creating the view takes gid
 * from the arguments, looks up the views, starts the spinner and then runs initData, which resets
 * paging, asks for page 1 and installs the click and load-more listeners. Responses go through
 * updateData, which appends rows and sets the adapter's load-more state. A failed request rolls
 * pagecode back, so the next load-more retries the same page.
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
import com.bt17.gamebox.adapter.GameDetailsCommentsAdapter;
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

public class CommentsFragment extends BaseFragment {

    private RecyclerView rvComments;
    private GameDetailsCommentsAdapter adapter;
    private int pagecode = 1;
    /**
     * The adapter and the fragment share this list; initData replaces it on each view creation, so
     * rows from a previous view are not kept.
     */
    private List<CommentsResult.CBean.ListsBean> mCommentsDatas;
    private String gid;
    private LinearLayout deal_noresuorce;
    private RelativeLayout deal_loading;
    private ImageView waitLoading;

    /**
     * The gid is read by this instance's requests and click intents. It is taken again from the
     * bundle copy each time the view is created.
     */
    public static Fragment getInstance(String gid)
    {
        CommentsFragment fragment=new CommentsFragment();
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
        // Needs arguments from getInstance; when none are set, getArguments() is null and this
        // line throws.
        gid=getArguments().getString("gid");
        initView();
        initData();
        return fragment_view;
    }

    private void initData() {
        mCommentsDatas=new ArrayList<>();
        // Paging starts over at page 1 each time the view is built.
        pagecode = 1;



        getCommentsData(pagecode);
        adapter = new GameDetailsCommentsAdapter(R.layout.rv_comments_item,mCommentsDatas,gid);
        LinearLayoutManager layoutManager= new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvComments.setHasFixedSize(true);
        rvComments.setItemAnimator(null);
        rvComments.setLayoutManager(layoutManager);
        rvComments.setAdapter(adapter);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Posting sticky keeps the tapped comment stored for CommentDetailActivity to
                // receive once it registers with EventBus.
                EventBus.getDefault().postSticky(mCommentsDatas.get(position));
                Intent intent=new Intent(context,CommentDetailActivity.class);
                intent.putExtra("gid",gid);
                startActivity(intent);
            }
        });
        // The adapter calls this when the user reaches the bottom; the page number is raised
        // first, then that page is requested.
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
        // Starts the endless spinner shown inside deal_loading until a callback hides it.
        Animation animation = AnimationUtils.loadAnimation(context,R.anim.rotate_forever);
        LinearInterpolator interpolator =new LinearInterpolator();
        animation.setInterpolator(interpolator);
        waitLoading.startAnimation(animation);
    }


    private void getCommentsData(int page)
    {
        NetWork.getInstance().getCommentUrl(gid, page, new OkHttpClientManager.ResultCallback<CommentsResult>() {
            @Override
            public void onError(Request request, Exception e) {
                deal_loading.setVisibility(View.GONE);
                // Undoes the increment made in onLoadMoreRequested, so a retry asks for the same
                // page; e.g. a failed page 3 returns pagecode to 2, and the next load-more
                // requests 3 again.
                pagecode -= 1;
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
        if (response==null)
        {
            return;
        }
        // A missing A part or an error flag is reported to the adapter as a failed load, and
        // nothing is appended.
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

        // When now_page has reached total_page, e.g. 5 of 5, loadMoreEnd stops further requests;
        // otherwise loadMoreComplete lets the next scroll to the end fetch the following page.
        if(response.getC().getNow_page()>=response.getC().getTotal_page())
        {
            adapter.loadMoreEnd();
        }else
        {
            adapter.loadMoreComplete();

        }
        // Shows the no-resource view only while the combined list from all loaded pages is still
        // empty.
        if(mCommentsDatas.size()==0)
        {
            deal_noresuorce.setVisibility(View.VISIBLE);
        }else
        {
            deal_noresuorce.setVisibility(View.GONE);
        }
    }
}
