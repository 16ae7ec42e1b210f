/*
 * Binds task rows that show the title, description and coin reward, plus an action button whose
 * text and colors follow the finished state. Each row also gets an icon chosen by its task id.
 * Button clicks are registered as child clicks for BaseQuickAdapter's listener.
 */
package com.bt17.gamebox.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.TaskResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Task2Adapter extends BaseQuickAdapter<TaskResult.TaskInfoBean, BaseViewHolder> {

    public Task2Adapter(@Nullable List<TaskResult.TaskInfoBean> data) {
        super(R.layout.item_task_s1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskResult.TaskInfoBean item) {

        // The default blue style is set first, so a reused row that showed a finished task gets it
        // back.
        helper.setTextColor(R.id.task_btn, mContext.getResources().getColor(R.color.color_62abff))
                .setBackgroundRes(R.id.task_btn, R.drawable.task_bg_1);
        String btnText = "";
        String finished = item.getFinished();
        // A String switch throws NullPointerException if getFinished returns null. Values other
        // than "-1", "0" and "1" leave the button text empty with the default style.
        switch (finished) {
            case "-1":
                btnText = "去完成";
                break;
            case "0":
                btnText = "领取奖励";
                break;
            case "1":
                btnText = "已完成";
                helper.setTextColor(R.id.task_btn, mContext.getResources().getColor(R.color.common_gray_1))
                        .setBackgroundRes(R.id.task_btn, R.drawable.task_finish_bg);
                break;
            default:
                break;
        }
        // Maps a task id to its icon, and ids 0 and 35 share the same icon. The map is rebuilt on
        // every bind.
        Map map = new HashMap();

        map.put(0, R.mipmap.icon_z_task_1);
        map.put(15, R.mipmap.icon_z_task_5);
        map.put(16, R.mipmap.icon_z_task_6);
        map.put(17, R.mipmap.icon_z_task_2);
        map.put(18, R.mipmap.icon_z_task_3);
        map.put(35, R.mipmap.icon_z_task_1);
        map.put(36, R.mipmap.icon_z_task_4);

        // The reward reads "+10金币" for a score of 10.
        helper.setText(R.id.task_name, item.getTitle())
                .setText(R.id.task_describe, item.getContent())
                .setText(R.id.task_reward, "+" + item.getScore() + "金币")
                .setText(R.id.task_btn, btnText)
                .addOnClickListener(R.id.task_btn);
        // A null or empty description is hidden.
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setGone(R.id.task_describe, true);
            helper.setText(R.id.task_describe, item.getContent());
        } else {
            helper.setGone(R.id.task_describe, false);
        }

        String id = item.getId();
        if (id != null) {
            // The id must be a decimal integer, or parseInt throws. For id "15" the icon becomes
            // icon_z_task_5, while an id not in the map, such as "20", leaves the current image.
            if (map.containsKey(Integer.parseInt(id))) {
                helper.setImageResource(R.id.taskimg, (Integer) map.get(Integer.parseInt(id)));
            }
        }
    }
}
