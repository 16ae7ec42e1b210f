/*
 * Holds the two broadcast action strings that MainFram2 and MainFram3 register their scroll
 * receivers for.
 */
package com.bt17.gamebox.business.fmain;

public class MainFramConstant {
	public static String gunbiao = "android.Rb.conn.RCSolChangeReceiver";
	public static String gunbiaoZhu = "android.Rb.conn.RCSolChangeReceiver.zhu";
}
