/*
 * Parses a JSON string into an instance of the given class, using a fresh Gson per call.
 */
package com.bt17.gamebox.util;

import com.google.gson.Gson;

public class Lson {
	
	 public static <T> T fromJson(final String json, final Class<T> jsonClass) {
		 	Gson gson = new Gson() ;
	        return gson.fromJson(json, jsonClass);
	 }
}
