/*
 * Binds one game comment to a row. It sets the author, text, time, floor number, VIP badge, a
 * nested reply list, the reward badge and a like button. The like button posts to the server off
 * the UI thread. The row state is reset on each bind because rows are recycled. A successful like
 * also updates the bound item, so a later rebind shows the new count.
 */
package com.bt17.gamebox.adapter;

import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.CommentsResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GameDetailsCommentsAdapter extends BaseQuickAdapter<CommentsResult.CBean.ListsBean, BaseViewHolder> {

    /**
     * Eleven badge icons indexed by getVipLevel, so a shown level must lie in 0..10.
     */
    private int[] vipLebs = {R.mipmap.sign_vipicon1, R.mipmap.sign_vipicon2, R.mipmap.sign_vipicon3,
            R.mipmap.sign_vipicon4, R.mipmap.sign_vipicon5, R.mipmap.sign_vipicon6,
            R.mipmap.sign_vipicon7, R.mipmap.sign_vipicon8, R.mipmap.sign_vipicon9,
            R.mipmap.sign_vipicon10, R.mipmap.sign_vipicon11};

    /**
     * Game id sent with each like request together with the comment id.
     */
    private String gid;

    public GameDetailsCommentsAdapter(int layoutResId, List<CommentsResult.CBean.ListsBean> data, String gid) {
        super(layoutResId, data);
        this.gid = gid;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentsResult.CBean.ListsBean item) {
        // Empty list given to the reply adapter when the comment has no replies, so the recycled
        // RecyclerView never shows another comment's replies.
        ArrayList<CommentsResult.CBean.ListsBean.listscomments> replayListCommnets = new ArrayList<>();
        helper.setText(R.id.rv_comments_tv_username, item.getFull_name());
        helper.setText(R.id.rv_comments_tv_comments, item.getContent());
        helper.setText(R.id.rv_comments_tv_time, item.getCreatetime());
        helper.setText(R.id.comment_num, item.getNumber_reply());
        // The floor label is the comment id followed by the character 楼.
        helper.setText(R.id.rv_comments_tv_username_lou, item.getId() + "楼");

        CircleImageView headImage = helper.getView(R.id.rv_comments_iv_usericon);
        Glide.with(mContext).load(item.getAvatar()).into(headImage);

        ImageView vipImage = helper.getView(R.id.rv_comments_iv_vip);
        // A supermemberlevel of -1 means no badge; the drawable is cleared explicitly so a
        // recycled row loses its old badge.
        if (item.getSupermemberlevel() != -1) {
            int vipLevel = item.getVipLevel();
            vipImage.setImageResource(vipLebs[vipLevel]);
        } else {
            vipImage.setImageDrawable(null);
        }
        List<CommentsResult.CBean.ListsBean.listscomments> listscomments = item.getListscomments();
        // Both branches build a fresh reply adapter and vertical layout manager on every bind;
        // only the visibility of the reply block differs.
        if (listscomments != null) {
            helper.getView(R.id.ll_reply).setVisibility(View.VISIBLE);
            RecyclerView recyclerView = helper.getView(R.id.rv_reply);
            CommetReplayAdapter commetReplayAdapter = new CommetReplayAdapter(listscomments);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(commetReplayAdapter);
        } else {
            helper.getView(R.id.ll_reply).setVisibility(View.GONE);
            RecyclerView recyclerView = helper.getView(R.id.rv_reply);
            CommetReplayAdapter commetReplayAdapter = new CommetReplayAdapter(replayListCommnets);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(commetReplayAdapter);
        }
        //回复数不少于4时显示
        if (!item.getNumber_reply().equals("0")) {
            if (Integer.valueOf(item.getNumber_reply()) < 4) {
                helper.getView(R.id.tv_reply_num).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_reply_num).setVisibility(View.VISIBLE);
            }

        } else {
            helper.getView(R.id.tv_reply_num).setVisibility(View.GONE);
        }
        //评论区：打赏模块

        if (item.getGold() != null) {
            if (item.getGold().equals("0")) {

                helper.getView(R.id.rl_reward_gold).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.rl_reward_gold).setVisibility(View.VISIBLE);

                int num = 0;
                try {
                    num = Integer.parseInt(item.getGold());

                } catch (NumberFormatException e) {
                }

                helper.setText(R.id.rv_comments_tv_coin_gold, num + "");
                // Tiers by amount: up to 2 gives c1, 3–5 gives c2, 6–10 gives c3 and 11–15 gives
                // c4. Anything above 15 gives c5. For example, "7" gets icon_bg_c3 and the
                // reward_c3 text colour.
                if (num <= 2) {//铜钱打赏
                    helper.setImageResource(R.id.pic_reward_gold, R.mipmap.icon_bg_c1);
                    helper.setTextColor(R.id.rv_comments_tv_coin_gold, colorgeter(R.color.reward_c1));
                } else if (num <= 5) {//银钱打赏
                    helper.setImageResource(R.id.pic_reward_gold, R.mipmap.icon_bg_c2);
                    helper.setTextColor(R.id.rv_comments_tv_coin_gold, colorgeter(R.color.reward_c2));
                } else if (num <= 10) {//金钱打赏
                    helper.setImageResource(R.id.pic_reward_gold, R.mipmap.icon_bg_c3);
                    helper.setTextColor(R.id.rv_comments_tv_coin_gold, colorgeter(R.color.reward_c3));
                } else if (num <= 15) {//金锞打赏
                    helper.setImageResource(R.id.pic_reward_gold, R.mipmap.icon_bg_c4);
                    helper.setTextColor(R.id.rv_comments_tv_coin_gold, colorgeter(R.color.reward_c4));
                } else if (num <= 20) {//金元宝打赏
                    helper.setImageResource(R.id.pic_reward_gold, R.mipmap.icon_bg_c5);
                    helper.setTextColor(R.id.rv_comments_tv_coin_gold, colorgeter(R.color.reward_c5));
                } else {//默认金元宝打赏
                    helper.setImageResource(R.id.pic_reward_gold, R.mipmap.icon_bg_c5);
                    helper.setTextColor(R.id.rv_comments_tv_coin_gold, colorgeter(R.color.reward_c5));
                }
            }
        } else {
            helper.getView(R.id.rl_reward_gold).setVisibility(View.GONE);
        }


        final TextView tvLike = helper.getView(R.id.comment_item_like_num);
        tvLike.setText(item.getGood());
        final ImageView imgLike = helper.getView(R.id.comment_item_like);
        // Isgood equal to 1 marks a comment the user already liked.
        if (item.getIsgood() == 1) {
            imgLike.setImageResource(R.mipmap.ic_new_game_comment_like_select);
        } else {
            imgLike.setImageResource(R.mipmap.ic_new_game_comment_like);

        }

        LinearLayout parent = helper.getView(R.id.comment_item_like_parent);
        // The click sends likeCommentUrl in doInBackground and handles the result in onPostExecute
        // on the UI thread. On success the count is parsed and increased, for example "12" becomes
        // "13". It is written to the TextView and also to the item. Setting isgood to 1 keeps the
        // liked state after the row is rebound. The server message is toasted either way.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncTask<Void, Void, ABCResult>() {
                    @Override
                    protected ABCResult doInBackground(Void... params) {
                        return  GetDataImpl.getInstance(mContext).likeCommentUrl(gid, item.getId());
                    }

                    @Override
                    protected void onPostExecute(ABCResult result) {
                        super.onPostExecute(result);
                        if (result.isSuccess()) {
                            imgLike.setImageResource(R.mipmap.ic_new_game_comment_like_select);
                            Util.toast(mContext, result.getB());
                            int like = Integer.parseInt(item.getGood());
                            tvLike.setText(like + 1 + "");
                            item.setGood(like + 1 + "");
                            item.setIsgood(1);
                        } else {
                            Util.toast(mContext, result.getB());
                        }
                    }
                }.execute();
            }
        });

    }

    /**
     * Uses the theme-aware two-argument getColor on API 23 and later, and the one-argument form on
     * older versions.
     */
    private int colorgeter(int id) {
        int color = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = mContext.getResources().getColor(id, null);
        } else {
            color = mContext.getResources().getColor(id);
        }
        return color;
    }
}
