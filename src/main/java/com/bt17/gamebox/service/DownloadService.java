package com.bt17.gamebox.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.Constant;
import com.bt17.gamebox.util.DownloadTask;
import com.bt17.gamebox.util.DownloadUtils;
import com.bt17.gamebox.util.MyApplication;

import java.io.File;

/**
 * 游戏安装包下载服务: 用 DownloadTask 下载 (一次一个), 在通知栏显示进度,
 * 把进度和完成报给 MyApplication.mDownloadNotifyListener, 完成后打开安装界面.
 */
public class DownloadService extends Service {

    private static final String CHANNEL_ID = "game_download";
    private static final int NOTIFY_ID = 17001;

    private final DownloadBinder mBinder = new DownloadBinder();
    private DownloadTask downloadTask;
    private String gameName = "";
    private DownloadUtils.DownloadNotifyProgressListener notifyListener;

    private final DownloadUtils.DownloadListener listener = new DownloadUtils.DownloadListener() {
        @Override
        public void onProgress(int progress) {
            showNotification(gameName + " 下载中", progress);
            DownloadUtils.DownloadNotifyProgressListener l = currentListener();
            if (l != null) {
                l.progress(progress);
            }
        }

        @Override
        public void onSuccess() {
            downloadTask = null;
            showNotification(gameName + " 下载成功", -1);
            Toast.makeText(DownloadService.this, "下载成功", Toast.LENGTH_SHORT).show();
            DownloadUtils.DownloadNotifyProgressListener l = currentListener();
            finishState();
            if (l != null) {
                l.success();
            }
            if (!TextUtils.isEmpty(Constant.downloadFile)) {
                APPUtil.installApk(DownloadService.this, new File(Constant.downloadFile));
            }
        }

        @Override
        public void onFailed() {
            downloadTask = null;
            showNotification(gameName + " 下载失败", -1);
            Toast.makeText(DownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();
            finishState();
        }

        @Override
        public void onPaused() {
            downloadTask = null;
            showNotification(gameName + " 已暂停", -1);
            Toast.makeText(DownloadService.this, "暂停下载", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCanceled() {
            downloadTask = null;
            cancelNotification();
            Toast.makeText(DownloadService.this, "取消下载", Toast.LENGTH_SHORT).show();
            finishState();
        }
    };

    private DownloadUtils.DownloadNotifyProgressListener currentListener() {
        return notifyListener != null ? notifyListener : MyApplication.mDownloadNotifyListener;
    }

    /** 下载结束 (成功/失败/取消) 后放开, 其它游戏可以开始下载. */
    private void finishState() {
        notifyListener = null;
        MyApplication.mDownloadNotifyListener = null;
        MyApplication.downloadGameId = "";
        MyApplication.download_status = -1;
    }

    public class DownloadBinder extends Binder {

        public void starDownload(String url, String name, String gid) {
            if (downloadTask != null || TextUtils.isEmpty(url)) {
                return;
            }
            gameName = name == null ? "" : name;
            downloadTask = new DownloadTask(listener, gameName, gid);
            downloadTask.execute(url);
            showNotification(gameName + " 下载中", 0);
            Toast.makeText(DownloadService.this, "开始下载", Toast.LENGTH_SHORT).show();
        }

        public void pauseDownload() {
            if (downloadTask != null) {
                downloadTask.pauseDownload();
            }
        }

        /** 接上当前要通知的下载监听 (MyApplication.mDownloadNotifyListener). */
        public void setNotifyProgressListener() {
            notifyListener = MyApplication.mDownloadNotifyListener;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    private NotificationManager manager() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "游戏下载",
                    NotificationManager.IMPORTANCE_LOW));
        }
        return nm;
    }

    /** progress 小于 0 时不显示进度条. */
    private void showNotification(String title, int progress) {
        NotificationManager nm = manager();
        if (nm == null) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setOnlyAlertOnce(true);
        if (progress >= 0) {
            builder.setContentText(progress + "%").setProgress(100, progress, false);
        }
        nm.notify(NOTIFY_ID, builder.build());
    }

    private void cancelNotification() {
        NotificationManager nm = manager();
        if (nm != null) {
            nm.cancel(NOTIFY_ID);
        }
    }
}
