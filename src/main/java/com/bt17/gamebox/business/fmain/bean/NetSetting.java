/*
 * Top-level holder of the home-page settings: one list of CellInfo, which stays null until setList
 * is called.
 */
package com.bt17.gamebox.business.fmain.bean;

import java.util.List;

/**
 * 首页设置文件: {"list":[CellInfo...]}.
 */
public class NetSetting {

    private List<CellInfo> list;

    public List<CellInfo> getList() {
        return list;
    }

    public void setList(List<CellInfo> list) {
        this.list = list;
    }
}
