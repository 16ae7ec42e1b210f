/*
 * Posts a local notification through NotificationManager. On API 26 and above it first creates the
 * "asds" channel so that the builder's channel id resolves. Callers get an instance from init or
 * the constructor and call demo1 with an id, title and alert. demo1 returns the same instance, so
 * further calls can be chained.
 */
package com.bt17.gamebox.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.Lake;

public class LTNotificationCenter {

    private Context context;

    public static LTNotificationCenter init(Context context){
        return new LTNotificationCenter(context);
    }


    public LTNotificationCenter(Context context){
        this.context = context;

    }

    public LTNotificationCenter demo1(int notificationId, String title, String alert){

        NotificationManager manage = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= 26) { // 通道 "asds" 须先建立, 否则 8.0 以上不显示
            manage.createNotificationChannel(new android.app.NotificationChannel("asds", "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
        }

        // The title gets a "demobox:" prefix and the text a ">" prefix, so a title "Sale" shows as
        // "demobox:Sale" and an alert "Hi" shows as ">Hi".
        Notification notification = new NotificationCompat.Builder(context, "asds")
                .setContentTitle("demobox:"+title)
                .setContentText(">"+alert)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .build();
        // Posting again with the same notificationId replaces the earlier notification instead of
        // adding a second one.
        manage.notify(notificationId, notification);

        Lake.e("发送通知");

        return this;
    }
}
