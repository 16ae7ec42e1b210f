// Stand-in for ByteDance AppLog's GameReportHelper: game events are only logged.
package com.bytedance.applog;

import android.util.Log;

import java.util.Arrays;

public class GameReportHelper {
    private static void log(String event, Object... args) {
        Log.d(AppLog.TAG, event + " " + Arrays.toString(args));
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        log("purchase", type, name, id, num, channel, currency, success, amount);
    }

    public static void onEventRegister(String type, boolean success) {
        log("register", type, success);
    }

    public static void onEventAccessAccount(String type, boolean success) {
        log("access_account", type, success);
    }

    public static void onEventAccessPaymentChannel(String channel, boolean success) {
        log("access_payment_channel", channel, success);
    }

    public static void onEventAddCart(String id, String type, String name, int num, boolean success) {
        log("add_cart", id, type, name, num, success);
    }

    public static void onEventAddToFavorite(String id, String type, String name, int num, boolean success) {
        log("add_to_favourite", id, type, name, num, success);
    }

    public static void onEventCheckOut(String id, String type, String name, int num, boolean virtualCurrency,
                                       String orderId, String channel, boolean success, int amount) {
        log("check_out", id, type, name, num, virtualCurrency, orderId, channel, success, amount);
    }

    public static void onEventCreateGameRole(String roleId) {
        log("create_gamerole", roleId);
    }

    public static void onEventLogin(String type, boolean success) {
        log("login", type, success);
    }

    public static void onEventUpdateLevel(int level) {
        log("update_level", level);
    }

    public static void onEventQuest(String questId, String questType, String questName, int questNo,
                                    boolean success, String description) {
        log("quest", questId, questType, questName, questNo, success, description);
    }

    public static void onEventViewContent(String id, String type, String name) {
        log("view_content", id, type, name);
    }
}
