/*
 * Lists and deletes files in the shared Download directory. getFileName returns the sorted base
 * names of the APK files there. deleteFile removes a file or a whole directory tree and asks the
 * media scanner to rescan each deleted path.
 */
package com.bt17.gamebox.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载目录 (sdcard/Download) 里的安装包.
 */
public class StorageApkUtil {

    /**
     * 下载目录里所有 .apk 文件的名字 (不带 .apk), 按名字排序.
     */
    public static List<String> getFileName() {
        List<String> names = new ArrayList<>();
        // The path is built from the external storage root plus the standard Download folder name.
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        File[] files = dir.listFiles();
        // listFiles returns null when the directory is missing or cannot be read; an empty list is
        // returned then.
        if (files == null) {
            return names;
        }
        for (File file : files) {
            String name = file.getName();
            // The extension check ignores case, so "Game.APK" is listed as "Game".
            if (file.isFile() && name.toLowerCase().endsWith(".apk")) {
                names.add(name.substring(0, name.length() - 4));
            }
        }
        // Natural String order is used, so uppercase names sort before lowercase ones.
        java.util.Collections.sort(names);
        return names;
    }

    /**
     * 删除文件 (目录连同里面的文件), 并通知媒体库刷新.
     */
    public static boolean deleteFile(File file, Context context) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            // Children go first because File.delete fails on a directory that is not empty.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Child results are not checked; if any child survives, the directory delete
                    // below returns false.
                    deleteFile(child, context);
                }
            }
        }
        boolean deleted = file.delete();
        if (deleted && context != null) {
            // Scanning a path that no longer exists lets the media store drop its entry for the
            // file.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }
        return deleted;
    }
}
