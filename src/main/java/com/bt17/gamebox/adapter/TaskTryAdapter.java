/*
 * Binds each trial task to an item_task_try row. The finished code is mapped to a status label,
 * Glide loads the task picture into game_icon, and the title, time string and score fill the text
 * views. Each bind depends only on its item.
 */
package com.bt17.gamebox.adapter;

import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.TaskTryResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TaskTryAdapter extends BaseQuickAdapter<TaskTryResult.CBean.AaBean, BaseViewHolder> {
    public TaskTryAdapter(List<TaskTryResult.CBean.AaBean> mTasks) {
        super(R.layout.item_task_try,mTasks);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskTryResult.CBean.AaBean item) {
        // The codes and labels match the task log list; an unknown code leaves the button text
        // empty.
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

        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.no_png)//图片加载出来前，显示的图片
                .error(R.drawable.no_png);//图片加载失败后，显示的图片
        // Glide shows no_png until the picture loads, and keeps it if loading fails.
        Glide.with(mContext)
                .load(item.getPic())
                .apply(mRequestOptions)
                .into((ImageView) helper.getView(R.id.game_icon));

        // task_describe takes the item's time string as it is, and the reward reads "+" and the
        // score and 金币, for example "+3金币".
        helper.setText(R.id.task_name,item.getTitle())
                .setText(R.id.task_describe,item.getTimeString())
                .setText(R.id.task_reward,"+"+item.getScore()+"金币")
                .setText(R.id.task_btn,task_btn);
    }
}
