/*
 * Builds tracking requests. Each helper fills a map with uid and imei from MyApplication, encodes
 * the events as a JSON array string under statstr, mirrors each event to TAUtil, and hands the map
 * to up2Service, which adds cmd=add and posts it to HttpUrl.url_DataTrack.
 */
package com.bt17.gamebox.util;

import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;

// Each event is sent as a "group_item_value" string in the statstr JSON array.
class LTDataTrackSupport {

    /**
     * Unlike the four-argument overload, nothing is caught here, so an exception from TAUtil or
     * the network call reaches the caller.
     */
    protected static void up2ServiceBefore(int group, int item, int val) {
        HashMap maps = new HashMap();
        maps.put("uid", MyApplication.getUserid());
        maps.put("imei", MyApplication.getImei());

        JSONArray ja = new JSONArray();
        String statstr = group + "_" + item + "_" + val;

        TAUtil.instance(group + "_" + item, val + "");

        ja.put(statstr);

        maps.put("statstr", ja.toString());

        up2Service(maps);
    }

    /**
     * val2 goes only to TAUtil.instanceEVG and the server string uses val alone; any exception is
     * logged through LakeFin.e.
     */
    protected static void up2ServiceBefore(int group, int item, int val, int val2) {
        try {
            HashMap maps = new HashMap();
            maps.put("uid", MyApplication.getUserid());
            maps.put("imei", MyApplication.getImei());

            JSONArray ja = new JSONArray();
            String statstr = group + "_" + item + "_" + val;

            TAUtil.instanceEVG(group + "_" + item, val + "", val2 + "");

            ja.put(statstr);

            maps.put("statstr", ja.toString());

            up2Service(maps);
        } catch (Exception e) {
            LakeFin.e(e);
        }
    }

    /**
     * All the events share one map and one request. Each array needs at least three ints, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    protected static void up2ServiceBefore2(int[]... params) {
        HashMap maps = new HashMap();
        maps.put("uid", MyApplication.getUserid());
        maps.put("imei", MyApplication.getImei());

        JSONArray ja = new JSONArray();
        for(int i = 0;i<params.length;i++) {
            int[] event = params[i];
            String statstr = event[0] + "_" + event[1] + "_" + event[2];

            TAUtil.instance(event[0] + "_" + event[1], event[2] + "");
            ja.put(statstr);
        }

        maps.put("statstr", ja.toString());
        up2Service(maps);
    }

    protected static void up2Service(Map maps) {
        Lake.po(maps);
        String url = HttpUrl.url_DataTrack;

        // cmd is added only after Lake.po has received the map, and the empty callback means
        // errors and responses are not acted on.
        maps.put("cmd", "add");
        NetWork.getInstance();
        NetWork.netPost(url, maps, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) throws ParseException {
            }
        });
    }
}
