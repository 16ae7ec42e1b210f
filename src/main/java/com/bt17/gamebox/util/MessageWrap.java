/*
 * Same message-and-position holder as MarketWrap, plus a mutable int arg0 that starts at 0.
 */
package com.bt17.gamebox.util;

public class MessageWrap {
	public static MessageWrap getInstance(String message,int position)
	{
		return new MessageWrap(message,position);
	}
	public final String message;
	public int position;
	public int arg0 = 0;
	public MessageWrap(String message,int position){
		this.message = message;
		this.position = position;
	}
}
