package com.bt17.gamebox.adapter;

import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.CommentsResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Shows each question with at most its first reply.
 */
public class AnswerAdapter extends BaseQuickAdapter<CommentsResult.CBean.ListsBean, BaseViewHolder> {

    public AnswerAdapter(List<CommentsResult.CBean.ListsBean> listsBean) {
        super(R.layout.item_question_list, listsBean);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsResult.CBean.ListsBean item) {
        helper.setText(R.id.tv_question, item.getContent())
                .setText(R.id.answer_date, item.getCreatetime());
        // A null or empty reply list shows the "nobody" placeholder instead of the answer block.
        // When there are several replies, only the first is displayed.
        if ((item.getListscomments() != null && item.getListscomments().size() != 0)) {
            helper.getView(R.id.cl_content).setVisibility(View.VISIBLE);
            helper.getView(R.id.nobody).setVisibility(View.GONE);
            helper.setText(R.id.tv_answer,item.getListscomments().get(0).getContent());
        } else {
            helper.getView(R.id.cl_content).setVisibility(View.GONE);
            helper.getView(R.id.nobody).setVisibility(View.VISIBLE);
        }
    }
}
