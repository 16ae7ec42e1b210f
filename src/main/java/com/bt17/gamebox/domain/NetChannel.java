/*
 * Holds four channel-level strings and an agent string. Each starts as an empty string, so a fresh
 * instance reports "" rather than null until a setter changes it. The setters store whatever they
 * are given, null included.
 */
package com.bt17.gamebox.domain;

public class NetChannel {

	private String total_channel = "";
	private String sub_channel = "";
	private String thr_channel = "";
	private String for_channel = "";
	private String agent = "";

	public String getTotal_channel() {
		return total_channel;
	}

	public void setTotal_channel(String total_channel) {
		this.total_channel = total_channel;
	}

	public String getSub_channel() {
		return sub_channel;
	}

	public void setSub_channel(String sub_channel) {
		this.sub_channel = sub_channel;
	}

	public String getThr_channel() {
		return thr_channel;
	}

	public void setThr_channel(String thr_channel) {
		this.thr_channel = thr_channel;
	}

	public String getFor_channel() {
		return for_channel;
	}

	public void setFor_channel(String for_channel) {
		this.for_channel = for_channel;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

}
