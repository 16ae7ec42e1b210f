/*
 * Builds a GET-style URL string from a base and a parameter map. Only the values are URL-encoded,
 * as UTF-8; a null or empty map returns the base unchanged.
 */
package com.bt17.gamebox.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 把请求参数拼到地址后面, 得到完整的 GET 地址 (用于日志).
 */
public class UrlUtils {

    public static String getRealUrlFromMap(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // The joiner depends on the base, e.g. "a?x=1" plus {y="b c"} gives "a?x=1&y=b+c", while
        // "a" gives "a?y=b+c".
        sb.append(url.contains("?") ? "&" : "?");
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                sb.append("&");
            }
            first = false;
            String value = entry.getValue() == null ? "" : entry.getValue();
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 总是可用
            }
            sb.append(entry.getKey()).append("=").append(value);
        }
        return sb.toString();
    }
}
