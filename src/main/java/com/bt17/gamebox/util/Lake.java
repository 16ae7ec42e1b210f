/*
 * Logging helpers gated by the constant isFabu; because it is true, each e, i, w, log and bigline
 * call returns without writing anything, while po still serializes its argument to JSON with Gson
 * and returns that string.
 */
package com.bt17.gamebox.util;

import com.google.gson.Gson;

/**
 * Lake 不是个湖泊
 *
 */
public class Lake {
	
	
	/**
	 * Returns "" when Gson throws, since json keeps its initial value.
	 */
	public static String po(Object obj){
		String json = "";
		try {
			Gson gson = new Gson();
			json = gson.toJson(obj);
			e(json);
			
		} catch (Exception e) {
			e(e);
		}
		return json;
	}
	
	
	public static void bigline1(){
		bigline1("");
	}
	
	public static void bigline2(){
		bigline2("");
	}
	
	public static void bigline1(String text){
		e("--------------------"+ text +"----------------------------");
	}
	
	public static void bigline2(String text){
		e("======================"+ text +"=======================");
	}
	
	public static void e(Exception e){
		e("lookError \n"+e.getMessage());
	}
	
	public static void log(String msg) {
		e(msg);
	}
	
	public static void e(String message){
		if(isFabu){
			return;
		}
	}
	
	public static void e(String key,String message){
		if(isFabu){
			return;
		}
	}
	
	public static void e(String... message){
		if(isFabu){
			return;
		}
	}
	
	public static void i(String message){
		if(isFabu){
			return;
		}
	}
	
	public static void w(String message){
		if(isFabu){
			return;
		}
	}
	
	
	/**
	 * Compile-time constant checked first by every level method.
	 */
	private static final boolean isFabu = true;
}
