/*
 * Receives JPush broadcasts and branches on the intent action. Registration, custom-message,
 * rich-push and connection events are only logged. A received notification is re-posted through
 * LTNotificationCenter. An opened notification launches SplashActivity with the bundle plus the
 * flattened keys of the JSON extra. Any exception inside onReceive is caught and dropped, which
 * ends handling of that broadcast.
 */
package com.bt17.gamebox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.share.android.utils.Logger;

import com.bt17.gamebox.notifications.LTNotificationCenter;
import com.bt17.gamebox.ui.SplashActivity;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LogUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            LogUtils.e("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.e("[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.e("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));


            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.e("[MyReceiver] 接收到推送下来的通知");
                // getInt returns 0 when the key is absent, and that value becomes the local
                // notification id.
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtils.e("[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

                String message =  bundle.getString("cn.jpush.android.ALERT");
                String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");

                // Re-posts the pushed title and alert as a local notification under the SDK's own
                // notification id.
                LTNotificationCenter.init(context).demo1(notificationId, title, message);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.e("[MyReceiver] 用户点击打开了通知");

                //打开自定义的Activity
                Intent i = new Intent(context, SplashActivity.class);
                // The bundle is copied first, so the flattened extra keys added below override any
                // bundle entry with the same name.
                i.putExtras(bundle);
                // 自定义键 (openActv / actionId / gid / deal ...) 在 JSON "cn.jpush.android.EXTRA" 里, 展开给 SplashActivity
                try {
                    // The "{}" default turns a missing extra into an empty object that adds no
                    // keys. Malformed JSON raises JSONException, which is logged, leaving only the
                    // bundle copy.
                    JSONObject extra = new JSONObject(bundle.getString("cn.jpush.android.EXTRA", "{}"));
                    for (Iterator<String> it = extra.keys(); it.hasNext(); ) {
                        String k = it.next();
                        // actionId and deal go in as ints via optInt, which yields 0 for a
                        // non-numeric value. Every other key goes in as a string, so {"gid":12}
                        // arrives as the string "12".
                        if ("actionId".equals(k) || "deal".equals(k)) i.putExtra(k, extra.optInt(k)); else i.putExtra(k, extra.optString(k));
                    }
                } catch (JSONException e) {
                    LogUtils.e("[MyReceiver] extras: " + e.getMessage());
                }
                // NEW_TASK is required because a receiver's Context is not an Activity. CLEAR_TOP
                // finishes any activities above an existing SplashActivity in the task.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.e("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.e("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){

        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per bundle key. The notification id is read as an
        // int and the connection flag as a boolean, and the JSON extra expands to one line per
        // inner key. For example, {"gid":"5"} gives "key:cn.jpush.android.EXTRA, value: [gid -
        // 5]".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing extra adds nothing to the result.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // getString returns null for non-string values, which then shows as "value:null".
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }

        String  reString =sb.toString();
        Lake.e(" ~~~ reString +="+reString);
        return sb.toString();
    }

}
