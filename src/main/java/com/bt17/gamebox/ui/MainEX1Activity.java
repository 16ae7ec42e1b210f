/*
 * Acts as the app's main screen: on creation it listens for an OAID broadcast, asks for
 * phone-state and storage permissions, starts DownShouhuService and reports a launch, and on every
 * resume it reports activity again, checks for a newer APK and refreshes channel, fulimode and
 * getReInsApp data. Permission handling is staged: onCreate records each permission's starting
 * state in pMapChecked, and onRequestPermissionsResult uses that map to re-ask for at most one
 * still-denied permission per callback before acting on each grant or denial. The update check
 * compares the installed version code with the server's. It then either calls downNewApk directly
 * or, when MyApplication.isToutiaoChanel is set, parks the download details in saveTemp for
 * checkOpenTTChanel to use. Exiting takes two back presses within two seconds and then a
 * confirmation dialog.
 */
package com.bt17.gamebox.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.CpaResult;
import com.bt17.gamebox.domain.FAModeResult;
import com.bt17.gamebox.domain.NetChannel;
import com.bt17.gamebox.domain.UpdateResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.receiver.OaidReceiver;
import com.bt17.gamebox.service.DownShouhuService;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.BT17ServerLook;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.TAUser;
import com.bt17.gamebox.util.TAUtil;
import com.bt17.gamebox.util.TouTiaoApiUtil;
import com.bt17.gamebox.util.Util;
import com.bytedance.applog.IOaidObserver;

import java.io.File;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MainEX1Activity extends AppCompatActivity implements IOaidObserver {
    /**
     * Every permission request uses this same code, and onRequestPermissionsResult does not check
     * it, so all results go through the same handling.
     */
    private static int REQUEST_PERMISSION_CODE = 1;
    /**
     * Asked for together in onCreate, then walked in this order by the retry loop in
     * onRequestPermissionsResult, which stops at the first permission it re-requests.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_PHONE_STATE
            ,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    protected Boolean userActive = true;
    /**
     * Per-permission state: 1 means denied when onCreate ran, 10 means already granted, and 4
     * means the retry loop has handled it; only values of 3 or less are eligible for a retry.
     * Example: READ_PHONE_STATE denied at start gets 1, the first callback sets it to 4 and
     * re-asks, and later callbacks skip it.
     */
    private HashMap<String, Integer> pMapChecked = null;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private OaidReceiver oaidReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each time the receiver fires, the current OAID is bound on the server and
        // TouTiaoApiUtil.install runs again.
        oaidReceiver = OaidReceiver.registIn(this, new OaidReceiver.Delegate() {
            @Override
            public void action() {
                Lake.e("MainEX1Activity oaid:" +MyApplication.getOaid());
                NetWork.getInstance().bindOaid(MyApplication.getOaid());
                TouTiaoApiUtil.install(MyApplication.getApp());
            }
        });

        //这些权限
        saveTemp = new HashMap<>();
        pMapChecked = new HashMap<>();
        // Above API 21 all three permissions are requested at once, including ones already
        // granted, and the answer arrives later in onRequestPermissionsResult; at API 21 and below
        // nothing is requested and the IMEI setup runs at once.
        if (Build.VERSION.SDK_INT > 21) {
            for (String p : PERMISSIONS_STORAGE) {
                pMapChecked.put(p, 0);
                int permission = ActivityCompat.checkSelfPermission(this, p);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    pMapChecked.put(p, 1);
                }else {
                    pMapChecked.put(p, 10);
                }
            }
            //动态拿权限
            ActivityCompat.requestPermissions(this,
                    PERMISSIONS_STORAGE,
                    REQUEST_PERMISSION_CODE);
        } else {
            LakeFin.e(" TouTiaoApiUtil.install Imei//不要验证imei 权限的直接初始化");
            TouTiaoApiUtil.install(getApplication());
            TAUtil.setSuperProImei(MyApplication.getImei());
            bindBt17idImei();
        }
        // requestPermissions returns before the user answers, so this re-check lets the IMEI setup
        // run now when phone-state access was already granted.
        if (Build.VERSION.SDK_INT > 21 && ActivityCompat.checkSelfPermission(MainEX1Activity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            LakeFin.e(" TouTiaoApiUtil.install Imei//有imei权限的直接初始化");
            TouTiaoApiUtil.install(getApplication());
            TAUtil.setSuperProImei(MyApplication.getImei());
            bindBt17idImei();
        }

        startService(new Intent(this, DownShouhuService.class));

        // The first userActiveFx argument is "1" here and "0" in onResume, which separates a
        // launch from a return to the screen; a logged-out user is sent as uid "0".
        TAUser.startApp();
        if (MyApplication.isLogined) {
            // 登录
            userActiveFx("1", MyApplication.getUserid());
        } else {
            //登出
            userActiveFx("1", "0");
        }

        TouTiaoApiUtil.setUserUniqueID(MyApplication.getBt17uuid());
        getCpa();
    }

    /**
     * On error the channel falls back to the fixed triple "4","0","4"; on success the three
     * channel levels from the response are passed to TAUtil.
     */
    private void updateChannel() {
        NetWork.getInstance().getExtApiChannel(new LTResultCallback<NetChannel>() {
            @Override
            public void onError(Request request, Exception e) {
                TAUtil.setChannel("4","0","4");
            }

            @Override
            public void onResponse(NetChannel response) throws ParseException {
                Lake.e("~~~~~ updateChannel");
                Lake.po(response);
                TAUtil.setChannel(response.getTotal_channel(), response.getSub_channel(), response.getThr_channel());
            }
        });

    }

    /**
     * Stores is_cpa both in MyApplication and through Util.saveIsCap; errors and null responses
     * are ignored, so earlier values stay in place.
     */
    private void getCpa() {
        NetWork.getInstance().getisCpa(new OkHttpClientManager.ResultCallback<CpaResult>() {

            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(CpaResult response) throws ParseException {

                if (response != null) {
                    MyApplication.isCpa = response.getIs_cpa();
                    Util.saveIsCap(MainEX1Activity.this, response.getIs_cpa());
                }
            }


        });
    }

    private void checkUpdate() {

        String imei = "";

        // Both branches give the same result: the IMEI is read at API 21 and above and sent as an
        // empty string below that.
        if (Build.VERSION.SDK_INT == 21) {
            imei = APPUtil.getIMEI(this);
        } else if (Build.VERSION.SDK_INT > 21) {
            imei = APPUtil.getIMEI(this);
        } else {
            imei = "";
        }

        String versionName = APPUtil.getVersionName(this);

        // Final so the anonymous callback can compare it with the server's version code.
        final int versionCode = APPUtil.getVersionCode(this);
        String verCode = "" + versionCode;
        TAUtil.setAppversion(versionName, verCode);
        NetWork.getInstance().getUpdateUrl(imei, versionName, verCode, new OkHttpClientManager.ResultCallback<UpdateResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Lake.bigline1("NetWork.getInstance().getUpdateUrl");
                Lake.po(e);
            }

            @Override
            public void onResponse(UpdateResult response) {
                Lake.bigline1("NetWork.getInstance().getUpdateUrl");
                Lake.po(response);
                if (response == null) {
                    Log.e("the17BT", "===========getUpdateUrl======错误，请重视");
                    return;
                }
                if (!response.isSuccess()) {

                    return;
                }
                // A missing versioncode counts as 0, so no update is offered; a non-numeric string
                // makes Integer.parseInt throw inside the callback.
                String codeStr = response.getC().getVersioncode();
                int netCode = 0;
                if (codeStr != null) {
                    netCode = Integer.parseInt(codeStr);
                }
                Lake.bigline1("versionCode" + versionCode + ":netCode" + netCode);
                // Example: installed 15, server 17 and minversioncode 16 give a forced upgrade
                // because 15 < 16; with minversioncode missing it becomes 0 and the upgrade is
                // optional.
                if (versionCode < netCode) {
                    if (MyApplication.isToutiaoChanel) {
                        // The details are parked in saveTemp because checkOpenTTChanel needs
                        // another request first; this path never computes a forced flag and passes
                        // false.
                        saveTemp.put("url", response.getC().getDownload_url());
                        saveTemp.put("version", response.getC().getVersion());
                        saveTemp.put("updateContent", response.getC().getText());
                        checkOpenTTChanel(netCode);
                    } else {
                        String minCodeStr = response.getC().getMinversioncode();
                        int minCode = 0;
                        if (minCodeStr != null) {
                            minCode = Integer.parseInt(minCodeStr);
                        }
                        boolean isforcedUpgrade = false;
                        if (versionCode < minCode) {
                            isforcedUpgrade = true;
                        }
                        String apkUrl = response.getC().getDownload_url();
                        String version = response.getC().getVersion();
                        String updateContent = response.getC().getText();
                        downNewApk(apkUrl, version, updateContent, netCode, isforcedUpgrade);
                    }
                }


            }


        });

    }

    /**
     * Runs after onCreate and on every later return to the screen, so the update check and the
     * refreshes below repeat each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.isLogined) {
            // 登录
            userActiveFx("0", MyApplication.getUserid());
        } else {
            //登出
            userActiveFx("0", "0");
        }

        TouTiaoApiUtil.setUserUniqueID(MyApplication.getBt17uuid());
        TouTiaoApiUtil.onResume(this);
        BT17ServerLook.work();

        checkUpdate();
        updateChannel();

        updateFuliMode();
        updateReInsApp();

    }

    /**
     * Skipped for logged-out users; a successful response shows the jinbi dialog with the string
     * from getC().
     */
    private void updateReInsApp() {
        if(!MyApplication.isLogined){
            return;
        }

        NetWork.getInstance().getReInsApp(new LTResultCallback<ABCBaseResult<String>>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e);
            }

            @Override
            public void onResponse(ABCBaseResult<String> response) throws ParseException {
                Lake.e("updateReInsApp updateReInsApp updateReInsApp updateReInsApp");
                Lake.po(response);
                if(response.isSuccess()){
                    jinbi(response.getC());
                }
            }
        });
    }


    /**
     * Shows num in a custom dialog; tapping the content or outside it cancels the dialog, and
     * nothing else dismisses it here.
     */
    protected void jinbi(String num){
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.view_lt_main2_dialog_c_jiangli , null);
        final TextView jiangli  = (TextView) view.findViewById(R.id.tv_jiangli);
        final TextView miaoshu = (TextView) view.findViewById(R.id.miaoshu);

        jiangli.setText(""+num);
        miaoshu .setText("激活奖励");

        final Dialog dia = new Dialog(this , R.style.dialog_style_m1);
        dia.setContentView(view);
        dia.setCanceledOnTouchOutside(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.cancel();
            }
        });

        dia.show();
    }

    private void updateFuliMode() {
        NetWork.getInstance().getMode(new LTResultCallback<ABCBaseResult<FAModeResult>>() {
            @Override
            public void onResponse(ABCBaseResult<FAModeResult> response) throws ParseException {
                Lake.po("updateFuliMode updateFuliMode updateFuliMode updateFuliMode ");
                Lake.po(response);

                // The null check on getC() runs before isSuccess, and fulimode is stored only on
                // success; errors leave the current mode unchanged.
                if(response.getC() == null){
                    return;
                }
                if(response.isSuccess()){
                    MyApplication.setFuliMode(response.getC().getFulimode());
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
        TouTiaoApiUtil.onPause(this);
    }

    /**
     * Written by checkUpdate under the keys url, version and updateContent just before
     * checkOpenTTChanel runs, and read back in that method's callback.
     */
    private Map<String, String> saveTemp;

    /**
     * Parses the raw JSON and goes on only when field a equals "1" and the code inside c is
     * greater than MyApplication.codeToutiaoChanel; then it downloads non-forced using the
     * saveTemp values and the netCode passed in.
     */
    private void checkOpenTTChanel(final int netCode) {
        NetWork.getInstance().getToutiaoUpdateUrl(MyApplication.phoneType, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }


            @Override
            public void onResponse(String response) {
                if (response == null) {
                    Log.d("the17BT", "头条更新配置 response 警告:");
                    return;
                }
                // Only JSONException is caught, so a non-numeric code in c throws
                // NumberFormatException out of the callback.
                try {
                    JSONObject jo = new JSONObject(response);
                    String a = jo.getString("a");

                    if ("1".equals(a)) {

                        JSONObject c = jo.getJSONObject("c");
                        String code = c.getString("code");
                        if (MyApplication.codeToutiaoChanel < Integer.parseInt(code)) {
                            //需要更新
                            String url = saveTemp.get("url");
                            String version = saveTemp.get("version");
                            String updateContent = saveTemp.get("updateContent");
                            downNewApk(url, version, updateContent, netCode , false);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("E17bt", "onResponse: " + e.getMessage());
                }

            }
        });


    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the receiver does not outlive the activity.
        oaidReceiver.registOut(this);
        super.onDestroy();
    }

    /**
     * Holds the DownloadManager from the most recent downNewApk call.
     */
    private DownloadManager manager;

    /**
     * Builds an UpdateConfiguration that shows a notification, background toast and install page,
     * then starts the download as 17bt.apk with the FileProvider authority taken from the package
     * name plus ".fileProvider".
     */
    private void downNewApk(String url, String versionName, String updateContent, int netCode , boolean isforcedUpgrade) {

        manager = DownloadManager.getInstance(this);

        UpdateConfiguration configuration = new UpdateConfiguration()
                .setEnableLog(true)
                .setJumpInstallPage(true)
                .setDialogButtonTextColor(Color.WHITE)
                .setShowNotification(true)
                .setShowBgdToast(true)
                .setForcedUpgrade(isforcedUpgrade)
                .setButtonClickListener(new OnButtonClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        Lake.e("~~~~~~onButtonClick`" + id);
                    }
                }).setOnDownloadListener(new OnDownloadListener(){

                    @Override
                    public void start() {
                        Lake.e("~~~~~~start`");
                    }

                    @Override
                    public void downloading(int max, int progress) {
                        // The fraction is progress/max as doubles, so 512 of 2048 prints 0.25; a
                        // max of 0 prints NaN or Infinity instead of throwing.
                        Lake.e("~~~~~~downloading`"+progress+"/"+max +" fp:"+progress*1.0/max*1.0);
                    }

                    @Override
                    public void done(File apk) {
                        Lake.e("~~~~~~done`");
                    }

                    @Override
                    public void cancel() {
                        Lake.e("~~~~~~cancel`");
                    }

                    @Override
                    public void error(Exception e) {
                        Lake.e("~~~~~~cancel`\n"+e.getMessage());
                        Lake.bigline1("downLoadError");
                        Lake.bigline1("e:"+e.getMessage());
                    }
                })
                ;

        manager.setApkName("17bt.apk")
                .setApkUrl(url)
                .setSmallIcon(R.mipmap.wancms_box_icon)
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                .setApkVersionCode(netCode)
                .setApkVersionName(versionName)
                .setApkSize(MyApplication.apkSize)
                .setAuthorities(this.getPackageName() + ".fileProvider")
                .setApkDescription(updateContent)

                .download();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        // Android delivers an empty permissions array when the request was interrupted, so there
        // is nothing to act on.
        if (permissions.length == 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Marks the first entry still at 3 or below as handled. If it is still denied, it is
        // requested on its own and the loop stops, so each callback re-asks for at most one
        // permission and each permission is retried at most once.
        for (String p : PERMISSIONS_STORAGE) {
            if (pMapChecked.get(p)<=3) {
                pMapChecked.put(p, 4);

                int permission = ActivityCompat.checkSelfPermission(this, p);

                if (permission != PackageManager.PERMISSION_GRANTED) {
                    //动态拿权限
                    ActivityCompat.requestPermissions(this,
                            new String[]{p},
                            REQUEST_PERMISSION_CODE);
                    break;
                }
            }
        }

        for (int i = 0; i < permissions.length; i++) {
            // Guards against a grantResults array shorter than permissions.
            if (i >= grantResults.length) {
                continue;
            }
            String permission = permissions[i];
            int grantResult = grantResults[i];

            if (grantResult == PackageManager.PERMISSION_GRANTED) {

                // A phone-state grant lets TouTiaoApiUtil install and records the IMEI that can
                // now be read.
                if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    LakeFin.e(" TouTiaoApiUtil.install Imei//拿到imei权限后直接初始化");
                    TouTiaoApiUtil.install(getApplication());
                    String imeiStr = APPUtil.getIMEI(this);
                    TAUtil.setSuperProImei(imeiStr);
                }

                // A storage grant triggers the identifier bindings, the OAID bind, the reg call
                // and a channel refresh.
                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    LakeFin.e(" Manifest.permission.WRITE_EXTERNAL_STORAGE Imei//拿到imei权限后直接初始化");

                    APPUtil.getIMEI(this);
                    bindBt17idImei();

                    NetWork.getInstance().bindOaid(MyApplication.getOaid());
                    TouTiaoApiUtil.reg(MyApplication.getBt17uuid());
                    updateChannel();

                }


            } else {

                // A phone-state denial still runs the install, just without an IMEI being
                // recorded.
                if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    LakeFin.e(" TouTiaoApiUtil.install Imei//没拿到imei权限也初始化");
                    TouTiaoApiUtil.install(getApplication());
                }
            }

        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sends the bt17 id and IMEI together, then separately reports app activation.
     */
    private void bindBt17idImei() {
        String imeiStr = APPUtil.getIMEI(this);
        String bt17idStr = MyApplication.getBt17uuid();
        NetWork.getInstance().bindBt17idImei(bt17idStr, imeiStr);
        NetWork.getInstance().bindApp_active();
    }

    /**
     * Runs the activity request on a background thread through AsyncTask; in onPostExecute a null
     * or error result ends without further action.
     */
    public void userActiveFx(final String launch, final String uid) {
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... params) {

                return GetDataImpl.getInstance(MainEX1Activity.this).requestUserActiveUrl(launch, MyApplication.getImei(), uid);
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }
                if (result.isError()) {
                }
            }
        }.execute();
    }

    /**
     * Keeps the delivered OAID and binds its id on the server at once, apart from the receiver
     * path set up in onCreate.
     */
    @Override
    public void onOaidLoaded(IOaidObserver.Oaid oaid) {

        this.oaid = oaid;

        NetWork.getInstance().bindOaid(this.oaid.id);
    }

    private IOaidObserver.Oaid oaid;

    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Example: a press at time t shows the toast; another at t+1500 ms opens the exit
            // dialog, while one at t+2500 ms shows the toast again and resets the timer.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();

            } else {
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The negative button labelled exit ends the app, the positive button only closes the dialog,
     * and the dialog can also be cancelled.
     */
    private void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("你真的想离开了么？");
        builder.setCancelable(true);
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gameexit();
            }
        });
        builder.setPositiveButton("再看看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void gameexit() {
        // System.exit(0) after finish ends the whole process, not just this activity.
        finish();
        System.exit(0);
    }


}
