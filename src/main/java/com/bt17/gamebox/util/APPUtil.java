/*
 * Static helpers for device, package and window tasks. The device id falls back from IMEI to
 * ANDROID_ID to a random id kept in shared preferences. Version values are read from the package
 * manager, with the build constants as fallback. Other helpers launch installs and other apps and
 * tint the status bar. storedId holds the only shared state, one preferences file keyed per kind
 * of id, and is synchronized so two first calls cannot store different ids.
 */
package com.bt17.gamebox.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.bt17.gamebox.BuildConfig;
import com.bt17.gamebox.R;

import java.io.File;
import java.util.UUID;

/**
 * 应用与设备信息 (版本、渠道、设备号), 安装/打开其它应用, 状态栏颜色.
 */
public class APPUtil {

    /** 渠道 (cps) 号; 包里没有另外写入渠道时用它. */
    public static final String DEFAULT_AGENT_ID = "cps001";

    /**
     * Preferences file holding the generated ids; the install id and the fallback device id are
     * separate entries, so they are separate random values.
     */
    private static final String PREFS = "bt17_app_util";
    private static final String KEY_INSTALL_ID = "install_id";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * 渠道号 (请求里的 cpsId / cpsName).
     */
    public static String getAgentId(Context context) {
        // Returns the fixed default whatever context is passed.
        return DEFAULT_AGENT_ID;
    }

    /**
     * 设备号: 能读到 IMEI 时用 IMEI, 否则 ANDROID_ID, 再不行用本机保存的随机号.
     */
    public static String getIMEI(Context context) {
        if (context == null) {
            return "";
        }
        // IMEI is tried first, then ANDROID_ID, then the stored random id, so the returned value
        // can change when the phone-state permission is granted or revoked.
        String imei = getRealImei(context);
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Lake.e(e);
        }
        // A missing ANDROID_ID, or the one fixed value listed here, is rejected and falls through
        // to the stored id.
        if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
            return androidId;
        }
        return storedId(context, KEY_DEVICE_ID);
    }

    /**
     * 真实 IMEI; 没有权限或系统不给时返回 "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getRealImei(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Without READ_PHONE_STATE granted at run time, "" is returned without touching the
            // telephony service.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            String id = tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 本次安装的唯一号 (首次调用时生成并保存).
     */
    public static String getInstallId(Context context) {
        return storedId(context, KEY_INSTALL_ID);
    }

    private static synchronized String storedId(Context context, String key) {
        // The application context makes the preferences independent of the caller's lifetime; a
        // null context throws here.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(key, "");
        if (TextUtils.isEmpty(id)) {
            // A random UUID without dashes gives a 32-character hex id; it is saved with apply and
            // returned at once, before the write reaches disk.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(key, id).apply();
        }
        return id;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        if (info == null || TextUtils.isEmpty(info.versionName)) {
            // Falls back to the build's version name when the context is null, the package cannot
            // be read, or its name is empty.
            return BuildConfig.VERSION_NAME;
        }
        return info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        // Likewise a code of 0 or less is treated as unreadable and replaced by
        // BuildConfig.VERSION_CODE.
        if (info == null || info.versionCode <= 0) {
            return BuildConfig.VERSION_CODE;
        }
        return info.versionCode;
    }

    /** 页面上显示的版本名. */
    public static String getVersionLangname(Context context) {
        return getVersionName(context);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 打开安装界面安装 apk (7.0 起经 FileProvider, authority 为 包名.fileProvider).
     */
    public static void installApk(Context context, File apkFile) {
        if (apkFile == null || !apkFile.exists()) {
            Toast.makeText(context, "安装包不存在，请重新下载", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, getPackageName(context) + ".fileProvider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            Lake.e(e);
            Toast.makeText(context, "无法安装该安装包", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isAPPInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isApkFileExit(String filePath) {
        // True only for an existing regular file; directories and empty paths give false.
        return !TextUtils.isEmpty(filePath) && new File(filePath).isFile();
    }

    /**
     * 启动包名对应的应用.
     */
    public static void openOtherApp(Context context, String packageName) {
        Intent intent = null;
        if (!TextUtils.isEmpty(packageName)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        // An empty package name and an app with no launcher entry both end in the same toast.
        if (intent == null) {
            Toast.makeText(context, "未找到该应用，请先安装", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 状态栏着主题色.
     */
    public static void settoolbar(Window window, Activity activity) {
        // setStatusBarColor exists only from Lollipop, so older systems and null arguments leave
        // the window untouched.
        if (window == null || activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Translucent status must be cleared and system bar background drawing enabled, or the
        // color set next does not show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.toolbarcolor));
    }
}
