/*
 * Registers the device with the Tencent XG push service from an activity with the SDK's debug
 * logging on; the callback only logs the device token on success or the error code and message on
 * failure.
 */
package com.bt17.gamebox.util;

import android.app.Activity;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class LTTPushUtile {
	public static void init(Activity activity ) {
		// 开启logcat输出，方便debug，发布时请关闭
		XGPushConfig.enableDebug(activity, true);
		XGPushManager.registerPush(activity,
				new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				Log.d("TPush", "注册成功，设备token为：" + data);
			}
			@Override
			public void onFail(Object data, int errCode, String msg) {
				Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
			}
		});
	}
}
