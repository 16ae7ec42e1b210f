/*
 * Binds topic comments to rows of the given layout. It fills the avatar, name, time, reply and
 * like counts and an optional coin reward, wires a like button that posts to the server, and folds
 * long text behind a tap-to-expand synopsis. Listeners close over the bound item and holder. A
 * successful like writes the new state back into the item, so later binds and taps see it. An item
 * with null content is shown as the no-data view instead.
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
import com.bt17.gamebox.domain.TopicResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import okhttp3.Request;

public class TopicReplyAdapter extends BaseQuickAdapter<TopicResult.CommentsBean, BaseViewHolder> {
    public TopicReplyAdapter(int layoutResId, List<TopicResult.CommentsBean> resultList) {
        super(layoutResId,resultList);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TopicResult.CommentsBean item) {

        // Null content shows only iv_no_data; no image is loaded and no listener is set for such a
        // row.
        if (item.getContent() ==null){
            helper.setVisible(R.id.iv_no_data,true).
                    setVisible(R.id.topic_reply,false);
        }else {
            // circleCrop makes the avatar round, and user_logo covers loading and failure.
            RequestOptions mRequestOptions = new RequestOptions()
                    .placeholder(R.mipmap.user_logo)
                    .error(R.mipmap.user_logo)
                    .circleCrop();
            Glide.with(mContext)
                    .load(item.getHead())
                    .apply(mRequestOptions)
                    .into((ImageView) helper.getView(R.id.user_icon));
            // The counts are shown exactly as the interaction bar's strings hold them.
            helper.setVisible(R.id.iv_no_data,false).
                    setVisible(R.id.topic_reply,true)
                    .setText(R.id.reply_time,item.getCreatetime())
                    .setText(R.id.user_name,item.getFull_name())
                    .setText(R.id.reply_num,item.getInteraction_bar().getCount())
                    .setText(R.id.like_num,item.getInteraction_bar().getGood());

            // The score is compared as a string: "0" hides the reward, and any other value, for
            // example "20", shows "20金币".
            if ("0".equals(item.getScore())){
                helper.setVisible(R.id.tv_reward,false);
            }else {
                helper.setVisible(R.id.tv_reward,true)
                        .setText(R.id.tv_reward,item.getScore()+"金币");
            }

            if (item.getIsGood()==1){
                helper.setImageResource(R.id.iv_like,R.mipmap.ic_new_game_comment_like_select);
            }else {
                helper.setImageResource(R.id.iv_like,R.mipmap.ic_new_game_comment_like);
            }
            // A new listener is set on every bind and replaces the one the recycled view held.
            helper.getView(R.id.iv_like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This check reads item's isGood, which the success branch below sets together
                    // with the count.
                    if (item.getIsGood()==1){
                        Toast.makeText(mContext,"你已经点过赞了哦",Toast.LENGTH_SHORT).show();
                    }else {
                        NetWork.getInstance().setTopicCommentGood(item.getId(), new OkHttpClientManager.ResultCallback<ABCResult>() {
                            @Override
                            public void onResponse(ABCResult abcResult) {
                                if (abcResult != null){
                                    // The server's B message is shown whether or not the like
                                    // succeeded.
                                    Toast.makeText(mContext,abcResult.getB(),Toast.LENGTH_SHORT).show();
                                    if (abcResult.isSuccess()){
                                        // The count is parsed from the stored string and
                                        // increased, for example "7" becomes 8. The new value is
                                        // written back so a rebind shows 8 with the selected icon.
                                        int goodCount = Integer.valueOf(item.getInteraction_bar().getGood()).intValue() + 1;
                                        item.setIsGood(1);
                                        item.getInteraction_bar().setGood(""+goodCount);
                                        helper.setImageResource(R.id.iv_like,R.mipmap.ic_new_game_comment_like_select)
                                                .setText(R.id.like_num,""+goodCount);
                                    }else {
                                        // A refused like puts the unselected icon back.
                                        helper.setImageResource(R.id.iv_like,R.mipmap.ic_new_game_comment_like);
                                    }
                                }
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                // On a network error only a toast is shown; the item and icon are
                                // left unchanged.
                                Toast.makeText(mContext,"点赞失败，请稍后再试",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });

            // Text under 101 characters is shown whole, and the click listener is cleared so one
            // left from a longer item no longer toggles it.
            if (item.getContent().length() < 101) {
                helper.setText(R.id.comment_content, item.getContent());
                helper.getView(R.id.content_more).setVisibility(View.GONE);
                helper.getView(R.id.comment_content).setOnClickListener(null);
            } else {
                // A 150-character comment becomes its first 97 characters plus "...", 100
                // characters in all.
                String synopsis = item.getContent().substring(0, 97) + "...";

                final SpannableString ss_synopsis = new SpannableString(synopsis);
                // The span colors only the last three characters, the "...", in colorPrimary.
                ss_synopsis.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)),
                        synopsis.length() - 3, synopsis.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设定文字颜色
                helper.setText(R.id.comment_content, ss_synopsis)
                        .setVisible(R.id.content_more, true);
                // The toggle compares the view's current text with synopsis. A match means the
                // text is folded, so the tap expands it and hides content_more; otherwise it folds
                // back to the colored synopsis.
                View.OnClickListener onClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((TextView) helper.getView(R.id.comment_content)).getText().toString().equals(synopsis)) {
                            helper.setText(R.id.comment_content, item.getContent());
                            helper.getView(R.id.content_more).setVisibility(View.GONE);
                        } else {
                            helper.setText(R.id.comment_content, ss_synopsis);
                            helper.getView(R.id.content_more).setVisibility(View.VISIBLE);
                        }
                    }
                };

                // The text and the more marker share one listener, so tapping either one toggles.
                helper.setOnClickListener(R.id.comment_content, onClick)
                        .setOnClickListener(R.id.content_more, onClick);
            }
        }

    }
}
