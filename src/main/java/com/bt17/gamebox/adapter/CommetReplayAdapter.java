package com.bt17.gamebox.adapter;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.CommentsResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommetReplayAdapter extends BaseQuickAdapter<CommentsResult.CBean.ListsBean.listscomments, BaseViewHolder> {

    public CommetReplayAdapter(List<CommentsResult.CBean.ListsBean.listscomments> listscomments) {
        super(R.layout.item_comments_reply, listscomments);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsResult.CBean.ListsBean.listscomments item) {
        // In this helper, setGone(id, true) shows the view and false hides it. Official replies
        // get the badge and the reply label.
        if (item.getIs_official() == 1) {
            helper.setGone(R.id.text_official_box, true);
            helper.setText(R.id.text_official, "官方");
            helper.setGone(R.id.text_reply, true);
            helper.setText(R.id.text_reply, "回复");
        } else {
            helper.setGone(R.id.text_official_box, false);
            helper.setGone(R.id.text_reply, false);
        }
        // The content is prefixed with a full-width colon so it reads on from the name.
        helper.setText(R.id.reply_name, item.getFull_name())
                .setText(R.id.reply_content, "：" + item.getContent());
    }
}
