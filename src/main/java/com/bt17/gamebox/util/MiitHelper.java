/*
 * Handles device identifier (OAID) lookup without a vendor service. getDeviceIds records
 * "unsupported" with ERROR_DEVICE_NOSUPPORT in MySuppApplication and logs it. It then reports
 * empty identifiers through AppIdsUpdater on the main thread, so callers waiting for the callbacks
 * still continue.
 */
package com.bt17.gamebox.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 取设备匿名号 (OAID). 本构建没有厂商 OAID 服务 (com.bun.miitmdid 只有 JLibrary 的替身),
 * 所以记为"不支持", 并以空 OAID 回调, 让后续的设备绑定照常进行.
 */
public class MiitHelper {

    /** 设备不支持 OAID 时的错误码. */
    public static final int ERROR_DEVICE_NOSUPPORT = 1008612;

    private final AppIdsUpdater listener;

    public MiitHelper(AppIdsUpdater listener) {
        this.listener = listener;
    }

    public void getDeviceIds(Context context) {
        MySuppApplication.setIsSupportOaid(false, ERROR_DEVICE_NOSUPPORT);
        Lake.e("MiitHelper: OAID 不可用, errorCode=" + ERROR_DEVICE_NOSUPPORT);
        if (listener == null) {
            return;
        }
        // Posting defers both callbacks until after getDeviceIds returns, even when it is called
        // on the main thread. Listener code therefore never runs inside the caller's stack.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // OnIdsAvalid is always delivered before OnOaid, both with "".
                listener.OnIdsAvalid("");
                listener.OnOaid("");
            }
        });
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);

        void OnOaid(String oaid);
    }
}
