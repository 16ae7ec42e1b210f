/*
 * Drives the download button of a game details screen: a progress bar, a label and the layout
 * around them, all found on the given activity. The label text doubles as the state.
 * updateUIDownload and updateProgress write labels such as 下载, 继续下载, 安装 or 启动, and a click reads
 * the label back to decide whether to start, resume or pause a download, install the apk or launch
 * the app. setmGameDetail must be called first, since onClick and most methods stop while
 * mGameDetail is null. Downloads are OkDownload tasks keyed by gid, and their progress comes back
 * through GameDownloadListener into updateProgress.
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
import android.widget.ProgressBar;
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

/**
 * Listens for clicks on all three download widgets; the label's listener is replaced by the
 * reservation one when the game type is appointGame.
 */
public class GDDownloadBtnModel implements View.OnClickListener {

    /**
     * The same activity as context, kept as an Activity so it can start other activities,
     * including one for a result.
     */
    private Activity holder;

    private Context context;
    private String gid;
    private GameDetail mGameDetail;
    private String gamesize;
    /**
     * The installed copy of the game, filled by setmGameDetail; while it is null, updateUIDownload
     * falls back to the download task's state.
     */
    private GameLocalInfo localInfo;
    /**
     * Label text captured at click time; doNeedPermissionAction reads it, possibly later, after
     * the storage permission dialog closes.
     */
    private String glstatus = "";
    /**
     * 0 means not reserved and 1 means reserved; other values leave the label as it is.
     */
    private int ise_hasSubscribe;
    private String ise_getGameType;
    private int ise_position;
    //直接下载控件
    private ProgressBar mProgressDownload;
    private TextView mTextViewDownload;
    private RelativeLayout mLayoutDownload;
    /**
     * The most recently fetched task for gid; GameDownloadListener.onError ignores errors while
     * this is null.
     */
    private DownloadTask acttask;


    public void updateTextViewDownload(){
    }


    public GDDownloadBtnModel(Activity activity, String gid, int ise_hasSubscribe, String ise_getGameType, int ise_position) {
        super();
        this.holder =activity;
        this.context = activity;
        this.gid = gid;
        this.ise_hasSubscribe = ise_hasSubscribe;
        this.ise_getGameType = ise_getGameType;
        this.ise_position = ise_position;

        mLayoutDownload = activity.findViewById(R.id.layout_download);
        mLayoutDownload.setOnClickListener(this);
        mProgressDownload = activity.findViewById(R.id.progress_download);
        mProgressDownload.setMax(10000); //因为进度是float 0.01~1.00
        mProgressDownload.setOnClickListener(this);
        mTextViewDownload = activity.findViewById(R.id.text_download);
        mTextViewDownload.setOnClickListener(this);

        // For reservation games a tap on the label toggles the subscription, while the layout and
        // progress bar still go to onClick.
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

    /**
     * Caches the server detail and looks up the installed package by its apk name. The map from
     * AppOUtil.find is turned into GameLocalInfo by writing it to JSON and parsing it back, so its
     * keys must match GameLocalInfo's property names.
     */
    public void setmGameDetail(GameDetail gameDetail) {
        this.mGameDetail = gameDetail;
        this.gamesize = mGameDetail.getC().getGamesize();
        Lake.e("游戏服务器信息");
        Lake.po(gameDetail);
        Lake.e("获取游戏本地信息");
        HashMap<String, Object> map = null;
        if (gameDetail.getC().getApkname() != null){
            map = AppOUtil.find(context, gameDetail.getC().getApkname());
        }
        if(map != null){
            localInfo = JSON.parseObject(JSON.toJSONString(map), GameLocalInfo.class);
            Lake.po(localInfo);
        }
        updateTextViewDownload();
    }

    /**
     * Maps a download Progress onto the widgets. The bar gets the fraction scaled to 0..10000:
     * fraction 0.4567 gives 4567 and, while loading, the label 已下载45.67%. Paused, unstarted and
     * failed tasks all read 继续下载, so a click resumes them.
     */
    private void updateProgress(Progress progress) {
        ApkModel apk = (ApkModel) progress.extra1;
        mProgressDownload.setProgress((int) (10000 * progress.fraction));
        String status = null;
        switch (progress.status) {
            case Progress.PAUSE:
                status = "继续下载";
                break;
            case Progress.NONE:
                status = "继续下载";
                break;
            case Progress.ERROR:
                status = "继续下载";
                break;
            case Progress.WAITING:
                status = "等待";
                break;
            case Progress.LOADING:
                status = String.format("已下载%.2f%%", progress.fraction * 100);
                break;
            // A finished task becomes 打开 if the package is installed, or 安装 if the apk file is
            // still on disk. Otherwise the stale task is removed so the next click starts a fresh
            // download.
            case Progress.FINISH:
                Lake.e("apk.packagename"+apk.packagename);
                Lake.e("");
                if(APPUtil.isAPPInstalled(context, apk.packagename)) {
                    status = "打开";
                } else {
                    if(APPUtil.isApkFileExit(progress.filePath)) {
                        status = "安装";
                    } else {
                        OkDownload.getInstance().removeTask(gid);
                        if (TextUtils.isEmpty(gamesize)) {
                            status = "下载";
                        } else {
                            status = "下载(" + gamesize + ")";
                        }
                    }
                }
                break;
        }

        // Statuses not handled above leave the current label in place.
        if (status != null) {
            mTextViewDownload.setText(status);
        }
    }

    /**
     * Asks the server for a download URL for gid, then queues an OkDownload task under gid with an
     * ApkModel attached as extra1, which updateProgress reads for the package name. All three
     * widgets are unclickable while the request is pending, so a second tap cannot send another
     * request; both callbacks make them clickable again.
     */
    public void startDownload() {
        if (mGameDetail == null) {
            return;
        }
        Toast toast = Toast.makeText(context, null, Toast.LENGTH_LONG);
        toast.setText("正为主人准备专属安装包哦~稍后将自动下载~");
        toast.show();
        mProgressDownload.setClickable(false);
        mTextViewDownload.setClickable(false);
        mLayoutDownload.setClickable(false);
        NetWork.getInstance().requestDownLoadUriNew(gid, new OkHttpClientManager.ResultCallback<NewDownloadBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                LogUtils.e("---------------DownLoadError-----------------");
                mProgressDownload.setClickable(true);
                mTextViewDownload.setClickable(true);
                mLayoutDownload.setClickable(true);
            }

            @Override
            public void onResponse(NewDownloadBean bean) {
                Lake.e("requestDownLoadUriNew requestDownLoadUriNew requestDownLoadUriNew requestDownLoadUriNew");
                Lake.po(bean);
                // The download service is started as soon as any response arrives, before the bean
                // is checked.
                LTDownLoadService.startSelf(context);
                mProgressDownload.setClickable(true);
                mTextViewDownload.setClickable(true);
                mLayoutDownload.setClickable(true);
                if(null == bean){
                    return;
                }
                // A negative code in A means the server refused, and B holds the message to show.
                if(Integer.parseInt(bean.getA())<0){
                    Toast.makeText(context, bean.getB(), Toast.LENGTH_LONG).show();
                    return;
                }
                try{
                    String url = bean.getC();
                    // Only URLs starting with http are accepted; anything else is reported like a
                    // network failure.
                    if(bean.getC() == null || !url.startsWith("http")) {
                        Toast.makeText(context,"网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(url != null) {
                        ApkModel apk = new ApkModel();
                        apk.id = mGameDetail.getC().getId();
                        apk.name = mGameDetail.getC().getGamename();
                        apk.packagename = mGameDetail.getC().getApkname();
                        apk.iconUrl = mGameDetail.getC().getPic1();
                        apk.url = url;
                        GetRequest<File> request = OkGo.get(apk.url);
                        LTDataTrack.P25Z1("下载游戏", gid);
                        // Because the task is registered under gid, getTask(gid) here, in
                        // updateUIDownload and in the click handlers finds this same task.
                        OkDownload.request(gid, request).priority(apk.priority).extra1(apk).save().register(new GameDownloadListener(gid)).start();
                        acttask = OkDownload.getInstance().getTask(gid);
                    }
                }catch (Exception e){
                    LakeFin.e(e);
                }
            }
        });

    }

    /**
     * Recomputes the label from the current state, in this order: reservation status for
     * appointGame, then the installed copy, then an existing download task, and finally a fresh 下载
     * label with the game size.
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
        } else {
            if (localInfo != null) {
                Lake.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~对比本地信息");
                Lake.po(mGameDetail);
                Lake.po(localInfo);
                // A server version code of 0 skips the comparison and offers 启动. Otherwise a
                // server code higher than the installed one, for example 12 against 10, shows 更新
                // with the size.
                if (mGameDetail.getC().getVersion_code_a() == 0) {
                    mTextViewDownload.setText("启动");
                } else {
                    if (mGameDetail.getC().getVersion_code_a() > localInfo.getVersionCode()) {
                        mTextViewDownload.setText("更新(" + mGameDetail.getC().getGamesize() + ")");
                    } else {
                        mTextViewDownload.setText("启动");
                    }
                }
            } else {
                DownloadTask task = OkDownload.getInstance().getTask(gid);
                if(task != null){
                    updateProgress(task.progress);
                    // Registering again on a running task makes its further progress update these
                    // widgets.
                    if(task.progress.status == Progress.LOADING){
                        task.register(new GameDownloadListener(gid));
                    }
                } else{
                    // With no task yet, the bar is shown full behind the download label.
                    mProgressDownload.setProgress(10000);
                    if (TextUtils.isEmpty(mGameDetail.getC().getGamesize())) {
                        mTextViewDownload.setText("下载");
                    } else {
                    mTextViewDownload.setText("下载(" + mGameDetail.getC().getGamesize() + ")");
                    }
                }
            }
        }
    }

    /**
     * Normalises the label into glstatus: any label containing 更新 or a parenthesis, such as
     * 下载(1.2G) or 更新(1.2G), becomes plain 下载.
     */
    private void onClickDownload() {
        if (mGameDetail != null) {
            glstatus = mTextViewDownload.getText().toString();
            if (glstatus.indexOf("更新") != -1) {
                glstatus = "下载";
            }
            if (glstatus.indexOf("(") != -1) {
                glstatus = "下载";
            }
            // The pause and launch branches do not return. The storage check below still runs, but
            // doNeedPermissionAction matches none of these labels, so nothing more happens.
            if (glstatus.contains("已下载") || glstatus.equals("等待")) {
                acttask = OkDownload.getInstance().getTask(gid);
                acttask.pause();
            }
            if (glstatus.equals("打开") || glstatus.equals("启动")) {
                try{
                    APPUtil.openOtherApp(context, mGameDetail.getC().getApkname());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Storage permission is requested only when write access is not yet granted. onFinish
            // goes on with the action; closing the dialog only shows a toast.
            if (!HiPermission.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储卡", R.drawable.permission_ic_storage));
                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写存储卡", R.drawable.permission_ic_storage));

                HiPermission.create(context.getApplicationContext())
                        .permissions(permissionItems)
                        .checkMutiPermission(new PermissionCallback() {

                            @Override
                            public void onClose() {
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
    }

    /**
     * Acts on glstatus. 下载 starts a new download and notifies the server, 继续下载 attaches a listener
     * and resumes the existing task, and 安装 installs the downloaded apk. Any other label does
     * nothing.
     */
    private void doNeedPermissionAction() {
        if (glstatus.equals("下载")) {
            startDownload();
            NetWork.getInstance().getExtApiDownGame(gid);
        } else if (glstatus.equals("继续下载")) {
            acttask = OkDownload.getInstance().getTask(gid);
            acttask.register(new GameDownloadListener(gid)).start();
        } else if (glstatus.equals("安装")) {
            boolean havePermission = true;
            // Before Android O there is no per-app permission for installing unknown apps to
            // check, so the install goes ahead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                havePermission = context.getPackageManager().canRequestPackageInstalls();
            }
            if (havePermission) {
                acttask = OkDownload.getInstance().getTask(gid);
                APPUtil.installApk(context, new File(acttask.progress.filePath));
            } else {
                Toast.makeText(context, "请授予盒子安装未知来源应用的权限", Toast.LENGTH_SHORT).show();
                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                // Opens the system screen where the user can let this app install packages, with
                // request code 10086 for the activity's result handling.
                holder.startActivityForResult(intent, 10086);
            }
        }
    }

    /**
     * Handles the three download widgets the same way: it reports the tap, then either runs the
     * download flow or, for edition 2, opens the game's web URL in PlayGameActivity with the login
     * token appended.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_download:
            case R.id.progress_download:
            case R.id.text_download:
                // gid is used as an int only for tracking; a non-numeric gid is logged and
                // reported as 0.
                int gidint = 0;
                try {
                    gidint = Integer.parseInt(gid);
                } catch (NumberFormatException e) {
                    LakeFin.e(e);
                }
                LTDataTrack.P10Z8("下载", gidint);
                if(mGameDetail == null){
                    Toast.makeText(holder,"E2：信息丢失，重进页面操作，谢谢",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(mGameDetail.getC().getEdition() != 2){
                    onClickDownload();
                }else {
                    Intent intent = new Intent(holder, PlayGameActivity.class);
                    intent.putExtra("webUrl", mGameDetail.getC().getWeburl() + "&token=" + MyApplication.bt17Token);
                    intent.putExtra("gameTitle", mGameDetail.getC().getGamename());
                    holder.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Toggles the reservation optimistically. The label, the field and an EventBus MessageWrap
     * carrying ise_position change first, and the server is told afterwards. Users who are not
     * logged in are sent to login instead.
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
        MessageWrap mMessageWrap = new MessageWrap("updateSubscribeGameSuccess:" + ise_hasSubscribe, ise_position);
        mMessageWrap.arg0 = ise_hasSubscribe;
        EventBus.getDefault().post(mMessageWrap);
        // updateFlag equals the state before the toggle: reserving (0 to 1) sends 0 and cancelling
        // sends 1. A value other than 0 or 1 is not toggled and sends 1.
        final int updateFlag = ise_hasSubscribe != 1 ? 1 : 0;
        String sessionid = MyApplication.getSessionid();
        NetWork.getInstance().requestSyUpdateSubscribeGame(sessionid, gid, updateFlag, new LTResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e);
                // On failure the state before the toggle is restored. For example, a reservation
                // that went from 0 to 1 goes back to 0 and shows 预约, and listeners are sent the
                // reverted value.
                ise_hasSubscribe = updateFlag;
                mTextViewDownload.setText(ise_hasSubscribe == 1 ? "已预约" : "预约");
                Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                MessageWrap revertWrap = new MessageWrap("updateSubscribeGameSuccess:" + ise_hasSubscribe, ise_position);
                revertWrap.arg0 = ise_hasSubscribe;
                EventBus.getDefault().post(revertWrap);
            }

            @Override
            public void onResponse(String response) throws ParseException {
            }
        });
    }

    private View.OnClickListener yuyueOnClick() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateSubscribe();
            }
        };
    }
    private View.OnClickListener xiazaiOnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
    }

    /**
     * Forwards OkDownload callbacks for one task to updateProgress; the tag is the game id.
     */
    private class GameDownloadListener extends DownloadListener {

        public GameDownloadListener(Object tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            updateProgress(progress);
        }

        @Override
        public void onError(Progress progress) {
            // Errors are shown only after this model has set acttask.
            if(acttask == null){
                return;
            }
            updateProgress(progress);
            Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            Throwable throwable = progress.exception;
            if (throwable != null)
                throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            updateProgress(progress);
            LTDataTrack.P25Z2("游戏下载完成完成", (String)progress.tag);
            // A finished download opens the installer straight away.
            APPUtil.installApk(context, new File(progress.filePath));
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

}
