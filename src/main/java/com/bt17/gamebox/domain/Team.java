/*
 * Final fields pair a title with its Member list, stored exactly as passed to the constructor.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 一组游戏和组标题 (如新游首发按日期分组).
 */
public class Team {
    public final String title;
    public final List<Member> members;

    public Team(String title, List<Member> members) {
        this.title = title;
        this.members = members;
    }
}
