/*
 * Unconditional logging helpers writing to Logcat under the tag "laketony"; error-level messages
 * get a "LakeFin look:" prefix, varargs are joined, and objects are dumped as Gson JSON.
 */
package com.bt17.gamebox.util;

import android.util.Log;

import com.google.gson.Gson;

public class LakeFin {
	
	/**
	 * Each part is followed by a space, so ("a","b") logs "a b ".
	 */
	public static void e(String... message){
		String log = "";
		for(String m : message){
			log += m+ " ";
		}
		e(log);
	}
	
	public static void e(String message){
		Log.e("laketony", "LakeFin look:"+message);
	}
	
	public static void i(String message){
		
		Log.i("laketony", message);
	}
	
	
	public static void bigline1(){
		bigline1("");
	}
	
	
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
	
	
	public static void bigline1(String text){
		e("--------------------"+ text +"----------------------------");
	}
	
	/**
	 * Logs a separator line first, then the exception message as a second entry.
	 */
	public static void e(Exception e){
		e("--------------------Error Look----------------------------");
		e(e.getMessage());
	}

}
