/*
 * Process-wide singleton that allows one game download at a time and sends start and pause
 * requests to DownloadService through a bound binder. The active game id and notify listener are
 * kept in MyApplication statics, and while a listener is set, a request for another game is
 * refused with a toast. The first call starts and binds the service, and the download begins in
 * onServiceConnected. Later calls reuse the binder and switch MyApplication.download_status, so
 * repeated calls for the same game alternately pause and restart it.
 */
package com.bt17.gamebox.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.bt17.gamebox.db.SaveUserInfoManager;
import com.bt17.gamebox.service.DownloadService;

public class DownloadUtils {

    /**
     * Values written into MyApplication.download_status; the next call reads them to decide
     * whether to pause or start.
     */
    public static int DOWNLOADING = 1;
    public static int DOWNLOAD_PAUSE = 2;

    private String mDownloadUrl;
    private String mGameName;
    private String mGameId;
    private boolean enabled = true;

    private static DownloadUtils mInstance;

    private DownloadService.DownloadBinder downloadBinder;

    public interface DownloadListener {
        void onProgress(int progress);

        void onSuccess();

        void onFailed();

        void onPaused();

        void onCanceled();
    }

    private Context mContext;

    private DownloadUtils(Context context) {
        // Keeps the application context, so the singleton does not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    public static DownloadUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DownloadUtils(context);
        }
        return mInstance;
    }

    public void startDownload(String downloadUrl, String gameName, String gameId, DownloadNotifyProgressListener listener) {

        // A null or empty URL is ignored without any feedback.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        // A set mDownloadNotifyListener marks the download as belonging to downloadGameId; while
        // it is set, every other game id is refused.
        if (MyApplication.mDownloadNotifyListener != null && !MyApplication.downloadGameId.equals(gameId)) {
            Toast.makeText(mContext, "其他游戏正在下载，请稍等", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stored so that onServiceConnected, which runs later, can start the request that caused
        // the binding.
        this.mDownloadUrl = downloadUrl;
        this.mGameName = gameName;
        this.mGameId = gameId;


        // For the same game, the existing listener is kept; for a new game, its id and listener
        // are recorded first so that later calls see it as the owner.
        if (MyApplication.mDownloadNotifyListener != null && MyApplication.downloadGameId.equals(gameId)) {
            startDownloadService();
        } else {
            MyApplication.downloadGameId = gameId;
            MyApplication.mDownloadNotifyListener = listener;
            startDownloadService();
        }
    }

    private void startDownloadService() {

        if (downloadBinder == null) {
            startService();
        } else {
            if (MyApplication.download_status == DOWNLOADING) {
                downloadBinder.pauseDownload();
                MyApplication.download_status = DOWNLOAD_PAUSE;
            } else {
                downloadBinder.starDownload(this.mDownloadUrl, this.mGameName, this.mGameId);
                MyApplication.download_status = DOWNLOADING;
            }
        }
    }

    private void startService() {
        Intent intent = new Intent(mContext, DownloadService.class);
        mContext.startService(intent);
        // startService keeps the service running beyond this binding; bindService delivers the
        // binder asynchronously to connection.
        mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            downloadBinder = (DownloadService.DownloadBinder) iBinder;

            downloadBinder.setNotifyProgressListener();

            // The status is checked again here: if it is already DOWNLOADING when the binder
            // arrives, this call pauses instead of starting.
            if (MyApplication.download_status == DOWNLOADING) {
                downloadBinder.pauseDownload();
                MyApplication.download_status = DOWNLOAD_PAUSE;
            } else {
                download(mDownloadUrl, mGameName, mGameId);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    private void download(String downloadUrl, String gameName, String gameId) {
        MyApplication.download_status = DOWNLOADING;
        downloadBinder.starDownload(downloadUrl, gameName, gameId);
    }

    /**
     * Looks up the size text stored under the game id in SaveUserInfoManager and returns it
     * unchanged, null or empty included.
     */
    public String getApkSize(String gameId) {
        String apk_size = SaveUserInfoManager.getInstance(mContext).get(gameId);
        if (!TextUtils.isEmpty(apk_size)) {

            return apk_size;
        }
        return apk_size;
    }

    public interface DownloadNotifyProgressListener {
        void progress(int progress);

        void success();
    }
}
