/*
 * Binds each task log entry to a row of the layout passed to the constructor. Glide loads the
 * entry's picture into game_icon, the finished code picks a status label, and the title, score and
 * finish time fill the text views. No state is kept between binds and no click listener is
 * attached.
 */
package com.bt17.gamebox.adapter;

import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.TaskRecordResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TaskRecordAdapter extends BaseQuickAdapter<TaskRecordResult.CBean.LogInfoBean, BaseViewHolder> {
    public TaskRecordAdapter(int layoutResId, List<TaskRecordResult.CBean.LogInfoBean> resultList) {
        super(layoutResId,resultList);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskRecordResult.CBean.LogInfoBean item) {
        // A new options object is built on every bind, with the same placeholder and error
        // drawable.
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.no_png)//图片加载出来前，显示的图片
                .error(R.drawable.no_png);//图片加载失败后，显示的图片
        Glide.with(mContext)
                .load(item.getPic())
                .apply(mRequestOptions)
                .into((ImageView) helper.getView(R.id.game_icon));

        // A code outside the six listed ones leaves the status text empty; for example "-9" shows
        // 人数已满 and "2" shows 已完成.
        String task_btn="";
        switch (item.getFinished()){
            case "-2":
                task_btn="已结束";
                break;
            case "-1":
                task_btn="领取任务";
                break;
            case "0":
                task_btn="去完成";
                break;
            case "1":
                task_btn="领取奖励";
                break;
            case "2":
                task_btn="已完成";
                break;
            case "-9":
                task_btn="人数已满";
                break;
        }
        // The finish time gets 完成 appended and the score is wrapped as "+" and 金币, so score 5
        // shows "+5金币".
        helper.setText(R.id.task_name,item.getTitle())
                .setText(R.id.task_reward,"+"+item.getScore()+"金币")
                .setText(R.id.task_describe,item.getFinish_time()+"完成")
                .setText(R.id.task_btn,task_btn);
    }
}
