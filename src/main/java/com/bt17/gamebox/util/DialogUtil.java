/*
 * Wraps one ProgressDialog with a fixed message: showProgress creates and shows it, while
 * isShowing and dismissProgress check for null, so both can be called before showProgress without
 * error.
 */
package com.bt17.gamebox.util;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {
    private String content;
    private Context context;
    private ProgressDialog dialog;

    public DialogUtil(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    /**
     * 函数 {@link #showProgress}
     * 功能 {等待}
     */
    public void showProgress() {
        dialog = ProgressDialog.show(context, "提示", content);
        // Touching outside does nothing, but the back key still cancels the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
    }
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
