/*
 * Holds a single lazily created TA instance for analytics. TA keeps common ("super") properties
 * and the distinct and account IDs in memory. The static helpers build property objects with props
 * and forward events, properties and IDs to it. Every TA operation writes its result to the
 * Android log. The helpers named with "z" prefix the event name with "z_".
 */
package com.bt17.gamebox.util;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.bt17.gamebox.domain.Vip1InfoBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 数据统计 (ThinkingData 式): 公共属性与用户身份记在内存里, 事件与用户属性写日志.
 */
public class TAUtil {

    private static final String TAG = "TAUtil";

    /**
     * Holds the Application passed to setCox.
     */
    private static Application cox;
    /**
     * Created on first use by fx() and kept for the life of the process.
     */
    private static TA ta;

    public static void setCox(Application application) {
        cox = application;
    }

    public static void init() {
        fx();
        Log.d(TAG, "init");
    }

    /** 统计实例, 未 init 时也可用. */
    public static synchronized TA fx() {
        // The check runs inside a class-level synchronized method, so concurrent first calls still
        // create only one TA.
        if (ta == null) {
            ta = new TA();
        }
        return ta;
    }

    public static void identify(String distinctId) {
        fx().identify(distinctId);
    }

    public static void login(String accountId) {
        fx().login(accountId);
    }

    public static JSONObject getSuperProperties() {
        return fx().getSuperProperties();
    }

    // ---------------- 事件 ----------------

    public static void instance(String event, String val) {
        fx().track(event, props("val", val));
    }

    public static void instance(String event, String val, String val2, String val3) {
        fx().track(event, props("val", val, "val2", val2, "val3", val3));
    }

    /**
     * The "z_" prefix keeps these events apart by name; for example, "pay" is tracked as "z_pay".
     */
    public static void instance_z(String event, String val) {
        fx().track("z_" + event, props("val", val));
    }

    public static void instanceEVG(String event, String val, String val2) {
        fx().track(event, props("val", val, "val2", val2));
    }

    public static void instanceEZVG(String event, String val, String viptype) {
        fx().track("z_" + event, props("val", val, "viptype", viptype));
    }

    public static void instanceEZObj(String event, JSONObject params) {
        // params may be null; track then sends only the super properties.
        fx().track("z_" + event, params);
    }

    // ---------------- 公共属性 ----------------

    public static void setChannel(String total, String sub, String thr) {
        // Each setter merges into the stored super properties. Keys given again overwrite earlier
        // values, and keys not given keep theirs.
        fx().setSuperProperties(props("total_channel", total, "sub_channel", sub, "thr_channel", thr));
    }

    public static void setInstallId(String installId) {
        fx().setSuperProperties(props("install_id", installId));
    }

    public static void setAppversion(String versionName, String versionCode) {
        fx().setSuperProperties(props("app_version", versionName, "app_version_code", versionCode));
    }

    public static void setSuperSome() {
        fx().setSuperProperties(props("cpsid", MyApplication.getCpsid(),
                "appid", MyApplication.appId,
                "device_model", Build.MODEL,
                "os_version", Build.VERSION.RELEASE));
    }

    public static void setSuperProUid(String uid) {
        fx().setSuperProperties(props("uid", uid));
    }

    public static void setSuperProBtid(String bt17id) {
        fx().setSuperProperties(props("bt17id", bt17id));
    }

    public static void setSuperProImei(String imei) {
        fx().setSuperProperties(props("imei", imei));
    }

    public static void setSuperProUsername(String username) {
        fx().setSuperProperties(props("username", username));
    }

    public static void setSuperProVipAbout(Vip1InfoBean vip) {
        if (vip == null) {
            return;
        }
        // Concatenating with "" turns the numeric level and score into strings, matching the other
        // property values.
        fx().setSuperProperties(props("vip_lev", "" + vip.getLev(),
                "vip_score", "" + vip.getScore(),
                "vip_honor", vip.getHonor(),
                "vip_expiry", vip.getVip_expiry()));
    }

    public static void setSuperProBiAbout(String money, String gold) {
        fx().setSuperProperties(props("ptb", money, "gold", gold));
    }

    /** 由键值对 (键, 值, 键, 值 ...) 组成属性. */
    static JSONObject props(String... kv) {
        JSONObject json = new JSONObject();
        // Pairs are read two at a time, so an odd trailing key is dropped; props("a", "1", "b")
        // gives {"a":"1"}.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            try {
                // A null value is stored as "" so the key still appears. A null key makes put
                // throw, which is logged and skipped.
                json.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
            } catch (JSONException e) {
                Lake.e(e);
            }
        }
        return json;
    }

    /**
     * 统计实例: 事件带上公共属性与身份后写日志.
     */
    public static class TA {

        /**
         * Guarded by the TA monitor, since every method that touches it is synchronized.
         */
        private final JSONObject superProperties = new JSONObject();
        private String distinctId = "";
        private String accountId = "";

        public synchronized void track(String eventName, JSONObject properties) {
            JSONObject event = new JSONObject();
            try {
                event.put("#event_name", eventName);
                // The event time is wall-clock milliseconds taken when track runs.
                event.put("#time", System.currentTimeMillis());
                event.put("#distinct_id", distinctId);
                event.put("#account_id", accountId);
                JSONObject all = new JSONObject();
                // Super properties are merged first and event properties second, so an event key
                // with the same name overrides the common value.
                merge(all, superProperties);
                if (properties != null) {
                    merge(all, properties);
                }
                event.put("properties", all);
            } catch (JSONException e) {
                Lake.e(e);
            }
            // The assembled event is only written to the Android log.
            Log.d(TAG, "track " + event);
        }

        public synchronized void identify(String id) {
            // Null is stored as "", so events never carry a null ID.
            distinctId = id == null ? "" : id;
            Log.d(TAG, "identify " + distinctId);
        }

        public synchronized void login(String id) {
            accountId = id == null ? "" : id;
            Log.d(TAG, "login " + accountId);
        }

        public synchronized void logout() {
            // Only the account ID is cleared; the distinct ID stays for later events.
            accountId = "";
            Log.d(TAG, "logout");
        }

        public synchronized void setSuperProperties(JSONObject properties) {
            merge(superProperties, properties);
            Log.d(TAG, "superProperties " + superProperties);
        }

        public synchronized JSONObject getSuperProperties() {
            try {
                // Returns a copy made through toString, so callers cannot change the stored
                // properties through it.
                return new JSONObject(superProperties.toString());
            } catch (JSONException e) {
                return new JSONObject();
            }
        }

        /** 设置用户属性 (覆盖). */
        public synchronized void user_set(JSONObject properties) {
            // Only logs the properties; nothing is stored.
            Log.d(TAG, "user_set " + properties);
        }

        /** 数值型用户属性累加. */
        public synchronized void user_add(String key, long value) {
            Log.d(TAG, "user_add " + key + "+" + value);
        }

        private static void merge(JSONObject to, JSONObject from) {
            Iterator<String> keys = from.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // opt copies nested JSON objects by reference, not by value.
                    to.put(key, from.opt(key));
                } catch (JSONException e) {
                    Lake.e(e);
                }
            }
        }
    }
}
