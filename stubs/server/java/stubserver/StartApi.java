// Backend stand-in: the app's start-up calls: customer service, channel, activation and device
// binding pings, push registration, stats, account/VIP info and balances, update check, CPA flag,
// welfare mode, re-install reward, start popup, channel-bound game, session keep-alive, start-up
// gold-coin checks and the captcha quota unlock.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import static stubserver.Api.*;

final class StartApi {
    static void register(Map<String, Api.Handler> m) {
        m.put("user/about", StartApi::about);
        m.put("ExtApi/getChannel", StartApi::channel);
        for (String k : new String[]{"user/active", "user/oaidactive", "user/app_active", "User/setImei_Bt17id",
                "Apicloud/Getjpush/start", "stat"}) {
            m.put(k, StartApi::ping);
        }
        m.put("ExtApi/viewOrDownGame", StartApi::viewOrDown);
        m.put("User/getAccountInfo", StartApi::vipInfo);
        m.put("User/getVipConfInfo", StartApi::vipConf);
        m.put("user/get_money", StartApi::money);
        m.put("Shop/checkjf", r -> withUser(r, u -> abc("1", "成功", String.valueOf(u.integral))));
        m.put("Update/versionCode", StartApi::update);
        m.put("ExtApi/isCpa", r -> obj("is_cpa", cfg(r, "cpa", "0")));
        m.put("api/get_cps_mode", r -> ok(obj("appmode", cfg(r, "appmode", "1"), "fulimode", cfg(r, "fulimode", "3"))));
        m.put("UserLogin/getDownSdkTaskStatus", StartApi::reinstall);
        m.put("Information/popup", StartApi::popup);
        m.put("Game/getChannleBindGame", StartApi::bindGame);
        m.put("ExtApi/extendSession", StartApi::extendSession);
        m.put("GoldCoin/checkGiftVideoGoldCoin", r -> checkGift(r, "videoGift"));
        m.put("GoldCoin/checkGiftGoldCoin", r -> checkGift(r, "newbieGift"));
        m.put("GoldCoin/giftVideoGoldCoin", r -> giveGift(r, "videoGift"));
        m.put("GoldCoin/giftGoldCoin", r -> giveGift(r, "newbieGift"));
        m.put("GoldCoin/goldcoin_quota_unlock", StartApi::unlock);
        m.put("api/gtinit", r -> ok(obj("success", 1, "gt", "stub-gt", "challenge", Long.toHexString(System.nanoTime()), "new_captcha", true)));
        m.put("user/getloading", r -> ok(obj("img", r.store.url("/img/banner_loading.png"), "url", "")));
        m.put("game/getFromGame", r -> obj("a", "1", "gid", r.store.site.getJSONObject("start").getString("fromGame")));
    }

    /** Channel setting for the request's cpsId (site.channels.<id>.<key>, else .default). */
    static String cfg(Req r, String key, String def) {
        JSONObject ch = r.store.site.getJSONObject("channels");
        JSONObject c = ch.getJSONObject(r.s("cpsId", "cpsid", "cps_user", "cpsName"));
        String v = c == null ? null : c.getString(key);
        if (v == null) v = ch.getJSONObject("default").getString(key);
        return v == null ? def : v;
    }

    interface UserFn {
        Object apply(Store.User u);
    }

    /** Runs fn for the request's user, or answers "please log in". */
    static Object withUser(Req r, UserFn fn) {
        Store.User u = r.user();
        return u == null ? needLogin() : fn.apply(u);
    }

    static Object about(Req r) {
        JSONObject o = obj("a", "1", "b", "成功");
        o.putAll(r.store.site.getJSONObject("service"));
        return o;
    }

    static Object channel(Req r) {
        String id = r.s("cps_user");
        if (id.isEmpty()) id = "0";
        return obj("total_channel", cfg(r, "total", id), "sub_channel", cfg(r, "sub", "0"),
                "thr_channel", cfg(r, "thr", "0"), "for_channel", cfg(r, "for", "0"), "agent", id);
    }

    /** Activation / binding / push / stat pings: remembered per device and user. */
    static Object ping(Req r) {
        JSONObject dev = r.store.misc.computeIfAbsent("devices", k -> new JSONObject());
        String key = r.s("bt17id", "imei", "oaid", "registration_id", "uid");
        if (!key.isEmpty()) {
            JSONObject d = dev.getJSONObject(key);
            if (d == null) dev.put(key, d = new JSONObject());
            d.putAll(r.params);
            d.put("last", r.path);
        }
        Store.User u = r.user();
        if (u != null) {
            if (!r.s("bt17id").isEmpty()) u.bt17id = r.s("bt17id");
            if (!r.s("imei").isEmpty()) u.imei = r.s("imei");
        }
        boolean first = !key.isEmpty() && !dev.getJSONObject(key).containsKey("seen");
        if (first) dev.getJSONObject(key).put("seen", Store.now());
        return abc("1", first ? "激活成功" : "已记录", "");
    }

    /** type 1 viewed / 2 downloaded a game on a device (bt17id): kept for the download task and re-install reward. */
    static Object viewOrDown(Req r) {
        JSONObject g = r.store.game(r.s("gameid"));
        if (g == null) return err("游戏不存在");
        if ("2".equals(r.s("type"))) {
            JSONObject all = r.store.misc.computeIfAbsent("downloads", k -> new JSONObject());
            JSONObject mine = all.getJSONObject(r.s("bt17id"));
            if (mine == null) all.put(r.s("bt17id"), mine = new JSONObject());
            mine.put(g.getString("id"), Store.now());
        }
        return ok("已记录", "");
    }

    /** Games downloaded on the user's device(s). */
    static JSONObject downloadsOf(Store st, Store.User u) {
        JSONObject all = st.misc.computeIfAbsent("downloads", k -> new JSONObject());
        JSONObject mine = all.getJSONObject(u.bt17id);
        return mine == null || u.bt17id.isEmpty() ? new JSONObject() : mine;
    }

    /** VIP level from the user's VIP exp (site.vip levels: exp threshold, honor). */
    static JSONObject level(Store st, int exp) {
        JSONArray levels = st.site.getJSONArray("vipLevels");
        JSONObject cur = levels.getJSONObject(0);
        for (int i = 0; i < levels.size(); i++) {
            if (exp >= levels.getJSONObject(i).getIntValue("exp")) cur = levels.getJSONObject(i);
        }
        return cur;
    }

    /** The user's VIP level with his VIP exp as "exp": all he paid (the seeded game recharges too) times payRates.vipExp; 0 without a user. */
    static JSONObject vip(Store st, Store.User u) {
        int exp = u == null ? 0 : (int) (MoneyApi.paidOn(st, u, "", null) * st.site.getJSONObject("payRates").getIntValue("vipExp"));
        JSONObject o = (JSONObject) level(st, exp).clone();
        o.put("exp", exp);
        return o;
    }

    static Object vipInfo(Req r) {
        Store.User u = r.user();
        if (u == null) return none("未登录");
        JSONObject l = vip(r.store, u);
        int lev = l.getIntValue("vip_lev");
        return ok(obj("lev", lev, "honor", l.getString("honor"), "score", l.getIntValue("exp"),
                "vip_expiry", lev > 0 ? r.store.site.getJSONObject("start").getString("vipExpiry") : ""));
    }

    static Object vipConf(Req r) {
        return vip(r.store, r.user());
    }

    static Object money(Req r) {
        return withUser(r, u -> ok(obj("money", String.valueOf(u.money), "gold", String.valueOf(u.gold),
                "integral", String.valueOf(u.integral), "ptb", String.valueOf(u.money))));
    }

    static Object update(Req r) {
        JSONObject up = (JSONObject) r.store.site.getJSONObject("update").clone();
        up.put("download_url", r.store.url(up.getString("download_url")));
        int sent = r.i(0, "versioncode");
        int net = up.getIntValue("versioncode");
        up.put("maxversioncode", String.valueOf(net));
        up.put("versioncode", String.valueOf(net));
        up.put("isupdate", sent > 0 && sent < net ? 1 : 0);
        return ok(sent > 0 && sent < net ? "发现新版本" : "已经是最新版本", up);
    }

    /** Re-install reward: once per user, only after the user downloaded a game through the box. */
    static Object reinstall(Req r) {
        Store.User u = r.user();
        int gold = r.store.site.getJSONObject("start").getIntValue("reinstallGold");
        if (u == null) return needLogin();
        JSONObject m = u.mark("once");
        if (gold <= 0 || m.containsKey("reinstall") || downloadsOf(r.store, u).isEmpty()) return none("暂无激活奖励");
        m.put("reinstall", Store.now());
        u.gold += gold;
        return ok("激活奖励", String.valueOf(gold));
    }

    static Object popup(Req r) {
        JSONArray out = new JSONArray();
        Store.User u = r.user();
        int ver = r.i(0, "versionCode");
        for (Object o : r.store.site.getJSONArray("popups")) {
            JSONObject p = (JSONObject) o;
            if (p.getBooleanValue("loggedOutOnly") && u != null) continue;
            if (ver > 0 && p.getIntValue("minVersion") > ver) continue;
            out.add(obj("coverimg", r.store.url(p.getString("coverimg")), "popup_url", r.store.url(p.getString("popup_url"))));
        }
        return out.isEmpty() ? abc("-1", "暂无活动", out) : ok(out);
    }

    static Object bindGame(Req r) {
        String gid = cfg(r, "bindGame", "");
        JSONObject g = r.store.game(gid);
        return g == null ? abc("-1", "渠道未绑定游戏", new JSONArray()) : ok(arr(GameApi.view(r.store, g)));
    }

    static Object extendSession(Req r) {
        Store.User u = r.store.userBySession(r.s("sessionid"));
        return u == null ? obj("error", "2", "msg", "登录已经过期") : obj("error", "", "sessionid", u.sessionid);
    }

    /** Newbie / video gold gifts: {ok, passVideo, isgetedVideo}. */
    static Object checkGift(Req r, String kind) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        JSONObject cfg = r.store.site.getJSONObject(kind);
        boolean got = u.mark("once").containsKey(kind);
        boolean video = u.mark("once").containsKey("videoGift");
        boolean videoOn = r.store.site.getJSONObject("videoGift").getBooleanValue("enabled");
        return ok(obj("ok", got || !cfg.getBooleanValue("enabled") ? "0" : "1", "passVideo", !videoOn || video,
                "isPassVideo", !videoOn || video, "isgetedVideo", video ? "1" : "0", "gold", cfg.getIntValue("gold")));
    }

    static Object giveGift(Req r, String kind) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        JSONObject cfg = r.store.site.getJSONObject(kind);
        if (!cfg.getBooleanValue("enabled")) return err("活动未开启");
        if (u.mark("once").containsKey(kind)) return err("已经领取过了");
        u.mark("once").put(kind, Store.now());
        u.gold += cfg.getIntValue("gold");
        return ok("领取成功，获得" + cfg.getIntValue("gold") + "金币", obj("gold", cfg.getIntValue("gold"), "total", u.gold));
    }

    /** Captcha passed: lifts today's claim quota (see WelfareApi.achieve). */
    static Object unlock(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        if (r.s("codeinfo").isEmpty()) return err("验证失败");
        u.mark("quota").put(WelfareApi.today(), r.store.site.getJSONObject("tasks").getIntValue("quota") * 2);
        return ok("验证成功", "");
    }
}
