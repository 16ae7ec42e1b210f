// Backend stand-in: money: orders for platform coins, VIP cards, the H5 cashier and account deals
// (all unpaid: the payment stand-ins never pay), coin balance, payment records, order info, rebates (apply for a game and day paid).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Api.*;

final class MoneyApi {
    static void register(Map<String, Api.Handler> m) {
        for (String k : new String[]{"Alipay/alipay", "Wxpay/wxpay", "Buyxiaohaoalipay/buy", "Buyxiaohaowx/buy"}) m.put(k, r -> order(r, "ptb"));
        for (String k : new String[]{"Vippay/alipay", "Vippay/wxpay", "Awypay/pay"}) m.put(k, r -> order(r, "vip"));
        m.put("jzpay/pay", r -> order(r, "game"));
        for (String k : new String[]{"xxpay/alipay", "xxpay/wxpay", "pigpay/buy"}) m.put(k, r -> order(r, "deal"));
        m.put("pay/getOrderInfo", MoneyApi::orderInfo);
        m.put("Pay/index", r -> {
            Store.User u = r.store.userById(r.s("d", "uid"));
            return u == null ? obj("a", "0", "data", "0") : obj("a", "1", "data", String.valueOf(u.money));
        });
        m.put("Pay/ptbRecord", r -> records(r, "ptb"));
        m.put("Pay/gameRecord", r -> records(r, "game"));
        m.put("gm/checkFanli", MoneyApi::rebateGames);
        m.put("gm/applyFanli", MoneyApi::applyRebate);
        m.put("gm/listFanli", MoneyApi::rebateRecords);
        m.put("Supermember/getSupermember", r -> withUser(r, u -> {
            JSONObject l = StartApi.vip(r.store, u);
            int lev = l.getIntValue("vip_lev");
            return ok(obj("isvip", lev > 0 ? 1 : 0, "lev", lev, "honor", l.getString("honor"), "score", l.getIntValue("exp")));
        }));
        m.put("welcome/vip", r -> ok(r.store.site.getJSONArray("vipLevels")));
    }

    static Object withUser(Req r, StartApi.UserFn fn) {
        return StartApi.withUser(r, fn);
    }

    /** Money the user paid (any order) on a day "yyyy-MM-dd" ("" any day), in the game gid (null any game or none). */
    static double paidOn(Store st, Store.User u, String day, String gid) {
        double sum = 0;
        for (JSONObject o : st.orders) {
            if (u.uid.equals(o.getString("uid")) && "1".equals(o.getString("state")) && o.getString("paytime").startsWith(day)
                    && (gid == null || gid.equals(o.getString("gid")))) {
                sum += o.getDoubleValue("money");
            }
        }
        return sum;
    }

    /**
     * Creates an unpaid order. Fields as GetDataImpl sends them: z pay type (zfb/wx), b amount,
     * c user name, x order no, f game id (cashier), tt deal id, uid. Reply as ResultCode reads it:
     * z/b/c (Alipay: c = order string; cashier: c = cashier page) and code/data/msg (WeChat).
     */
    static Object order(Req r, String kind) {
        Store.User u = r.user();
        if (u == null) u = r.store.userByName(r.s("c"));
        if (u == null) return obj("z", "0", "b", "请先登录", "code", "0", "msg", "请先登录");
        double money;
        try {
            money = Double.parseDouble(r.s("b"));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) return obj("z", "0", "b", "金额不正确", "code", "0", "msg", "金额不正确");
        if ("ptb".equals(kind) && money < 1 && !r.path.toLowerCase().contains("buyxiaohao")) {
            return obj("z", "0", "b", "最少充值10个平台币（一元）", "code", "0", "msg", "最少充值10个平台币（一元）");
        }
        JSONObject deal = null;
        if ("deal".equals(kind)) {
            deal = SocialApi.deal(r.store, r.s("tt"));
            if (deal == null || !"1".equals(deal.getString("sell"))) return obj("z", "0", "b", "该商品已下架或已售出", "code", "0", "msg", "该商品已下架");
            if (u.uid.equals(deal.getString("uid"))) return obj("z", "0", "b", "不能购买自己的商品", "code", "0", "msg", "不能购买自己的商品");
            money = deal.getDoubleValue("prices");
        }
        String no = "S" + System.currentTimeMillis() + r.store.nextId();
        JSONObject g = r.store.game(deal != null ? deal.getString("gid") : r.s("f", "gid"));
        JSONObject o = obj("orderid", no, "outno", r.s("x"), "uid", u.uid, "username", u.username, "kind", kind,
                "paytype", r.s("z", "type"), "money", money, "gid", g == null ? "" : g.getString("id"),
                "product", r.s("l", "n", "e").isEmpty() ? defaultProduct(kind, money) : r.s("l", "n", "e"),
                "dealid", deal == null ? "" : deal.getString("id"), "state", "0", "time", Store.now(), "paytime", "",
                "ptb", "ptb".equals(kind) ? (int) Math.round(money * 10) : 0);
        r.store.orders.add(o);
        String data;
        // the H5 cashier and the VIP WeChat H5 pay (JZWebPayActivity loads both replies as pages)
        if ("game".equals(kind) || r.path.toLowerCase().endsWith("vippay/wxpay")) data = r.store.url(Static.THEME + "cashier/index.html?orderid=" + no);
        else if ("wx".equals(r.s("z"))) data = obj("appid", "wxstub", "partnerid", "stub", "prepayid", no, "noncestr",
                Long.toHexString(System.nanoTime()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", "stub").toJSONString();
        else data = "out_trade_no=" + no + "&total_amount=" + money + "&subject=" + o.getString("product");
        return obj("z", "1", "b", "下单成功", "c", data, "code", "1", "data", data, "msg", "下单成功", "orderid", no);
    }

    static String defaultProduct(String kind, double money) {
        switch (kind) {
            case "ptb":
                return (int) (money * 10) + "平台币";
            case "vip":
                return "VIP会员";
            case "deal":
                return "账号交易";
            default:
                return "游戏充值";
        }
    }

    static JSONObject find(Store st, String no) {
        for (JSONObject o : st.orders) if (no.equals(o.getString("orderid")) || no.equals(o.getString("outno"))) return o;
        return null;
    }

    static Object orderInfo(Req r) {
        JSONObject o = find(r.store, r.s("orderid"));
        if (o == null) return err("订单不存在");
        JSONObject g = r.store.game(o.getString("gid"));
        return ok(obj("orderid", o.getString("orderid"), "gamename", g == null ? "平台" : g.getString("gamename"),
                "productname", o.getString("product"), "username", o.getString("username"), "amount", o.getDoubleValue("money"),
                "vip_czz", o.getIntValue("vip_czz"), "ptb", o.getIntValue("ptb"), "gold", o.getIntValue("gold"), "integral", "0",
                "gamepackage", g == null ? "" : g.getString("apkname"), "pic1", g == null ? "" : r.store.url(g.getString("pic1")),
                "buytype", o.getString("paytype"), "state", o.getString("state"), "status_str", "1".equals(o.getString("state")) ? "已支付" : "未支付"));
    }

    /** d = uid; PayRecordsResult reads {data:{lists,now_page,total_page}}. */
    static Object records(Req r, String kind) {
        Store.User u = r.store.userById(r.s("d", "uid"));
        if (u == null) return obj("a", "0", "b", "请先登录", "data", page(new ArrayList<>(), 1, 10));
        List<JSONObject> out = new ArrayList<>();
        for (int i = r.store.orders.size() - 1; i >= 0; i--) {
            JSONObject o = r.store.orders.get(i);
            if (!u.uid.equals(o.getString("uid")) || "ptb".equals(kind) != "ptb".equals(o.getString("kind"))) continue;
            JSONObject g = r.store.game(o.getString("gid"));
            out.add(obj("id", o.getString("orderid"), "lastid", o.getString("orderid"), "time", o.getString("time"),
                    "money", String.valueOf(o.getDoubleValue("money")), "other", g == null ? o.getString("product") : g.getString("gamename"),
                    "state", "1".equals(o.getString("state")) ? "支付成功" : "未支付"));
        }
        // lastid: the id of the user's very last (oldest) record, which PaymentRecordAdapter ends the list at
        for (JSONObject o : out) o.put("lastid", out.get(out.size() - 1).getString("id"));
        return obj("a", "1", "b", "成功", "data", page(out, r.page(), 10));
    }

    // ---------------------------------------------------------------- rebates

    /** Game + day pairs the user paid for (cashier orders), less those already applied for. */
    static Object rebateGames(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        for (JSONObject o : r.store.orders) {
            JSONObject g = r.store.game(o.getString("gid"));
            if (g == null || !u.uid.equals(o.getString("uid")) || !"1".equals(o.getString("state"))) continue;
            String date = o.getString("paytime").substring(0, 10), key = g.getString("id") + "@" + date;
            JSONObject row = rows.get(key);
            if (row == null) rows.put(key, row = obj("gid", g.getString("id"), "gamename", g.getString("gamename"),
                    "image", r.store.url(g.getString("pic1")), "date", date, "user_amount", "0", "addition", g.getString("fanli")));
            row.put("user_amount", String.valueOf(row.getDoubleValue("user_amount") + o.getDoubleValue("money")));
        }
        for (Object a : WelfareApi.list(u, "rebates")) rows.remove(((JSONObject) a).getString("gid") + "@" + ((JSONObject) a).getString("time"));
        return rows.isEmpty() ? abc("-1", "暂无可申请返利的游戏", new JSONArray()) : ok(new ArrayList<>(rows.values()));
    }

    static Object applyRebate(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        if (r.s("servername").isEmpty() || r.s("rolename").isEmpty()) return err("请填写区服和角色名");
        JSONObject res = (JSONObject) rebateGames(r);
        for (Object o : res.getJSONArray("c") == null ? new JSONArray() : res.getJSONArray("c")) {
            JSONObject row = (JSONObject) o;
            if (!row.getString("gid").equals(r.s("gid")) || !row.getString("date").equals(r.s("time"))) continue;
            WelfareApi.list(u, "rebates").add(0, obj("gid", row.getString("gid"), "gamename", row.getString("gamename"),
                    "image", row.getString("image"), "time", row.getString("date"), "uptime", Store.now(),
                    "money", row.getString("user_amount"), "addition", row.getString("addition"), "ext_pt", r.s("ext"),
                    "servername", r.s("servername"), "roleid", r.s("roleid"), "rolename", r.s("rolename"), "state", "0"));
            return abc("1", "申请已提交，请等待审核", "");
        }
        return err("该游戏当日没有可申请返利的充值");
    }

    static Object rebateRecords(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        JSONArray l = WelfareApi.list(u, "rebates");
        return l.isEmpty() ? abc("-1", "暂无返利记录", new JSONArray()) : ok(l);
    }
}
