/*
 * Base activity that runs an invite-share flow through the JShare SDK. openShare sends users who
 * are not logged in to LoginActivity; otherwise it fetches the invite message. On success,
 * startShare shows a bottom InvateDialog and fills the shared ShareParams, and the dialog's
 * buttons share to QQ, QZone, WeChat or WeChat Moments. Outcomes are reported through the
 * onShareOver hook as 1 for success, 0 for error and 2 for cancel, tagged with a TypeShare.
 * shareParams is created in onCreate, and context and invateInfo are set by openShare and
 * startShare, so the buttons depend on that order.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.InvateMessageResult;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.view.InvateDialog;

import java.util.HashMap;

import okhttp3.Request;

class LTSimMenuActivity extends Activity {
    /**
     * Labels the platform passed to onShareOver.
     */
    public enum TypeShare{QQ,Wechat,WechatMoments,QZone};

    /**
     * Set by openShare and used for the dialog and the success toasts.
     */
    private Context context;
    /**
     * One instance per activity, created in onCreate and refilled by each startShare; the WeChat
     * buttons also put image data into it.
     */
    private ShareParams shareParams = null;
    /**
     * Kept so the WeChat buttons can load the invite image when pressed.
     */
    private InvateMessageResult invateInfo = null;
    InvateDialog invateDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareParams = new ShareParams();
    }

    /**
     * Hook for subclasses, empty here. The state is 1 on success, 0 on error or on an exception in
     * the WeChat path, and 2 on cancel. The WeChat exception path calls it on the worker thread
     * that the button starts.
     */
    protected void onShareOver(TypeShare type, int state){}
    //分享
    public void openShare(){
        context = this;
        // Without a login only LoginActivity opens and openShare returns, so the share does not
        // start after logging in.
        if (!MyApplication.isLogined) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        NetWork.getInstance().getInvateMessage(new OkHttpClientManager.ResultCallback<InvateMessageResult>() {
            @Override public void onResponse(InvateMessageResult response) {
                Lake.e("openShare openShare openShare openShare");
                Lake.po(response);
                // A response that is not a success only shows a toast; no dialog opens.
                if (response.isSuccess() ) {
                    startShare(response);
                } else {
                    Util.toast(LTSimMenuActivity.this, "平台未填写邀请信息！");
                }
            }
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(LTSimMenuActivity.this, "网络错误，请稍后重试");
            }
        });
    }



    private void startShare(final InvateMessageResult invate) {
        invateInfo = invate;
        invateDialog = new InvateDialog(context, R.style.style_dialog);
        invateDialog.show();
        // Window settings are applied after show(). They pin the dialog to the bottom at full
        // width, with the BottomDialog animation and no decor padding.
        Window win = invateDialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.BottomDialog_Animation);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams p = win.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(p);

        //分享内容
        shareParams.setTitle(invate.getC().getTitle());
        shareParams.setText(invate.getC().getExcerpt());
        shareParams.setShareType(3);

        // An empty link falls back to a welcome page on the cloud host keyed by user id: user 42
        // gives HttpUrl.cdcloud() + "welcome/index?uid=42".
        String url = invate.getC().getUrl();
        if (TextUtils.isEmpty(url)) {
            url = HttpUrl.cdcloud() + "welcome/index?uid=" + MyApplication.getUserid();
        }
        shareParams.setUrl(url);
        shareParams.setImageUrl(invate.getC().getImg());
        // The buttons are wired only after shareParams is filled, so each button shares the
        // content set above.
        invateDialog.setClicklistener(ceate());
    }

    private InvateDialog.ClickListenerInterface ceate() {
        return new InvateDialog
                .ClickListenerInterface() {

            @Override
            public void doCancel() {
                invateDialog.dismiss();
            }

            @Override
            public void doQQShare() {
                // QQ and QZone pass the image by URL only. The dialog is dismissed right after the
                // share starts, without waiting for its result.
                JShareInterface.share(QQ.Name, shareParams, new PlatActionListener() {

                    @Override
                    public void onComplete(Platform pf, int action,
                                           HashMap<String, Object> map) {
                        LogUtils.e("分享成功");
                        Util.toast(context, "分享成功");
                        onShareOver(TypeShare.QQ,1);
                    }

                    @Override
                    public void onError(Platform pf, int action, int code,
                                        Throwable thr) {
                        LogUtils.e("分享错误");
                        onShareOver(TypeShare.QQ,0);
                    }

                    @Override
                    public void onCancel(Platform pf, int action) {
                        LogUtils.e("分享取消");
                        onShareOver(TypeShare.QQ,2);
                    }
                });
                invateDialog.dismiss();
            }

            @Override
            public void doQQZoneShare() {
                JShareInterface.share(QZone.Name, shareParams, new PlatActionListener() {

                    @Override
                    public void onComplete(Platform pf, int action,
                                           HashMap<String, Object> map) {
                        LogUtils.e("分享成功");
                        Util.toast(context, "分享成功");
                        onShareOver(TypeShare.QZone,1);
                    }

                    @Override
                    public void onError(Platform pf, int action, int code,
                                        Throwable thr) {
                        LogUtils.e("分享错误");
                        onShareOver(TypeShare.QZone,0);
                    }

                    @Override
                    public void onCancel(Platform pf, int action) {
                        LogUtils.e("分享取消");
                        onShareOver(TypeShare.QZone,2);
                    }
                });
                invateDialog.dismiss();
            }

            @Override
            public void doWechatShare() {
                // The WeChat share runs on a new thread, which turns the image URL into bitmap
                // data with Util.netPicToBmp before sharing. The dialog closes at once without
                // waiting.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            shareParams.setImageData(Util.netPicToBmp(invateInfo.getC()
                                            .getImg()));
                            JShareInterface.share(Wechat.Name, shareParams, new PlatActionListener() {

                                @Override
                                public void onComplete(Platform pf, int action,
                                                       HashMap<String, Object> map) {
                                    LogUtils.e("分享成功");
                                    Util.toast(context, "分享成功");
                                    onShareOver(TypeShare.Wechat,1);
                                }

                                @Override
                                public void onError(Platform pf, int action, int code,
                                                    Throwable thr) {
                                    LogUtils.e("分享错误");
                                    onShareOver(TypeShare.Wechat,0);
                                }

                                @Override
                                public void onCancel(Platform pf, int action) {
                                    LogUtils.e("分享取消");
                                    onShareOver(TypeShare.Wechat,2);
                                }
                            });
                        } catch (Exception e) {
                            // Any failure while loading the image or starting the share is
                            // reported as an error, from this worker thread.
                            e.printStackTrace();
                            onShareOver(TypeShare.Wechat,0);
                        }

                    }
                }).start();
                invateDialog.dismiss();
            }

            @Override
            public void doWechatZonehare() {
                // Same flow as doWechatShare, but the target is WeChat Moments.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        shareParams.setImageData(Util.netPicToBmp(invateInfo.getC().getImg()));
                        JShareInterface.share(WechatMoments.Name, shareParams, new PlatActionListener() {

                            @Override
                            public void onComplete(Platform pf, int action,
                                                   HashMap<String, Object> map) {
                                LogUtils.e("分享成功");
                                Util.toast(context, "分享成功");
                                onShareOver(TypeShare.WechatMoments,1);
                            }

                            @Override
                            public void onError(Platform pf, int action, int code,
                                                Throwable thr) {
                                LogUtils.e("分享错误");
                                onShareOver(TypeShare.WechatMoments,0);
                            }

                            @Override
                            public void onCancel(Platform pf, int action) {
                                LogUtils.e("分享取消");
                                onShareOver(TypeShare.WechatMoments,2);
                            }
                        });
                    }
                }).start();
                invateDialog.dismiss();
            }
        };
    }

}
