/*
 * Bound service whose binder starts or pauses a single DownloadTask. The task reports to the
 * listener field, which forwards progress to the current notify listener and shows a toast for
 * each outcome. After success, failure or cancel, finishState resets MyApplication's shared
 * download state; a pause clears only the task.
 */
package com.bt17.gamebox.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.Constant;
import com.bt17.gamebox.util.DownloadTask;
import com.bt17.gamebox.util.DownloadUtils;
import com.bt17.gamebox.util.MyApplication;

import java.io.File;

/**
 * 游戏安装包下载服务: 用 DownloadTask 下载 (一次一个), 把进度和完成报给
 * MyApplication.mDownloadNotifyListener, 完成后打开安装界面.
 */
public class DownloadService extends Service {

    private final DownloadBinder mBinder = new DownloadBinder();
    /**
     * Non-null while a download runs; starDownload ignores new requests until a listener callback
     * clears it.
     */
    private DownloadTask downloadTask;
    /**
     * Copied from MyApplication when the binder's setNotifyProgressListener is called;
     * currentListener falls back to the static field while this is null.
     */
    private DownloadUtils.DownloadNotifyProgressListener notifyListener;

    private final DownloadUtils.DownloadListener listener = new DownloadUtils.DownloadListener() {
        @Override
        public void onProgress(int progress) {
            DownloadUtils.DownloadNotifyProgressListener l = currentListener();
            if (l != null) {
                l.progress(progress);
            }
        }

        @Override
        public void onSuccess() {
            downloadTask = null;
            Toast.makeText(DownloadService.this, "下载成功", Toast.LENGTH_SHORT).show();
            // Read before finishState clears both sources; otherwise success could not reach the
            // listener.
            DownloadUtils.DownloadNotifyProgressListener l = currentListener();
            finishState();
            if (l != null) {
                l.success();
            }
            // The path comes from Constant.downloadFile, not from this service; an empty path
            // skips the install screen.
            if (!TextUtils.isEmpty(Constant.downloadFile)) {
                APPUtil.installApk(DownloadService.this, new File(Constant.downloadFile));
            }
        }

        @Override
        public void onFailed() {
            downloadTask = null;
            Toast.makeText(DownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();
            finishState();
        }

        @Override
        public void onPaused() {
            // finishState is not called here, so the notify listener, downloadGameId and
            // download_status stay set.
            downloadTask = null;
            Toast.makeText(DownloadService.this, "暂停下载", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCanceled() {
            downloadTask = null;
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
            // An empty url, or a task already running, makes the call a no-op with no toast.
            if (downloadTask != null || TextUtils.isEmpty(url)) {
                return;
            }
            downloadTask = new DownloadTask(listener, name == null ? "" : name, gid);
            downloadTask.execute(url);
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
}
