// Stand-in for OkServer's OkDownload: the download tasks of this process by tag, the folder they save
// to and the thread pool they run on (setCorePoolSize(n) = at most n downloads at once; the others
// wait, higher priority first).
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();

    private final Map<String, DownloadTask> taskMap = new LinkedHashMap<>();
    private final ThreadPoolExecutor threadPool;
    private volatile String folder;

    private OkDownload() {
        threadPool = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
        threadPool.allowCoreThreadTimeOut(true);
    }

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** The task for tag (created if new, its URL refreshed if it is not running). */
    public static DownloadTask request(String tag, GetRequest<?> request) {
        synchronized (INSTANCE.taskMap) {
            DownloadTask task = INSTANCE.taskMap.get(tag);
            if (task == null) {
                task = new DownloadTask(tag, request.getUrl());
                INSTANCE.taskMap.put(tag, task);
            } else {
                task.setUrl(request.getUrl());
            }
            return task;
        }
    }

    /** Tasks for saved progress (DownloadManager.getAll()), reusing those already in this process. */
    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        synchronized (INSTANCE.taskMap) {
            for (Progress progress : progressList) {
                DownloadTask task = INSTANCE.taskMap.get(progress.tag);
                if (task == null) {
                    task = new DownloadTask(progress);
                    INSTANCE.taskMap.put(progress.tag, task);
                }
                tasks.add(task);
            }
        }
        return tasks;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        String f = folder;
        if (f == null) {
            f = new File(Environment.getExternalStorageDirectory(), "download").getAbsolutePath();
        }
        return f;
    }

    public ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }

    public DownloadTask getTask(String tag) {
        synchronized (taskMap) {
            return taskMap.get(tag);
        }
    }

    /** Forgets the task in this process (its saved row and file stay). */
    public DownloadTask removeTask(String tag) {
        synchronized (taskMap) {
            return taskMap.remove(tag);
        }
    }
}
