/*
 * Registers itself in the constructor for its own receiverKey action and passes the dataKey string
 * extra to the delegate on each broadcast. qieye fills a MainZChangePageAction with action "qieye"
 * and the mp, cp and cp2 values. It then serializes that object to JSON with fastjson and
 * broadcasts it, so receiving code has to parse the string back.
 */
package com.bt17.gamebox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.receiver.bean.MainZChangePageAction;

public class MainZChangePageRecriver extends BroadcastReceiver {

    private static final String dataKey = "MainZChangePageRecriver_datas";

    private static final String receiverKey = "com.bt17.gamebox.receiver.MainZChangePageRecriver";

    private ReceiverDelegate delegate;
    public interface ReceiverDelegate{
        void onReceiveDelegate(String datasString);
    }



    public MainZChangePageRecriver( Context context, ReceiverDelegate d) {
        super();
        delegate = d;
        IntentFilter filter = new IntentFilter();
        filter.addAction(receiverKey);
        context.registerReceiver(this, filter);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Null when the extra is absent; no parsing happens here.
        String datas = intent.getStringExtra(dataKey);
        ReceiverDelegate d = delegate;
        if(d != null){
            d.onReceiveDelegate(datas);
        }
    }

    public static void qieye(Context c, String mp, String cp, String cp2){

        MainZChangePageAction action = new MainZChangePageAction();
        action.setAction("qieye");
        action.setMp(mp);
        action.setCp(cp);
        action.setCp2(cp2);

        Intent intent = new Intent(receiverKey);
        // The bean is turned into a JSON string before it goes into the extra, so only string data
        // crosses the broadcast.
        intent.putExtra(dataKey, JSON.toJSONString(action));
        c.sendBroadcast(intent);
    }

    public static void qieye(Context c, String mp, String cp){
        // The two-argument form sends an empty cp2 rather than null.
        qieye(c, mp, cp, "");
    }
}
