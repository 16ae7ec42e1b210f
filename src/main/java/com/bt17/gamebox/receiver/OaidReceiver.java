/*
 * Runtime-registered receiver for the "com.17bt.oaidsender" action that calls its Delegate, with
 * no data, on each broadcast; send fires that action. registIn creates the receiver, registers it
 * and attaches the delegate. registOut clears the delegate before unregistering, so no callback
 * runs once the receiver is removed.
 */
package com.bt17.gamebox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class OaidReceiver extends BroadcastReceiver {

    private static final String actiosnKey = "com.17bt.oaidsender";

    public Delegate delegate;
    public interface Delegate{
        void action();
    }
    public void setDelegate(Delegate d){
        delegate = d;
    }

    public static OaidReceiver registIn(Context c, Delegate delegate){
        OaidReceiver receiver = new OaidReceiver();
        IntentFilter filter = new IntentFilter();
        // Actions match exactly, so LoginReceiver's "com.17bt.oaidsender.logined" broadcast does
        // not reach this receiver.
        filter.addAction(actiosnKey);
        c.registerReceiver(receiver, filter);

        receiver.setDelegate( delegate);
        return receiver;
    }

    public void registOut(Context c){
        delegate = null;
        c.unregisterReceiver(this);
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        Delegate d = delegate;
        if (d != null){
            d.action();
        }
    }


    public static void send(Context c){
        Intent intent = new Intent();
        intent.setAction(actiosnKey);
        c.sendBroadcast(intent);
    }

}
