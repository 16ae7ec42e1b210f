/*
 * Data holder for one new-user task: its id, title, gold reward and a stat code with three
 * meanings given on the class.
 */
package com.bt17.gamebox.business.fmain.lgex;

/**
 * 新手任务 (Task/guide 的 c.tasks 项).
 * stat: 0 可领取, -1 未完成, 1 已领取.
 */
public class Task2Info {
    private int taskid;
    /**
     * An int defaults to 0, which is the claimable value, so a task whose stat is never set reads
     * as claimable.
     */
    private int stat;
    private int gold;
    private String title;

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
