package com.bt17.gamebox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ShouhuReceiver extends BroadcastReceiver {

    public static final String actiosnKey = "com.17bt.showuhu_down";

    public ShowhuDelegate delegate;
    public interface ShowhuDelegate{
        void shouhuAction();
    }

    public static ShouhuReceiver registIn(Context c, ShowhuDelegate showhuDelegate){
        ShouhuReceiver lgr = new ShouhuReceiver();
        IntentFilter int1 = new IntentFilter();
        int1.addAction(actiosnKey);
        c.registerReceiver(lgr, int1);
        ShowhuDelegate d = showhuDelegate;
        lgr.delegate = d;
        return lgr;
    }

    public void registOut(Context c){
        delegate = null;
        c.unregisterReceiver(this);
    }



    @Override
    public void onReceive(Context context, Intent intent) {

        ShowhuDelegate d = delegate;
        if (d != null){
            d.shouhuAction();
        }
    }


    public static void send(Context c){
        Intent intent1 = new Intent();
        intent1.setAction(actiosnKey);
        c.sendBroadcast(intent1);
    }
}
