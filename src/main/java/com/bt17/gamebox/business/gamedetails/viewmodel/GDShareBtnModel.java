/*
 * Turns a share icon into a share action for one game. A tap is tracked, then it either opens the
 * login screen when no user is logged in, or shows a bottom dialog. Each of the dialog's four
 * buttons shares the same prepared ShareParams to QQ, QQ Zone, WeChat or WeChat Moments through
 * JShare. Title, text and image URL come from setInfo and are read at tap time, so setInfo must
 * run first to fill them. Each share runs on a new thread that first downloads the image as a
 * bitmap.
 */
package com.bt17.gamebox.business.gamedetails.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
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
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.view.InvateDialog;

import java.util.HashMap;

/**
 * 分享按钮的model
 * 游戏详情分享
 */
public class GDShareBtnModel implements View.OnClickListener {
    private View gamedetail_iv_share;
    private Context context;

    private String gamename;
    private String notice;
    private String imageUrl;
    /**
     * Game id used for tracking and in the shared link.
     */
    private int gidint;

    /**
     * Takes its context from the icon view and registers itself as the icon's click listener.
     */
    public GDShareBtnModel(View gamedetail_iv_share, int gidint) {
        this.context = gamedetail_iv_share.getContext();
        this.gidint = gidint;
        this.gamedetail_iv_share = gamedetail_iv_share;
        gamedetail_iv_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        LTDataTrack.P10Z6("分享", gidint);
        if (MyApplication.isLogined) {
            final InvateDialog invateDialog = new InvateDialog(context, R.style.style_dialog);
            invateDialog.show();
            // Settings are applied after show: bottom gravity, zero decor padding and full width
            // make the dialog a bottom sheet with the slide animation style.
            Window dialogWindow = invateDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);

            // One params object is built per tap and shared by all four buttons; doShare adds the
            // image bitmap to it.
            final ShareParams shareParams = new ShareParams();
            shareParams.setTitle(gamename);
            shareParams.setText(notice);
            // web page share
            shareParams.setShareType(3);


            // Landing link carrying the game id and the channel id. For example, gid 42 gives
            // cdcloud() followed by "welcome/jump?gid=42&ag=" and the cpsid.
            String shareParamsUrl = HttpUrl.cdcloud() + "welcome/jump?gid=" + this.gidint + "&ag=" + MyApplication.getCpsid();
            Lake.e("shareParamsUrlshareParamsUrlshareParamsUrlshareParamsUrlshareParamsUrl shareParamsUrlshareParamsUrlshareParamsUrl");
            Lake.e(shareParamsUrl);
            shareParams.setUrl(shareParamsUrl);
            BitmapFactory.decodeResource(context.getResources(), R.mipmap.appicon_zero_play);
            // The URL is set as the image link here, and doShare downloads the same URL into
            // bitmap data.
            shareParams.setImageUrl(imageUrl);

            // Each share button starts its share and dismisses the dialog at once, without waiting
            // for the share result.
            invateDialog.setClicklistener(new InvateDialog.ClickListenerInterface() {
                @Override
                public void doCancel() {

                    invateDialog.dismiss();

                }

                @Override
                public void doQQZoneShare() {
                    doShare(QZone.Name, shareParams);
                    invateDialog.dismiss();
                }

                @Override
                public void doWechatZonehare() {
                    doShare(WechatMoments.Name, shareParams);
                    invateDialog.dismiss();
                }

                @Override
                public void doWechatShare() {
                    doShare(Wechat.Name, shareParams);
                    invateDialog.dismiss();
                }

                @Override
                public void doQQShare() {
                    doShare(QQ.Name, shareParams);
                    invateDialog.dismiss();
                }
            });
        } else {
            // Without a login no dialog is built; the login screen opens instead.
            LoginActivity.startself(context);
        }

    }

    /**
     * Runs on a new thread because netPicToBmp fetches the image over the network. The bitmap is
     * attached to the params before JShareInterface.share is called.
     */
    private void doShare(final String name, final ShareParams shareParams) {
        new Thread(new Runnable() {
            @Override public void run() {
                Bitmap bitmap = Util.netPicToBmp(imageUrl);
                shareParams.setImageData(bitmap);
                // Only success shows a toast; error and cancel are just logged.
                JShareInterface.share(name, shareParams, new PlatActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LogUtils.e("分享成功");
                        Util.toast(context, "分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, int i1, Throwable throwable) {
                        LogUtils.e("分享错误");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LogUtils.e("分享取消");

                    }
                });
            }
        }).start();
    }


    /**
     * Stored in fields and read when the icon is tapped, so values set later apply to later taps.
     */
    public void setInfo(String gamename, String notice, String imageUrl) {
        this.gamename = gamename;
        this.notice = notice;
        this.imageUrl = imageUrl;
    }
}
