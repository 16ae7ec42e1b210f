/*
 * Base Application that sets up the OAID SDK and stores the device OAID once reported.
 * attachBaseContext initializes JLibrary before onCreate, onCreate stores the instance in app, and
 * OnOaid, a MiitHelper.AppIdsUpdater callback, saves the id, binds it through NetWork and
 * broadcasts it via OaidReceiver. Support status and error code sit in static fields for callers
 * to read.
 */
package com.bt17.gamebox.util;

import android.app.Application;
import android.content.Context;

import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.receiver.OaidReceiver;
import com.bun.miitmdid.core.JLibrary;

public class MySuppApplication extends Application implements MiitHelper.AppIdsUpdater {

    private static int errorCode = 0;

    protected static MySuppApplication app;
    public static MySuppApplication getApp()
    {
        return app;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Lake.e("~~~~~~~~~~~MySuppApplication~~~~~~~onCreate~~~");

        app=this;

        Lake.e("~~~~~~~~~~~~~~~~~~~~~");
        Lake.e("~~~~~~~~~~~~~~~~~~~~~"+ Integer.parseInt("17662"));
        Lake.e("~~~~~~~~~~~~~~~~~~~~~");

    }

    @Override
    public void OnIdsAvalid(String ids) {
    }

    /**
     * Uses app as the broadcast context, so it must run after onCreate has assigned it.
     */
    private static void setOaid(String newOaid) {
        oaid = newOaid;
        LakeFin.e("获取oaid:"+oaid);

        NetWork.getInstance().bindOaid(newOaid);
        OaidReceiver.send(app);
    }

    private static boolean isSupportOaid=true;

    private static String oaid = "";

    @Override
    public void OnOaid(String oaid) {
        Lake.e("~~~~~~~~OnOaid~~~~~~~~~~~~~");
        Lake.e("~~~~~~~~~~OnOaid~~~~~~~~~~~"+oaid);
        Lake.e("~~~~~~~~~~OnOaid~~~~~~~~~~~");

        setOaid(oaid);

    }

    public static String getOaid() {
        return oaid;
    }

    /**
     * Returned as text; "0" until setIsSupportOaid is called with a code.
     */
    public static String getErrorCode() {
        return String.valueOf(errorCode);
    }

    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid) {
        MySuppApplication.isSupportOaid = isSupportOaid;
    }
    /**
     * Unlike the one-argument overload, also records the code that getErrorCode returns.
     */
    public static void setIsSupportOaid(boolean isSupportOaid,int errorCode) {
        MySuppApplication.isSupportOaid = isSupportOaid;
        MySuppApplication.errorCode = errorCode;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // An exception from JLibrary.InitEntry is printed and not rethrown, so startup continues.
        try {
            JLibrary.InitEntry(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
