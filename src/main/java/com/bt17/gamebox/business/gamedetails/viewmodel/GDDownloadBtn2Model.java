/*
 * Drives the download button on a game-details screen, and its label text doubles as the state.
 * The constructor wires the views. setmGameDetail loads the game data and any locally installed
 * copy, and updateUIDownload chooses the label from reservation state, installed version or an
 * OkDownload task. A click reads the label back to choose pause, open, download, resume or
 * install, with a storage-permission check in between. GameDownloadListener feeds task progress
 * into the label and animation, and reservations toggle at once, then revert if the server call
 * fails.
 */
package com.bt17.gamebox.business.gamedetails.viewmodel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.ApkModel;
import com.bt17.gamebox.domain.GameDetail;
import com.bt17.gamebox.domain.NewDownloadBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.service.LTDownLoadService;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.PlayGameActivity;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.AppOUtil;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MessageWrap;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.TouTiaoApiUtil;
import com.bt17.gamebox.util.Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class GDDownloadBtn2Model implements View.OnClickListener {
    private Context context;
    /**
     * Holds the same activity as context. It is used where an Activity is needed: startActivity,
     * findViewById and startActivityForResult.
     */
    private Activity holder;
    private RelativeLayout mLayoutDownload;
    private View animDown;
    private TextView mTextViewDownload;

    private GameDetail mGameDetail;
    private String gid;

    /**
     * Cached from the game detail so the FINISH branch can rebuild the "下载(size)" label when the
     * downloaded file has gone.
     */
    private String gamesize;//游戏大小
    /**
     * Set in onClickDownload and read in doNeedPermissionAction, which may run later from the
     * permission callback, so the normalised label must survive between the two.
     */
    private String glstatus = "";//游戏状态


    /**
     * Only assigned when this instance starts, pauses, resumes or installs a task.
     * GameDownloadListener.onError skips the label update while it is still null.
     */
    private DownloadTask acttask;//从okserver获取
    /**
     * Non-null only when AppOUtil.find returned a map for the apk name. Its presence switches
     * updateUIDownload to the version comparison.
     */
    private GameLocalInfo localInfo;//本地有才有
    /**
     * 0 means not reserved and 1 means reserved. Any other value leaves the label unchanged in
     * both the constructor and updateUIDownload.
     */
    private int ise_hasSubscribe = 0;
    private String ise_getGameType = "";
    /**
     * Sent with every subscription event so listeners can tell which list item changed.
     */
    private int ise_position = 0;

    public GDDownloadBtn2Model(Activity activity, String gid, int ise_hasSubscribe,
                               String ise_getGameType, int ise_position) {
        this.holder = activity;
        this.context = activity;
        this.gid = gid;

        this.ise_hasSubscribe = ise_hasSubscribe;
        this.ise_getGameType = ise_getGameType;
        this.ise_position = ise_position;

        // Expects the activity layout to contain layout_download, text_download and animDown.
        // Otherwise these lookups return null and the following calls throw.
        mLayoutDownload = (RelativeLayout) activity.findViewById(R.id.layout_download);
        mLayoutDownload.setOnClickListener(this);

        mTextViewDownload = (TextView) holder.findViewById(R.id.text_download);
        mTextViewDownload.setOnClickListener(this);

        animDown = holder.findViewById(R.id.animDown);
        // Stays hidden until a download is running.
        animDown.setVisibility(View.GONE);

        // For reservation games the text view's listener is replaced, so tapping the text toggles
        // the reservation while the surrounding layout still routes to onClick.
        if ("appointGame".equals(ise_getGameType)) {
            if (ise_hasSubscribe == 0) {
                mTextViewDownload.setText("预约");
            } else if (ise_hasSubscribe == 1) {
                mTextViewDownload.setText("已预约");
            }
            mTextViewDownload.setOnClickListener(yuyueOnClick());
        } else {
            mTextViewDownload.setOnClickListener(this);
        }
    }

    private void startDownAnim() {
        // Guard so repeated progress ticks don't restart the animation from its start position.
        if (animDown.getVisibility() == View.VISIBLE) {
            return;
        }

        animDown.setVisibility(View.VISIBLE);
        animDown.clearAnimation();
        // Slides the view right by 5.5% of its own width over 1200 ms at constant speed, repeating
        // forever. With the default restart mode it jumps back after each cycle.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.055f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(1200);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatCount(Animation.INFINITE);
        animDown.startAnimation(translateAnimation);
    }

    private void stopDownAnim() {
        animDown.clearAnimation();
        animDown.setVisibility(View.GONE);
    }


    /**
     * Requires a non-null detail whose getC() is non-null.
     */
    public void setmGameDetail(GameDetail mGameDetail) {
        this.mGameDetail = mGameDetail;
        this.gamesize = mGameDetail.getC().getGamesize();

        //本地文件存在
        HashMap localGameInfo = null;
        if (mGameDetail.getC().getApkname() != null) {
            localGameInfo = AppOUtil.find(context, mGameDetail.getC().getApkname());
        }

        if (localGameInfo != null) {
            // Converts the raw map into GameLocalInfo by serialising it to JSON and parsing it
            // back, which matches keys to fields by name.
            this.localInfo = JSON.parseObject(JSON.toJSONString(localGameInfo), GameLocalInfo.class);
            Lake.po(localInfo);
        }

        updateTextViewDownload();
    }

    public void updateTextViewDownload() {
    }

    /**
     * Maps an OkDownload status to the label. extra1 is the ApkModel attached in startDownload.
     */
    private void updateProgress(Progress progress) {
        ApkModel apk = (ApkModel) progress.extra1;
        switch (progress.status) {
            case Progress.NONE:
            // NONE, PAUSE and ERROR all show "继续下载", so the next click goes down the resume path
            // in doNeedPermissionAction.
            case Progress.PAUSE://               暂停下载
                mTextViewDownload.setText("继续下载");
                stopDownAnim();
                break;
            case Progress.ERROR://               下载错误
                mTextViewDownload.setText("继续下载");
                stopDownAnim();
                break;
            case Progress.LOADING://             正在下载
                // fraction runs from 0 to 1; for example 0.4567 becomes "已下载45.67%".
                mTextViewDownload.setText(String.format("已下载%.2f%%", progress.fraction * 100));
                startDownAnim();
                break;
            case Progress.WAITING://             等待下载
                mTextViewDownload.setText("等待");
                stopDownAnim();
                break;
            case Progress.FINISH://              下载完成
                Lake.e("" + "apk.packagename" + apk.packagename);
                Lake.e("" + "");
                stopDownAnim();
                // Checks in order: app installed gives "打开", apk file still on disk gives "安装",
                // otherwise the task is dropped.
                if (APPUtil.isAPPInstalled(context, apk.packagename))
                    mTextViewDownload.setText("打开");
                else if (APPUtil.isApkFileExit(progress.filePath)) {//安装包文件是否存在
                    mTextViewDownload.setText("安装");
                } else {
                    // Removing the task means updateUIDownload later finds no task and falls
                    // through to the fresh-download label.
                    OkDownload.getInstance().removeTask(gid);
                    //下载文件已不存在
                    if (TextUtils.isEmpty(gamesize)) {
                        mTextViewDownload.setText("下载");
                    } else {
                        mTextViewDownload.setText("下载(" + gamesize + ")");
                    }
                }
                break;
        }
    }

    /**
     * Precedence is reservation game, then locally installed copy, then an existing download task,
     * then a fresh download. Does nothing until setmGameDetail has run.
     */
    public void updateUIDownload() {
        if (mGameDetail == null) {
            return;
        }

        if ("appointGame".equals(ise_getGameType)) {
            if (ise_hasSubscribe == 0) {
                mTextViewDownload.setText("预约");
            } else if (ise_hasSubscribe == 1) {
                mTextViewDownload.setText("已预约");
            }
            return;
        }

        if (localInfo != null) {
            Lake.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~对比本地信息");
            Lake.po(mGameDetail);
            Lake.po(localInfo);
            // A server version code of 0 always shows "启动" without comparing versions.
            if (mGameDetail.getC().getVersion_code_a() == 0) //手游自带启动
            {
                mTextViewDownload.setText("启动");
            } else {
                // For example, server 12 against local 10 shows "更新(size)", while an equal or
                // lower server code shows "启动".
                if (mGameDetail.getC().getVersion_code_a() > localInfo.getVersionCode()) {
                    mTextViewDownload.setText("更新(" + mGameDetail.getC().getGamesize() + ")");
                } else {
                    mTextViewDownload.setText("启动");
                }
            }
        } else {
            DownloadTask task = OkDownload.getInstance().getTask(gid);
            if (task != null) {
                updateProgress(task.progress);
                // Re-registers a listener on a running task so its progress keeps updating this
                // button, for example after the screen is rebuilt while downloading.
                if (task.progress.status == Progress.LOADING) {
                    task.register(new GameDownloadListener(gid));
                }
            } else {
                if (TextUtils.isEmpty(mGameDetail.getC().getGamesize())) {
                    mTextViewDownload.setText("下载");
                } else {
                    mTextViewDownload.setText("下载(" + mGameDetail.getC().getGamesize() + ")");
                }
            }
        }

    }

    /**
     * Asks the server for a download URL, then creates and starts an OkDownload task keyed by gid.
     * The same key is used later by getTask and removeTask.
     */
    public void startDownload() {
        if (mGameDetail == null) {
            return;
        }
        TouTiaoApiUtil.onEventRegister("bt17id", true);
        Toast toast = Toast.makeText(context, null, Toast.LENGTH_LONG);
        toast.setText("正为主人准备专属安装包哦~稍后将自动下载~");
        toast.show();
        startDownAnim();

        // Both clickable views are disabled to block duplicate requests, and they are re-enabled
        // in both callbacks.
        mTextViewDownload.setClickable(false);
        mLayoutDownload.setClickable(false);

        NetWork.getInstance().requestDownLoadUriNew(gid, new OkHttpClientManager.ResultCallback<NewDownloadBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                LogUtils.e("---------------DownLoadError-----------------");

                mTextViewDownload.setClickable(true);
                mLayoutDownload.setClickable(true);

                stopDownAnim();
            }

            @Override
            public void onResponse(NewDownloadBean response) {

                LakeFin.e("requestDownLoadUriNew requestDownLoadUriNew requestDownLoadUriNew requestDownLoadUriNew");
                LakeFin.po(response);
                LTDownLoadService.startSelf(context);

                mTextViewDownload.setClickable(true);
                mLayoutDownload.setClickable(true);

                stopDownAnim();
                if (response == null) {
                    return;
                }
                // A negative code in A means the server refused, and B holds the message to show.
                if (Integer.parseInt(response.getA()) < 0) {
                    Toast.makeText(context, response.getB(), Toast.LENGTH_LONG).show();
                } else {
                    try {
                        String url = response.getC();
                        // A missing URL or one not starting with "http" is treated as a network
                        // failure and no task is created.
                        if ((response.getC() == null) || !url.startsWith("http")) {
                            Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (url != null) {
                            ApkModel apk = new ApkModel();
                            apk.id = mGameDetail.getC().getId();
                            apk.name = mGameDetail.getC().getGamename();
                            apk.packagename = mGameDetail.getC().getApkname();
                            apk.iconUrl = mGameDetail.getC().getPic1();
                            apk.url = url;

                            GetRequest<File> request = OkGo.get(apk.url);
                            LTDataTrack.P25Z1("下载游戏", gid);
                            // save() stores the task so OkDownload can find it again by gid, and
                            // the listener must be registered before start() to see the first
                            // events.
                            OkDownload.request(gid, request)
                                    .priority(apk.priority)
                                    .extra1(apk)
                                    .save().register(new GameDownloadListener(gid))
                                    .start();
                            acttask = OkDownload.getInstance().getTask(gid);
                        }
                    } catch (Exception e) {
                        LakeFin.e(e);
                    }
                }

            }
        });
    }

    /**
     * One handler serves the layout and the text view, and for reservation games only the layout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.progress_download:
            case R.id.text_download:
            case R.id.layout_download:
                int gidint = 0;
                try {
                    // A non-numeric gid is logged and tracked as 0, and the click still continues.
                    gidint = Integer.parseInt(gid);
                } catch (NumberFormatException fe) {
                    LakeFin.e(fe);
                }

                LTDataTrack.P10Z8("下载", gidint);

                if (mGameDetail == null) {
                    Toast.makeText(holder, "E2：信息丢失，重进页面操作，谢谢", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Edition 2 is played in a web view: the session token is appended to the game URL
                // and no download happens.
                if (mGameDetail.getC().getEdition() != 2) {
                    onClickDownload();//默认都是游戏下载
                } else {
                    Intent intent = new Intent(holder, PlayGameActivity.class);
                    intent.putExtra("webUrl", mGameDetail.getC().getWeburl() + "&token=" + MyApplication.bt17Token);
                    intent.putExtra("gameTitle", mGameDetail.getC().getGamename());
                    holder.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Not logged in opens login and changes nothing. Otherwise the state toggles at once and an
     * event is posted before the server confirms.
     */
    public void updateSubscribe() {
        if (!MyApplication.isLogined) {
            LoginActivity.startself(holder);
            return;
        }
        if (ise_hasSubscribe == 1) {
            Toast.makeText(context, "取消预约成功", Toast.LENGTH_SHORT).show();
            ise_hasSubscribe = 0;
            mTextViewDownload.setText("预约");
            LTDataTrack.P5Z3("预约", 0);
        } else if (ise_hasSubscribe == 0) {
            ise_hasSubscribe = 1;
            mTextViewDownload.setText("已预约");
            Toast.makeText(context, "预约成功", Toast.LENGTH_SHORT).show();
            LTDataTrack.P5Z3("预约", 1);
        }
        MessageWrap mw = new MessageWrap("updateSubscribeGameSuccess:" + ise_hasSubscribe, this.ise_position);
        mw.arg0 = ise_hasSubscribe;
        EventBus.getDefault().post(mw);

        // status is the state before the toggle. It is both the value sent to the server and the
        // rollback value used if the request fails.
        final int status = ise_hasSubscribe == 1 ? 0 : 1;
        String session_id = MyApplication.getSessionid();
        NetWork.getInstance().requestSyUpdateSubscribeGame(session_id, gid, status, new LTResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e);
                // Reverts the label and posts a second event so listeners that applied the
                // optimistic change roll back too.
                ise_hasSubscribe = status;
                mTextViewDownload.setText(ise_hasSubscribe == 1 ? "已预约" : "预约");
                Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                MessageWrap revertMw = new MessageWrap("updateSubscribeGameSuccess:" + ise_hasSubscribe, ise_position);
                revertMw.arg0 = ise_hasSubscribe;
                EventBus.getDefault().post(revertMw);
            }

            @Override
            public void onResponse(String response) throws ParseException {

            }
        });
    }

    private View.OnClickListener xiazaiOnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    /**
     * Bound in the constructor for reservation games only.
     */
    private View.OnClickListener yuyueOnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSubscribe();
            }
        };
    }

    /**
     * Reads the current label to decide the action. The pause and open branches act at once, while
     * download, resume and install wait for the storage-permission check.
     */
    private void onClickDownload() {
        if (mGameDetail == null) {
            return;
        }

        glstatus = mTextViewDownload.getText().toString();
        // Any label containing "更新" or "(" is normalised to "下载", so both "下载(120M)" and
        // "更新(120M)" start a fresh download.
        if (glstatus.indexOf("更新") != -1) {
            glstatus = "下载";
        }
        if (glstatus.indexOf("(") != -1) {
            glstatus = "下载";
        }

        // "已下载x%" and "等待" pause the task. The task must exist here, since that label only comes
        // from a task's progress.
        if (glstatus.contains("已下载") || glstatus.equals("等待")) {
            acttask = OkDownload.getInstance().getTask(gid);
            acttask.pause();
        } else if (glstatus.equals("打开") || glstatus.equals("启动")) {
            try {
                APPUtil.openOtherApp(context, mGameDetail.getC().getApkname());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The permission check runs whatever the label. After pause or open,
        // doNeedPermissionAction finds no matching label and does nothing.
        if (!HiPermission.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            List<PermissionItem> permissionItems = new ArrayList<>();
            permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储卡", R.drawable.permission_ic_storage));
            permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写存储卡", R.drawable.permission_ic_storage));
            HiPermission.create(context.getApplicationContext())
                    .permissions(permissionItems)
                    .checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {
                            // Closing the dialog only shows a message, and no download action
                            // follows.
                            Util.toast(context, "用户关闭权限申请");
                        }

                        @Override
                        public void onFinish() {
                            doNeedPermissionAction();
                        }

                        @Override
                        public void onDeny(String permission, int position) {
                        }

                        @Override
                        public void onGuarantee(String permission, int position) {
                        }
                    });
        } else {
            doNeedPermissionAction();
        }

    }

    private void doNeedPermissionAction() {
        // Besides starting the download, notifies a separate API about it.
        if (glstatus.equals("下载")) {
            startDownload();
            NetWork.getInstance().getExtApiDownGame(gid);
        } else if (glstatus.equals("继续下载")) {
            acttask = OkDownload.getInstance().getTask(gid);
            // Registers a new listener before restarting, so this instance receives the resumed
            // progress.
            acttask.register(new GameDownloadListener(gid)).start();
            stopDownAnim();

        } else if (glstatus.equals("安装")) {
            stopDownAnim();
            boolean isInstallable = true;
            // From Android 8.0 the app must hold the unknown-sources install permission. Below
            // that it is assumed to be installable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                isInstallable = context.getPackageManager().canRequestPackageInstalls();
            }
            if (isInstallable) {
                acttask = OkDownload.getInstance().getTask(gid);
                // Installs from the file path recorded by the task, which updateProgress has
                // already confirmed exists.
                APPUtil.installApk(context, new File(acttask.progress.filePath));

            } else {
                //open settings to enable the InstallPackage permission
                Toast.makeText(context, "请授予盒子安装未知来源应用的权限", Toast.LENGTH_SHORT).show();

                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                // Opens this app's entry in the unknown-sources settings page rather than
                // installing.
                holder.startActivityForResult(intent, 10086);
            }
        }
    }

    /**
     * The tag passed in is the game id, matching the task key.
     */
    private class GameDownloadListener extends DownloadListener {
        public GameDownloadListener(Object tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {
            startDownAnim();
        }

        @Override
        public void onProgress(Progress progress) {
            updateProgress(progress);
        }

        @Override
        public void onError(Progress progress) {
            stopDownAnim();
            // Listeners registered only by updateUIDownload, with acttask never set, stop here and
            // leave the label as it was.
            if (acttask == null) {
                return;
            }

            updateProgress(progress);
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            stopDownAnim();
            // Updates the label first, so it shows "打开" or "安装" before the installer opens.
            updateProgress(progress);

            LTDataTrack.P25Z2("游戏下载完成完成", progress.tag);

            // Starts the install as soon as the download completes, with no further click.
            APPUtil.installApk(context, new File(progress.filePath));
        }

        @Override
        public void onRemove(Progress progress) {
            stopDownAnim();
        }
    }
}
