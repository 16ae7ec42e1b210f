/*
 * Forwards tracking events to TAUtil under a key built as serveid, an underscore, then event, so
 * serveid 3 and event 12 give "3_12". Ints and the VIP type go out as decimal strings; the object
 * variant packs strings into a JSON object instead.
 */
package com.bt17.gamebox.util;

import org.json.JSONException;
import org.json.JSONObject;

class LTDataTrackZreoSupport {
    protected static void up2ServiceBefore(int serveid, int event, int value) {
        String eventKey = serveid + "_" + event;
        TAUtil.instance_z(eventKey, value + "");
    }
    protected static void up2ServiceBefore(int serveid, int event, int value,int viptype) {
        String eventKey = serveid + "_" + event;
        TAUtil.instanceEZVG(eventKey, value + "",viptype+"");
    }

    protected static void up2ServiceBeforeObj(int serveid, int event, String... vals) {
        String eventKey = serveid + "_" + event;;
        JSONObject params = new JSONObject();
        int i = 1;
        // Keys are numbered from 1 in argument order, so ("a","b") becomes
        // {"val1":"a","val2":"b"}; i advances even when put fails, keeping later keys tied to
        // their position.
        for (String val : vals) {
            try {
                params.put("val"+i, val);
            } catch (JSONException e) {
                Lake.e(e);
            }
            i++;
        }
        Lake.e("up2ServiceBeforeObj up2ServiceBeforeObj "+eventKey);
        Lake.po(params);
        TAUtil.instanceEZObj(eventKey, params);
    }
}
