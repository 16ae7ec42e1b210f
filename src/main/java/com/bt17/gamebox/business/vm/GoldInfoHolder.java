/*
 * Keeps the latest gold summary and a map of task entries in static fields, so one part of the app
 * can store them and any other part can read them back later. Each getter returns whatever was
 * last set, or null before any set.
 */
package com.bt17.gamebox.business.vm;

import com.bt17.gamebox.domain.TaskResult;

import java.util.HashMap;
import java.util.List;

public class GoldInfoHolder {

    public interface GoldInfoUpdateListener{
         void goldInfoUpdate(TaskResult.GoldInfo goldInfo);
    }

    private List<GoldInfoUpdateListener> list;

    /**
     * Shared by every instance; setGoldInfo replaces the whole value rather than merging into it.
     */
    private static TaskResult.GoldInfo goldInfo;
    private static HashMap<String,  TaskResult.TaskInfoBean> taskInfo;

    public static void setGoldInfo(TaskResult.GoldInfo goldInfo) {
        GoldInfoHolder.goldInfo = goldInfo;
    }

    public static TaskResult.GoldInfo getGoldInfo() {
        return goldInfo;
    }

    /**
     * Stores the caller's map reference itself, so later changes the caller makes to that map are
     * seen through getTaskInfo.
     */
    public static void setTaskInfo(HashMap<String, TaskResult.TaskInfoBean> taskInfo) {
        GoldInfoHolder.taskInfo = taskInfo;
    }
    public static HashMap< String,  TaskResult.TaskInfoBean> getTaskInfo(){
        return taskInfo;
    }

}
