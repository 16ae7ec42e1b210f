// Backend stand-in: the dispatcher table (endpoint path, lower case, without "cdcloud/" -> handler)
// filled by the area classes, and the reply shapes the app's beans parse: {"a","b","c"} with
// a = "1" success, "-1" no data, "0" error, "-110" captcha; paged lists {now_page,total_page,lists}.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Api {
    interface Handler {
        /** Returns a JSON-able object, or a String sent as it is. */
        Object handle(Req r);
    }

    private static Map<String, Handler> routes;

    static synchronized Map<String, Handler> routes() {
        if (routes == null) {
            Map<String, Handler> m = new HashMap<>();
            StartApi.register(m);
            GameApi.register(m);
            UserApi.register(m);
            WelfareApi.register(m);
            MoneyApi.register(m);
            SocialApi.register(m);
            routes = new HashMap<>();
            for (Map.Entry<String, Handler> e : m.entrySet()) routes.put(e.getKey().toLowerCase(), e.getValue());
        }
        return routes;
    }

    // ---------------------------------------------------------------- reply shapes

    static JSONObject abc(String a, String b, Object c) {
        JSONObject o = new JSONObject(true);
        o.put("a", a);
        o.put("b", b);
        if (c != null) o.put("c", c);
        return o;
    }

    static JSONObject ok(Object c) {
        return abc("1", "成功", c);
    }

    static JSONObject ok(String b, Object c) {
        return abc("1", b, c);
    }

    static JSONObject err(String b) {
        return abc("0", b, null);
    }

    static JSONObject none(String b) {
        return abc("-1", b, null);
    }

    static JSONObject needLogin() {
        return abc("0", "请先登录", null);
    }

    /** One page of list: {now_page,total_page,lists}; a page past the end has an empty list. */
    static JSONObject page(List<?> list, int page, int size) {
        JSONObject o = new JSONObject(true);
        int total = Math.max(1, (list.size() + size - 1) / size);
        o.put("now_page", page);
        o.put("total_page", total);
        List<Object> slice = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) slice.add(list.get(i));
        o.put("lists", slice);
        return o;
    }

    /** ok + the page fields at top level (beans with now_page/total_page/lists beside a/b). */
    static JSONObject okPage(List<?> list, int page, int size) {
        JSONObject o = ok(null);
        o.putAll(page(list, page, size));
        return o;
    }

    static JSONArray arr(Object... items) {
        JSONArray a = new JSONArray();
        for (Object i : items) a.add(i);
        return a;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) o.put(String.valueOf(kv[i]), kv[i + 1]);
        return o;
    }
}
