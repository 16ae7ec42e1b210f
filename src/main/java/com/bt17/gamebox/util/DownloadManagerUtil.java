/*
 * Lazily created singleton that hands an APK URL to the system DownloadManager and returns the
 * queue id from enqueue, which the caller can use to query or cancel the download. The file always
 * goes to the public Downloads folder under one fixed name.
 */
package com.bt17.gamebox.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class DownloadManagerUtil {
    private static DownloadManagerUtil netWork;

    /**
     * 获取单例
     */
    public static DownloadManagerUtil getInstance() {
        if (netWork == null) {
            netWork = new DownloadManagerUtil();
        }
        return netWork;
    }

    //apk下载
    public long downloadAPK(String url, Context context){
        DownloadManager.Request request;
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            File dir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS); //下载到指定路径
            // Creates the Downloads folder if it is missing, so the destination set below has a
            // parent.
            dir.mkdir();
            request = new DownloadManager.Request(Uri.parse(url));
            // Wi-Fi and mobile data are allowed, roaming is not.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "游戏盒子.apk");
        return dm.enqueue(request);
    }
}
