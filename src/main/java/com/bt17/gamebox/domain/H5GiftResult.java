/*
 * Serializable record of one gift entry: title, type and extra type, the sum and getcount counts
 * kept as text, intro and description texts, an effect time as a long, a union code, a group
 * number and link, a day-gift flag and a getCode value. Every accessor only reads or assigns its
 * field, with no checks or conversion.
 */
package com.bt17.gamebox.domain;

import java.io.Serializable;

public class H5GiftResult implements Serializable{

	private String title;
	private String type;
	private String extraType;
	/**
	 * Counts such as sum and getcount are strings, so callers must parse them before doing any
	 * arithmetic.
	 */
	private String sum;
	private String getcount;
	private String brief_intro;
	private String depict;
	/**
	 * The only numeric field; it stays 0 when never set, while every string field stays null.
	 */
	private long effect_time;
	private String union_code;
	private String qq_group_num;
	private String qq_group_link;
	/**
	 * Kept as a string rather than a boolean, so callers compare its text value.
	 */
	private String isDayGift;
	private String getCode;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getExtraType() {
		return extraType;
	}
	public void setExtraType(String extraType) {
		this.extraType = extraType;
	}
	public String getSum() {
		return sum;
	}
	public void setSum(String sum) {
		this.sum = sum;
	}
	public String getGetcount() {
		return getcount;
	}
	public void setGetcount(String getcount) {
		this.getcount = getcount;
	}
	public String getBrief_intro() {
		return brief_intro;
	}
	public void setBrief_intro(String brief_intro) {
		this.brief_intro = brief_intro;
	}
	public String getDepict() {
		return depict;
	}
	public void setDepict(String depict) {
		this.depict = depict;
	}
	public long getEffect_time() {
		return effect_time;
	}
	public void setEffect_time(long effect_time) {
		this.effect_time = effect_time;
	}
	public String getUnion_code() {
		return union_code;
	}
	public void setUnion_code(String union_code) {
		this.union_code = union_code;
	}
	public String getQq_group_num() {
		return qq_group_num;
	}
	public void setQq_group_num(String qq_group_num) {
		this.qq_group_num = qq_group_num;
	}
	public String getQq_group_link() {
		return qq_group_link;
	}
	public void setQq_group_link(String qq_group_link) {
		this.qq_group_link = qq_group_link;
	}
	public String getIsDayGift() {
		return isDayGift;
	}
	public void setIsDayGift(String isDayGift) {
		this.isDayGift = isDayGift;
	}
	public String getGetCode() {
		return getCode;
	}
	public void setGetCode(String getCode) {
		this.getCode = getCode;
	}

}
