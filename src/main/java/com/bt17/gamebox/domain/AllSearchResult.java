package com.bt17.gamebox.domain;

/**
 * 热门搜索 (game/search) 列表里的一个游戏.
 */
public class AllSearchResult extends GameBaseBean {
}
