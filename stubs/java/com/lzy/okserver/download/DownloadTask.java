// Stand-in for OkServer's DownloadTask: downloads one URL with OkHttp into a file of the OkDownload
// folder, resuming with an HTTP Range request after pause, error or restart; saves its Progress with
// com.lzy.okgo.db.DownloadManager; reports to its listeners on the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {
    private static final String TAG = "OkDownloadTask";
    private static final long REFRESH_MS = 300;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Progress progress;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    /** Raised by every start, pause and remove: a worker of an older generation stops quietly. */
    private int generation;
    private Worker worker;
    private volatile Call call;

    public DownloadTask(String tag, String url) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = url;
        progress.folder = OkDownload.getInstance().getFolder();
        progress.date = System.currentTimeMillis();
    }

    /** A task for saved progress: one that was running when the process ended is shown as paused. */
    public DownloadTask(Progress saved) {
        progress = saved;
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
        }
        if (progress.status != Progress.FINISH && progress.filePath != null) {
            File file = new File(progress.filePath);
            progress.currentSize = file.exists() ? file.length() : 0;
            progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
        }
    }

    public synchronized void setUrl(String url) {
        if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) {
            progress.url = url;
        }
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    public void start() {
        // Needs no earlier save() here, since this method saves the task itself, while OkServer's
        // start throws IllegalStateException when the task was not saved first.
        synchronized (this) {
            int status = progress.status;
            if (status == Progress.WAITING || status == Progress.LOADING) {
                return;
            }
            // Here a finished task whose file exists is reported finished without comparing its
            // length to totalSize, and one whose file is gone downloads again. OkServer reports an
            // error in both of those cases and asks for restart().
            if (status == Progress.FINISH && progress.filePath != null && new File(progress.filePath).exists()) {
                postFinish(new File(progress.filePath));
                return;
            }
            generation++;
            if (TextUtils.isEmpty(progress.url) || HttpUrl.parse(progress.url) == null) {
                progress.status = Progress.ERROR;
                progress.exception = new IllegalStateException("bad download url: " + progress.url);
                save();
                postProgress();
                postError();
                return;
            }
            progress.status = Progress.WAITING;
            progress.exception = null;
            progress.speed = 0;
            worker = new Worker(generation, progress.priority);
        }
        save();
        postStart();
        postProgress();
        OkDownload.getInstance().getThreadPool().execute(worker);
    }

    public void pause() {
        synchronized (this) {
            if (progress.status == Progress.WAITING) {
                OkDownload.getInstance().getThreadPool().remove(worker);
            } else if (progress.status != Progress.LOADING) {
                return;
            }
            generation++;
            progress.status = Progress.PAUSE;
            progress.speed = 0;
            cancelCall();
        }
        save();
        postProgress();
    }

    /** Stops the task, forgets it (in memory and saved) and, if asked, deletes its file. */
    public void remove(boolean isDeleteFile) {
        synchronized (this) {
            if (progress.status == Progress.WAITING) {
                OkDownload.getInstance().getThreadPool().remove(worker);
            }
            generation++;
            cancelCall();
            progress.status = Progress.NONE;
            progress.speed = 0;
        }
        OkDownload.getInstance().removeTask(progress.tag);
        DownloadManager.getInstance().delete(progress.tag);
        if (isDeleteFile && progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        final List<DownloadListener> all = snapshot();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : all) {
                    l.onRemove(progress);
                }
            }
        });
        synchronized (listeners) {
            listeners.clear();
        }
    }

    private void cancelCall() {
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    private synchronized boolean current(int gen) {
        return gen == generation;
    }

    private class Worker implements Runnable, Comparable<Worker> {
        final int gen;
        final int priority;

        Worker(int gen, int priority) {
            this.gen = gen;
            this.priority = priority;
        }

        @Override
        public int compareTo(Worker other) {
            return other.priority - priority;
        }

        @Override
        public void run() {
            int retries = OkGo.getInstance().getRetryCount();
            for (int attempt = 0; ; attempt++) {
                synchronized (DownloadTask.this) {
                    if (!current(gen)) {
                        return;
                    }
                    progress.status = Progress.LOADING;
                }
                postProgress();
                try {
                    download(gen);
                    return;
                } catch (Exception e) {
                    if (!current(gen)) {
                        return;
                    }
                    if (attempt < retries && !(e instanceof HttpStatusException)) {
                        Log.w(TAG, progress.tag + " retry " + (attempt + 1) + " after " + e);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ie) {
                            return;
                        }
                        continue;
                    }
                    synchronized (DownloadTask.this) {
                        if (!current(gen)) {
                            return;
                        }
                        progress.status = Progress.ERROR;
                        progress.exception = e;
                        progress.speed = 0;
                    }
                    save();
                    postProgress();
                    postError();
                    return;
                }
            }
        }
    }

    private static class HttpStatusException extends IOException {
        HttpStatusException(int code, String url) {
            super("HTTP " + code + " for " + url);
        }
    }

    private void download(int gen) throws IOException {
        if (progress.filePath == null) {
            String folder = progress.folder != null ? progress.folder : OkDownload.getInstance().getFolder();
            File dir = new File(folder);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create folder " + folder);
            }
            File file = freeFile(dir, fileName(progress.url, progress.tag));
            progress.folder = folder;
            progress.fileName = file.getName();
            progress.filePath = file.getAbsolutePath();
            save();
        }
        File file = new File(progress.filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create folder " + dir);
        }
        long start = file.exists() ? file.length() : 0;
        if (progress.totalSize > 0 && start > progress.totalSize) {
            file.delete();
            start = 0;
        }
        if (progress.totalSize > 0 && start == progress.totalSize) {
            finish(gen, file);
            return;
        }
        Request.Builder builder = new Request.Builder().url(progress.url);
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        Call c = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        synchronized (this) {
            if (!current(gen)) {
                return;
            }
            call = c;
        }
        Response response = c.execute();
        try {
            boolean append;
            if (response.code() == 206 && start > 0) {
                append = true;
            } else if (response.isSuccessful()) {
                append = false;
                start = 0;
            } else {
                throw new HttpStatusException(response.code(), progress.url);
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("empty response for " + progress.url);
            }
            long length = body.contentLength();
            progress.totalSize = length < 0 ? -1 : start + length;
            progress.currentSize = start;
            long lastTime = System.currentTimeMillis();
            long lastSize = start;
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (!current(gen)) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    progress.currentSize += n;
                    progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= REFRESH_MS) {
                        progress.speed = (progress.currentSize - lastSize) * 1000 / (now - lastTime);
                        lastTime = now;
                        lastSize = progress.currentSize;
                        postProgress();
                    }
                }
            } finally {
                out.close();
            }
            if (progress.totalSize > 0 && progress.currentSize < progress.totalSize) {
                throw new IOException("connection closed at " + progress.currentSize + " of " + progress.totalSize);
            }
            finish(gen, file);
        } finally {
            response.close();
            call = null;
        }
    }

    private void finish(int gen, File file) {
        synchronized (this) {
            if (!current(gen)) {
                return;
            }
            progress.totalSize = file.length();
            progress.currentSize = file.length();
            progress.fraction = 1f;
            progress.speed = 0;
            progress.status = Progress.FINISH;
        }
        save();
        postProgress();
        postFinish(file);
    }

    /** The URL's last path segment, or tag.apk when it has none. */
    private static String fileName(String url, String tag) {
        // Here the name comes from the URL alone, falling back to tag.apk. OkServer first takes
        // the name from the response's Content-Disposition header, and otherwise falls back to a
        // generated unknownfile name.
        String name = null;
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed != null) {
            List<String> segments = parsed.pathSegments();
            name = segments.isEmpty() ? null : segments.get(segments.size() - 1);
        }
        try {
            name = name == null ? null : URLDecoder.decode(name, "UTF-8");
        } catch (Exception ignored) {
        }
        if (name != null) {
            name = name.replaceAll("[\\\\/:*?\"<>|]", "_");
        }
        if (TextUtils.isEmpty(name) || !name.contains(".")) {
            name = tag + ".apk";
        }
        return name;
    }

    /** name in dir, or name-1, name-2 ... when a file of that name is already there. */
    private static File freeFile(File dir, String name) {
        File file = new File(dir, name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + "-" + i + ext);
        }
        return file;
    }

    private List<DownloadListener> snapshot() {
        synchronized (listeners) {
            return new ArrayList<>(listeners.values());
        }
    }

    private void postStart() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : snapshot()) {
                    l.onStart(progress);
                }
            }
        });
    }

    private void postProgress() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : snapshot()) {
                    l.onProgress(progress);
                }
            }
        });
    }

    private void postError() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : snapshot()) {
                    l.onError(progress);
                }
            }
        });
    }

    private void postFinish(final File file) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : snapshot()) {
                    l.onFinish(file, progress);
                }
            }
        });
    }
}
