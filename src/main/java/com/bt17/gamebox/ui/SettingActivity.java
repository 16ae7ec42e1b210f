/*
 * Drives the settings screen, which shows the installed version and channel id and handles logout,
 * back, two UserConcalActivity pages and a manual update check. initView binds every clickable row
 * to this activity, so onClick is the single dispatcher, switching on the view id. The update row
 * sends the device imei and the installed version name and code to NetWork.getUpdateUrl. The
 * callback compares the server's maxversioncode with the installed code and, only when the
 * server's code is higher, hands the URL, code, version and text to downNewApk, which configures
 * the shared DownloadManager and starts the download.
 */
package com.bt17.gamebox.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.UpdateResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;

import java.io.File;

import okhttp3.Request;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity implements OnDownloadListener, View.OnClickListener,OnButtonClickListener {

    private ImageView tv_back;
    private TextView navigationTitle;
    private TextView setting_tv_version;
    private RelativeLayout setting_rl_versionupdate;
    private Button btnLogout;

    /**
     * Takes no data from the intent: on any broadcast it receives, it installs the APK at a fixed
     * path, the downloads directory under /mnt/sdcard with a fixed file name.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 安装apk
            APPUtil.installApk(context, new File("/mnt/sdcard/" + Environment
                    .DIRECTORY_DOWNLOADS + "/游戏盒子.apk"));
        }
    };
    /**
     * Holds the DownloadManager singleton that downNewApk fetches and configures before each
     * download.
     */
    private DownloadManager manager;
    private RelativeLayout user_concal;
    private RelativeLayout user_zhengce;


    /**
     * setContentView must come before initView, because every findViewById in initView looks up
     * views in this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        APPUtil.settoolbar(getWindow(), this);
    }

    private void initView() {
        btnLogout = (Button) findViewById(R.id.btn_logout);
        tv_back = (ImageView) findViewById(R.id.tv_back);
        navigationTitle = (TextView) findViewById(R.id.navigation_title);
        navigationTitle.setText(getResources().getString(R.string.system_setting));
        setting_tv_version = (TextView) findViewById(R.id.setting_tv_version);
        String nameString = APPUtil.getVersionName(this);
        int codeInt = APPUtil.getVersionCode(this);
        setting_tv_version.setText("V" + nameString+"."+codeInt);
        btnLogout.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        setting_rl_versionupdate = (RelativeLayout) findViewById(R.id.setting_rL_versionupdate);
        setting_rl_versionupdate.setOnClickListener(this);

        user_concal = (RelativeLayout) findViewById(R.id.user_concal);

        user_concal.setOnClickListener(this);
        user_zhengce = (RelativeLayout) findViewById(R.id.user_zhengce);
        user_zhengce.setOnClickListener(this);

        ((TextView) findViewById(R.id.cps)).setText(""+ MyApplication.getCpsid());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears the login state through MyApplication.logout, then closes the screen.
            case R.id.btn_logout:
                MyApplication.logout();
                finish();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.setting_rL_versionupdate:
                // The imei and the installed version name and code are the request parameters, and
                // the code is sent as a decimal string.
                String imei = MyApplication.getImei();
                String versionName = APPUtil.getVersionName(SettingActivity.this);
                // Declared final so the anonymous callback below can read it when it compares
                // versions.
                final int versionCodeInt = APPUtil.getVersionCode(SettingActivity.this);
                String versionCode = versionCodeInt+"";

                NetWork.getInstance().getUpdateUrl(imei,versionName,versionCode,new OkHttpClientManager.ResultCallback<UpdateResult>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed request only shows a toast; no retry is made.
                        Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();

                    }
                    @Override
                    public void onResponse(UpdateResult response) {
                        Lake.bigline1("NetWork.getInstance().getUpdateUrl");
                        Lake.po(response);
                        // When the server reports failure, nothing is shown at all, neither an
                        // update nor the up-to-date toast.
                        if (response.isSuccess()){
                            String maxversioncode = response.getC().getMaxversioncode();
                            // Stays 0 when the server sends no maxversioncode, so any installed
                            // code of 0 or more falls into the up-to-date branch; a non-numeric
                            // string makes parseInt throw inside this callback.
                            int t_NetCode = 0;
                            if (maxversioncode!=null){
                                t_NetCode = Integer.parseInt( maxversioncode);
                            }
                            Lake.bigline1("versionCode"+versionCodeInt+":"+"netCode"+t_NetCode);
                            // Installed code 12 with server code "15" starts the download of
                            // version 15; server code "12" shows the already-latest toast.
                            if (versionCodeInt < t_NetCode) {
                                String download_url = response.getC().getDownload_url();
                                String version = response.getC().getVersion();
                                String text = response.getC().getText();
                                downNewApk(download_url, t_NetCode, version, text);
                            }else {
                                Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                break;
            case R.id.user_concal:
                // Both rows open the same activity, and the argument "1" or "2" selects which page
                // it shows.
                UserConcalActivity.startSelf(context, "1");

                break;
            case R.id.user_zhengce:
                UserConcalActivity.startSelf(context, "2");
                break;

        }
    }

    /**
     * 开始下载
     *  @param apkUrl     apk下载地址
     * @param newCode    新apk的VersionCode
     * @param apkVersion apk版本号 如 V3.3.3
     * @param updateInfo 更新的内容
     */
    private void downNewApk(String apkUrl, int newCode, String apkVersion, String updateInfo) {
        //一般配置
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                //设置按钮的文字颜色
                .setDialogButtonTextColor(Color.WHITE)
                //设置是否显示通知栏进度
                .setShowNotification(true)
                //设置是否提示后台下载toast
                .setShowBgdToast(true)
                //设置是否强制更新
                .setForcedUpgrade(false)
        ;
        // The apk is saved as "17bt.apk". The authority is the package name plus ".fileProvider",
        // which must match a FileProvider the app declares so that the install page can open the
        // file. The size comes from the static MyApplication.apkSize rather than from the update
        // response.
        manager = DownloadManager.getInstance(this);
        manager.setApkName("17bt.apk")
                .setApkUrl(apkUrl)
                .setSmallIcon(R.mipmap.wancms_box_icon)
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                .setApkVersionCode(newCode)
                .setApkVersionName(apkVersion)
                .setApkSize(MyApplication.apkSize)
                .setAuthorities(getPackageName() + ".fileProvider")
                .setApkDescription(updateInfo)
                .download();
    }

    /**
     * Only logs the id of the update dialog button that was pressed.
     */
    @Override
    public void onButtonClick(int id) {
        Log.e("TAG",String.valueOf(id));
    }

    @Override
    public void start() {

    }

    @Override
    public void downloading(int max, int progress) {

    }

    @Override
    public void done(File file) {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void error(Exception e) {

    }
}
