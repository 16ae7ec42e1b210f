/*
 * Fixed description of one game, built once through a seventeen-argument constructor. Every field
 * except fuli is final, so after construction only the welfare text list can be replaced, through
 * setFuli. Fields are public as well as exposed by getters, so callers can read them either way.
 */
package com.bt17.gamebox.domain;

import java.util.List;

public class Member {

	public final String id; // id

	public final String pic1; // 缩略图(ios 不显示缩略图,存在一个图片链接地址)

	public final String downloadnum; // 下载数量

	public final String welfare; // 福利

	public final String gamename; // 游戏名称

	public final String gamesize; // 包体大小

	public final String content; // 游戏简介

	public final String apkname; // 下载地址

	public final String ios_apkname;//ios下载地址

	public final String excerpt; // 游戏摘录

	/**
	 * The only field that is not final, which is why setFuli can replace it.
	 */
	public List<String> fuli;// 福利多文本

	public final String typeword;//自定义标签字段

	public final String game_tag;//标签字段

	public final String updatetime;// 更新时间

	public final String box_discount;//变相折扣时间串
	public final String gameDownUrl;//打开游戏详情页面
	public final String weburl;

	/**
	 * Arguments are positional and most are Strings, so swapping two still compiles but stores
	 * values in the wrong fields. The order also differs from the field declarations: updatetime
	 * comes before typeword and game_tag here, but after them among the fields.
	 */
	public Member(String id, String pic1, String downloadnum, String welfare,
			String gamename, String gamesize, String content, String apkname,
			String ios_apkname, String excerpt, List<String> fuli,
				  String updatetime, String typeword, String game_tag,
				  String box_discount, String gameDownUrl, String weburl) {
		// Calls Object's constructor, which would run anyway.
		super();
		this.id = id;
		this.pic1 = pic1;
		this.downloadnum = downloadnum;
		this.welfare = welfare;
		this.gamename = gamename;
		this.gamesize = gamesize;
		this.content = content;
		this.apkname = apkname;
		this.ios_apkname = ios_apkname;
		this.excerpt = excerpt;
		// The list reference is stored as given, so later changes to the caller's list show
		// through getFuli.
		this.fuli = fuli;
		this.updatetime = updatetime;
		this.typeword = typeword;
		this.game_tag = game_tag;
		this.box_discount = box_discount;
		this.gameDownUrl = gameDownUrl;
		this.weburl = weburl;
	}

	public String getId() {
		return id;
	}

	public String getPic1() {
		return pic1;
	}

	public String getDownloadnum() {
		return downloadnum;
	}

	public String getWelfare() {
		return welfare;
	}

	public String getGamename() {
		return gamename;
	}

	public String getGamesize() {
		return gamesize;
	}

	public String getContent() {
		return content;
	}

	public String getApkname() {
		return apkname;
	}

	public String getIos_apkname() {
		return ios_apkname;
	}

	public String getExcerpt() {
		return excerpt;
	}

	public List<String> getFuli() {
		return fuli;
	}

	public void setFuli(List<String> fuli) {
		this.fuli = fuli;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public String getTypeword() {
		return typeword;
	}

	public String getGame_tag() {
		return game_tag;
	}

	public String getBox_discount() {
		return box_discount;
	}

	public String getGameDownUrl() {
		return gameDownUrl;
	}

	public String getWeburl() {
		return weburl;
	}
}
