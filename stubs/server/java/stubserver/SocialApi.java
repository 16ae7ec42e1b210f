// Backend stand-in: community and the rest: game comments and Q&A (write, reply, like once), topics
// and their comments, news/events, station messages on the message host (/index/ with cmd=...),
// invites, game pre-order subscribe, account trading (list/filter/sort, sell with an SMS code, take
// off sale, buy through an order, records) and sub-account recycling.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Api.*;

final class SocialApi {
    static void register(Map<String, Api.Handler> m) {
        m.put("Comments/get", SocialApi::comments);
        m.put("Comments/listscomments", SocialApi::replies);
        m.put("Comments/commit", SocialApi::commit);
        m.put("Comments/good", r -> like(r, "c"));
        m.put("Topic/indexInfo", SocialApi::topic);
        m.put("Topic/addcooonets", SocialApi::topicComment);
        m.put("topic/listscomments", SocialApi::topicReplies);
        m.put("topic/good", r -> like(r, "t"));
        m.put("topic/indexList", SocialApi::pastTopics);
        for (String k : new String[]{"Information/news", "Information/activitys", "Information/raiders", "Information/beauty",
                "Information/fanlihuodong", "Information/xinfuyugao"}) {
            m.put(k, r -> okPage(news(r.store, r.path.substring(r.path.lastIndexOf('/') + 1).toLowerCase()), r.page(), 10));
        }
        m.put("gm/tjSlide", r -> ok(news(r.store, "activitys")));
        m.put("index", SocialApi::messages);
        m.put("welcome/about", SocialApi::invite);
        m.put("Invited/getlist", SocialApi::invited);
        m.put("welcome/index", r -> Static.html("邀请好友", "好友（ID " + r.s("uid") + "）邀请你来玩游戏盒子"));
        m.put("welcome/jump", r -> {
            JSONObject g = r.store.game(r.s("gid"));
            return g == null ? Static.html("游戏盒子", "游戏不存在") : Static.html(g.getString("gamename"), g.getString("excerpt")
                    + "<br><a href=\"" + r.store.url(g.getString("downloadurl")) + "\">下载游戏</a>");
        });
        m.put("ExtApi/subscribeGame", SocialApi::subscribe);
        m.put("user/setfocus", WelfareApi::follow); // only the follow-gift panels (LTDialogDyh/Wxh) call it
        m.put("transaction/transactionlists", SocialApi::deals);
        m.put("transaction/details", SocialApi::dealDetail);
        m.put("transaction/trades", SocialApi::dealRecords);
        m.put("transaction/gamelists", SocialApi::myGames);
        m.put("transaction/searchxiaohaogamelists", SocialApi::dealGames);
        m.put("transaction/xiaohaolists", SocialApi::subAccounts);
        m.put("transaction/off", SocialApi::dealOff);
        m.put("transaction/submit", r -> submit(r, "deals"));
        m.put("GoldBox/transaction/submit", r -> submit(r, "deals"));
        m.put("OfficialTrans/gamelists", SocialApi::myGames);
        m.put("OfficialTrans/xiaohaoInfo", SocialApi::subAccountValue);
        m.put("OfficialTrans/submit", r -> submit(r, "recycles"));
        m.put("OfficialTrans/trades", SocialApi::recycleRecords);
        m.put("OfficialTrans/redemption", SocialApi::redeemRecycle);
    }

    static Object withUser(Req r, StartApi.UserFn fn) {
        return StartApi.withUser(r, fn);
    }

    static JSONArray misc(Store st, String name) {
        JSONObject m = st.misc.computeIfAbsent("lists", k -> new JSONObject());
        JSONArray a = m.getJSONArray(name);
        if (a == null) m.put(name, a = new JSONArray());
        return a;
    }

    // ---------------------------------------------------------------- comments and Q&A

    /** A game's comments (type1=5: questions): seeded from games.json, newest first. */
    static List<JSONObject> commentsOf(Store st, String gid) {
        List<JSONObject> l = st.comments.get(gid);
        if (l == null) {
            l = new ArrayList<>();
            JSONObject g = st.game(gid);
            if (g != null) {
                int i = 0;
                for (Object o : g.getJSONArray("comments")) {
                    JSONObject c = (JSONObject) o;
                    l.add(comment(gid + "c" + (++i), gid, "", c.getString("user"), "", c.getString("content"),
                            GameApi.day(c.getIntValue("day"), "yyyy-MM-dd HH:mm"), c.getIntValue("good"), ""));
                }
            }
            st.comments.put(gid, l);
        }
        return l;
    }

    /** A game's comments ("") or questions ("ask"): the top-level ones, or the replies/answers to them. */
    static int count(Store st, String gid, String kind, boolean top) {
        int n = 0;
        for (JSONObject c : commentsOf(st, gid)) if (kind.equals(c.getString("kind")) && c.getString("pid").isEmpty() == top) n++;
        return n;
    }

    static JSONObject comment(String id, String gid, String pid, String name, String avatar, String content, String time, int good, String kind) {
        return obj("id", id, "gid", gid, "pid", pid, "kind", kind, "full_name", name, "avatar", avatar, "content", content,
                "createtime", time, "good", good, "supermemberlevel", -1, "vipLevel", 0, "gold", "0", "is_official", 0);
    }

    static JSONObject commentView(Store st, Store.User u, JSONObject c, List<JSONObject> all) {
        JSONObject v = (JSONObject) c.clone();
        JSONArray replies = new JSONArray();
        for (JSONObject x : all) if (c.getString("id").equals(x.getString("pid"))) replies.add(obj("id", x.get("id"), "full_name", x.get("full_name"), "content", x.get("content"), "is_official", 0));
        v.put("number_reply", String.valueOf(replies.size()));
        v.put("listscomments", replies.size() > 3 ? replies.subList(0, 3) : replies);
        v.put("good", String.valueOf(c.getIntValue("good")));
        v.put("isgood", u != null && u.mark("likes").containsKey("c" + c.getString("id")) ? 1 : 0);
        return v;
    }

    static Object comments(Req r) {
        String gid = r.s("gid"), kind = "5".equals(r.s("type1")) ? "ask" : "";
        Store.User u = r.user();
        List<JSONObject> all = commentsOf(r.store, gid), top = new ArrayList<>();
        for (JSONObject c : all) if (c.getString("pid").isEmpty() && kind.equals(c.getString("kind"))) top.add(commentView(r.store, u, c, all));
        JSONObject p = page(top, r.page(), 10);
        p.put("isgame", u != null && StartApi.downloadsOf(r.store, u).containsKey(gid) ? 1 : 0);
        return abc("1", top.isEmpty() ? "暂无评论" : "成功", p); // the screens show their empty view on "1" with no lists
    }

    static Object replies(Req r) {
        String id = r.s("comments_id");
        Store.User u = r.user();
        for (List<JSONObject> all : r.store.comments.values()) {
            List<JSONObject> out = new ArrayList<>();
            boolean here = false;
            for (JSONObject c : all) {
                if (c.getString("id").equals(id)) here = true;
                if (id.equals(c.getString("pid"))) out.add(commentView(r.store, u, c, all));
            }
            if (here) {
                JSONObject p = page(out, r.page(), 10);
                p.put("isgame", u != null && StartApi.downloadsOf(r.store, u).containsKey(r.s("gid")) ? 1 : 0); // may answer: played it
                return ok(p);
            }
        }
        return abc("-1", "评论不存在", page(new ArrayList<>(), 1, 10));
    }

    static Object commit(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        String content = r.s("content"), gid = r.s("gid"), pid = r.s("pid");
        if ("0".equals(pid)) pid = "";
        if (content.length() < 2) return err("评论内容太短了");
        if (r.store.game(gid) == null) return err("游戏不存在");
        List<JSONObject> all = commentsOf(r.store, gid);
        all.add(0, comment(gid + "u" + r.store.nextId(), gid, pid, u.nicename, u.avatar, content,
                Store.fmt("yyyy-MM-dd HH:mm", new java.util.Date()), 0, "5".equals(r.s("type1")) ? "ask" : ""));
        u.mark("commented").put(WelfareApi.today(), Store.now());
        return ok(pid.isEmpty() ? "发表成功" : "回复成功", "");
    }

    /** One like per user and comment (c: game comments, t: topic comments). */
    static Object like(Req r, String kind) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        String id = r.s("comments_id");
        if (u.mark("likes").containsKey(kind + id)) return err("您已经点过赞了");
        List<Object> pool = "c".equals(kind) ? new ArrayList<>(allComments(r.store)) : misc(r.store, "topicComments");
        for (Object o : pool) {
            JSONObject c = (JSONObject) o;
            if (!c.getString("id").equals(id)) continue;
            c.put("good", c.getIntValue("good") + 1);
            u.mark("likes").put(kind + id, Store.now());
            return abc("1", "点赞成功", String.valueOf(c.getIntValue("good")));
        }
        return err("评论不存在");
    }

    static List<JSONObject> allComments(Store st) {
        for (Object g : st.games) commentsOf(st, ((JSONObject) g).getString("id"));
        List<JSONObject> out = new ArrayList<>();
        for (List<JSONObject> l : st.comments.values()) out.addAll(l);
        return out;
    }

    // ---------------------------------------------------------------- topics

    static JSONObject topicData(Store st, String id) {
        for (Object o : st.site.getJSONArray("topics")) if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        return null;
    }

    static Object topic(Req r) {
        JSONObject t = topicData(r.store, r.s("id"));
        if (t == null) return err("专题不存在");
        Store.User u = r.user();
        List<JSONObject> top = new ArrayList<>();
        JSONArray all = misc(r.store, "topicComments");
        for (Object o : all) {
            JSONObject c = (JSONObject) o;
            if (!c.getString("post_id").equals(t.getString("id")) || !c.getString("pid").isEmpty()) continue;
            int n = 0;
            for (Object x : all) if (c.getString("id").equals(((JSONObject) x).getString("pid"))) n++;
            JSONObject v = (JSONObject) c.clone();
            v.put("head", c.getString("avatar"));
            v.put("good", String.valueOf(c.getIntValue("good")));
            v.put("isGood", u != null && u.mark("likes").containsKey("t" + c.getString("id")) ? 1 : 0);
            v.put("interaction_bar", obj("count", String.valueOf(n), "good", String.valueOf(c.getIntValue("good"))));
            top.add(v);
        }
        JSONObject p = page(top, r.page(), 10);
        JSONObject o = ok(null);
        o.putAll(obj("id", t.getString("id"), "post_title", t.getString("post_title"), "post_content", t.getString("post_content"),
                "pic1", r.store.url(t.getString("pic1")), "now_page", p.get("now_page"), "total_page", p.get("total_page"), "comments", p.get("lists")));
        return o;
    }

    static Object topicComment(Req r) {
        Store.User u = r.store.userById(r.s("user_id", "uid"));
        if (u == null) return needLogin();
        if (topicData(r.store, r.s("post_id")) == null) return err("专题不存在");
        if (r.s("text").length() < 2) return err("评论内容太短了");
        String pid = "0".equals(r.s("pid")) ? "" : r.s("pid");
        misc(r.store, "topicComments").add(0, obj("id", "t" + r.store.nextId(), "post_id", r.s("post_id"), "pid", pid,
                "full_name", u.nicename, "avatar", u.avatar, "content", r.s("text"), "createtime", Store.now(), "good", 0, "score", "0"));
        u.mark("commented").put(WelfareApi.today(), Store.now());
        return abc("1", "评论成功", "");
    }

    static Object topicReplies(Req r) {
        Store.User u = r.user();
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = misc(r.store, "topicComments");
        for (Object o : all) {
            JSONObject c = (JSONObject) o;
            if (!r.s("comments_id").equals(c.getString("pid"))) continue;
            int n = 0;
            for (Object x : all) if (c.getString("id").equals(((JSONObject) x).getString("pid"))) n++;
            JSONObject v = (JSONObject) c.clone();
            v.put("number_reply", String.valueOf(n));
            v.put("good", String.valueOf(c.getIntValue("good")));
            v.put("isgood", u != null && u.mark("likes").containsKey("t" + c.getString("id")) ? 1 : 0);
            out.add(v);
        }
        return ok(page(out, r.page(), 10));
    }

    static Object pastTopics(Req r) {
        JSONArray out = new JSONArray();
        for (Object o : r.store.site.getJSONArray("topics")) {
            JSONObject t = (JSONObject) o;
            out.add(obj("id", t.getString("id"), "post_title", t.getString("post_title"), "author", t.getString("author"),
                    "post_date", t.getString("post_date"), "pic1", r.store.url(t.getString("pic1"))));
        }
        return obj("a", "1", "posts", out);
    }

    // ---------------------------------------------------------------- news, messages, invites

    /** site.news entries of a kind ("" = all), with absolute links. */
    static List<JSONObject> news(Store st, String kind) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : st.site.getJSONArray("news")) {
            JSONObject n = (JSONObject) o;
            if (!kind.isEmpty() && !kind.equals(n.getString("kind"))) continue;
            JSONObject v = (JSONObject) n.clone();
            v.put("pic1", st.url(n.getString("pic1")));
            v.put("openurl", st.url(Static.THEME + "news/index.html?id=" + n.getString("id")));
            v.put("post_date", GameApi.day(n.getIntValue("day"), "yyyy-MM-dd"));
            out.add(v);
        }
        if (kind.isEmpty() || "news".equals(kind)) { // launch news of every released game, newest first
            List<JSONObject> games = new ArrayList<>();
            for (Object o : st.games) if (GameApi.launch((JSONObject) o) <= 0) games.add((JSONObject) o);
            games.sort(GameApi.order("new"));
            for (JSONObject g : games) {
                out.add(Api.obj("id", "g" + g.getString("id"), "kind", "news", "gid", g.getString("id"), "post_title", "《" + g.getString("gamename") + "》正式上线：" + g.getString("excerpt"),
                        "pic1", st.url(g.getString("pic2")), "openurl", st.url(Static.THEME + "news/index.html?id=g" + g.getString("id")),
                        "post_date", GameApi.day(GameApi.launch(g), "yyyy-MM-dd")));
            }
        }
        return out;
    }

    /** The message host: cmd getUnread / getMsgList / readMsg / deleteMsg / bulkReadMsg / bulkDeleteMsg. */
    static Object messages(Req r) {
        Store.User u = r.store.userById(r.s("uid"));
        if (u == null) return obj("code", 1, "msg", "请先登录", "data", "0", "msgList", new JSONArray());
        JSONArray box = WelfareApi.list(u, "messages");
        if (!u.mark("once").containsKey("msgSeed")) {
            u.mark("once").put("msgSeed", Store.now());
            int i = 0;
            for (Object o : r.store.site.getJSONArray("messages")) {
                JSONObject m = (JSONObject) ((JSONObject) o).clone();
                m.put("id", u.uid + "m" + (++i));
                m.put("timeString", Store.now().substring(0, 16));
                m.put("isRead", 0);
                m.put("url", r.store.url(m.getString("url")));
                box.add(m);
            }
        }
        String cmd = r.s("cmd"), id = r.s("id");
        int unread = 0;
        for (int i = box.size() - 1; i >= 0; i--) {
            JSONObject m = box.getJSONObject(i);
            boolean hit = id.equals(m.getString("id"));
            if ("readMsg".equals(cmd) && hit || "bulkReadMsg".equals(cmd)) m.put("isRead", 1);
            if ("deleteMsg".equals(cmd) && hit || "bulkDeleteMsg".equals(cmd) && m.getIntValue("isRead") == 1) {
                box.remove(i);
                continue;
            }
            if (m.getIntValue("isRead") == 0) unread++;
        }
        if ("getMsgList".equals(cmd)) {
            JSONObject p = page(box, r.page(), Math.max(1, r.i(50, "pageSize")));
            // no "data" here: the list bean's data is typed as a message, the unread count is getUnread's
            return obj("code", 0, "msg", "成功", "msgList", p.get("lists"), "total", box.size());
        }
        return obj("code", 0, "msg", cmd.startsWith("get") ? "成功" : "操作成功", "data", String.valueOf(unread), "msgList", new JSONArray());
    }

    static Object invite(Req r) {
        JSONObject i = (JSONObject) r.store.site.getJSONObject("invite").clone();
        i.put("url", r.store.url(Static.THEME + "byaoqing/index.html?uid=" + r.s("uid")));
        i.put("img", r.store.url(i.getString("img")));
        return ok(i);
    }

    static Object invited(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        JSONArray out = new JSONArray();
        for (Store.User x : r.store.users.values()) {
            if (u.uid.equals(x.state.getString("inviter"))) out.add(obj("username", UserApi.mask(x.username, 2, 2), "time", x.state.getString("invitedAt")));
        }
        return out.isEmpty() ? abc("-1", "还没有邀请好友", obj("lists", out, "count", 0)) : ok(obj("lists", out, "count", out.size()));
    }

    /** type 0 subscribe, 1 cancel; reply {error:"0"} on success. */
    static Object subscribe(Req r) {
        Store.User u = r.store.userBySession(r.s("sessionid"));
        if (u == null) u = r.user();
        if (u == null) return obj("error", "2", "msg", "请先登录");
        JSONObject g = r.store.game(r.s("gid"));
        if (g == null) return obj("error", "3", "msg", "游戏不存在");
        if ("1".equals(r.s("type"))) u.mark("subscribe").remove(g.getString("id"));
        else u.mark("subscribe").put(g.getString("id"), Store.now());
        return obj("error", "0", "msg", "1".equals(r.s("type")) ? "已取消预约" : "预约成功");
    }

    // ---------------------------------------------------------------- account trading and recycling

    /** Deals: seeded from site.deals (sell "1" on sale, "2" sold, "0" off sale) plus the users' own. */
    static JSONArray dealList(Store st) {
        JSONArray a = misc(st, "deals");
        if (!st.misc.get("lists").containsKey("dealsSeeded")) {
            st.misc.get("lists").put("dealsSeeded", true);
            for (Object o : st.site.getJSONArray("deals")) {
                JSONObject d = (JSONObject) ((JSONObject) o).clone();
                d.put("time", GameApi.day(d.getIntValue("day"), "yyyy-MM-dd HH:mm:ss"));
                d.put("uid", "0");
                a.add(d);
            }
        }
        return a;
    }

    static JSONObject deal(Store st, String id) {
        for (Object o : dealList(st)) if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        return null;
    }

    static List<JSONObject> dealsOf(Store st, String gid) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : dealList(st)) if (((JSONObject) o).getString("gid").equals(gid) && "1".equals(((JSONObject) o).getString("sell"))) out.add((JSONObject) o);
        return out;
    }

    static JSONObject dealView(Store st, JSONObject d) {
        JSONObject v = (JSONObject) d.clone();
        JSONObject g = st.game(d.getString("gid"));
        v.put("gamename", g == null ? "" : g.getString("gamename"));
        v.put("pic1", g == null ? "" : st.url(g.getString("pic1")));
        v.put("pic", v.get("pic1"));
        // kept as sell 1 on sale / 2 sold / 0 off sale; the app reads sell 0 on sale / 1 sold and the
        // record status -2 off sale / 0 under review / 1 listed / 3 sold (DealAdapter, DealRecordAdapter)
        v.put("sell", d.getIntValue("sell") == 2 ? 1 : 0);
        v.put("status", d.getIntValue("sell") == 2 ? "3" : d.getIntValue("sell") == 1 ? "1" : "-2");
        v.put("transaction_id", d.getString("id"));
        v.put("status_str", d.getIntValue("sell") == 1 ? "出售中" : d.getIntValue("sell") == 2 ? "已出售" : "已下架");
        v.put("images", d.get("imgs"));
        if (!v.containsKey("recharge")) v.put("recharge", "0");
        return v;
    }

    /** gamename filter, sell 0 on sale / 1 sold (as DealFragment sends), order 0 newest, 1 price high, 2 price low. */
    static Object deals(Req r) {
        List<JSONObject> out = new ArrayList<>();
        String name = r.s("gamename"), sell = "1".equals(r.s("sell")) ? "2" : "1";
        for (Object o : dealList(r.store)) {
            JSONObject d = (JSONObject) o, v = dealView(r.store, d);
            if (!name.isEmpty() && !v.getString("gamename").contains(name) && !v.getString("gid").equals(name)) continue;
            if (!sell.equals(d.getString("sell"))) continue;
            out.add(v);
        }
        Comparator<JSONObject> c = Comparator.comparing(x -> x.getString("time"));
        if ("2".equals(r.s("order"))) c = Comparator.comparingDouble(x -> x.getDoubleValue("prices"));
        else if ("1".equals(r.s("order"))) c = Comparator.comparingDouble(x -> -x.getDoubleValue("prices"));
        else c = c.reversed();
        out.sort(c);
        return abc(out.isEmpty() ? "-1" : "1", out.isEmpty() ? "暂无商品" : "成功", page(out, r.page(), 10));
    }

    static Object dealDetail(Req r) {
        JSONObject d = deal(r.store, r.s("transaction_id", "id"));
        if (d == null) return err("商品不存在");
        JSONObject v = dealView(r.store, d);
        v.remove("secondary_code");
        return ok(v);
    }

    /** model 1: my listings, 2: what I bought. */
    static Object dealRecords(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        List<JSONObject> out = new ArrayList<>();
        boolean bought = "2".equals(r.s("model"));
        for (Object o : dealList(r.store)) {
            JSONObject d = (JSONObject) o;
            if (bought ? u.uid.equals(d.getString("buyer")) : u.uid.equals(d.getString("uid"))) out.add(dealView(r.store, d));
        }
        for (JSONObject v : out) v.put("auditing_remark", "");
        return abc(out.isEmpty() ? "-1" : "1", out.isEmpty() ? "暂无记录" : "成功", page(out, r.page(), 10));
    }

    /** Games the user has sub-accounts in: games downloaded on their device or paid for. */
    static List<JSONObject> playedGames(Store st, Store.User u) {
        List<String> ids = new ArrayList<>(StartApi.downloadsOf(st, u).keySet());
        for (JSONObject o : st.orders) if (u.uid.equals(o.getString("uid")) && !o.getString("gid").isEmpty() && !ids.contains(o.getString("gid"))) ids.add(o.getString("gid"));
        List<JSONObject> out = new ArrayList<>();
        for (String id : ids) if (st.game(id) != null) out.add(GameApi.view(st, st.game(id)));
        return out;
    }

    static Object myGames(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        List<JSONObject> l = playedGames(r.store, u);
        return abc(l.isEmpty() ? "-1" : "1", l.isEmpty() ? "您还没有游戏小号" : "成功", l);
    }

    /** Games that have deals on sale, for the deal filter; gamename narrows it. */
    static Object dealGames(Req r) {
        JSONArray out = new JSONArray();
        for (Object o : r.store.games) {
            JSONObject g = (JSONObject) o;
            int n = dealsOf(r.store, g.getString("id")).size();
            if (n == 0 || !g.getString("gamename").contains(r.s("gamename"))) continue;
            out.add(obj("gid", g.getString("id"), "gamename", g.getString("gamename"), "pic", r.store.url(g.getString("pic1")),
                    "otherpay", n + "个在售", "flag", g.getString("typeword")));
        }
        return ok(out);
    }

    static JSONArray subAccountsOf(Store st, Store.User u, String gid) {
        JSONArray out = new JSONArray();
        if (st.game(gid) == null) return out;
        boolean played = false;
        for (JSONObject g : playedGames(st, u)) played |= g.getString("id").equals(gid);
        // hint: what the seller paid in the game (DealsellXiaohaoAdapter shows "累计充值<hint>元")
        if (played) out.add(obj("xiaohao_id", u.uid + "x" + gid, "nickname", u.nicename + "的小号", "hint", String.valueOf((int) MoneyApi.paidOn(st, u, "", gid))));
        return out;
    }

    static Object subAccounts(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        JSONArray l = subAccountsOf(r.store, u, r.s("gid"));
        JSONObject o = abc(l.isEmpty() ? "-1" : "1", l.isEmpty() ? "该游戏没有可交易的小号" : "成功", null);
        o.put("lists", l);
        return o;
    }

    static Object dealOff(Req r) {
        Store.User u = r.user();
        JSONObject d = deal(r.store, r.s("transaction_id"));
        if (u == null) return needLogin();
        for (Object o : d == null ? misc(r.store, "recycles") : new JSONArray()) { // AccountRecycleActivity withdraws a recycle under review here
            JSONObject c = (JSONObject) o;
            if (!c.getString("id").equals(r.s("transaction_id")) || !u.uid.equals(c.getString("uid"))) continue;
            if (c.getIntValue("status") > 0) return err("该回收申请不能撤回");
            c.put("status", 1);
            return abc("1", "已撤回回收申请", "");
        }
        if (d == null || !u.uid.equals(d.getString("uid"))) return err("商品不存在");
        if (!"1".equals(d.getString("sell"))) return err("该商品不在出售中");
        d.put("sell", "0");
        return abc("1", "下架成功", "");
    }

    /** Sell (deals) or recycle (recycles) a sub-account; yzm = the code sent to the seller's phone (type 6). */
    static Object submit(Req r, String where) {
        Store.User u = r.user();
        // GetDataImpl's upload callers read a, b and c, so every reply carries c
        if (u == null) return abc("0", "请先登录", "");
        String gid = r.s("gid"), xh = r.s("xiaohao_id");
        if (r.store.game(gid) == null) return abc("0", "请选择游戏", "");
        if (subAccountsOf(r.store, u, gid).isEmpty() || !xh.isEmpty() && !xh.equals(u.uid + "x" + gid)) return abc("0", "请选择要交易的小号", "");
        if ("deals".equals(where)) {
            double price;
            try {
                price = Double.parseDouble(r.s("prices"));
            } catch (NumberFormatException e) {
                price = 0;
            }
            if (price < 6) return abc("0", "售价不能低于6元", "");
            if (r.s("title").isEmpty()) return abc("0", "请填写标题", "");
        }
        if (u.phone.isEmpty() || !r.store.checkSms(u.phone, r.s("yzm"))) return abc("0", "验证码错误", "");
        JSONArray pics = new JSONArray();
        for (String part : new ArrayList<>(r.files.keySet())) pics.add(UserApi.keep(r, part));
        String id = r.s("id");
        JSONObject d = null;
        for (Object o : id.isEmpty() ? new JSONArray() : "deals".equals(where) ? dealList(r.store) : misc(r.store, where)) {
            if (id.equals(((JSONObject) o).getString("id")) && u.uid.equals(((JSONObject) o).getString("uid"))) d = (JSONObject) o;
        }
        if (d == null) {
            d = obj("id", String.valueOf(1000 + r.store.nextId()), "uid", u.uid);
            misc(r.store, where).add(0, d);
        }
        d.putAll(obj("gid", gid, "xiaohao_id", u.uid + "x" + gid, "title", r.s("title"), "describe", r.s("describe"),
                "prices", r.s("prices"), "server", r.s("server"), "secondary_code", r.s("secondary_code"),
                "imgs", pics, "time", Store.now(), "sell", "1", "status", "0", "nickname", u.nicename + "的小号", "gathering", r.s("gathering")));
        d.put("recharge", String.valueOf((int) MoneyApi.paidOn(r.store, u, "", gid))); // what the seller recharged in the game, shown on the detail
        return ok("deals".equals(where) ? "提交成功，商品已上架" : "提交成功，等待审核", d.getString("id"));
    }

    /** A sub-account's recycle value: 5% of what was paid in that game, at least 1 coin. */
    static Object subAccountValue(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        JSONArray l = subAccountsOf(r.store, u, r.s("gid"));
        double paid = MoneyApi.paidOn(r.store, u, "", r.s("gid"));
        for (Object o : l) ((JSONObject) o).put("price", String.valueOf(Math.max(1, (int) (paid * 10 * 0.05))));
        return abc(l.isEmpty() ? "-1" : "1", l.isEmpty() ? "没有可回收的小号" : "成功", obj("lists", l, "paid", paid));
    }

    static Object recycleRecords(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        List<JSONObject> out = new ArrayList<>();
        String reviewed = Store.reviewedBy(); // a recycle under review by then is recycled and the gold of its gathering paid
        for (Object o : misc(r.store, "recycles")) {
            JSONObject d = (JSONObject) o;
            if (!u.uid.equals(d.getString("uid"))) continue;
            if (d.getIntValue("status") == 0 && d.getString("time").compareTo(reviewed) <= 0) {
                d.put("status", 3);
                u.gold += d.getIntValue("gathering");
            }
            JSONObject v = dealView(r.store, d);
            v.put("status", d.getIntValue("status"));
            // RecycleRecordAdapter: 0 under review (withdraw, modify), 1 withdrawn (modify), 3 recycled (redeem), 2 redeemed
            v.put("status_str", new String[]{"审核中", "已撤回", "已赎回", "已回收"}[d.getIntValue("status")]);
            out.add(v);
        }
        return ok(page(out, r.page(), 10));
    }

    static Object redeemRecycle(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        for (Object o : misc(r.store, "recycles")) {
            JSONObject d = (JSONObject) o;
            if (!d.getString("id").equals(r.s("id")) || !u.uid.equals(d.getString("uid"))) continue;
            if (d.getIntValue("status") != 3) return err(d.getIntValue("status") == 2 ? "该小号已赎回" : "该小号尚未回收");
            d.put("status", 2);
            return abc("1", "赎回成功", "");
        }
        return err("回收记录不存在");
    }
}
