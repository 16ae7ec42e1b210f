/*
 * Self-registering receiver for the "com.bt17.gamebox.receiver.MAINWORK" action. The constructor
 * stores the delegate and registers with the given Context. qieye builds a JSON payload and
 * broadcasts it on that same action. onReceive hands the raw "MainWorkReceiver_datas" string to
 * the delegate and leaves the parsing to the caller.
 */
package com.bt17.gamebox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSONObject;

public class MainWorkReceiver extends BroadcastReceiver {

    private static final String receiverKey = "com.bt17.gamebox.receiver.MAINWORK";

    private ReceiverDelegate delegate;
    public interface ReceiverDelegate{
        void onReceiveDelegate(String datasString);
    }



    /**
     * Registration happens inside the constructor, so each new instance is live at once, and its
     * owner has to unregister it through Context.unregisterReceiver.
     */
    public MainWorkReceiver( Context context, ReceiverDelegate d) {
        super();
        delegate = d;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bt17.gamebox.receiver.MAINWORK");
        context.registerReceiver(this, filter);
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // Null when the broadcast carries no such extra; the delegate receives it as-is.
        String datas = intent.getStringExtra("MainWorkReceiver_datas");
        ReceiverDelegate d = delegate;
        if(d != null){
            d.onReceiveDelegate(datas);
        }
    }


    public static void qieye(Context c, String datasString){

        // The payload is an object with action "qieye" and a data field holding datasString as a
        // string, serialized to text before it goes into the extra.
        JSONObject json = new JSONObject();
        json.put("action", "qieye");
        json.put("data", datasString);

        Intent intent = new Intent("com.bt17.gamebox.receiver.MAINWORK");
        intent.putExtra("MainWorkReceiver_datas", json.toJSONString());
        c.sendBroadcast(intent);
    }
}
