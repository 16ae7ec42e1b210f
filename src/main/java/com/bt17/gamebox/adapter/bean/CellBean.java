/*
 * Generic holder for one list cell: a style type plus the items shown in it, filled by setDatas or
 * one item at a time through addData.
 */
package com.bt17.gamebox.adapter.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表的一格: type 决定用哪种样式显示 (1 = 单个大图视频, 2 = 两个并排), datas 是这一格里的数据.
 */
public class CellBean<T> {
    private int type;
    /**
     * Starts as an empty list so addData works before any setDatas call; setDatas replaces the
     * reference, so a null passed there makes addData throw.
     */
    private List<T> datas = new ArrayList<>();

    public CellBean() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public void addData(T data) {
        datas.add(data);
    }
}
