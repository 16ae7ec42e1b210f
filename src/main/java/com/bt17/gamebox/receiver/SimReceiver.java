package com.bt17.gamebox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class SimReceiver extends BroadcastReceiver {

    private static final String actiosnKey = "com.17bt.st1dialog";

    public Delegate delegate;

    public interface Delegate {
        void action();
    }

    public void setDelegate(Delegate d) {
        delegate = d;
    }

    public static SimReceiver registIn(Context c, Delegate delegate) {
        SimReceiver lgr = new SimReceiver();
        IntentFilter int1 = new IntentFilter();
        int1.addAction(actiosnKey);
        c.registerReceiver(lgr, int1);

        lgr.setDelegate(delegate);
        return lgr;
    }

    public void registOut(Context c) {
        delegate = null;
        c.unregisterReceiver(this);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Delegate d = delegate;
        if (d != null) {
            d.action();
        }
    }


    public static void send(Context c) {
        Intent intent1 = new Intent();
        intent1.setAction(actiosnKey);
        c.sendBroadcast(intent1);
    }
}
