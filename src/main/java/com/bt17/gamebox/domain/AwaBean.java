package com.bt17.gamebox.domain;

/**
 * 任务奖励 (Task/achieve 的 c): awardNum 为奖励金币数.
 */
public class AwaBean {

    private int awardNum;

    public int getAwardNum() {
        return awardNum;
    }

    public void setAwardNum(int awardNum) {
        this.awardNum = awardNum;
    }
}
