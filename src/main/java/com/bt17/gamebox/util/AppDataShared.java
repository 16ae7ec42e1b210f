/*
 * Saves a login name and password as one JSON string and reads it back as a JSONObject, passing
 * the string to and from the object returned by AppSDDataShare.fx().
 */
package com.bt17.gamebox.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class AppDataShared {

    AppSDDataShare asdData;

    private AppDataShared(Context context) {
        this.context = context;
        asdData = AppSDDataShare.fx();
    }

    Context context;

    /**
     * Builds a new instance on every call rather than sharing one.
     */
    public static AppDataShared fx(Context context){
        return new AppDataShared(context);
    }

    public void saveUserLoginKey(String name,String pass){
        JSONObject jo = new JSONObject();
        jo.put("loginname",name);
        jo.put("loginpass",pass);

      asdData.writeLoginJson(jo.toJSONString());
    }

    public JSONObject loadLoginInfo(){
        String loginJson = asdData.readLoginJson();
        // A null or empty stored string is replaced with "{}", so the caller gets an empty
        // JSONObject instead of a parse of nothing.
        return JSON.parseObject(  TextUtils.isEmpty(loginJson) ? "{}" : loginJson);
    }

}
