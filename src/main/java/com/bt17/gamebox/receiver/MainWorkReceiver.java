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



    public MainWorkReceiver( Context context, ReceiverDelegate d) {
        super();
        delegate = d;
        IntentFilter int1 = new IntentFilter();
        int1.addAction("com.bt17.gamebox.receiver.MAINWORK");
        context.registerReceiver(this, int1);
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        String datas = intent.getStringExtra("MainWorkReceiver_datas");
        ReceiverDelegate d = delegate;
        if(d != null){
            d.onReceiveDelegate(datas);
        }
    }


    public static void qieye(Context c, String datasString){

        JSONObject s = new JSONObject();
        s.put("action", "qieye");
        s.put("data", datasString);

        Intent intent1 = new Intent("com.bt17.gamebox.receiver.MAINWORK");
        intent1.putExtra("MainWorkReceiver_datas", s.toJSONString());
        c.sendBroadcast(intent1);
    }
}
