/*
 * Serializable record of one downloadable game: icon path, id, package name, name, download url,
 * and a priority that starts at 50.
 */
package com.bt17.gamebox.domain;

import java.io.Serializable;

public class ApkModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public String iconUrl;//显示图片的存储路劲
    public String id;//数据id
    public String packagename;//包名
    public String name;//游戏名称
    public int priority = 50;//游戏优先级/默认50
    public String url;//游戏下载地址
}
