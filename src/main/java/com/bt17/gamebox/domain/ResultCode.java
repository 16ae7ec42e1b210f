/*
 * Turns JSON replies into public string fields, with one parse method for each reply shape,
 * because each shape puts code, message, data and account values under different short keys. A
 * parse method writes only its own fields, so the other fields keep what an earlier call left, or
 * null on a new object. A key that is missing or JSON-null becomes an empty string. A
 * JSONException is printed and ends the method, and any fields already set stay as they are.
 */
package com.bt17.gamebox.domain;

import android.content.Context;

import com.bt17.gamebox.myinterface.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultCode implements JsonParseInterface{

    public String code;
    public String msg;
    public String url;
    public String username;
    public String password;
    public String orderid;
    public String data;
    public String uid;
    public String nickname;

    @Override
    public JSONObject buildJson(Context context) {
        return null;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
    }

    @Override
    public String getShotName() {
        return null;
    }


    /**
     * Key "b" is username here but orderid in parseTTBJson and msg in parseAlipayJson, so using
     * the wrong parser puts values into the wrong fields.
     */
    public void regJson(JSONObject jsonObject) {
        try {
            code=jsonObject.isNull("z")?"":jsonObject.getString("z");
            username=jsonObject.isNull("b")?"":jsonObject.getString("b");
            password=jsonObject.isNull("c")?"":jsonObject.getString("c");
            msg=jsonObject.isNull("d")?"":jsonObject.getString("d");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseTTBJson(JSONObject jsonObject) {
        try {
            orderid=jsonObject.isNull("b")?"":jsonObject.getString("b");
            msg=jsonObject.isNull("c")?"":jsonObject.getString("c");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseWXJson(JSONObject jsonObject) {
        try {
           // code, data and msg are read by their full names first. The getString("z") below has
           // no isNull check, so a reply without "z" throws there, after these three fields are
           // already set.
           code=jsonObject.isNull("code")?"":jsonObject.getString("code");
            data=jsonObject.isNull("data")?"":jsonObject.getString("data");
            msg=jsonObject.isNull("msg")?"":jsonObject.getString("msg");
            // When "z" equals "-7", code, msg and data are replaced from "z", "b" and "c". For
            // example, {"z":"-7","b":"x","c":"y"} gives code "-7", msg "x" and data "y".
            if ("-7".equals(jsonObject.getString("z"))){
                code=jsonObject.getString("z");
                msg=jsonObject.getString("b");
                data=jsonObject.getString("c");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseAlipayJson(JSONObject jsonObject) {
        try {
            code=jsonObject.isNull("z")?"":jsonObject.getString("z");
            msg=jsonObject.isNull("b")?"":jsonObject.getString("b");
            data=jsonObject.isNull("c")?"":jsonObject.getString("c");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseGetMallJson(JSONObject jsonObject) {
        try {
            code=jsonObject.isNull("a")?"":jsonObject.getString("a");
            msg=jsonObject.isNull("b")?"":jsonObject.getString("b");
            data=jsonObject.isNull("c")?"":jsonObject.getString("c");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseOrderidJson(JSONObject jsonObject) {
        try {
            msg=jsonObject.isNull("b")?"":jsonObject.getString("b");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseLoginJson(JSONObject jsonObject) {
        try {
            // Unlike the other parsers, a missing or null "z" gives code "0" rather than an empty
            // string.
            code=jsonObject.isNull("z")?"0":jsonObject.getString("z");
            username=jsonObject.isNull("b")?"":jsonObject.getString("b");
            password=jsonObject.isNull("c")?"":jsonObject.getString("c");
            msg=jsonObject.isNull("x")?"":jsonObject.getString("x");
            uid=jsonObject.isNull("uu")?"":jsonObject.getString("uu");
            nickname=jsonObject.isNull("r")?"":jsonObject.getString("r");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
