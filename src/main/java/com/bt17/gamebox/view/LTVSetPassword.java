/*
 * A foreground panel that sets a new password for the current user. The submit button checks that
 * both new-password fields are filled and equal, then sends the new password to the server. On
 * success it stores the password-set state and the saved login key, removes itself and calls the
 * delegate. A tap on the background outside the inner panel closes it without saving.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.R;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.AppDataShared;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;

import java.text.ParseException;

import okhttp3.Request;

public class LTVSetPassword extends LTVForegroundPanel implements android.view.View.OnClickListener {

	public interface LTVSetPasswordDelegate{
		void successLTVSetPassword();
	}
	private LTVSetPasswordDelegate delegate;

	private Context context;
	private final int lauouyId=R.layout.view_lt_setpassword;
	
	private LinearLayout panel;
	private Button submit;
	private EditText et_pass,et_pass2,et_pass_old;
	private TextView tv_username;
	
	public LTVSetPassword(Context context) {
		super(context);
		initView(context);
	}
	public LTVSetPassword(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	private void initView(Context context) {
		this.context=context;
		
		LayoutInflater.from(context).inflate(lauouyId, this, true);
		
		// The whole view closes on a tap, while the panel's own listener swallows taps inside it,
		// so only taps outside the panel close it.
		this.setOnClickListener(this);
		panel=(LinearLayout) this.findViewById(R.id.panel);
		panel.setOnClickListener(this);
		submit=(Button) this.findViewById(R.id.submit);
		submit.setOnClickListener(this);
		
		et_pass_old=(EditText) this.findViewById(R.id.et_pass_old);
		et_pass=(EditText) this.findViewById(R.id.et_pass);
		et_pass2=(EditText) this.findViewById(R.id.et_pass2);
		tv_username=(TextView) this.findViewById(R.id.tv_username);
		tv_username.setText(MyApplication.username);
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.panel){
			return;
			
		}else if(v.getId()==R.id.submit){
			//检查密码
			checkPassword();
			
		}else{
			//点空白处
			removeFromParent();
		}
	}

	public void checkPassword(){
		// Concatenating with "" turns each field's text into a String for the checks below.
		String pass1=""+et_pass.getText();
		String pass2=""+et_pass2.getText();
		String pass_old=""+et_pass_old.getText();
		
		// Both new fields must be filled, and they must match after that.
		if(TextUtils.isEmpty(pass1)||TextUtils.isEmpty(pass2)){
			//密码有空
			Toast.makeText(context, "您输入的空密码极度不安全。", Toast.LENGTH_LONG).show();
			return;
		}
		
		if(!pass1.equals(pass2)){
			//新密码不一致
			Toast.makeText(context, "两次新密码不一致哦。", Toast.LENGTH_LONG).show();
			return;
		}
		
		netSetPassword(pass1);
		// The fields are cleared as soon as the request is sent; onError fills them again from
		// password.
		et_pass.setText("");
		et_pass2.setText("");
	}

	/**
	 * The last value sent: it refills the fields after a network error and is saved as the login
	 * key on success.
	 */
	private String password="";
	public void netSetPassword(String ps){
		password=ps;
		NetWork.getInstance().setPassword(ps, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onResponse(String response) throws ParseException {
				JSONObject job=JSON.parseObject(response);
				// Status "a" equal to 0 means success. Any other value shows the message from "b".
				// Network errors show a message and put the typed password back.
				int status=job.getIntValue("a");
				if(status==0){
					overNet();
				}else{
					String mes=job.getString("b");
					Toast.makeText(context, ""+mes, Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onError(Request request, Exception e) {
				et_pass.setText(password);
				et_pass2.setText(password);
				Toast.makeText(context, "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	private void overNet(){
		// The flag is set to 0 and saved as the string "0".
		MyApplication.setedPasswd=0;
		Util.saveUser_setedPasswd(context, MyApplication.setedPasswd+"");
		// Stores the username with the new password as the saved login key.
		AppDataShared.fx(context).saveUserLoginKey(MyApplication.username, password);
		// The panel is removed before the delegate runs, so the delegate sees it already gone.
		this.removeFromParent();
		if(delegate!=null){
			//这里写，成功设置完密码后的逻辑；
			delegate.successLTVSetPassword();
		}
	}
	
	public void setDelegate(LTVSetPasswordDelegate dl){
		delegate=dl;
	}
	
	
}
