/*
 * Wraps android.util.Log with the fixed tag "wancms:" and drops every call when DEBUG is false.
 * DEBUG is read once from HttpUrl.getLog() when the class loads, so later changes there have no
 * effect.
 */
package com.bt17.gamebox.util;

import android.util.Log;

import com.bt17.gamebox.network.HttpUrl;

public class LogUtils {
	public static final boolean DEBUG=HttpUrl.getLog();
	
	private static final String WXF = "wancms:";
	public static void v(String log) {
		if(DEBUG){
			// Prefixing "" turns a null log into the text "null".
			Log.v(WXF, "" + log);
		}
	}

	public static void v(String log, Throwable ex) {
		if(DEBUG){
			Log.v(WXF, "" + log, ex);
		}
	}

	public static void d(String log) {
		if(DEBUG){
			Log.d(WXF, "" + log);
		}
	}

	public static void d(String log, Throwable ex) {
		if(DEBUG){
			Log.d(WXF, "" + log, ex);
		}
	}

	public static void i(String log) {
		if(DEBUG){
			Log.i(WXF, "" + log);
		}
	}

	public static void i(String log, Throwable ex) {
		if(DEBUG){
			Log.i(WXF, "" + log, ex);
		}
	}

	public static void w(String log) {
		if(DEBUG){
			Log.w(WXF, "" + log);
		}
	}

	public static void w(String log, Throwable ex) {
		if(DEBUG){
			Log.w(WXF, "" + log, ex);
		}
	}

	/**
	 * Logs the throwable alone, with no message text.
	 */
	public static void w(Throwable ex) {
		if(DEBUG){
			Log.w(WXF, ex);
		}
	}

	public static void e(String log) {
		if(DEBUG){
			Log.e(WXF, "" + log);
		}
	}

	public static void e(String log, Throwable ex) {
		if(DEBUG){
			Log.e(WXF, "" + log, ex);
		}
	}

}
