/*
 * Builds a request signature. It sorts the map's keys, joins them as key=value& pairs in that
 * order, appends "key=" and the signing key, then returns the upper-case hex MD5 of the result.
 * qianming is the entry point; paixu orders the keys and serialize joins them.
 */
package com.bt17.gamebox.network;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.Md5Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LTAPPSign {
    private static String key = HttpUrl.appsignKey;

    public static String qianming(Map<String, String> map) {
        return new LTAPPSign().getKey2(map);
    }

    private ArrayList paixu(Map<String, String> map) {
        ArrayList<String> list = new ArrayList<String>();
        for (String key : map.keySet()) {
            System.out.println(key);
            list.add(key);
        }
        // Natural String order compares char codes, so upper-case keys sort before lower-case
        // ones. For example, {b=2, a=1} serializes as "a=1&b=2&" before the key part is added.
        Collections.sort(list); //排序
        Lake.po(list);

        return list;
    }

    private String serialize(List<String> list, Map<String, String> map) {
        StringBuffer sb = new StringBuffer();
            for (String key : list){
                sb.append(key + "=" + map.get(key) + "&");
            }
            return sb.toString();
    }

    private String getKey2(Map map) {
        ArrayList key = paixu(map);
        StringBuffer sb = new StringBuffer();
        Lake.log(JSON.toJSONString(key));
        sb.append(serialize(key, map));
        sb.append("key=");
        sb.append(LTAPPSign.key);
        // the signing key is masked before logging
        Lake.e(sb.toString().replace("key=" + LTAPPSign.key, "key=***"));
        String bb = Md5Util.md5(sb.toString());
        Lake.log(bb);
        bb = bb.toUpperCase();
        Lake.log(bb);
        return bb;

    }
}
