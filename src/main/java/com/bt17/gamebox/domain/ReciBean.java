package com.bt17.gamebox.domain;

/**
 * 搜索热词 (Game/getGameLables 的 c 项).
 */
public class ReciBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
