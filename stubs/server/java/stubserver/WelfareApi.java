// Backend stand-in: welfare: tasks (daily/novice/medal lists and claims, each once - daily ones once a
// day - with the captcha quota), trial-play tasks, gift packs and codes (each code handed out once),
// coupons (signed claims), gold coins to vouchers, the points mall with sign-in and addresses.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Api.*;

final class WelfareApi {
    static void register(Map<String, Api.Handler> m) {
        m.put("Task/achieve", WelfareApi::achieve);
        m.put("Task/daily", r -> tasks(r, "daily"));
        m.put("Task/Junior", r -> tasks(r, "novice"));
        m.put("Task/medal", r -> tasks(r, "medal"));
        m.put("task/check", r -> withUser(r, u -> abc("1", "成功", String.valueOf(claimable(r, u)))));
        m.put("task/checkDaily", r -> withUser(r, u -> abc(allDailyDone(r, u) ? "1" : "0", allDailyDone(r, u) ? "今日任务已全部完成" : "还有未完成的每日任务", "")));
        m.put("task/checkSign", r -> withUser(r, u -> abc(u.mark("sign").containsKey(today()) ? "1" : "0", u.mark("sign").containsKey(today()) ? "今日已签到" : "今日未签到", "")));
        m.put("Task/guide", WelfareApi::guide);
        m.put("Task/Trial", WelfareApi::trials);
        m.put("Task/trialInfo", WelfareApi::trialInfo);
        m.put("Task/getTrial", WelfareApi::acceptTrial);
        m.put("Task/achieveTrial", WelfareApi::rewardTrial);
        m.put("Task/logInfo", WelfareApi::trialLog);
        for (String k : new String[]{"gift/hotgift", "gift/senior", "gift/exclusive", "gift/novice"}) m.put(k, WelfareApi::giftList);
        m.put("game/gameGift", WelfareApi::gameGifts);
        m.put("gift/getCode", WelfareApi::getCode);
        m.put("user/mygift", WelfareApi::myGifts);
        m.put("ExtApi/getGameH5GiftCode", WelfareApi::h5Gift);
        m.put("ExtApi/myH5Gifts", WelfareApi::myH5Gifts);
        // 648 pack: taken with the newbie gift; 7-day sign-in badge while under 7 days; return reward: 153 gif for VIPs
        m.put("Gift/getNewbieLibao_log", r -> withUser(r, u -> u.mark("once").containsKey("libao648") || u.mark("once").containsKey("newbieGift") ? ok("已领取", "") : ok("可参与", "")));
        m.put("User/signdispaly", r -> withUser(r, u -> ok(obj("days", u.mark("sign").size(), "today", u.mark("sign").containsKey(today()) ? 1 : 0, "show", u.mark("sign").size() < 7))));
        m.put("User/volverdispaly", r -> withUser(r, u -> ok(obj("status", 0, "days", u.mark("sign").size(), "show", true, "isdhv", StartApi.vip(r.store, u).getIntValue("vip_lev") > 0 ? 1 : 0))));
        m.put("Coupon/couponList", WelfareApi::coupons);
        m.put("Coupon/getCoupon", WelfareApi::getCoupon);
        m.put("Coupon/oneKeyGetBatchCoupon", WelfareApi::getAllCoupons);
        m.put("GoldCoin/getcoin", r -> withUser(r, u -> ok(obj("money", String.valueOf(vouchersLeft(u)), "gold", String.valueOf(u.gold), "score", String.valueOf(u.integral)))));
        m.put("GoldCoin/gamelist", r -> ok(GameApi.sorted(r, g -> g.getIntValue("edition") != 2, "hot")));
        m.put("GoldCoin/exchangedjq", WelfareApi::goldToVoucher);
        m.put("Pay/djq_remain", r -> r.user() == null ? abc("0", "请先登录", page(new JSONArray(), r.page(), 10)) // the list screen reads the page first
                : ok(page(list(r.user(), "vouchers"), r.page(), 10)));
        m.put("Shop/index", r -> ok(mallItems(r, "")));
        m.put("Shop/listgift", r -> ok(page(mallItems(r, r.s("type")), r.page(), 10)));
        m.put("Shop/gift", r -> ok(mallItems(r, "").stream().filter(i -> i.getString("gid").equals(r.s("gid"))).toArray()));
        m.put("Shop/dogift", WelfareApi::redeem);
        m.put("Shop/score", r -> withUser(r, u -> ok(page(list(u, "redeemed"), r.page(), 10))));
        m.put("Shop/addaddress", WelfareApi::address);
        m.put("Shop/signin", WelfareApi::sign);
        m.put("Shop/signin_log", r -> withUser(r, u -> ok(obj("is_check", u.mark("sign").containsKey(today()) ? "1" : "0", "days", u.mark("sign").keySet()))));
        m.put("Shop/task", WelfareApi::mallTasks);
        m.put("Shop/gettask", WelfareApi::mallTaskClaim);
    }

    static Object withUser(Req r, StartApi.UserFn fn) {
        return StartApi.withUser(r, fn);
    }

    static String today() {
        return GameApi.day(0, "yyyy-MM-dd");
    }

    static JSONArray list(Store.User u, String name) {
        JSONObject m = u.mark("lists");
        JSONArray a = m.getJSONArray(name);
        if (a == null) m.put(name, a = new JSONArray());
        return a;
    }

    // ---------------------------------------------------------------- tasks

    static JSONObject task(Req r, String tid) {
        for (Object o : r.store.site.getJSONObject("tasks").getJSONArray("list")) {
            if (tid.equals(((JSONObject) o).getString("tid"))) return (JSONObject) o;
        }
        return null;
    }

    /** Is the task's condition met by what the user has done (today, for daily tasks)? */
    static boolean done(Req r, Store.User u, JSONObject t) {
        String d = today();
        switch (t.getString("cond")) {
            case "login":
                return true;
            case "follow": // followed the official Douyin (56) / WeChat (57) account: see follow()
                return u.mark("focus").containsKey("56".equals(t.getString("tid")) ? "0" : "1");
            case "pay":
                return MoneyApi.paidOn(r.store, u, d, null) > 0;
            case "comment":
                return u.mark("commented").containsKey(d);
            case "download":
                return !StartApi.downloadsOf(r.store, u).isEmpty();
            case "nickname":
                return !u.nicename.equals(u.username);
            case "avatar":
                return !u.avatar.isEmpty();
            case "phone":
                return !u.phone.isEmpty();
            case "realname":
                return !u.realname.isEmpty();
            case "qq":
                return !u.qq.isEmpty();
            case "weixin":
                return !u.weixin.isEmpty();
            default:
                return false;
        }
    }

    static String claimKey(JSONObject t) {
        return "daily".equals(t.getString("kind")) ? t.getString("tid") + "@" + today() : t.getString("tid");
    }

    /** "-1" to do, "0" done and claimable, "1" claimed. */
    static String state(Req r, Store.User u, JSONObject t) {
        if (u.mark("tasks").containsKey(claimKey(t))) return "1";
        return done(r, u, t) ? "0" : "-1";
    }

    static int claimable(Req r, Store.User u) {
        int n = 0;
        for (Object o : r.store.site.getJSONObject("tasks").getJSONArray("list")) if ("0".equals(state(r, u, (JSONObject) o))) n++;
        return n;
    }

    static boolean allDailyDone(Req r, Store.User u) {
        for (Object o : r.store.site.getJSONObject("tasks").getJSONArray("list")) {
            JSONObject t = (JSONObject) o;
            if ("daily".equals(t.getString("kind")) && !"1".equals(state(r, u, t))) return false;
        }
        return true;
    }

    static Object tasks(Req r, String kind) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        JSONArray out = new JSONArray();
        int got = 0, total = 0;
        for (Object o : r.store.site.getJSONObject("tasks").getJSONArray("list")) {
            JSONObject t = (JSONObject) o;
            if (!kind.equals(t.getString("kind"))) continue;
            String st = state(r, u, t);
            total += t.getIntValue("gold");
            if ("1".equals(st)) got += t.getIntValue("gold");
            out.add(obj("id", t.getString("tid"), "tid", t.getString("tid"), "title", t.getString("title"), "excerpt", t.getString("excerpt"),
                    "content", t.getString("excerpt"), "score", String.valueOf(t.getIntValue("gold")), "integral", String.valueOf(t.getIntValue("gold")),
                    "finished", st, "gameid", t.getString("gameid") == null ? "0" : t.getString("gameid")));
        }
        JSONObject o = ok(out);
        o.put("d", obj("getLntegral", got, "totalLntegral", total));
        return o;
    }

    /** Home novice tag: guide text and tasks {taskid, stat -1 to do / 0 claimable / 1 claimed, gold, title}; 66 = today's sign-in. */
    static Object guide(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        JSONArray out = new JSONArray();
        for (String tid : new String[]{"17", "18", "20"}) {
            JSONObject t = task(r, tid);
            out.add(obj("taskid", Integer.parseInt(tid), "stat", Integer.parseInt(state(r, u, t)), "gold", t.getIntValue("gold"), "title", t.getString("title")));
        }
        out.add(obj("taskid", 66, "stat", u.mark("sign").containsKey(today()) ? 1 : -1, "gold", r.store.site.getJSONObject("tasks").getIntValue("signPoints"), "title", "每日签到"));
        return ok(obj("guide", r.store.site.getJSONObject("tasks").getString("guide"), "tasks", out));
    }

    /** Claims a task's gold: once (daily: once a day), after its condition, within today's quota. */
    static Object achieve(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        JSONObject t = task(r, r.s("tid"));
        if (t == null) return err("任务不存在");
        String st = state(r, u, t);
        if ("1".equals(st)) return err("daily".equals(t.getString("kind")) ? "今日已领取" : "已领取过该奖励");
        if ("-1".equals(st)) return none("任务未完成");
        JSONObject quota = u.mark("quota");
        int limit = quota.containsKey(today()) ? quota.getIntValue(today()) : r.store.site.getJSONObject("tasks").getIntValue("quota");
        int used = u.mark("claims").getIntValue(today());
        if (used >= limit) return abc("-110", "领取次数过多，请完成验证", null);
        u.mark("claims").put(today(), used + 1);
        u.mark("tasks").put(claimKey(t), Store.now());
        u.gold += t.getIntValue("gold");
        String msg = "领取成功，获得" + t.getIntValue("gold") + "金币";
        // GetDataImpl.AchieveTask reads an ABCResult (c = text); NetWork's getOverTask reads c = AwaBean
        return r.coded ? ok(msg, String.valueOf(u.gold)) : ok(msg, obj("awardNum", t.getIntValue("gold"), "gold", u.gold));
    }

    /**
     * user/setfocus from the follow-gift panels: type "0" Douyin (task 56), "1" WeChat account (57); code = the pass
     * phrase the account sends (site tasks.followCodes). Grants the task's gold once and marks it claimed.
     */
    static Object follow(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        String type = r.s("type");
        String pass = r.store.site.getJSONObject("tasks").getJSONObject("followCodes").getString(type);
        JSONObject t = task(r, "0".equals(type) ? "56" : "57");
        if (pass == null || t == null) return err("类型错误");
        if (u.mark("tasks").containsKey(claimKey(t))) return err("已领取过该礼包");
        if (!pass.equalsIgnoreCase(r.s("code"))) return err(r.s("code").isEmpty() ? "请输入礼包口令" : "礼包口令错误");
        u.mark("focus").put(type, r.s("code"));
        u.mark("tasks").put(claimKey(t), Store.now());
        u.gold += t.getIntValue("gold");
        return ok("领取成功，获得" + t.getIntValue("gold") + "金币", "");
    }

    // ---------------------------------------------------------------- trial-play tasks

    static JSONObject trialView(Req r, Store.User u, JSONObject t) {
        JSONObject g = r.store.game(t.getString("gid"));
        String st = trialState(r, u, t);
        return obj("tid", t.getString("tid"), "gid", t.getString("gid"), "title", t.getString("title"),
                "pic", g == null ? "" : r.store.url(g.getString("pic1")), "gamename", g == null ? "" : g.getString("gamename"),
                "score", String.valueOf(t.getIntValue("gold")), "content", t.getString("content"),
                "timeString", "剩余" + t.getIntValue("days") + "天", "finished", st);
    }

    /**
     * The app's codes: "-1" not taken, "0" taken (play the game), "1" reward due, "2" rewarded. The stand-in can't see
     * inside the games: it counts the task done once the game was downloaded on the user's device after taking it.
     */
    static String trialState(Req r, Store.User u, JSONObject t) {
        String st = u == null ? null : u.mark("trials").getString(t.getString("tid"));
        if (st == null) return "-1";
        String down = StartApi.downloadsOf(r.store, u).getString(t.getString("gid"));
        if ("0".equals(st) && down != null && down.compareTo(u.mark("trialTime").getString(t.getString("tid"))) >= 0) return "1";
        return st;
    }

    static Object trials(Req r) {
        Store.User u = r.user();
        JSONArray all = r.store.site.getJSONObject("tasks").getJSONArray("trials");
        JSONArray fresh = new JSONArray(), hot = new JSONArray();
        for (int i = 0; i < all.size(); i++) (i % 2 == 0 ? fresh : hot).add(trialView(r, u, all.getJSONObject(i)));
        if (r.page() > 1) hot.clear(); // one page: the hot list's load-more gets nothing more
        return ok(obj("people", 1200 + r.store.users.size(), "aa", arr(fresh, hot), "page", r.page(), "totalPage", 1));
    }

    static JSONObject trial(Req r) {
        for (Object o : r.store.site.getJSONObject("tasks").getJSONArray("trials")) {
            if (((JSONObject) o).getString("tid").equals(r.s("tid"))) return (JSONObject) o;
        }
        return null;
    }

    static Object trialInfo(Req r) {
        JSONObject t = trial(r);
        return t == null ? err("任务不存在") : ok(trialView(r, r.user(), t));
    }

    /** Accept: "0" running; reward: "2" claimed once the task is done ("1", see trialState). */
    static Object acceptTrial(Req r) {
        Store.User u = r.store.userByName(r.s("username"));
        JSONObject t = trial(r);
        if (u == null) return needLogin();
        if (t == null) return err("任务不存在");
        if (u.mark("trials").containsKey(t.getString("tid"))) return err("已接取该任务");
        u.mark("trials").put(t.getString("tid"), "0");
        u.mark("trialTime").put(t.getString("tid"), Store.now());
        list(u, "trialLog").add(0, obj("tid", t.getString("tid"), "time", Store.now()));
        return ok("接取成功，请在" + t.getIntValue("days") + "天内完成", "");
    }

    static Object rewardTrial(Req r) {
        Store.User u = r.store.userByName(r.s("username"));
        JSONObject t = trial(r);
        if (u == null) return needLogin();
        if (t == null) return err("任务不存在");
        String st = trialState(r, u, t);
        if ("-1".equals(st)) return err("请先接取任务");
        if ("0".equals(st)) return err("任务未完成，请先下载游戏并达到任务要求");
        if ("2".equals(st)) return err("奖励已领取");
        u.mark("trials").put(t.getString("tid"), "2");
        u.gold += t.getIntValue("gold");
        return ok("领取成功，获得" + t.getIntValue("gold") + "金币", String.valueOf(t.getIntValue("gold")));
    }

    static Object trialLog(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        JSONArray out = new JSONArray();
        for (Object o : list(u, "trialLog")) {
            JSONObject l = (JSONObject) o;
            for (Object t : r.store.site.getJSONObject("tasks").getJSONArray("trials")) {
                if (((JSONObject) t).getString("tid").equals(l.getString("tid"))) {
                    JSONObject v = trialView(r, u, (JSONObject) t);
                    v.put("finish_time", l.getString("time"));
                    out.add(v);
                }
            }
        }
        JSONObject p = page(out, r.page(), 10);
        return ok(obj("logInfo", p.get("lists"), "totalPage", String.valueOf(p.get("total_page")), "page", r.page()));
    }

    // ---------------------------------------------------------------- gifts

    static List<JSONObject[]> allGifts(Store st) {
        List<JSONObject[]> out = new ArrayList<>();
        for (Object o : st.games) {
            JSONObject g = (JSONObject) o;
            for (Object x : g.getJSONArray("gifts")) out.add(new JSONObject[]{g, (JSONObject) x});
        }
        return out;
    }

    static JSONObject giftView(Req r, Store.User u, JSONObject g, JSONObject x) {
        String id = x.getString("id");
        int left = x.getIntValue("total") - r.store.giftIssued.getOrDefault(id, 0);
        boolean mine = u != null && u.mark("gifts").containsKey(id);
        return obj("id", id, "gid", g.getString("id"), "lastid", id, "name", g.getString("gamename") + " " + x.getString("name"),
                "gamename", g.getString("gamename"), "excerpt", x.getString("excerpt"), "card_context", x.getString("card_context"),
                "card_image", r.store.url(g.getString("pic1")), "pay_money", x.getString("pay_money"),
                "remain_num", String.valueOf(Math.max(0, left)), "total", x.getIntValue("total"),
                "end_time", GameApi.day(30, "yyyy-MM-dd"), "status", mine ? "1" : "0", "edition", g.getIntValue("edition"),
                "card_type_id", id, "code", mine ? u.mark("gifts").getString(id) : "");
    }

    /** hot: most left; senior: VIP gifts; exclusive: paid; novice: newbie packs. */
    static Object giftList(Req r) {
        String kind = r.path.substring(r.path.lastIndexOf('/') + 1).toLowerCase();
        Store.User u = r.user();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject[] p : allGifts(r.store)) {
            String n = p[1].getString("name");
            boolean take = "hotgift".equals(kind) || "senior".equals(kind) && n.contains("VIP")
                    || "exclusive".equals(kind) && !"0".equals(p[1].getString("pay_money")) || "novice".equals(kind) && n.contains("新手");
            if (take) out.add(giftView(r, u, p[0], p[1]));
        }
        if ("hotgift".equals(kind)) out.sort((a, b) -> b.getIntValue("remain_num") - a.getIntValue("remain_num"));
        for (JSONObject o : out) o.put("status", "1".equals(o.getString("status")) ? 1 : 0);
        return okPage(out, r.page(), 10);
    }

    static Object gameGifts(Req r) {
        JSONObject g = r.store.game(r.s("gid"));
        if (g == null) return err("游戏不存在");
        Store.User u = r.user();
        JSONArray out = new JSONArray();
        for (Object x : g.getJSONArray("gifts")) out.add(giftView(r, u, g, (JSONObject) x));
        return ok(obj("lists", out));
    }

    /** Hands out the next unused code of the gift, once per user; a paid gift needs that much paid today. */
    static Object getCode(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        String cid = r.s("cid", "id");
        for (JSONObject[] p : allGifts(r.store)) {
            if (!p[1].getString("id").equals(cid)) continue;
            String had = u.mark("gifts").getString(cid);
            if (had != null) return ok("您已领取过该礼包", obj("code", had));
            int need = p[1].getIntValue("pay_money");
            if (need > 0 && MoneyApi.paidOn(r.store, u, today(), null) < need) return err("今日充值满" + need + "元才能领取");
            int n = r.store.giftIssued.getOrDefault(cid, 0);
            if (n >= p[1].getIntValue("total")) return err("礼包已领完");
            r.store.giftIssued.put(cid, n + 1);
            String code = "GB" + cid + String.format("%04d", n + 1) + Integer.toHexString((u.uid + cid).hashCode() & 0xfff).toUpperCase();
            u.mark("gifts").put(cid, code);
            list(u, "giftLog").add(0, obj("gid", p[0].getString("id"), "id", cid, "time", Store.now()));
            return ok("领取成功", obj("code", code));
        }
        return err("礼包不存在");
    }

    static Object myGifts(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list(u, "giftLog")) {
            JSONObject l = (JSONObject) o;
            JSONObject g = r.store.game(l.getString("gid"));
            for (Object x : g.getJSONArray("gifts")) {
                if (!((JSONObject) x).getString("id").equals(l.getString("id"))) continue;
                JSONObject v = giftView(r, u, g, (JSONObject) x);
                v.put("card_info", u.mark("gifts").getString(l.getString("id"))); // the rows put "礼包码：" before it
                v.put("time", l.getString("time"));
                out.add(v);
            }
        }
        return out.isEmpty() && r.page() == 1 ? abc("-1", "暂无礼包", page(out, 1, 10)) : ok(page(out, r.page(), 10));
    }

    /** cmd=getGameInfo&id: the H5 game's gifts; sessionid&h5_gameid: take its code (error 101 = had one). */
    static Object h5Gift(Req r) {
        String gid = r.s("id", "h5_gameid");
        JSONObject g = r.store.game(gid);
        if (g == null) return obj("error", "404", "msg", "游戏不存在");
        if ("getGameInfo".equals(r.s("cmd"))) {
            JSONArray out = new JSONArray();
            for (Object o : g.getJSONArray("gifts")) {
                JSONObject x = (JSONObject) o;
                int left = x.getIntValue("total") - r.store.giftIssued.getOrDefault(x.getString("id"), 0);
                out.add(obj("title", x.getString("name"), "type", "1", "sum", String.valueOf(x.getIntValue("total")),
                        "getcount", String.valueOf(x.getIntValue("total") - left), "brief_intro", x.getString("excerpt"),
                        "depict", x.getString("card_context"), "effect_time", System.currentTimeMillis() / 1000 + 30 * 86400, "union_code", x.getString("id")));
            }
            return obj("gift", out);
        }
        Store.User u = r.store.userBySession(r.s("sessionid"));
        if (u == null) return obj("error", "2", "msg", "请先登录");
        String cid = g.getJSONArray("gifts").getJSONObject(0).getString("id");
        if (u.mark("gifts").containsKey(cid)) return obj("error", "101", "code", u.mark("gifts").getString(cid));
        r.params.put("cid", cid);
        JSONObject res = (JSONObject) getCode(r);
        return "1".equals(res.getString("a")) ? obj("error", "0", "code", res.getJSONObject("c").getString("code"))
                : obj("error", "1", "msg", res.getString("b"));
    }

    static Object myH5Gifts(Req r) {
        Store.User u = r.store.userBySession(r.s("sessionid"));
        JSONArray out = new JSONArray();
        if (u != null) {
            for (Object o : list(u, "giftLog")) {
                JSONObject l = (JSONObject) o;
                JSONObject g = r.store.game(l.getString("gid"));
                if (g.getIntValue("edition") != 2) continue;
                out.add(obj("title", g.getString("gamename") + "礼包", "h5_gameid", g.getString("id"), "gameicon", r.store.url(g.getString("pic1")),
                        "time", l.getString("time"), "code", u.mark("gifts").getString(l.getString("id"))));
            }
        }
        return obj("error", u == null ? "2" : "0", "arr", out);
    }

    // ---------------------------------------------------------------- coupons

    /** gameid 3 = the box's general coupons (site.coupons), else the game's. */
    static JSONArray couponData(Req r, String gameid) {
        JSONObject g = r.store.game(gameid);
        return "3".equals(gameid) || g == null ? r.store.site.getJSONArray("coupons") : g.getJSONArray("coupons");
    }

    static Object coupons(Req r) {
        Store.User u = r.user();
        String gameid = r.s("gameid");
        JSONArray out = new JSONArray();
        int taken = 0;
        for (Object o : couponData(r, gameid)) {
            JSONObject c = (JSONObject) o;
            int used = r.store.giftIssued.getOrDefault("q" + c.getString("id"), 0);
            taken += used;
            boolean mine = u != null && u.mark("coupons").containsKey(c.getString("id"));
            out.add(obj("id", c.getString("id"), "discounts", c.getIntValue("discounts"), "threshold", c.getIntValue("threshold"),
                    "stock", Math.max(0, c.getIntValue("stock") - used), "maxstock", c.getIntValue("stock"), "status", mine ? 1 : 0,
                    "gameid", gameid, "title", "满" + c.getIntValue("threshold") + "减" + c.getIntValue("discounts")));
        }
        boolean all = u != null;
        for (Object o : out) if (((JSONObject) o).getIntValue("status") == 0 && ((JSONObject) o).getIntValue("stock") > 0) all = false;
        JSONObject res = ok(out);
        res.put("d", 12000 + taken * 10);
        res.put("isAllGet", all ? 1 : 0);
        return res;
    }

    /** UPPER(md5("k=v&..." sorted + "key=" + site.appSignKey)) over the fields the app signs. */
    static boolean signed(Req r, String... keys) {
        TreeMap<String, String> m = new TreeMap<>();
        for (String k : keys) m.put(k, r.params.getOrDefault(k, ""));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        sb.append("key=").append(r.store.site.getString("appSignKey"));
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder h = new StringBuilder();
            for (byte b : d) h.append(String.format("%02X", b));
            return h.toString().equalsIgnoreCase(r.s("sign"));
        } catch (Exception e) {
            return false;
        }
    }

    static JSONObject take(Req r, Store.User u, JSONObject c) {
        String id = c.getString("id");
        if (u.mark("coupons").containsKey(id)) return err("已领取过该优惠券");
        int used = r.store.giftIssued.getOrDefault("q" + id, 0);
        if (used >= c.getIntValue("stock")) return err("优惠券已领完");
        r.store.giftIssued.put("q" + id, used + 1);
        u.mark("coupons").put(id, Store.now());
        return ok("领取成功", obj("id", id, "discounts", c.getIntValue("discounts"), "threshold", c.getIntValue("threshold")));
    }

    static Object getCoupon(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        if (!signed(r, "uid", "gameid", "cid")) return err("签名错误");
        for (Object o : couponData(r, r.s("gameid"))) {
            if (((JSONObject) o).getString("id").equals(r.s("cid"))) return take(r, u, (JSONObject) o);
        }
        return err("优惠券不存在");
    }

    static Object getAllCoupons(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        if (!signed(r, "uid", "gameid")) return err("签名错误");
        int n = 0;
        for (Object o : couponData(r, r.s("gameid"))) if ("1".equals(take(r, u, (JSONObject) o).getString("a"))) n++;
        return n > 0 ? ok("成功领取" + n + "张优惠券", n) : err("没有可领取的优惠券");
    }

    // ---------------------------------------------------------------- gold, vouchers, mall

    static int vouchersLeft(Store.User u) {
        int n = 0;
        for (Object o : list(u, "vouchers")) n += ((JSONObject) o).getIntValue("remain");
        return n;
    }

    static Object goldToVoucher(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        int djq = r.i(0, "djq"), rate = r.store.site.getJSONObject("tasks").getIntValue("goldPerYuan");
        JSONObject g = r.store.game(r.s("gid"));
        if (g == null) return err("请选择游戏");
        if (djq <= 0) return err("请输入兑换金额");
        if (r.i(djq * rate, "number") != djq * rate) return err("金币数量不正确");
        if (u.gold < djq * rate) return err("金币不足");
        u.gold -= djq * rate;
        JSONObject v = obj("id", String.valueOf(r.store.nextId()), "gid", g.getString("id"), "gamename", g.getString("gamename"),
                "money", String.valueOf(djq), "remain", djq, "time", Store.now(), "end_time", GameApi.day(30, "yyyy-MM-dd"), "status", "0");
        list(u, "vouchers").add(0, v);
        return ok("兑换成功，获得" + djq + "元代金券", String.valueOf(u.gold));
    }

    static List<JSONObject> mallItems(Req r, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : r.store.site.getJSONArray("mall")) {
            JSONObject i = (JSONObject) o;
            if (!type.isEmpty() && !type.equals(i.getString("type"))) continue;
            JSONObject v = (JSONObject) i.clone();
            v.put("image", r.store.url(i.getString("image")));
            v.put("quantity", String.valueOf(i.getIntValue("quantity") - r.store.giftIssued.getOrDefault("m" + i.getString("gid"), 0)));
            v.put("id", i.getString("gid"));
            out.add(v);
        }
        return out;
    }

    static Object redeem(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        for (JSONObject i : mallItems(r, "")) {
            if (!i.getString("gid").equals(r.s("gid"))) continue;
            if (i.getIntValue("quantity") <= 0) return err("商品已兑完");
            if (u.integral < i.getIntValue("price")) return err("积分不足");
            u.integral -= i.getIntValue("price");
            r.store.giftIssued.merge("m" + i.getString("gid"), 1, Integer::sum);
            list(u, "redeemed").add(0, obj("id", String.valueOf(r.store.nextId()), "gid", i.getString("gid"), "name", i.getString("name"),
                    "image", i.getString("image"), "price", i.getString("price"), "time", Store.now(), "type", i.getString("type"),
                    "status", "2".equals(i.getString("type")) ? "待发货" : "已发放"));
            return abc("1", "兑换成功", String.valueOf(u.integral));
        }
        return err("商品不存在");
    }

    static Object address(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        if (r.s("realname").isEmpty() || !r.s("tel").matches("1\\d{10}") || r.s("address").length() < 5) return err("请填写完整的收货信息");
        u.mark("address").putAll(obj("realname", r.s("realname"), "tel", r.s("tel"), "address", r.s("address")));
        for (Object o : list(u, "redeemed")) {
            if (((JSONObject) o).getString("id").equals(r.s("lid"))) ((JSONObject) o).put("address", r.s("address"));
        }
        return abc("1", "收货地址已保存", "");
    }

    static Object sign(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        if (u.mark("sign").containsKey(today())) return abc("0", "今日已签到", String.valueOf(u.integral));
        int pts = r.store.site.getJSONObject("tasks").getIntValue("signPoints");
        u.mark("sign").put(today(), pts);
        u.integral += pts;
        return abc("1", "签到成功，获得" + pts + "积分", String.valueOf(u.integral));
    }

    static JSONObject mallTask(Req r, String tid) {
        for (Object o : r.store.site.getJSONObject("tasks").getJSONArray("mallTasks")) {
            if (tid.equals(((JSONObject) o).getString("tid"))) return (JSONObject) o;
        }
        return null;
    }

    /** The points tasks (site tasks.mallTasks); st as the app reads it: 0 log in first, 1 claimed, 2 claimable, 3 to do. */
    static Object mallTasks(Req r) {
        Store.User u = r.user();
        JSONArray out = new JSONArray();
        for (Object o : r.store.site.getJSONObject("tasks").getJSONArray("mallTasks")) {
            JSONObject t = (JSONObject) o;
            int st = u == null ? 0 : u.mark("mallTasks").containsKey(claimKey(t)) ? 1 : done(r, u, t) ? 2 : 3;
            out.add(obj("tid", t.getString("tid"), "name", t.getString("title"), "content", t.getString("excerpt"),
                    "image", r.store.url("/img/task" + t.getString("tid") + ".png"), "price", String.valueOf(t.getIntValue("gold")),
                    "task_label", t.getString("label"), "vip", t.getIntValue("vip"), "st", st));
        }
        return ok(out);
    }

    /** Points for a points task done, once (daily ones once a day). */
    static Object mallTaskClaim(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        JSONObject t = mallTask(r, r.s("tid"));
        if (t == null) return err("任务不存在");
        if (u.mark("mallTasks").containsKey(claimKey(t))) return err("已领取");
        if (!done(r, u, t)) return err("任务未完成");
        u.mark("mallTasks").put(claimKey(t), Store.now());
        u.integral += t.getIntValue("gold");
        return abc("1", "领取成功，获得" + t.getIntValue("gold") + "积分", String.valueOf(u.integral));
    }
}
