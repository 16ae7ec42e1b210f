/*
 * Runtime-registered receiver for the actiosnKey action that calls its ShowhuDelegate on each
 * broadcast; send fires that action. registIn sets the delegate field directly after registering.
 * registOut nulls the delegate before unregistering, so no callback runs afterwards.
 */
package com.bt17.gamebox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ShouhuReceiver extends BroadcastReceiver {

    /**
     * Public, so code outside this class can use the action string directly.
     */
    public static final String actiosnKey = "com.17bt.showuhu_down";

    public ShowhuDelegate delegate;
    public interface ShowhuDelegate{
        void shouhuAction();
    }

    public static ShouhuReceiver registIn(Context c, ShowhuDelegate showhuDelegate){
        ShouhuReceiver receiver = new ShouhuReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(actiosnKey);
        c.registerReceiver(receiver, filter);
        receiver.delegate = showhuDelegate;
        return receiver;
    }

    public void registOut(Context c){
        delegate = null;
        c.unregisterReceiver(this);
    }



    @Override
    public void onReceive(Context context, Intent intent) {

        // Copying the field to a local keeps the null check and the call on the same reference.
        ShowhuDelegate d = delegate;
        if (d != null){
            d.shouhuAction();
        }
    }


    public static void send(Context c){
        Intent intent = new Intent();
        intent.setAction(actiosnKey);
        c.sendBroadcast(intent);
    }
}
