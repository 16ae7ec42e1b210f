// Backend stand-in: the game catalogue from games.json: home settings cells' data (banners, menu,
// booths), lists by type/label/size/sort with paging, rankings, new and upcoming games, launches by
// date, server openings, search and hot words, a game's details, "change" picks, news and download
// links.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.Api.*;

final class GameApi {
    static void register(Map<String, Api.Handler> m) {
        m.put("game/gamepk", r -> list(r, byType(r.s("pktype")), "hot"));
        m.put("game/newgamerank", r -> list(r, g -> launch(g) <= 0, "new"));
        m.put("game/newgametop10", r -> okPage(sorted(r, g -> launch(g) <= 0, "new"), 1, 10));
        m.put("game/newgame", GameApi::newGames);
        m.put("game/typerecogames", r -> booth(r, "reco" + r.s("recotype")));
        m.put("game/editorrecogames", r -> booth(r, "editor"));
        m.put("game/boothgames", r -> booth(r, r.s("boothid")));
        m.put("game/allTypeGame", r -> okPage(sorted(r, byType(r.s("gametype")), "hot"), r.page(), size(r, 8))); // AllGameActivity pages by 8
        m.put("game/allGame", r -> list(r, g -> true, "hot"));
        m.put("game/homegamelists", r -> list(r, g -> launch(g) <= 0, "hot"));
        m.put("game/labelgames", GameApi::labelGames);
        m.put("game/index", r -> sorted(r, g -> true, "score").subList(0, 8));
        m.put("game/gameSlide", GameApi::slides);
        m.put("game/launchgames", GameApi::launches);
        m.put("game/gamestypes", r -> ok(r.store.site.getJSONArray("types")));
        m.put("Game/labels", r -> ok(r.store.site.getJSONArray("labels")));
        m.put("game/getrecogametypes", r -> obj("a", "1", "list", r.store.site.getJSONArray("types").subList(0, 2)));
        m.put("Game/getBannerInfo", GameApi::banners);
        m.put("game/getFuncMenu", r -> ok(absolute(r.store, r.store.site.getJSONArray("funcMenu"), "icon", "url", "markInfo")));
        m.put("ExtApi/getBannerActivity", GameApi::timeBanner);
        m.put("ExtApi/getHorseLamp", GameApi::horseLamp);
        m.put("Game/getGameLables", GameApi::hotWords);
        m.put("game/search", r -> hotWordList(r, 8));
        m.put("game/toSearch", r -> { List<JSONObject> l = sorted(r, match(r.s("val", "kw")), "hot"); return l.isEmpty() ? "null" : l; }); // null: nothing found
        m.put("Game/getSearchGame", GameApi::search);
        m.put("game/gameDetails", GameApi::details);
        m.put("game/gamechange", GameApi::change);
        m.put("game/getserver", GameApi::servers);
        m.put("game/detailserver", GameApi::gameServers);
        m.put("game/getInfomation", GameApi::gameNews);
        m.put("one/game", GameApi::download);
    }

    // ---------------------------------------------------------------- game views and lists

    /** A game as the app's beans read it: absolute URLs, aliases, counts; internal lists left out. */
    static JSONObject view(Store st, JSONObject g) {
        JSONObject v = new JSONObject(true);
        for (Map.Entry<String, Object> e : g.entrySet()) {
            if (!e.getKey().matches("gifts|coupons|comments|servers|downloadurl|photo")) v.put(e.getKey(), e.getValue());
        }
        String pic = st.url(g.getString("pic1"));
        v.put("pic1", pic);
        v.put("pic2", st.url(g.getString("pic2")));
        v.put("gid", g.getString("id"));
        v.put("lastid", g.getString("id"));
        v.put("pic", pic);
        v.put("gameicon", pic);
        v.put("static_pic1", pic);
        v.put("slide_pic", v.get("pic2"));
        v.put("web_banner_img", v.get("pic2"));
        v.put("youxuan_img", v.get("pic2"));
        v.put("gameDownUrl", st.url(g.getString("downloadurl")));
        v.put("weburl", g.getString("weburl").isEmpty() ? "" : st.url(g.getString("weburl")));
        v.put("game_tag", String.join(",", g.getJSONArray("labels").toJavaList(String.class)));
        if (!v.containsKey("box_discount")) v.put("box_discount", ""); // no box discount: the label stays hidden
        v.put("updatetime", day(launch(g), "yyyy-MM-dd") + " 10:00:00");
        JSONArray photos = new JSONArray();
        for (Object p : g.getJSONArray("photo")) photos.add(obj("url", st.url((String) p)));
        v.put("photo", photos);
        v.put("commentsnum", SocialApi.count(st, g.getString("id"), "", true));
        return v;
    }

    static int launch(JSONObject g) {
        return g.getIntValue("launch");
    }

    /** Date string for today + offset days. */
    static String day(int offset, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return Store.fmt(pattern, c.getTime());
    }

    static Predicate<JSONObject> byType(String type) {
        return g -> type.isEmpty() || "0".equals(type) || type.equals(g.getString("type"));
    }

    /** Matches name, type word or a label; "全部"/empty = every game, "热门" = the most downloaded, "新游" = last 30 days, "H5". */
    static Predicate<JSONObject> byLabel(String label) {
        return g -> label.isEmpty() || "全部".equals(label) || label.equals(g.getString("typeword"))
                || g.getJSONArray("labels").contains(label)
                || ("热门".equals(label) && g.getIntValue("downloadnum") >= 30000)
                || ("新游".equals(label) && launch(g) <= 0 && launch(g) > -30);
    }

    static Predicate<JSONObject> match(String kw) {
        String k = kw.trim().toLowerCase();
        return g -> !k.isEmpty() && (g.getString("gamename").toLowerCase().contains(k)
                || g.getString("typeword").contains(k) || g.getJSONArray("labels").contains(kw.trim()));
    }

    static Comparator<JSONObject> order(String sort) {
        switch (sort) {
            case "new":
                return Comparator.comparingInt(g -> -launch(g));
            case "score":
                return Comparator.comparingDouble(g -> -g.getDoubleValue("score"));
            case "size":
                return Comparator.comparingInt(GameApi::sizeMb);
            default:
                return Comparator.comparingInt(g -> -g.getIntValue("downloadnum"));
        }
    }

    static int sizeMb(JSONObject g) {
        String s = g.getString("gamesize").replaceAll("[^0-9]", "");
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    /** Games passing the filter (and the edition asked for: "2" = H5 only), sorted, as views. */
    static List<JSONObject> sorted(Req r, Predicate<JSONObject> f, String sort) {
        List<JSONObject> out = new ArrayList<>();
        String ed = r.s("edition");
        for (Object o : r.store.games) {
            JSONObject g = (JSONObject) o;
            if ("2".equals(ed) && g.getIntValue("edition") != 2) continue;
            if (f.test(g)) out.add(g);
        }
        out.sort(order(sort));
        Store.User u = r.user();
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject g : out) {
            JSONObject v = view(r.store, g);
            if (launch(g) > 0) v.put("hasSubscribe", u != null && u.mark("subscribe").containsKey(g.getString("id")) ? 1 : 0);
            views.add(v);
        }
        return views;
    }

    static int size(Req r, int def) {
        return Math.max(1, r.i(def, "pagenum", "pageSize"));
    }

    static Object list(Req r, Predicate<JSONObject> f, String sort) {
        return okPage(sorted(r, f, sort), r.page(), size(r, 10));
    }

    static Object newGames(Req r) {
        if (r.params.containsKey("_is_game_time_open")) { // pre-orders: games not out yet, then the newest
            return list(r, g -> launch(g) > -7, "new");
        }
        return list(r, g -> launch(g) <= 0, "new");
    }

    /** A booth: site.booths.<id> = {ids:[..]} or {label, sort}. */
    static Object booth(Req r, String id) {
        JSONObject b = r.store.site.getJSONObject("booths").getJSONObject(id);
        if (b == null) return okPage(new ArrayList<>(), r.page(), size(r, 10));
        if (b.containsKey("ids")) {
            List<JSONObject> out = new ArrayList<>();
            for (Object gid : b.getJSONArray("ids")) {
                JSONObject g = r.store.game(String.valueOf(gid));
                if (g != null) out.add(view(r.store, g));
            }
            return okPage(out, r.page(), size(r, 10));
        }
        return list(r, byLabel(b.getString("label") == null ? "" : b.getString("label")), b.getString("sort"));
    }

    static Object labelGames(Req r) {
        int from = r.i(0, "rangefromsize"), to = r.i(0, "rangetosize");
        Predicate<JSONObject> f = byLabel(r.s("label"));
        if (to > 0) f = f.and(g -> sizeMb(g) >= from && sizeMb(g) <= to);
        String[] sorts = {"hot", "new", "new", "score"}; // 0 默认排序, 1 最新上架 (the sort switch's order), 2 投放
        int ot = r.i(0, "ordertype");
        return list(r, f, sorts[ot >= 0 && ot < sorts.length ? ot : 0]);
    }

    static Object slides(Req r) {
        JSONArray out = new JSONArray();
        for (Object o : r.store.site.getJSONArray("banners")) {
            JSONObject b = (JSONObject) o;
            JSONObject g = r.store.game(b.getString("gameid"));
            if (g == null) continue;
            JSONObject v = view(r.store, g);
            v.put("slide_pic", r.store.url(b.getString("bg_img")));
            out.add(v);
        }
        return out;
    }

    static Object banners(Req r) {
        return ok(absolute(r.store, r.store.site.getJSONArray("banners"), "bg_img", "link_url"));
    }

    /** Copies items with the named fields made absolute URLs. */
    static JSONArray absolute(Store st, JSONArray items, String... fields) {
        JSONArray out = new JSONArray();
        for (Object o : items) {
            JSONObject c = (JSONObject) ((JSONObject) o).clone();
            for (String f : fields) if (c.getString(f) != null && !c.getString(f).isEmpty()) c.put(f, st.url(c.getString(f)));
            out.add(c);
        }
        return out;
    }

    static Object timeBanner(Req r) {
        JSONObject t = r.store.site.getJSONObject("timeBanner");
        return obj("a", "1", "data", obj("banner_url", r.store.url(t.getString("banner_url")),
                "banner_img", r.store.url(t.getString("banner_img"))));
    }

    /** Marquee: the latest server openings of today. */
    static Object horseLamp(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject s : serverList(r.store, 0, 0)) {
            out.add(obj("msg", s.getString("gamename") + " " + s.getString("servername") + " " + s.getString("start_time") + " 开服", "gid", s.getString("gid")));
        }
        return obj("a", "1", "b", "成功", "lists", out);
    }

    /** type 1: names of the four most downloaded games; type 2: the labels. */
    static Object hotWords(Req r) {
        JSONArray out = new JSONArray();
        if ("1".equals(r.s("type"))) {
            for (JSONObject g : sorted(r, x -> true, "hot").subList(0, 4)) out.add(obj("id", g.get("id"), "name", g.get("gamename")));
        } else {
            for (Object l : r.store.site.getJSONArray("labels")) {
                String n = ((JSONObject) l).getString("name");
                if (!"全部".equals(n)) out.add(obj("id", ((JSONObject) l).get("id"), "name", n));
            }
        }
        return ok(out);
    }

    static Object hotWordList(Req r, int n) {
        JSONArray out = new JSONArray();
        for (JSONObject g : sorted(r, x -> true, "hot").subList(0, n)) {
            out.add(obj("id", g.get("id"), "gid", g.get("id"), "gamename", g.get("gamename"), "name", g.get("gamename"), "pic1", g.get("pic1")));
        }
        return out;
    }

    static Object search(Req r) {
        String kw = r.s("kw", "val", "keyword");
        List<JSONObject> found = sorted(r, match(kw), "hot");
        return abc(found.isEmpty() ? "-1" : "1", found.isEmpty() ? "未发现“" + kw + "”相关游戏" : "成功", found);
    }

    // ---------------------------------------------------------------- one game

    static Object details(Req r) {
        JSONObject g = r.store.game(r.s("gid", "id"));
        if (g == null) return err("游戏不存在");
        JSONObject v = view(r.store, g);
        v.put("dealnum", SocialApi.dealsOf(r.store, g.getString("id")).size());
        v.put("asknum", SocialApi.count(r.store, g.getString("id"), "ask", true));
        v.put("answernum", SocialApi.count(r.store, g.getString("id"), "ask", false));
        return ok(v);
    }

    /** Four other games, same type first; each call moves on so "换一换" shows new ones. */
    static Object change(Req r) {
        String gid = r.s("gid");
        JSONObject g = r.store.game(gid);
        List<JSONObject> pool = new ArrayList<>();
        for (Object o : r.store.games) {
            JSONObject x = (JSONObject) o;
            if (!x.getString("id").equals(gid)) pool.add(x);
        }
        if (g != null) pool.sort(Comparator.comparingInt(x -> x.getString("type").equals(g.getString("type")) ? 0 : 1));
        JSONObject turns = r.store.misc.computeIfAbsent("changeTurn", k -> new JSONObject());
        int turn = turns.getIntValue(gid);
        turns.put(gid, turn + 1);
        JSONArray out = new JSONArray();
        for (int i = 0; i < 4 && !pool.isEmpty(); i++) out.add(view(r.store, pool.get((turn * 4 + i) % pool.size())));
        return out;
    }

    /** Every server opening from the games' "servers" ("dayOffset HH:mm"), optionally of one game. */
    static List<JSONObject> serverList(Store st, Integer fromDay, Integer toDay) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : st.games) {
            JSONObject g = (JSONObject) o;
            JSONArray ss = g.getJSONArray("servers");
            for (int i = 0; i < ss.size(); i++) {
                String[] p = ss.getString(i).split(" ");
                int d = Integer.parseInt(p[0]);
                if (fromDay != null && d < fromDay || toDay != null && d > toDay) continue;
                out.add(server(st, g, i + 1, d, p[1]));
            }
        }
        out.sort(Comparator.comparing(s -> s.getString("start_year") + s.getString("start_time")));
        return out;
    }

    static JSONObject server(Store st, JSONObject g, int n, int d, String time) {
        JSONObject s = new JSONObject(true);
        boolean open = d < 0 || d == 0 && time.compareTo(Store.fmt("HH:mm", new Date())) <= 0;
        s.put("sid", g.getString("id") + "0" + n);
        s.put("gid", g.getString("id"));
        s.put("gamename", g.getString("gamename"));
        s.put("pic", st.url(g.getString("pic1")));
        s.put("servername", "双线" + n + "服");
        s.put("start_time", day(d, "MM-dd") + " " + time);
        s.put("start_year", day(d, "yyyy-MM-dd"));
        s.put("servestop", open ? "已开服" : "未开服");
        s.put("is_active", open ? "0" : "1");
        s.put("content", g.getString("excerpt"));
        s.put("gamesize", g.getString("gamesize"));
        s.put("apkname", g.getString("apkname"));
        s.put("gametype", g.getString("typeword"));
        s.put("welfare", g.getString("welfare"));
        s.put("android_url", st.url(g.getString("downloadurl")));
        return s;
    }

    /** time: 3 today, 2 yesterday, 4/5 upcoming, else all. */
    static Object servers(Req r) {
        String t = r.s("time");
        List<JSONObject> l = "3".equals(t) ? serverList(r.store, 0, 0) : "2".equals(t) ? serverList(r.store, -1, -1)
                : "4".equals(t) || "5".equals(t) ? serverList(r.store, 0, null) : serverList(r.store, null, null);
        if ("4".equals(t) || "5".equals(t)) l.removeIf(s -> "已开服".equals(s.getString("servestop")));
        JSONObject p = page(l, r.page(), size(r, 10));
        JSONObject o = ok(null);
        o.put("server", p.get("lists"));
        o.put("now_page", p.get("now_page"));
        o.put("total_page", p.get("total_page"));
        return o;
    }

    static Object gameServers(Req r) {
        JSONArray out = new JSONArray();
        String gid = r.s("gid");
        for (JSONObject s : serverList(r.store, null, null)) if (s.getString("gid").equals(gid)) out.add(s);
        return out;
    }

    /** A game's news: its server announcements and the site news tagged with it. */
    static Object gameNews(Req r) {
        JSONObject g = r.store.game(r.s("gid"));
        List<JSONObject> out = new ArrayList<>();
        if (g != null) {
            for (Object n : SocialApi.news(r.store, "")) {
                if (g.getString("id").equals(((JSONObject) n).getString("gid"))) out.add((JSONObject) n);
            }
            for (JSONObject s : serverList(r.store, null, null)) {
                if (!s.getString("gid").equals(g.getString("id"))) continue;
                out.add(obj("id", s.getString("sid"), "post_title", "《" + g.getString("gamename") + "》" + s.getString("servername") + "开服公告",
                        "post_date", s.getString("start_year"), "pic1", s.getString("pic"),
                        "openurl", r.store.url(Static.THEME + "news/index.html?id=" + s.getString("sid"))));
            }
        }
        return okPage(out, r.page(), 10);
    }

    static Object launches(Req r) {
        Map<String, List<JSONObject>> byDay = new LinkedHashMap<>();
        for (JSONObject v : sorted(r, g -> launch(g) > -15 && launch(g) <= 7, "new")) {
            byDay.computeIfAbsent(day(v.getIntValue("launch"), "yyyy-MM-dd"), k -> new ArrayList<>()).add(v);
        }
        return obj("a", "1", "lists", byDay);
    }

    static Object download(Req r) {
        JSONObject g = r.store.game(r.s("gid"));
        if (g == null) return abc("-1", "游戏不存在", "");
        if (g.getIntValue("edition") == 2) return abc("-2", "H5游戏无需下载，请直接开始", "");
        g.put("downloadnum", String.valueOf(g.getIntValue("downloadnum") + 1));
        return ok("成功", r.store.url(g.getString("downloadurl")));
    }
}
