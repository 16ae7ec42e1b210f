/*
 * Keeps at most one progress dialog in a static field; showing a new one first dismisses the old
 * one.
 */
package com.bt17.gamebox.util;

import android.content.Context;

/**
 * 注册/登录过程中的等待框, 同一时间只显示一个 (用 DialogUtil 显示).
 */
public class RegisterDialogUtil {
    /**
     * Static, so the dialog and the Context it was built with stay referenced until dismissDialog
     * runs.
     */
    private static DialogUtil dialog;

    public static void showDialog(Context context, String content) {
        // Without this, a second showDialog would leave the earlier dialog on screen with no
        // reference left to close it.
        dismissDialog();
        dialog = new DialogUtil(context, content);
        dialog.showProgress();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismissProgress();
            dialog = null;
        }
    }
}
