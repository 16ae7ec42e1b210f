/*
 * Pairs a fixed message with a mutable position; getInstance just calls the constructor.
 */
package com.bt17.gamebox.util;

public class MarketWrap {
	public static MarketWrap getInstance(String message,int position)
	{
		return new MarketWrap(message,position);
	}
	public final String message;
	public int position;
	public MarketWrap(String message,int position){
		this.message = message;
		this.position = position;
	}
}
