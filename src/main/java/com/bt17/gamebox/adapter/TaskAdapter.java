/*
 * Binds each daily task to an item_task row. The task's finished code picks the action button's
 * text and style, and the title, content and score fill the row's text views. restoreButtonStyle
 * runs first on each bind, so a recycled row gets back the button's first-seen colors and
 * background, and only the "1" case then grays it. Taps on the button go to the adapter's item
 * child click listener, and three known titles pick the row icon.
 */
package com.bt17.gamebox.adapter;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.TaskResult;
import com.bt17.gamebox.util.LTDataTrack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.List;

public class TaskAdapter extends BaseQuickAdapter<TaskResult.TaskInfoBean, BaseViewHolder> {
    public TaskAdapter(List<TaskResult.TaskInfoBean> resultList) {
        super(R.layout.item_task,resultList);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskResult.TaskInfoBean item) {
        // A finished code other than "-1", "0" or "1" matches no case and leaves the button text
        // empty.
        String btnText="";
        // This must come before the switch because it undoes the gray style that a recycled row
        // may still carry from an earlier "1" item.
        restoreButtonStyle(helper);
        switch (item.getFinished()){
            case "-1":
                btnText="去完成";
                break;
            case "0":
                btnText="领取奖励";
                // This runs on every bind of a row in state "0", so the same row scrolled back
                // into view calls it again.
                LTDataTrack.P13Z4("完成"+item.getTitle());
                if ("每日评论".equals(item.getTitle())){

                }
                if ("每日充值".equals(item.getTitle())){

                }
                break;
            case "1":
                btnText="已完成";
                // Only finished rows change the button's look; the other states keep the defaults
                // restored above.
                helper.setTextColor(R.id.task_btn,mContext.getResources().getColor(R.color.common_gray_1))
                        .setBackgroundRes(R.id.task_btn,R.drawable.task_finish_bg);
                break;
        }
        // The reward is built as "+" plus the score plus 金币, so score 10 shows "+10金币".
        helper.setText(R.id.task_name,item.getTitle())
                .setText(R.id.task_describe,item.getContent())
                .setText(R.id.task_reward,"+"+item.getScore()+"金币")
                .setText(R.id.task_btn,btnText)
                .addOnClickListener(R.id.task_btn);


        // Only these three titles set iv_img; any other title leaves the icon as the layout or the
        // previous bind left it.
        if ("每日邀请".equals(item.getTitle())){
            helper.setImageResource(R.id.iv_img,R.mipmap.icon_daytask1);
        }if ("每日充值".equals(item.getTitle())){
            helper.setImageResource(R.id.iv_img,R.mipmap.icon_daytask2);
        }if ("每日评论".equals(item.getTitle())){
            helper.setImageResource(R.id.iv_img,R.mipmap.icon_daytask3);
        }
    }

    /**
     * Keeps the button's text colors and background as an Object[] tag under R.id.task_btn. The
     * first bind of a view stores them, and each later bind of that view puts them back.
     */
    private void restoreButtonStyle(BaseViewHolder helper) {
        TextView btn = helper.getView(R.id.task_btn);
        // A null tag means this view has not been bound yet, so its current style is the layout
        // default.
        Object[] defaults = (Object[]) btn.getTag(R.id.task_btn);
        if (defaults == null) {
            btn.setTag(R.id.task_btn, new Object[]{btn.getTextColors(), btn.getBackground()});
        } else {
            btn.setTextColor((ColorStateList) defaults[0]);
            btn.setBackgroundDrawable((Drawable) defaults[1]);
        }
    }
}
