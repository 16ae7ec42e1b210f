/*
 * Polls saved downloads on a dedicated HandlerThread. onCreate starts the thread and posts a
 * self-rescheduling check; each check rebuilds the task list from the download database and
 * compares a text snapshot with the previous one. onDestroy stops the loop before quitting the
 * thread.
 */
package com.bt17.gamebox.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.bt17.gamebox.receiver.ShouhuReceiver;
import com.bt17.gamebox.util.Lake;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.util.List;

/**
 * 下载守护: 每秒查看一次保存的下载任务, 有任务在下载/等待或状态有变化时发
 * ShouhuReceiver 广播, 让下载管理页刷新.
 */
public class DownShouhuService extends Service {

    private static final long INTERVAL_MS = 1000;

    private HandlerThread thread;
    private Handler handler;
    /**
     * Snapshot from the previous check. With no tasks the new snapshot is also empty, so nothing
     * is broadcast.
     */
    private String lastState = "";

    /** 启动 (或在被系统结束后重新启动) 下载守护. */
    public static void startSelf(Context context) {
        context.startService(new Intent(context, DownShouhuService.class));
    }

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            // An exception in one check is logged and the loop still reschedules, so polling
            // continues.
            try {
                checkTasks();
            } catch (Exception e) {
                Lake.e(e);
            }
            if (handler != null) {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        thread = new HandlerThread("DownShouhuService");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(check);
    }

    private void checkTasks() {
        List<DownloadTask> tasks = OkDownload.restore(DownloadManager.getInstance().getAll());
        boolean running = false;
        StringBuilder state = new StringBuilder();
        for (DownloadTask task : tasks) {
            Progress p = task.progress;
            if (p.status == Progress.LOADING || p.status == Progress.WAITING) {
                running = true;
            }
            // One entry per task as tag:status:currentSize, so any progress in bytes changes the
            // string.
            state.append(p.tag).append(':').append(p.status).append(':').append(p.currentSize).append(';');
        }
        String now = state.toString();
        // Broadcasts every second while any task is loading or waiting, otherwise once per change.
        // E.g. after the last task pauses, one broadcast follows, then none until the state
        // changes again.
        if (running || !now.equals(lastState)) {
            lastState = now;
            ShouhuReceiver.send(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removing the callback and clearing handler first means a check already running sees null
        // and does not re-post.
        if (handler != null) {
            handler.removeCallbacks(check);
            handler = null;
        }
        if (thread != null) {
            thread.quit();
            thread = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
