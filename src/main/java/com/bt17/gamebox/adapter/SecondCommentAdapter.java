/*
 * Binds second-level comment rows and handles likes for them. Each bind sets the avatar and the
 * official tags, the text fields and the like icon, and attaches a click handler to the like area.
 * That handler sends the like request for gid and the comment id on a background thread. On
 * success it updates the row and writes the new count and liked state back into the item. The like
 * icon's tag links it to the item it was last bound to, so a late result does not change a row
 * that now shows another comment.
 */
package com.bt17.gamebox.adapter;

import android.os.AsyncTask;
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

import java.util.List;

public class SecondCommentAdapter extends BaseQuickAdapter<CommentsResult.CBean.ListsBean, BaseViewHolder> {

    /**
     * Game id sent with every like request, set once in the constructor.
     */
    private String gid;

    public SecondCommentAdapter(List<CommentsResult.CBean.ListsBean> data, String gid) {
        super(R.layout.item_second_comments, data);
        this.gid = gid;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsResult.CBean.ListsBean item) {
        // Official replies show the 官方 and 回复 tags and the default avatar. Other replies load
        // the avatar and hide both tags. Here setGone(id, true) makes the view visible.
        if (item.getIs_official() == 1) {
            CircleImageView view = helper.getView(R.id.rv_comments_iv_usericon);
            // Clearing pending Glide work on the reused view stops an earlier avatar load from
            // replacing the default image set next.
            Glide.with(mContext).clear(view);
            view.setImageResource(R.mipmap.user_logo);
            helper.setGone(R.id.text_official, true);
            helper.setText(R.id.text_official, "官方");

            helper.setGone(R.id.text_reply, true);
            helper.setText(R.id.text_reply, "回复");
        } else {
            CircleImageView view = helper.getView(R.id.rv_comments_iv_usericon);
            Glide.with(mContext).asBitmap().load(item.getAvatar()).into(view);
            helper.setGone(R.id.text_official, false);
            helper.setGone(R.id.text_reply, false);
        }


        helper.setText(R.id.rv_comments_tv_username, item.getFull_name())
                .setText(R.id.rv_comments_tv_comments, item.getContent())
                .setText(R.id.rv_comments_tv_time, item.getCreatetime())
                .setText(R.id.comment_item_like_num, item.getGood());

        ImageView view = helper.getView(R.id.rv_comments_iv_vip);

        TextView tvLike = helper.getView(R.id.comment_item_like_num);
        ImageView imgLike = helper.getView(R.id.comment_item_like);
        // The tag is checked in onPostExecute. A recycled row bound to another item carries a
        // different tag, so it is left alone.
        imgLike.setTag(item);
        if (item.getIsgood() == 1) {
            imgLike.setImageResource(R.mipmap.ic_new_game_comment_like_select);
        } else {
            imgLike.setImageResource(R.mipmap.ic_new_game_comment_like);
        }

        LinearLayout layout = helper.getView(R.id.comment_item_like_parent);
        // A new listener replaces the old one on each bind, so it always refers to this row's item
        // and views.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncTask<Void, Void, ABCResult>(){

                    @Override
                    protected ABCResult doInBackground(Void... voids) {
                        // Runs off the main thread, and the result is handled in onPostExecute on
                        // the main thread.
                        return GetDataImpl.getInstance(mContext).likeCommentUrl(gid, item.getId());
                    }

                    @Override
                    protected void onPostExecute(ABCResult result) {
                        super.onPostExecute(result);
                        // In both outcomes the message from getB is shown as a toast.
                        if (result.isSuccess()) {
                            if (imgLike.getTag() == item) {
                                imgLike.setImageResource(R.mipmap.ic_new_game_comment_like_select);
                            }
                            Util.toast(mContext, result.getB());

                            // getGood must hold a decimal integer, or parseInt throws. For
                            // example, "12" shows as 13. Both good and isgood are written back to
                            // the item, so a rebound row keeps the new count.
                            int goodCount = Integer.parseInt(item.getGood());
                            goodCount += 1;
                            if (imgLike.getTag() == item) {
                                tvLike.setText(goodCount + "");
                            }
                            item.setGood(goodCount + "");
                            // Marking the item as liked makes the next bind show the selected
                            // icon.
                            item.setIsgood(1);
                        } else {
                            Util.toast(mContext, result.getB());
                        }
                    }
                }.execute();
            }
        });
    }
}
