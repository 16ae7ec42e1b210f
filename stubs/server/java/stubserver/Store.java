// Backend stand-in: the data it serves (games.json and site.json under stubs/server/data, read once)
// and what it keeps in memory while running: users, sessions, SMS codes, claimed gifts and tasks,
// coins, orders, comments, messages, uploads.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Store {
    String base = "http://127.0.0.1:8080";
    final JSONArray games;
    final Map<String, JSONObject> gameById = new LinkedHashMap<>();
    final JSONObject site;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();     // sessionid -> uid
    final Map<String, String> smsCodes = new HashMap<>();     // phone -> code
    final Map<String, Integer> giftIssued = new HashMap<>();  // gift id -> codes handed out
    final Map<String, List<JSONObject>> comments = new HashMap<>(); // gid -> comments (newest first)
    final List<JSONObject> orders = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, JSONObject> misc = new HashMap<>();      // keyed state other areas keep
    private int nextUid = 10001, nextId = 1;

    Store() {
        File dir = dataDir();
        games = (JSONArray) JSON.parse(read(new File(dir, "games.json")), Feature.OrderedField);
        site = JSON.parseObject(read(new File(dir, "site.json")), Feature.OrderedField);
        for (int i = 0; i < games.size(); i++) {
            JSONObject g = games.getJSONObject(i);
            gameById.put(g.getString("id"), g);
        }
        // seeded accounts (site.json demoUsers, then those of the file -Dstubserver.users names, as the tests' own)
        // with the recharges they made earlier inside the games
        JSONArray seeded = new JSONArray();
        if (site.containsKey("demoUsers")) seeded.addAll(site.getJSONArray("demoUsers"));
        if (System.getProperty("stubserver.users") != null) seeded.addAll(JSON.parseArray(read(new File(System.getProperty("stubserver.users")))));
        for (Object o : seeded) {
            JSONObject d = (JSONObject) o;
            User u = addUser(d.getString("username"), d.getString("password"), d.getString("phone"));
            u.newRegister = false;
            u.integral += d.getIntValue("integral");
            if (d.containsKey("claimsToday")) u.mark("claims").put(WelfareApi.today(), d.getIntValue("claimsToday")); // today's claim quota used: the next claim asks for the captcha
            for (Object p : d.getJSONArray("recharges")) {
                JSONObject c = (JSONObject) p;
                String no = "G" + nextId(), t = GameApi.day(c.getIntValue("day"), "yyyy-MM-dd HH:mm:ss");
                orders.add(Api.obj("orderid", no, "outno", no, "uid", u.uid, "username", u.username, "kind", "game", "paytype", "zfb",
                        "money", c.getDoubleValue("money"), "gid", c.getString("gid"), "product", c.getString("product"),
                        "dealid", "", "state", "1", "time", t, "paytime", t));
            }
        }
    }

    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException("stub server data missing: " + f, e);
        }
    }

    /** -Dstubserver.data, else stubs/server/data found from the working directory upwards. */
    static File dataDir() {
        String p = System.getProperty("stubserver.data");
        if (p != null) return new File(p);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            for (String sub : new String[]{"stubs/server/data", "server/data", "data", "main/stubs/server/data"}) {
                File f = new File(d, sub);
                if (new File(f, "games.json").isFile()) return f;
            }
        }
        return new File("stubs/server/data");
    }

    /** A recycle handed in by this time has passed the platform's review: -Dstubserver.review seconds ago (default 60). */
    static String reviewedBy() {
        return fmt("yyyy-MM-dd HH:mm:ss", new Date(System.currentTimeMillis() - Long.getLong("stubserver.review", 60) * 1000));
    }

    synchronized int nextId() {
        return nextId++;
    }

    static String now() {
        return fmt("yyyy-MM-dd HH:mm:ss", new Date());
    }

    static String fmt(String pattern, Date d) {
        return new SimpleDateFormat(pattern).format(d);
    }

    /** Absolute URL on this server for a path like "/img/1.png". */
    String url(String path) {
        return path != null && path.startsWith("/") ? base + path : path;
    }

    JSONObject game(String id) {
        return gameById.get(id);
    }

    // ---------------------------------------------------------------- users

    static final class User {
        String uid, username, password = "", phone = "", nicename, avatar = "", sessionid = "";
        String realname = "", idcard = "", qq = "", weixin = "", bt17id = "", imei = "";
        int money, gold, integral; // platform coins, gold coins, points
        boolean newRegister, onekeyreg;
        final JSONObject state = new JSONObject(); // per-user marks: claimed tasks, gifts, sign days...

        JSONObject info() { // the login reply's c (RealLoginResult.CBean)
            JSONObject o = new JSONObject(true);
            o.put("id", uid);
            o.put("username", username);
            o.put("nicename", nicename);
            o.put("avatar", avatar);
            o.put("sessionid", sessionid);
            o.put("qq", qq.isEmpty() ? "0" : qq); // the app reads "0" as no QQ bound
            o.put("weixin", weixin);
            o.put("bt17id", bt17id);
            o.put("mobile", phone);
            o.put("isNewRegister", newRegister ? 1 : 0);
            o.put("setpasswd", password.isEmpty() ? -1 : 0); // -1: no password yet (one-tap / SMS account)
            o.put("onekeyreg", onekeyreg ? 1 : 0);
            return o;
        }

        JSONObject mark(String area) {
            JSONObject m = state.getJSONObject(area);
            if (m == null) state.put(area, m = new JSONObject(true));
            return m;
        }
    }

    User userById(String uid) {
        return uid == null || uid.isEmpty() ? null : users.get(uid);
    }

    User userBySession(String sid) {
        String uid = sid == null || sid.isEmpty() ? null : sessions.get(sid);
        return uid == null ? null : users.get(uid);
    }

    /** By user name or bound phone. */
    User userByName(String name) {
        if (name == null || name.isEmpty()) return null;
        for (User u : users.values()) {
            if (name.equalsIgnoreCase(u.username) || name.equals(u.phone)) return u;
        }
        return null;
    }

    User addUser(String username, String password, String phone) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.username = username;
        u.password = password;
        u.phone = phone == null ? "" : phone;
        u.nicename = username;
        u.newRegister = true;
        JSONObject start = site.getJSONObject("newUser");
        if (start != null) {
            u.gold = start.getIntValue("gold");
            u.money = start.getIntValue("money");
            u.integral = start.getIntValue("integral");
        }
        users.put(u.uid, u);
        newSession(u);
        return u;
    }

    String newSession(User u) {
        if (u.sessionid != null && !u.sessionid.isEmpty()) sessions.remove(u.sessionid);
        u.sessionid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(u.sessionid, u.uid);
        return u.sessionid;
    }

    /** Makes, logs and keeps a 6-digit SMS code for the phone. */
    String sendSms(String phone) {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        smsCodes.put(phone, code);
        System.out.println("[stub] SMS to " + phone + ": 验证码 " + code);
        return code;
    }

    /** True once for the code last sent to phone; the code is then used up. */
    boolean checkSms(String phone, String code) {
        String c = smsCodes.get(phone);
        if (c == null || !c.equals(code)) return false;
        smsCodes.remove(phone);
        return true;
    }
}
