/*
 * A panel that submits the text typed into et_input as a claim request. initView inflates the
 * layout and wires the submit button. onClick clears input focus, passes the click to
 * LTVForegroundPanel, and calls subInput on a submit tap. subInput sends the text with the current
 * user id and the flag "0" through NetWork.requestUserFocus. The callback either reports the
 * server's error or notifies delegate and calls hidnOut.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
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

public class LTDialogDyh extends LTVForegroundPanel implements View.OnClickListener {
    public LTDialogDyh(Context context) {
        super(context);
        initView(context);
    }

    public LTDialogDyh(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private TextView btn_submit;
    private EditText et_input;

    private void initView(Context ctx) {
        // context and delegate are inherited from LTVForegroundPanel; context must be set before
        // the inflate below, which reads it.
        this.context = ctx;
        LayoutInflater.from(context).inflate(R.layout.activity_dialog_lookdyh, this, true);
        btn_submit = (TextView) findViewById(R.id.btn_submit);
        et_input = (EditText) findViewById(R.id.et_input);
        btn_submit.setOnClickListener(this);
        
    }

    public void onClick(View v) {
    	et_input.clearFocus();
        // The parent's click handling runs first for every click, before the submit check.
        super.onClick(v);
        if (v.getId() == btn_submit.getId()) {
        	subInput();
        }
    }
    
    private void subInput(){
    	et_input.clearFocus();
    	String openid = et_input.getText().toString();
    	String userid = MyApplication.getUserid();
    	NetWork.getInstance().requestUserFocus(userid, openid, "0", new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				 // A network failure calls hidnOut as well, unlike a rejected reply.
				 Toast.makeText(context, "领取失败", Toast.LENGTH_LONG).show();
				 hidnOut();
			}

			@Override
			public void onResponse(String response) throws ParseException {
				JSONObject json = JSON.parseObject(response);
                // fastjson's getIntValue gives 0 when "a" is absent, so only an explicit 1 counts
                // as success; any other value shows the "b" text and returns without calling the
                // delegate or hidnOut.
                if (1 != json.getIntValue("a")) {
                    String errMsg = json.getString("b");
                    Toast.makeText(context, "领取失败:"+errMsg, Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(context, "抖音礼包领取成功", Toast.LENGTH_LONG).show();
                if(delegate != null){
                	delegate.onFPanelSuccess();
                }
                hidnOut();
			}
		});
    }
}
