// Backend stand-in: accounts kept in memory: register by name or phone (+SMS code), log in by
// password, SMS code, session, one-tap token or QQ/WeChat openid, first password, forgotten and changed password,
// bind/unbind phone, real name, nickname, QQ/WeChat, avatar upload, H5 token.
// SMS codes are printed to stdout and only the last code sent to that phone is accepted.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import static stubserver.Api.*;

final class UserApi {
    static void register(Map<String, Api.Handler> m) {
        m.put("user/login", UserApi::login);
        m.put("UserLogin/phoneYzmRegister", UserApi::smsLogin);
        m.put("user/loginwithession", UserApi::sessionLogin);
        m.put("UserLogin/phoneonekeylogin", UserApi::oneTap);
        m.put("ExtApi/setfirstpasswd", UserApi::firstPassword);
        m.put("user/yzm", UserApi::sms);
        m.put("user/yzm3", UserApi::sms);
        m.put("user/GeneralReg", UserApi::registerName);
        m.put("user/register", UserApi::registerPhone);
        m.put("user/forgetPassword", UserApi::forgot);
        m.put("user/setPass", UserApi::changePassword);
        m.put("user/phoneBinding", UserApi::bindPhone);
        m.put("user/phoneBangState", UserApi::bindState);
        m.put("user/jieBinding", UserApi::unbindPhone);
        m.put("user/is_check", r -> withUser(r, u -> u.realname.isEmpty() ? none("未实名认证")
                : ok(obj("realname", u.realname, "id_card", mask(u.idcard, 4, 4)))));
        m.put("user/idcheck", UserApi::realName);
        m.put("Realname/info", r -> withUser(r, u -> ok(obj("pop", 1, "isVerify", u.realname.isEmpty() ? 0 : 1, "force", 0))));
        m.put("user/setName", UserApi::nickname);
        m.put("user/setqq", r -> withUser(r, u -> set(u, "qq", r.s("qq"))));
        m.put("user/setweixin", r -> withUser(r, u -> set(u, "weixin", r.s("weixin"))));
        m.put("file/uploadavart", UserApi::avatar);
        m.put("Fileupload/uploadfiles", UserApi::upload);
        m.put("ExtApi/getH5Token", UserApi::h5Token);
        m.put("user/information", r -> ok(r.store.site.getJSONObject("agreement")));
        m.put("Sdkapi/Login/bang_handle", UserApi::thirdParty);
    }

    static Object withUser(Req r, StartApi.UserFn fn) {
        return StartApi.withUser(r, fn);
    }

    static boolean isPhone(String p) {
        return p.matches("1\\d{10}");
    }

    static String mask(String s, int head, int tail) {
        return s.length() <= head + tail ? s : s.substring(0, head) + "****" + s.substring(s.length() - tail);
    }

    static JSONObject loggedIn(Req r, Store.User u, String msg) {
        if (u.sessionid.isEmpty()) r.store.newSession(u);
        if (!r.s("bt17id").isEmpty() && u.bt17id.isEmpty()) u.bt17id = r.s("bt17id");
        JSONObject c = u.info();
        u.newRegister = false;
        return ok(msg, c);
    }

    static Object login(Req r) {
        String name = r.s("username", "user_login");
        if (name.isEmpty() || r.s("password").isEmpty()) return err("请输入账号和密码");
        Store.User u = r.store.userByName(name);
        if (u == null) return err("账号不存在");
        if (u.password.isEmpty() || !u.password.equals(r.s("password"))) return err("密码错误");
        r.store.newSession(u);
        return loggedIn(r, u, "登录成功");
    }

    /** Phone + SMS code: logs in, or registers the phone first (no password yet). */
    static Object smsLogin(Req r) {
        String phone = r.s("user_login", "username", "z");
        if (!isPhone(phone)) return err("请输入正确的手机号");
        if (!r.store.checkSms(phone, r.s("smscode", "i"))) return err("验证码错误");
        return loggedIn(r, account(r, phone, phone, false), "登录成功");
    }

    /** The account of that name or phone, made without a password the first time (onekey: by one-tap login). */
    static Store.User account(Req r, String name, String phone, boolean onekey) {
        Store.User u = r.store.userByName(name);
        if (u == null) {
            u = r.store.addUser(name, "", phone);
            u.onekeyreg = onekey;
        } else {
            r.store.newSession(u);
        }
        return u;
    }

    static Object sessionLogin(Req r) {
        Store.User u = r.store.userBySession(r.s("sessionid"));
        String name = r.s("username");
        if (u == null || !name.isEmpty() && !name.equalsIgnoreCase(u.username) && !name.equals(u.phone)) {
            return err("登录已经过期，请重新登录");
        }
        return loggedIn(r, u, "登录成功");
    }

    /** One-tap: the carrier stand-in's token names the phone (11 digits inside it), else one is derived. */
    static Object oneTap(Req r) {
        String token = r.s("phonetoken");
        if (token.isEmpty()) return err("一键登录失败");
        java.util.regex.Matcher mm = java.util.regex.Pattern.compile("1\\d{10}").matcher(token);
        // Nothing checks the token with a carrier, so any non-empty token logs in; a token without
        // such digits always maps to the same derived 17-prefixed number, so equal tokens reach
        // one account.
        String phone = mm.find() ? mm.group() : "17" + String.format("%09d", Math.abs(token.hashCode()) % 1000000000);
        return loggedIn(r, account(r, phone, phone, true), "登录成功");
    }

    /** QQ / WeChat login (LoginU1Activity, after WXEntryActivity for WeChat): l = login type, g = openid; WXLoginResult reads z, uu, r, b. */
    static Object thirdParty(Req r) {
        if (r.s("l").isEmpty() || r.s("g").isEmpty()) return obj("z", "0", "b", "授权信息有误");
        // The openid is not checked with QQ or WeChat: any non-empty l and g log in, and the first
        // call makes an account named l_g with no phone and no password.
        Store.User u = account(r, r.s("l") + "_" + r.s("g"), "", false);
        return obj("z", "1", "b", u.username, "uu", u.uid, "r", u.nicename);
    }

    /** ExtApi style: a = 0 success. */
    static Object firstPassword(Req r) {
        Store.User u = r.store.userBySession(r.s("sessionid"));
        if (u == null) return obj("a", 2, "b", "登录已经过期，请重新登录");
        String p = r.s("passwd");
        if (p.length() < 6 || p.length() > 16) return obj("a", 1, "b", "密码长度为6-16位");
        u.password = p;
        return obj("a", 0, "b", "密码设置成功");
    }

    /**
     * SMS code. type 4 register (phone must be new), 8 login, 1 forgot/bind, 6 trade (val = user name
     * or phone of an account with a phone), 7 code to the bound phone of uid.
     */
    static Object sms(Req r) {
        String type = r.s("type"), phone = r.s("val", "phone");
        // type 6 (account deals: DialogDealSellSure, DialogRecycleSure) and 8 (LoginSmsActivity) read a "error" failure, the others a not "1"
        String fail = "6".equals(type) || "8".equals(type) ? "error" : "0";
        if ("7".equals(type) || "6".equals(type)) {
            // type 6 sends the user id as val
            Store.User u = "7".equals(type) ? r.user() : r.store.userByName(phone) != null ? r.store.userByName(phone) : r.store.userById(phone);
            if (u == null) return abc(fail, "请先登录", null);
            if (u.phone.isEmpty()) return abc(fail, "请先绑定手机号", null);
            phone = u.phone;
        }
        if (!isPhone(phone)) return abc(fail, "请输入正确的手机号", null);
        if ("4".equals(type) && r.store.userByName(phone) != null) return err("该手机号已注册，请直接登录");
        // No message reaches the phone here: Store.sendSms only makes the code, keeps it for the
        // phone and prints it to stdout, unlike an SMS gateway, which delivers it to the handset.
        r.store.sendSms(phone);
        return ok("验证码已发送至" + mask(phone, 3, 4), "");
    }

    static Object registerName(Req r) {
        String name = r.s("user_login", "username"), pass = r.s("password");
        if (!name.matches("[A-Za-z0-9]{6,12}")) return err("用户名为6-12位字母或数字");
        if (pass.length() < 6) return err("密码至少6位");
        if (r.store.userByName(name) != null) return err("用户名已存在");
        Store.User u = r.store.addUser(name, pass, "");
        u.bt17id = r.s("bt17id");
        return ok("注册成功", u.info());
    }

    static Object registerPhone(Req r) {
        String phone = r.s("phone"), pass = r.s("password");
        if (!isPhone(phone)) return err("请输入正确的手机号");
        if (pass.length() < 6) return err("密码至少6位");
        if (r.store.userByName(phone) != null) return err("该手机号已注册");
        if (!r.store.checkSms(phone, r.s("yzm"))) return err("验证码错误");
        Store.User u = r.store.addUser(phone, pass, phone);
        u.bt17id = r.s("bt17id");
        return ok("注册成功", u.info());
    }

    static Object forgot(Req r) {
        String phone = r.s("phone"), pass = r.s("password");
        Store.User u = r.store.userByName(phone);
        if (u == null || !phone.equals(u.phone)) return err("该手机号未绑定账号");
        if (pass.length() < 6) return err("密码至少6位");
        if (!pass.equals(r.s("repassword"))) return err("两次输入的密码不一致");
        if (!r.store.checkSms(phone, r.s("yzm"))) return err("验证码错误");
        u.password = pass;
        return ok("密码重置成功，账号：" + u.username, "");
    }

    static Object changePassword(Req r) {
        return withUser(r, u -> {
            if (!u.password.isEmpty() && !u.password.equals(r.s("oldPass"))) return err("原密码错误");
            if (r.s("newPass").length() < 6) return err("新密码至少6位");
            u.password = r.s("newPass");
            return ok("密码修改成功", "");
        });
    }

    static Object bindPhone(Req r) {
        return withUser(r, u -> {
            String phone = r.s("phone");
            if (!isPhone(phone)) return err("请输入正确的手机号");
            Store.User other = r.store.userByName(phone);
            if (other != null && other != u) return err("该手机号已绑定其他账号");
            if (!r.store.checkSms(phone, r.s("yzm"))) return err("验证码错误");
            u.phone = phone;
            return ok("绑定成功", "");
        });
    }

    static Object bindState(Req r) {
        Store.User u = r.user();
        if (u == null) return none("未登录");
        return ok(obj("state", u.phone.isEmpty() ? 0 : 1, "phoneNumber", u.phone.isEmpty() ? "未绑定" : mask(u.phone, 3, 4),
                "check", u.realname.isEmpty() ? 0 : 1));
    }

    static Object unbindPhone(Req r) {
        return withUser(r, u -> {
            if (u.phone.isEmpty()) return err("未绑定手机号");
            if (!r.store.checkSms(u.phone, r.s("yzm"))) return err("验证码错误");
            if (u.username.equals(u.phone) && u.password.isEmpty()) return err("手机账号请先设置密码");
            u.phone = "";
            return ok("解绑成功，请绑定新手机号", "");
        });
    }

    static Object realName(Req r) {
        Store.User u = r.store.userById(r.s("id", "uid"));
        if (u == null) return needLogin();
        String name = r.s("r"), id = r.s("i").toUpperCase();
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}")) return err("请输入正确的姓名");
        // Only the format of the name and ID number is checked, with no checksum and no match
        // against identity records, so any 15 digits or 17 digits plus a digit or X passes.
        if (!id.matches("\\d{17}[\\dX]|\\d{15}")) return err("请输入正确的身份证号");
        if (!u.realname.isEmpty()) return err("已实名认证");
        u.realname = name;
        u.idcard = id;
        return ok("认证成功", obj("realname", name, "id_card", mask(id, 4, 4)));
    }

    static Object nickname(Req r) {
        return withUser(r, u -> {
            String n = r.s("name");
            if (n.isEmpty() || n.length() > 12) return err("昵称为1-12个字符");
            u.nicename = n;
            return ok("修改成功", n);
        });
    }

    static Object set(Store.User u, String field, String v) {
        if (v.isEmpty()) return err("请输入内容");
        if ("qq".equals(field)) {
            if (!v.matches("\\d{5,12}")) return err("请输入正确的QQ号");
            u.qq = v;
        } else {
            u.weixin = v;
        }
        return ok("绑定成功", v);
    }

    /** Keeps the uploaded file and answers its URL on this server. */
    static String keep(Req r, String part) {
        byte[] b = r.files.get(part);
        if (b == null && !r.files.isEmpty()) b = r.files.values().iterator().next();
        if (b == null) return null;
        String name = r.store.nextId() + "_" + r.fileNames.getOrDefault(part, "file.jpg").replaceAll("[^A-Za-z0-9._]", "");
        r.store.uploads.put(name, b);
        return r.store.url("/upload/" + name);
    }

    static Object avatar(Req r) {
        Store.User u = r.user();
        if (u == null) return needLogin();
        String url = keep(r, "personal_image");
        if (url == null) return err("请选择图片");
        u.avatar = url;
        return ok("上传成功", url);
    }

    static Object upload(Req r) {
        String url = keep(r, "file");
        return url == null ? err("请选择文件") : ok("上传成功", url);
    }

    static Object h5Token(Req r) {
        Store.User u = r.store.userBySession(r.s("sessionid"));
        if (u == null) return obj("code", "D6", "token", "", "msg", "登录已经过期");
        return obj("code", "c" + u.uid + u.sessionid.substring(0, 8), "token", "h5" + u.sessionid.substring(0, 16));
    }
}
