/*
 * Checks and requests the READ_PHONE_STATE runtime permission for an activity; getInstance creates
 * one shared instance on its first call.
 */
package com.bt17.gamebox.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionChecker {
    private static PermissionChecker checker;
    public static final String TAG = PermissionChecker.class.getSimpleName();
    public static final int READ_PHONE_STATE = 0x1;


    private PermissionChecker() {
    }

    public static PermissionChecker getInstance() {
        if (checker == null) {
            checker = new PermissionChecker();
        }
        return checker;
    }

    /**
     * Returns true before API 23 or when already granted; otherwise starts the system request with
     * code READ_PHONE_STATE (1) and returns false, and the outcome then arrives in the activity's
     * onRequestPermissionsResult.
     */
    public static Boolean requestReadPhoneState(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE);
                return false;
            } else return true;
        } else return true;
    }

}
