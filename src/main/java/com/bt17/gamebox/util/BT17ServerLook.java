/*
 * Sends analytics events through TAUtil for the three steps named in the class comment. Every
 * method reads the same five values from MyApplication, turns them into strings, wraps the map in
 * a JSONObject and tracks it under its own fixed event name. work12 and work13 add one extra
 * property each.
 */
package com.bt17.gamebox.util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 激活->注册->充值
 */
public class BT17ServerLook {
    static public void work(){

        Map<String,String>eventinfo=new HashMap<>();
        // Prefixing "" turns each value into a string, so a null value becomes the text "null"
        // instead of being left out of the JSON.
        eventinfo.put("tt_imei",""+MyApplication.getImei());
        eventinfo.put("tt_oaid",""+MyApplication.getOaid());
        eventinfo.put("tt_bt17id",""+MyApplication.getBt17uuid());
        eventinfo.put("tt_uid",""+MyApplication.getUserid());
        eventinfo.put("tt_username",""+MyApplication.username);

        JSONObject jsonObject=new JSONObject(eventinfo);

        TAUtil.fx().track("e_toutiao_jihuo",jsonObject);
    }
    static public void work1(){

        Map<String,String>eventinfo=new HashMap<>();
        eventinfo.put("tt_imei",""+MyApplication.getImei());
        eventinfo.put("tt_oaid",""+MyApplication.getOaid());
        eventinfo.put("tt_bt17id",""+MyApplication.getBt17uuid());
        eventinfo.put("tt_uid",""+MyApplication.getUserid());
        eventinfo.put("tt_username",""+MyApplication.username);

        JSONObject jsonObject=new JSONObject(eventinfo);

        TAUtil.fx().track("e_toutiao_register",jsonObject);
    }

    static public void work11(){

        Map<String,String>eventinfo=new HashMap<>();
        eventinfo.put("tt_imei",""+MyApplication.getImei());
        eventinfo.put("tt_oaid",""+MyApplication.getOaid());
        eventinfo.put("tt_bt17id",""+MyApplication.getBt17uuid());
        eventinfo.put("tt_uid",""+MyApplication.getUserid());
        eventinfo.put("tt_username",""+MyApplication.username);

        JSONObject jsonObject=new JSONObject(eventinfo);

        TAUtil.fx().track("e_toutiao_jihuo_11",jsonObject);
    }

    /**
     * The method argument is recorded under "tt_r_method"; otherwise this matches work1 but uses
     * its own event name.
     */
    static public void work12(String method){

        Map<String,String>eventinfo=new HashMap<>();
        eventinfo.put("tt_imei",""+MyApplication.getImei());
        eventinfo.put("tt_oaid",""+MyApplication.getOaid());
        eventinfo.put("tt_bt17id",""+MyApplication.getBt17uuid());
        eventinfo.put("tt_uid",""+MyApplication.getUserid());
        eventinfo.put("tt_username",""+MyApplication.username);

        eventinfo.put("tt_r_method",""+method);

        JSONObject jsonObject=new JSONObject(eventinfo);

        TAUtil.fx().track("e_toutiao_register_12",jsonObject);
    }

    /**
     * ani is sent as text under "tt_ani", e.g. 30 becomes "30".
     */
    static public void work13(int ani){

        Map<String,String>eventinfo=new HashMap<>();
        eventinfo.put("tt_imei",""+MyApplication.getImei());
        eventinfo.put("tt_oaid",""+MyApplication.getOaid());
        eventinfo.put("tt_bt17id",""+MyApplication.getBt17uuid());
        eventinfo.put("tt_uid",""+MyApplication.getUserid());
        eventinfo.put("tt_username",""+MyApplication.username);

        eventinfo.put("tt_ani",""+ani);

        JSONObject jsonObject=new JSONObject(eventinfo);

        TAUtil.fx().track("e_toutiao_pay_13",jsonObject);
    }
}
