/*
 * The same kind of claim panel as the one sending flag "0", but it sends "1" and has two more
 * buttons. btn_add_people_y calls hidnOut. btn_add_people_n tries to open the WeChat app. Clicks
 * reach onClick because LTVForegroundPanel is already a View.OnClickListener, which onClick
 * overrides while still calling it through super. The submit reply is handled as in the other
 * panel: only "a" equal to 1 shows success, notifies delegate and calls hidnOut; a rejected reply
 * shows "b" and returns; a network error shows a toast and calls hidnOut.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.R;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.LTVForegroundPanel;

import java.text.ParseException;

import okhttp3.Request;

public class LTDialogWxh extends LTVForegroundPanel {
    public LTDialogWxh(Context context) {
        super(context);
        initView(context);
    }

    public LTDialogWxh(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    
    
    private TextView btn_submit, btn_add_people_y, btn_add_people_n;
    private EditText et_input;

    private void initView(Context ctx) {
        this.context = ctx;
        LayoutInflater.from(context).inflate(R.layout.activity_dialog_lookwxh, this, true);
        btn_submit = (TextView) findViewById(R.id.btn_submit);
        et_input = (EditText) findViewById(R.id.et_input);
        btn_add_people_y = (TextView) findViewById(R.id.btn_add_people_y);
        btn_add_people_n = (TextView) findViewById(R.id.btn_add_people_n);
        // Passing this compiles only because the parent class is a View.OnClickListener, since
        // this class declares no interface of its own.
        btn_submit.setOnClickListener(this);
        btn_add_people_y.setOnClickListener(this);
        btn_add_people_n.setOnClickListener(this);        
    }

    public void onClick(View v) {
    	et_input.clearFocus();
        super.onClick(v);
        if (v.getId() == btn_submit.getId()) {
        	subInput();
        }
        if (v.getId() == btn_add_people_y.getId()) {
        	hidnOut();
        }
        if (v.getId() == btn_add_people_n.getId()) {
        	// getLaunchIntentForPackage returns null when com.tencent.mm has no launcher activity,
        	// for example when it is not installed, and then only the toast is shown.
        	PackageManager packageManager = context.getPackageManager();
			Intent intent =packageManager.getLaunchIntentForPackage("com.tencent.mm");
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Only the component of the launch intent is reused; FLAG_ACTIVITY_NEW_TASK is
			// required because context need not be an Activity.
			resolveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (intent == null) {
				Toast.makeText(context, "请自行进入微信操作", Toast.LENGTH_SHORT).show();
			} else{
				resolveIntent.setComponent(intent.getComponent());
				context.startActivity(resolveIntent);
			}
        }
    }
    
    private void subInput(){
    	et_input.clearFocus();
    	String openid = et_input.getText().toString();
    	String userid = MyApplication.getUserid();
    	// "1" is the only difference from the other panel's request, which passes "0" as this
    	// argument.
    	NetWork.getInstance().requestUserFocus(userid, openid, "1", new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				 Toast.makeText(context, "领取失败", Toast.LENGTH_LONG).show();
				 hidnOut();
			}

			@Override
			public void onResponse(String response) throws ParseException {
				JSONObject json = JSON.parseObject(response);
                if (1 != json.getIntValue("a")) {
                    String errMsg = json.getString("b");
                    Toast.makeText(context, "领取失败:"+errMsg, Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(context, "微信公众号礼包领取成功", Toast.LENGTH_LONG).show();
                if(delegate != null){
                	delegate.onFPanelSuccess();
                }
                hidnOut();
			}
		});
    }
}
