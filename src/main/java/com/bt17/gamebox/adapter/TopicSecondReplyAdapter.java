/*
 * Binds the second-level replies under a topic comment to rows of the given layout. It fills
 * avatar, name, time and like count, hides the reply icon and count, and attaches a like button
 * that posts to the server and writes a success back into the item. Long text is folded behind a
 * synopsis that a tap expands and folds again. The listeners close over the bound item and holder,
 * and a null-content item is drawn as the no-data view.
 */
package com.bt17.gamebox.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.TopicCommentDetail;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import okhttp3.Request;

public class TopicSecondReplyAdapter extends BaseQuickAdapter<TopicCommentDetail.CBean.ListsBean, BaseViewHolder> {
    public TopicSecondReplyAdapter(int layoutResId, List<TopicCommentDetail.CBean.ListsBean> resultList) {
        super(layoutResId,resultList);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TopicCommentDetail.CBean.ListsBean item) {
            // With null content only iv_no_data is shown, and no avatar load or listener is set up
            // for the row.
            if (item.getContent() ==null){
                helper.setVisible(R.id.iv_no_data,true).
                        setVisible(R.id.topic_reply,false);
            }else {
                RequestOptions mRequestOptions = new RequestOptions()
                        .placeholder(R.mipmap.user_logo)
                        .error(R.mipmap.user_logo)
                        .circleCrop();
                Glide.with(mContext)
                        .load(item.getAvatar())
                        .apply(mRequestOptions)
                        .into((ImageView) helper.getView(R.id.user_icon));
                // iv_reply and reply_num are hidden on every row; reply_num still receives the
                // number of replies.
                helper.setVisible(R.id.iv_no_data,false).
                        setVisible(R.id.topic_reply,true)
                        .setVisible(R.id.iv_reply,false)
                        .setVisible(R.id.reply_num,false)
                        .setText(R.id.reply_time,item.getCreatetime())
                        .setText(R.id.user_name,item.getFull_name())
                        .setText(R.id.reply_num,item.getNumber_reply())
                        .setText(R.id.like_num,item.getGood());

                // isgood equal to 1 picks the selected like icon; any other value gets the plain
                // one.
                if (item.getIsgood()==1){
                    helper.setImageResource(R.id.iv_like,R.mipmap.ic_new_game_comment_like_select);
                }else {
                    helper.setImageResource(R.id.iv_like,R.mipmap.ic_new_game_comment_like);
                }

                // The listener is replaced on each bind and uses the item as it is at tap time.
                helper.getView(R.id.iv_like).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A like that succeeded sets item's isgood and count, so a second tap or
                        // a rebind keeps them.
                        if (item.getIsgood()==1){
                            Toast.makeText(mContext,"你已经点过赞了哦",Toast.LENGTH_SHORT).show();
                        }else {
                            NetWork.getInstance().setTopicCommentGood(item.getId(), new OkHttpClientManager.ResultCallback<ABCResult>() {
                                @Override
                                public void onResponse(ABCResult abcResult) {
                                    if (abcResult != null){
                                        // The server's B text is shown whatever the outcome.
                                        Toast.makeText(mContext,abcResult.getB(),Toast.LENGTH_SHORT).show();
                                        if (abcResult.isSuccess()){
                                            // The stored count string is parsed and increased, for
                                            // example "12" becomes 13, then written back with
                                            // isgood 1 so the row keeps it.
                                            int goodCount = Integer.valueOf(item.getGood()).intValue() + 1;
                                            item.setIsgood(1);
                                            item.setGood(""+goodCount);
                                            helper.setImageResource(R.id.iv_like,R.mipmap.ic_new_game_comment_like_select)
                                                    .setText(R.id.like_num,""+goodCount);
                                        }else {
                                            // A refused like shows the unselected icon again.
                                            helper.setImageResource(R.id.iv_like,R.mipmap.ic_new_game_comment_like);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Request request, Exception e) {
                                    // A failed request only shows this toast; the count and icon
                                    // stay as they were.
                                    Toast.makeText(mContext,"网络请求失败，请稍后重试",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });


                // Text under 101 characters is shown whole, and any toggle listener left on the
                // recycled view is removed.
                if (item.getContent().length() < 101) {
                    helper.setText(R.id.comment_content, item.getContent());
                    helper.getView(R.id.content_more).setVisibility(View.GONE);
                    helper.getView(R.id.comment_content).setOnClickListener(null);
                } else {
                    // The first 97 characters plus "more" give a 101-character synopsis.
                    final String synopsis = item.getContent().substring(0, 97) + "more";

                    final SpannableString ss_synopsis = new SpannableString(synopsis);
                    // The last four characters, the "more", are drawn in colorPrimary.
                    ss_synopsis.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)),
                            synopsis.length() - 4, synopsis.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设定文字颜色
                    helper.setText(R.id.comment_content, ss_synopsis)
                            .setVisible(R.id.content_more, true);
                    View.OnClickListener onClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When the view's text equals the synopsis, the row is folded: the tap
                            // shows the full text and hides content_more. Otherwise it folds back.
                            if (((TextView) helper.getView(R.id.comment_content)).getText().toString().equals(synopsis)) {
                                helper.setText(R.id.comment_content, item.getContent());
                                helper.getView(R.id.content_more).setVisibility(View.GONE);
                            } else {
                                helper.setText(R.id.comment_content, ss_synopsis);
                                helper.getView(R.id.content_more).setVisibility(View.VISIBLE);
                            }
                        }
                    };

                    // The text and content_more share the same toggle, so a tap on either one
                    // switches the view.
                    helper.setOnClickListener(R.id.comment_content, onClick)
                            .setOnClickListener(R.id.content_more, onClick);


                }
            }


    }
}
