/*
 * Turns an incoming SMS broadcast into a code string. The PDUs in the "pdus" extra are rebuilt
 * into SmsMessage objects, and each message body is scanned for a digit code that is handed to the
 * listener. The listener is a static field, so the one set on any instance serves every instance,
 * and it has to be set before a message arrives.
 */
package com.bt17.gamebox.receiver;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSReceiver extends BroadcastReceiver {
    private static SMSReceiverListener mListener;
    private static final String TAG = "SMSReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        getMsg(context,intent);
    }

    private void getMsg(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        //提取短信消息
        Object[] pdus = (Object[]) bundle.get("pdus");
        //构建短信对象数据
        SmsMessage[] messages = new SmsMessage[pdus.length];
        for (int i = 0; i < messages.length; i++) {
            byte[] pdu = (byte[]) pdus[i];
            messages[i] = SmsMessage.createFromPdu(pdu);
        }

        for (SmsMessage smsMessage : messages) {
            smsMessage.getOriginatingAddress();
            //短信内容
            String divContent = smsMessage.getMessageBody();
            // Each message part is scanned on its own, so a message split into several parts can
            // report one code per part that contains one.
            getCode(context,divContent);
        }
    }

    private void getCode(Context context, String divContent) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        Pattern sixPattern = Pattern.compile("(\\d{6})");
        Pattern fourPattern = Pattern.compile("(\\d{4})");
        Matcher matcher6 = sixPattern.matcher(divContent);
        Matcher matcher4 = fourPattern.matcher(divContent);
        // A six-digit run wins over a four-digit one. "Code 123456, valid 10 min" gives "123456",
        // while "PIN 4821" matches only the four-digit pattern and gives "4821". A longer digit
        // run yields its first six digits.
        if (matcher6.find()) {
            String match = matcher6.group(0);
            mListener.onReceived(match);
        } else if (matcher4.find()) {
            String match = matcher4.group(0);
            mListener.onReceived(match);
        } else {
            Toast.makeText(context, "未检测到验证码", Toast.LENGTH_SHORT).show();
            Log.d(TAG, "onReceive: 未检测到验证码");
        }
    }
    public void setOnReceiveSMSListener(SMSReceiverListener l) {
        mListener = l;
    }

    /**
     * 接口回调
     */
    public interface SMSReceiverListener {
        void onReceived(String s);
    }
}
