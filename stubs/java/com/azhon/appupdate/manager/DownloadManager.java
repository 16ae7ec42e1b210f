// Stand-in for azhon AppUpdate's DownloadManager: download() shows the update dialog (built in code:
// version, size, description, 升级/取消, no 取消 and no dismissing when forced), downloads the APK with
// OkHttp reporting progress to the OnDownloadListener, and opens the installer through an ACTION_VIEW
// intent (FileProvider URI of the set authority on Android 7+).
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    private static final String TAG = "AppUpdate";
    private static final int BUTTON_COLOR = 0xFF2D8CF0;
    private static DownloadManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String apkName;
    private String apkUrl;
    private int smallIcon;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private int apkVersionCode = Integer.MIN_VALUE;
    private String apkVersionName = "";
    private String apkSize = "";
    private String authorities;
    private String apkDescription = "";
    private volatile boolean downloading;

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        instance.context = context;
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration == null ? new UpdateConfiguration() : configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    /** Size in MB as text, e.g. "8.79". */
    public DownloadManager setApkSize(String apkSize) {
        this.apkSize = apkSize;
        return this;
    }

    public DownloadManager setAuthorities(String authorities) {
        this.authorities = authorities;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public void download() {
        LogUtil.enable(configuration.isEnableLog());
        if (context == null || TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(apkName) || !apkName.endsWith(".apk")) {
            LogUtil.e(TAG, "apkUrl and apkName (ending in .apk) must be set");
            return;
        }
        if (apkVersionCode != Integer.MIN_VALUE && apkVersionCode <= installedVersionCode()) {
            if (showNewerToast) {
                Toast.makeText(context, "当前已是最新版本!", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            showDialog();
        } else {
            startDownload(null);
        }
    }

    private long installedVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private void showDialog() {
        final boolean forced = configuration.isForcedUpgrade();
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(apkSize)) {
            message.append("新版本大小：").append(apkSize).append("M\n\n");
        }
        if (apkDescription != null) {
            message.append(apkDescription);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(apkVersionName) ? "发现新版本" : "发现新版本 " + apkVersionName)
                .setMessage(message.toString())
                .setCancelable(!forced)
                .setPositiveButton("升级", null);
        if (!forced) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    OnButtonClickListener l = configuration.getButtonClickListener();
                    if (l != null) {
                        l.onButtonClick(OnButtonClickListener.CANCEL);
                    }
                    dialog.dismiss();
                }
            });
        }
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final Button update = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (configuration.getDialogButtonTextColor() != -1) {
            update.setTextColor(configuration.getDialogButtonTextColor());
            update.setBackgroundColor(BUTTON_COLOR);
        }
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnButtonClickListener l = configuration.getButtonClickListener();
                if (l != null) {
                    l.onButtonClick(OnButtonClickListener.UPDATE);
                }
                if (forced) {
                    update.setEnabled(false);
                    update.setText("正在下载");
                    startDownload(dialog);
                } else {
                    dialog.dismiss();
                    if (configuration.isShowBgdToast()) {
                        Toast.makeText(context, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
                    }
                    startDownload(null);
                }
            }
        });
    }

    /** Downloads on a worker thread; a forced-upgrade dialog shows the percentage on its button. */
    private void startDownload(final AlertDialog forcedDialog) {
        if (downloading) {
            Toast.makeText(context, "正在下载新版本，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        downloading = true;
        final OnDownloadListener listener = configuration.getOnDownloadListener();
        final Context app = context.getApplicationContext();
        final String url = apkUrl;
        File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        final File apk = new File(dir, apkName);
        if (listener != null) {
            listener.start();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, apk, listener, forcedDialog);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            downloading = false;
                            if (forcedDialog != null) {
                                forcedDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText("安装");
                                forcedDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                forcedDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        install(app, apk);
                                    }
                                });
                            }
                            if (listener != null) {
                                listener.done(apk);
                            }
                            if (configuration.isJumpInstallPage()) {
                                install(app, apk);
                            }
                        }
                    });
                } catch (final Exception e) {
                    LogUtil.e(TAG, "download failed: " + e);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            downloading = false;
                            if (forcedDialog != null) {
                                Button b = forcedDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                b.setText("重试");
                                b.setEnabled(true);
                            }
                            Toast.makeText(app, "新版本下载失败", Toast.LENGTH_SHORT).show();
                            if (listener != null) {
                                listener.error(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void fetch(String url, File apk, final OnDownloadListener listener, final AlertDialog forcedDialog)
            throws IOException {
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            final int max = (int) body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                int n;
                int done = 0;
                long last = 0;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - last >= 300) {
                        last = now;
                        final int progress = done;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.downloading(max, progress);
                                }
                                if (forcedDialog != null && max > 0) {
                                    forcedDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                            .setText("正在下载 " + (int) (progress * 100L / max) + "%");
                                }
                            }
                        });
                    }
                }
                final int total = done;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.downloading(max > 0 ? max : total, total);
                        }
                    }
                });
            } finally {
                out.close();
            }
            if (max > 0 && apk.length() != max) {
                throw new IOException("incomplete download: " + apk.length() + " of " + max);
            }
        } finally {
            response.close();
        }
    }

    private void install(Context app, File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                String authority = authorities != null ? authorities : app.getPackageName() + ".fileProvider";
                uri = FileProvider.getUriForFile(app, authority, apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            app.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(TAG, "cannot open the installer: " + e);
        }
    }
}
