/*
 * One page of a game list: the current page number, the total page count and the games on that
 * page.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 分页游戏列表 (展位/排行/新游等接口): now_page, total_page, lists.
 * 与 SyGameResult 结构相同, 列表项为 GameBaseBean.
 */
public class AllGameResult {

    private int now_page;
    /**
     * Read together with now_page: now_page 3 with total_page 3 marks the last page.
     */
    private int total_page;
    private List<GameBaseBean> lists;

    public int getNow_page() {
        return now_page;
    }

    public void setNow_page(int now_page) {
        this.now_page = now_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<GameBaseBean> getLists() {
        return lists;
    }

    public void setLists(List<GameBaseBean> lists) {
        this.lists = lists;
    }
}
