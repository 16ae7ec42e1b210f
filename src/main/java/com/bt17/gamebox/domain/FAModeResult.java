/*
 * Serializable holder for two mode strings, appmode and fulimode, which are set and read through
 * plain accessors with no checks or conversion.
 */
package com.bt17.gamebox.domain;

import java.io.Serializable;

public class FAModeResult implements Serializable{

	private String appmode;
	private String fulimode;
	
	public String getAppmode() {
		return appmode;
	}
	public void setAppmode(String appmode) {
		this.appmode = appmode;
	}
	public String getFulimode() {
		return fulimode;
	}
	public void setFulimode(String fulimode) {
		this.fulimode = fulimode;
	}
	
}
