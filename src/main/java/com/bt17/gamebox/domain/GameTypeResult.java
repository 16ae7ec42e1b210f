/*
 * Holds a list of label entries, each an id and a name kept as strings; the class adds only that
 * list and its accessors to ABBaseResult.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 游戏分类/标签 (Game/labels): c 为标签列表.
 */
public class GameTypeResult extends ABBaseResult {

    /**
     * Stays null until set, so check it before iterating.
     */
    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public void setC(List<CBean> c) {
        this.c = c;
    }

    public static class CBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
