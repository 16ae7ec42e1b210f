// Backend stand-in: one parsed request (params from query, form, JSON or multipart, uploaded
// files) with helpers for reading ids, page numbers and the logged-in user.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {
    final Store store;
    final String path, method;
    final boolean coded;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> fileNames = new LinkedHashMap<>();

    Req(Store store, String path, String method, boolean coded) {
        this.store = store;
        this.path = path;
        this.method = method;
        this.coded = coded;
    }

    // ---------------------------------------------------------------- parsing

    void parseQuery(String q) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
                params.put(k, v);
            } catch (Exception e) {
                // a malformed pair is skipped
            }
        }
    }

    void parseJson(String s) {
        JSONObject o = StubServer.parseObj(s);
        if (o == null) return;
        for (Map.Entry<String, Object> e : o.entrySet()) {
            params.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
    }

    void parseMultipart(byte[] body, String ctype) {
        int bi = ctype.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = ctype.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1); // 1:1 bytes
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int he = part.indexOf("\r\n\r\n");
            if (he < 0) continue;
            String head = part.substring(0, he);
            String data = part.substring(he + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = attr(head, "name");
            if (name == null) continue;
            String fname = attr(head, "filename");
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (fname != null) {
                files.put(name, bytes);
                fileNames.put(name, fname);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String a) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---------------------------------------------------------------- reading

    /** First non-empty value among the given names, else "". */
    String s(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.isEmpty() && !"null".equals(v)) return v.trim();
        }
        return "";
    }

    int i(int def, String... names) {
        try {
            return Integer.parseInt(s(names));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Page number (1-based) from pagecode/page/pageNo. */
    int page() {
        return Math.max(1, i(1, "pagecode", "page", "pageNo", "p"));
    }

    /** The user named by uid / sessionid / username, or null. */
    Store.User user() {
        Store.User u = store.userById(s("uid", "user_id", "id_user", "_uid"));
        if (u == null) u = store.userBySession(s("sessionid"));
        if (u == null) u = store.userByName(s("username"));
        return u;
    }
}
