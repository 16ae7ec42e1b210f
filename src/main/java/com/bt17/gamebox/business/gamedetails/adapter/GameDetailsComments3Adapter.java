/*
 * Binds each row of a game's comment list: user name, content, time, reply count, floor number,
 * avatar, VIP badge, nested replies, a hint shown for longer reply threads, gold reward and like
 * state. Tapping the like area sends likeCommentUrl with the game id from the constructor on an
 * AsyncTask. On success it updates the icon and count on screen and writes the new values back
 * into the item, so later binds of the same row show the liked state.
 */
package com.bt17.gamebox.business.gamedetails.adapter;

import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.CommetReplayAdapter;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.CommentsResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.view.CircleImageView;
import com.bt17.gamebox.zero.fragments.mine.VipMakHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情->评论
 */
public class GameDetailsComments3Adapter extends BaseQuickAdapter<CommentsResult.CBean.ListsBean, BaseViewHolder> {
    private static final int layoutId = R.layout.rv_comments_item3;
    /**
     * Sent only with like requests, together with the comment id.
     */
    private String gid;

    public GameDetailsComments3Adapter(List<CommentsResult.CBean.ListsBean> datas, String gid) {
        super(layoutId, datas);
        this.gid=gid;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentsResult.CBean.ListsBean item) {
        // Used when a comment has no replies, so a recycled row does not keep the previous row's
        // reply adapter.
        ArrayList<CommentsResult.CBean.ListsBean.listscomments> emptyReplies = new ArrayList<>();
        // 用户名
        helper.setText(R.id.rv_comments_tv_username, item.getFull_name())
        // 评论内容
                .setText(R.id.rv_comments_tv_comments, item.getContent())
        // 评论时间
                .setText(R.id.rv_comments_tv_time, item.getCreatetime())
        // 评论数量
                .setText(R.id.comment_num, item.getNumber_reply())
        // 评论楼层
                .setText(R.id.rv_comments_tv_username_lou, item
                        .getId() + "楼");
        // The avatar falls back to face_def while loading and on error, with corners rounded by 10
        // px.
        CircleImageView civ = helper.getView(R.id.rv_comments_iv_usericon);
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.face_def).
                error(R.mipmap.face_def).transform(new RoundedCorners(10));
        // 头像
        Glide.with(mContext).load(item.getAvatar()).apply(options).into(civ);
        // vip
        RelativeLayout vipBox = helper.getView(R.id.vipBox);
        // The badge is hidden first so a recycled row does not keep an earlier badge; it is shown
        // only when supermemberlevel is not -1, with its level taken from getVipLevel.
        VipMakHolder vipMakHolder = new VipMakHolder(vipBox);
        vipMakHolder.setShow(false);
        if (item.getSupermemberlevel() != -1) {
            int lev = item.getVipLevel();
            vipMakHolder.setShow(true);
            vipMakHolder.setLev(lev);
        }
        // 评论回复列表
        if (item.getListscomments() != null) {
            // Each bind creates a new reply adapter and layout manager for the nested list.
            List<CommentsResult.CBean.ListsBean.listscomments> replyComments = item.getListscomments();
            helper.getView(R.id.ll_reply).setVisibility(View.VISIBLE);
            RecyclerView list = helper.getView(R.id.rv_reply);
            CommetReplayAdapter arrayadapter = new CommetReplayAdapter(replyComments);
            LinearLayoutManager manager=new LinearLayoutManager(mContext);
            manager.setOrientation(RecyclerView.VERTICAL);
            list.setLayoutManager(manager);
            list.setAdapter(arrayadapter);

        } else {
            helper.getView(R.id.ll_reply).setVisibility(View.GONE);
            RecyclerView list = helper.getView(R.id.rv_reply);
            CommetReplayAdapter arrayadapter = new CommetReplayAdapter(emptyReplies);
            LinearLayoutManager manager=new LinearLayoutManager(mContext);
            manager.setOrientation(RecyclerView.VERTICAL);
            list.setLayoutManager(manager);

            list.setAdapter(arrayadapter);
        }

        // The reply-count hint shows only for 4 or more replies; for example, "3" and "0" hide it
        // and "5" shows it.
        if (!item.getNumber_reply().equals("0")) {
            if (Integer.valueOf(item.getNumber_reply())<4) {
                helper.getView(R.id.tv_reply_num).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.tv_reply_num).setVisibility(View.VISIBLE);
            }
        }else {
            helper.getView(R.id.tv_reply_num).setVisibility(View.GONE);
        }
        // 奖励金币
        if (item.getGold() != null) {
            // "0" hides the reward; any other value shows "+N金币", and a non-numeric value shows
            // "+0金币".
            if (item.getGold().equals("0")) {
                helper.getView(R.id.rl_reward_gold).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.rl_reward_gold).setVisibility(View.VISIBLE);
                int goldnum = 0;
                try {
                    goldnum = Integer.parseInt(item.getGold());
                } catch (NumberFormatException e) {

                }
                helper.setText(R.id.rv_comments_tv_coin_gold, "+" + goldnum + "金币");
            }
        } else {
            helper.getView(R.id.rl_reward_gold).setVisibility(View.GONE);
        }

        final TextView tvLike= helper.getView(R.id.comment_item_like_num);
        tvLike.setText(item.getGood());
        final ImageView imgLike= helper.getView(R.id.comment_item_like);
        // Only an isgood value of 1 shows the selected like icon; any other value shows the plain
        // one.
        if (item.getIsgood()==1){
            imgLike.setImageResource(R.mipmap.ic_new_game_comment_like_select);
        }else {
            imgLike.setImageResource(R.mipmap.ic_new_game_comment_like);
        }
        LinearLayout ll=helper.getView(R.id.comment_item_like_parent);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs off the main thread; onPostExecute runs on the main thread and
                // updates the views captured when this row was bound.
                new AsyncTask<Void,Void, ABCResult>(){

                    @Override
                    protected ABCResult doInBackground(Void... voids) {
                     return    GetDataImpl.getInstance(mContext).likeCommentUrl(gid,item.getId());
                    }

                    @Override
                    protected void onPostExecute(ABCResult result) {
                        super.onPostExecute(result);
                        // On success the count rises by one locally, e.g. "12" becomes "13"; the
                        // server message from getB is toasted in both outcomes.
                        if (result.isSuccess()){
                            imgLike.setImageResource(R.mipmap.ic_new_game_comment_like_select);
                            Util.toast(mContext, result.getB());
                            int lkeNum=Integer.parseInt(item.getGood());
                            tvLike.setText((lkeNum+1)+"");
                            item.setGood((lkeNum+1)+"");
                            item.setIsgood(1);
                        }else {
                            Util.toast(mContext, result.getB());
                        }

                    }
                }.execute();

            }
        });
    }

    /**
     * Picks the theme-aware getColor on API 23 and later, passing a null theme, and the older
     * single-argument form before that.
     */
    private int colorgeter(int resId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return mContext.getResources().getColor(resId);

        } else {
            return mContext.getResources().getColor(resId, null);
        }
    }

}
