/*
 * Runtime-registered receiver for the "com.17bt.oaidsender.logined" action that forwards each
 * broadcast to a single Delegate, with no payload. registIn registers the receiver and attaches
 * the delegate, and send fires the action. registOut clears the delegate before unregistering, and
 * it needs the same Context that registIn used, because unregistering a receiver that is not
 * registered throws IllegalArgumentException.
 */
package com.bt17.gamebox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class LoginReceiver extends BroadcastReceiver {

    private static final String actiosnKey = "com.17bt.oaidsender.logined";

    public Delegate delegate;
    public interface Delegate{
        void action();
    }
    public void setDelegate(Delegate d){
        delegate = d;
    }

    public static LoginReceiver registIn(Context c, Delegate delegate){
        LoginReceiver lgr = new LoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(actiosnKey);
        c.registerReceiver(lgr, filter);

        lgr.setDelegate( delegate);
        return lgr;
    }

    public void registOut(Context c){
        delegate = null;
        c.unregisterReceiver(this);
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // Copying the field to a local keeps the null check and the call on the same reference.
        Delegate d = delegate;
        if (d != null){
            d.action();
        }
    }


    public static void send(Context c){
        Intent intent = new Intent();
        // This literal equals actiosnKey, so receivers created by registIn pick this broadcast up.
        intent.setAction("com.17bt.oaidsender.logined");
        c.sendBroadcast(intent);
    }



}
