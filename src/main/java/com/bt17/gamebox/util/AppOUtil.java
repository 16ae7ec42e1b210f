/*
 * Queries the Android PackageManager for installed packages and turns each PackageInfo into a
 * HashMap keyed by strings. getItems builds one map per installed package, including the loaded
 * icon. find scans the same list for an exact package-name match and returns a smaller map without
 * the icon, or null when nothing matches. Both methods fetch the package list again on every call
 * and share no state.
 */
package com.bt17.gamebox.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppOUtil {

    /*
    APP信息
     */
    public static ArrayList<HashMap<String,Object>> getItems(Context context){
        PackageManager pm = context.getPackageManager();

        // Flags 0 asks only for the basic PackageInfo fields; versionCode, versionName and
        // applicationInfo are all the loop reads.
        List<PackageInfo>infos=pm.getInstalledPackages(0);//获取安装的软件

        ArrayList<HashMap<String,Object>> items=new ArrayList<HashMap<String,Object>>();

        for(PackageInfo info:infos){

            String packageName=info.packageName;
            int versionCode = info.versionCode;
            String versionName = info.versionName;
            ApplicationInfo applicationInfo = info.applicationInfo;

            // loadIcon and loadLabel each go through the PackageManager for every package, so the
            // cost of getItems grows with the number of installed apps.
            Drawable drawable = applicationInfo.loadIcon(pm);
            String appName = applicationInfo.loadLabel(pm).toString();

            // The map holds a Drawable under "appimage" and boxes versionCode to an Integer, so
            // callers must cast values by key.
            HashMap<String,Object>item=new HashMap<String,Object>();
            item.put("appimage",drawable);
            item.put("packageName", packageName);
            item.put("versionCode",versionCode);
            item.put("versionName",versionName);
            item.put("appName",appName);
            items.add(item);
        }

        return items;

    }

    /*
    APP信息
     */
    public static HashMap<String,Object> find(Context context,String regname){
        PackageManager pm = context.getPackageManager();

        List<PackageInfo>infos=pm.getInstalledPackages(0);//获取安装的软件


        for(PackageInfo info:infos){

            String packageName=info.packageName;

            // The match uses String.equals, so it is exact and case-sensitive, and the first
            // matching package ends the scan.
            if (packageName.equals(regname)){
                int versionCode = info.versionCode;
                String versionName = info.versionName;
                // No "appimage" entry is added here, unlike getItems, so callers of find get no
                // icon.
                String appName = info.applicationInfo.loadLabel(pm).toString();

                HashMap<String,Object>item=new HashMap<String,Object>();
                item.put("packageName", packageName);
                item.put("versionCode",versionCode);
                item.put("versionName",versionName);
                item.put("appName",appName);
                return item;
            }

        }

        // Null means no installed package has the given name.
        return null;

    }
}
