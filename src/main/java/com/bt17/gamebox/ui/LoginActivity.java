/*
 * Drives a login screen that switches among three panels, checks a typed account and password,
 * sends them to the server and, on success, copies the returned user data into application-wide
 * state and local storage before finishing with result 200. Remembered accounts come from two
 * stores, a shared login record and a local database, and are merged into userLoginInfos without
 * duplicate usernames; that list backs both PwAdapter and the account picker dialog. bindViewData
 * refills the fields and picks the visible panel at startup and on every resume. The PhoneLoginExt
 * callbacks and the set-password flow both end in loginOver, either directly or through takeLogin.
 */
package com.bt17.gamebox.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.MainFramConstant;
import com.bt17.gamebox.db.UserLoginInfoDao;
import com.bt17.gamebox.domain.BoxUserInfo;
import com.bt17.gamebox.domain.LoginInfoBean;
import com.bt17.gamebox.domain.RealLoginResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.uimodel.PhoneLoginExt;
import com.bt17.gamebox.util.AppDataShared;
import com.bt17.gamebox.util.AppSDDataShare;
import com.bt17.gamebox.util.DialogUtil;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.Lson;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.SharedPreUtils;
import com.bt17.gamebox.util.TAUser;
import com.bt17.gamebox.util.TAUtil;
import com.bt17.gamebox.util.TouTiaoApiUtil;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.view.login.LoginModeV1;
import com.bt17.gamebox.view.login.LoginModeV2;
import com.bt17.gamebox.view.login.LoginModeV3;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Request;

/**
 * 包含多种登录方式
 */
public class LoginActivity extends
		LoginU1Activity implements
		OnClickListener, PhoneLoginExt.PhoneLoginExtDelegate {

	private final int layoutId = R.layout.activity_login;

	public interface onRegisterBack{
		 void toRegister();
	}
	
	private View btn_forget;
	private View  btn_register;
	private EditText et_username, et_password;
	private Button aggrenCheckBtn;
	private TextView user_agreement;
	private TextView user_zhengce;
	private TextView btnJieshao;
	/**
	 * Credentials of the current attempt, filled by takeLogin; loginOver reads them back, and a
	 * null username tells it the name must come from the server response.
	 */
	private String username, password;
	private ImageView back;
	/**
	 * State of the agreement checkbox; takeLogin refuses to send anything while it is false.
	 */
	private Boolean isCheck;
	private String unionid;
	private String access_token;
	private Context context;
	
	
	private TextView tv_quick_login_name;
	private EditText et_quick_login_pass;
	private ImageView line1icon;
	private View btnMoreLogin;
	//用户历史登录信息
	private BoxUserInfo userInfo;
	private PwAdapter pw_adapter;
	/**
	 * Merged account history shared by PwAdapter and the picker dialog; the adapter's delete
	 * button removes entries from it in place.
	 */
	private List<BoxUserInfo> userLoginInfos;
	protected LayoutInflater inflater;
	DialogUtil dialogUtil =new DialogUtil(this,"正在努力的加载...");
	private boolean isPortrait;
	/**
	 * Matches any character in the common CJK ideograph block; takeLogin rejects credentials
	 * containing one.
	 */
	private Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
	
	public static void startself(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context = this;
		ImmersionBar.with(this)
		.statusBarColor(R.color.toolbarcolor)
		.statusBarDarkFont(true, 1f)
		.init();
		 inflater = (LayoutInflater) context.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 	isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ;
	 	initView();
		isCheck = true;
		LTDataTrack.P26Z40("到达登录页");
	}

	private TextView btn_login;

	private void initView() {
		btn_forget = findViewById(R.id.btn_forget);
		btn_forget.setOnClickListener(this);
		btn_register =  findViewById(R.id.btn_register);
		btn_register.setOnClickListener(this);
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_pwd);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		aggrenCheckBtn  = (Button) findViewById(R.id.aggrenCheckBtn);
		aggrenCheckBtn.setOnClickListener(this);
		aggrenCheckBtn  = (Button) findViewById(R.id.aggrenCheckBtn);
		aggrenCheckBtn.setOnClickListener(this);
		isCheck  = true;
		user_agreement = (TextView) findViewById(R.id.user_agreement);
		user_agreement.setOnClickListener(this);
		user_zhengce = (TextView) findViewById(R.id.user_zhengce);
		user_zhengce.setOnClickListener(this);
		
		phoneLoginExt = new PhoneLoginExt(this);
		phoneLoginExt.setDelegate(this);
		// loginType is 1 when PhoneLoginExt reports a usable environment and 0 otherwise;
		// onPhoneLoginExtFile later resets it to 0.
		boolean canQuickLogin = phoneLoginExt.checkEnvAvailable();
		if(canQuickLogin)loginType = 1;
		else loginType =0;
		Lake.e("~~ canQuickLogin:" + canQuickLogin);

		btnJieshao = (TextView) findViewById(R.id.btnJieshao);
		btnJieshao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SimPages.video(v.getContext());
			}
		});
		
		line1icon = (ImageView) findViewById(R.id.line1icon);
		// Both the icon and the more-login button open the same account picker dialog.
		line1icon.setOnClickListener(moreUsers);
		btnMoreLogin = findViewById(R.id.btnMoreLogin);
		btnMoreLogin.setOnClickListener(moreUsers);

		tv_quick_login_name = (TextView) findViewById(R.id.tv_quick_login_name);
		et_quick_login_pass = (EditText) findViewById(R.id.et_quick_login_pass);

		// Order matters here: bindViewData needs the history list to choose a panel, pw_adapter to
		// exist for notifyDataSetChanged, and the three panel views to be found before
		// showLoginPanl touches them.
		initHisUsersData();
		if (pw_adapter == null) {
			pw_adapter = new PwAdapter();
		}

		btnFxChange1 = findViewById(R.id.btnFxChange1);
		btnFxChange2 = findViewById(R.id.btnFxChange2);
		btnFxChange3 = findViewById(R.id.btnFxChange3);
		
		viewBoxLogin1 = findViewById(R.id.loginPanl1);
		viewBoxLogin2 = findViewById(R.id.loginPanl2);
		viewBoxLogin3 = findViewById(R.id.loginPanl3);
		
		bindViewData();
		final View.OnClickListener ocl = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.btnFxChange1:
						showLoginPanl(1);
						break;
					case R.id.btnFxChange2:
						showLoginPanl(2);
						break;
					case R.id.btnFxChange3:
						showLoginPanl(3);
						break;
				default:
					break;
				}
			}
		};

		
		btnFxChange1.setOnClickListener(ocl);
		btnFxChange2.setOnClickListener(ocl);
		btnFxChange3.setOnClickListener(ocl);
		
		v1Mode = new LoginModeV1(this);
		v2Mode = new LoginModeV2(this);
		v3Mode = new LoginModeV3(this);
	}
 private LoginModeV1 v1Mode;
 private LoginModeV2 v2Mode;
 private LoginModeV3 v3Mode;

	/**
	 * Rebuilds the history from scratch: the shared login record goes in first, then each database
	 * entry whose username is not yet present, compared exactly and case-sensitively. Example:
	 * shared record "alice01" and database rows "alice01" and "bob0002" give [alice01 with the
	 * shared password, bob0002].
	 */
	private void initHisUsersData() {
		if (userLoginInfos == null) {
			//用户历史登陆信息
			userLoginInfos = new ArrayList<BoxUserInfo>();
		}
		if (userLoginInfos != null) {
			userLoginInfos.clear();
		}
		
		// 账号密码登陆 
		LoginInfoBean loginInfoBean = loadShareLogininfo();
		if (loginInfoBean != null) {
			BoxUserInfo hisUser = new BoxUserInfo();
			hisUser.setUsername(loginInfoBean.getLoginname());
			hisUser.setPassword(loginInfoBean.getPassword());
			userLoginInfos.add(hisUser);
		}

		//最近登陆
		List<BoxUserInfo> userLoginInfo = UserLoginInfoDao.getInstance(this)
				.getUserLoginInfo();  
		for (BoxUserInfo boxUserInfo : userLoginInfo) {
			boolean found = false;
			for (BoxUserInfo info : userLoginInfos) {
				if (info.username.equals(boxUserInfo.username)) {
					found = true;
					break;
				}
			}
			if (found != true) {
				userLoginInfos.add(boxUserInfo);
			}
		}
	}

 
	View btnFxChange1;
	View btnFxChange2;
	View btnFxChange3;
	private View viewBoxLogin1;
	private View viewBoxLogin2;
	private View viewBoxLogin3;
	
	/**
	 * Fills the fields in two passes: first from the Gson "logininfo" record when its isHad flag
	 * is set, then from the shared login record, which overwrites the first pass when present.
	 * Then it picks a panel: with history and a username but no password it shows panel 3 with
	 * that name; with history otherwise panel 1; with no history panel 2.
	 */
	private void bindViewData() {
		// Refreshes whatever list is bound to pw_adapter, such as an open picker dialog.
		pw_adapter.notifyDataSetChanged();
		
		String jsonStr = SharedPreUtils.getInstance(this)
				.getValueBySharedPreferences("logininfo", "");
		if(!TextUtils.isEmpty(jsonStr)){
			LoginInfoBean	infoBean = new Gson().fromJson(jsonStr,LoginInfoBean.class);
		  if(	infoBean.isHad()){
				et_username.setText(infoBean.getLoginname());
				et_password.setText(infoBean.getPassword());
		  }
		}
		
		LoginInfoBean inits = loadShareLogininfo();
		Lake.bigline1("bindViewData()");
		if (inits != null) {
			//存在登录信息
			et_username.setText(inits.getLoginname());
			et_password.setText(inits.getPassword());
		}
		
		if (userLoginInfos != null && userLoginInfos.size() > 0) {
			
			if(!TextUtils.isEmpty(et_username.getText().toString()) && TextUtils.isEmpty(et_password.getText().toString())){
				showLoginPanl(3);
				tv_quick_login_name.setText(et_username.getText().toString());
			}else {
				showLoginPanl(1);
			}
		}else{
			showLoginPanl(2);
		}
	}
	
	public PhoneLoginExt phoneLoginExt;
	
 
	/**
	 * Maps the stored keys loginname and loginpass into a bean; a missing or empty record yields
	 * null, which callers treat as no saved login.
	 */
	private LoginInfoBean loadShareLogininfo() {
		JSONObject json = AppDataShared.fx(context).loadLoginInfo();
		if (json != null && json.size() > 0)
		{
			LoginInfoBean info = new LoginInfoBean();
			info.setLoginname(json.getString("loginname"));
			info.setPassword(json.getString("loginpass"));
			return info;
		} else
		{
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before every click handled here, whatever the button.
		InputMethodManager imm = (InputMethodManager) 
				getSystemService(INPUT_METHOD_SERVICE); 
		if (imm != null) { 
	        imm.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	    }
		switch (v.getId()) {
		case R.id.btn_forget:
			LTDataTrack.P26Z4("忘记密码");
			startActivity(new Intent(context,ForgetPwdActivity.class));
			break;
		case R.id.btn_register:
			LTDataTrack.P26Z3("账号注册");
			Lake.e("MyApplication.isCpa = " + MyApplication.isCpa);
			// An isCpa of "0" opens RegisterActivity and any other value CapRegisterActivity; both
			// use request code 100, which onActivityResult matches.
			if("0".equals(MyApplication.isCpa)){
				startActivityForResult(new Intent(context,RegisterActivity.class),100);
			}else{
				startActivityForResult(new Intent(context,CapRegisterActivity.class),100);
			}
			break;
		case R.id.back:
			finish();
			break;
		case R.id.aggrenCheckBtn:// 同意协议
			// Toggles the checkbox state and swaps its icon to match.
			if (isCheck) {
				aggrenCheckBtn
						.setBackgroundResource(R.mipmap.icon_check_n);
				isCheck = false;
			} else {
				aggrenCheckBtn
						.setBackgroundResource(R.mipmap.icon_check_h);
				isCheck = true;
			}
			break;
		case R.id.user_agreement://用户协议
			// Passes "1" for the user agreement and "2" for the privacy policy to the inherited
			// intentUserCal.
			intentUserCal("1");
			break;
		case R.id.user_zhengce://隐私政策
			intentUserCal("2");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each check toasts and returns before any network call, in this order: empty name, empty
	 * password, name rules, password rules, agreement. Only length and CJK characters are tested,
	 * so "abc12" (length 5) fails, while "ab_c!12" passes.
	 */
	public void takeLogin(){
		username = et_username.getText().toString();
		password = et_password.getText().toString();
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		if(username.length() <6
				|| username.length() > 12
				|| pat.matcher(username).find()){
			Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
			return;
		}
		if(password.length() <6
				|| password.length() > 12
				|| pat.matcher(password).find()){
			Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!isCheck){
			Toast.makeText(context, "请阅读《用户协议》和《隐私政策》",Toast.LENGTH_SHORT).show();
			return;
		}
		 
		// Credentials are stored under "logininfo" before the request is sent, so bindViewData
		// shows them again even if this login fails.
		LoginInfoBean lbean =	LoginInfoBean.init(username, password);
		String beanjson =  new Gson().toJson(lbean);
		 SharedPreUtils.getInstance(LoginActivity.this)
		 .saveValueBySharedPreferences("logininfo", beanjson);
	 
			NetWork.getInstance().requestLoginUrl(username, password, new OkHttpClientManager.ResultCallback<String>() {
				@Override
				public void onError(Request request, Exception e) {
					Toast.makeText(context, "登录出错，请稍后再试,D1", Toast.LENGTH_SHORT)
					.show();
				}

				@Override
				public void onResponse(String responseStr) throws ParseException {
					// Any exception thrown while handling the response becomes a generic toast
					// rather than escaping the callback.
					try {
						loginOver(responseStr);
					} catch (Exception e) {
						Toast.makeText(context, "登录异常", Toast.LENGTH_SHORT).show();
					}
				}
			});
	}
	
	/**
	 * On a null parse result or an error flag it only toasts, using the server's own message in
	 * the error case. Otherwise it updates the database history and shared record, fills
	 * MyApplication and local storage from the response, broadcasts the login, requests the H5
	 * token and finishes with result 200.
	 */
	public void loginOver(String responseStr) {
			Lake.e("loginOver");
			RealLoginResult loginResult = Lson.fromJson(responseStr,RealLoginResult.class);
			if (loginResult == null) {
				Toast.makeText(context, "登录出错，请稍后再试,D1", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (loginResult.isError()) {
				Toast.makeText(context, loginResult.getB(), Toast.LENGTH_SHORT).show();
				return;
			}
			// A quick login clears username first, so the account name is taken from the response
			// and the password stored as empty.
			if(this.username == null){
				this.username = loginResult.getC().getUsername(); password = "";
			}
			// New names are saved; an existing name is replaced only when a password is known, so
			// a quick login with an empty password keeps the stored one. Example: "bob0002" with
			// password "" leaves the existing row as it is.
			if (!UserLoginInfoDao.getInstance(context).findUserLoginInfoByName(
					this.username)) {
				UserLoginInfoDao.getInstance(context).saveUserLoginInfo(
						this.username, password);
			}else{
				if(!TextUtils.isEmpty(password)){
					UserLoginInfoDao.getInstance(context).deleteUserLoginByName(
							this.username);
					UserLoginInfoDao.getInstance(context).saveUserLoginInfo(
							this.username, password);
				}

			}
			
			AppDataShared.fx(context).saveUserLoginKey(this.username, password);
			Toast.makeText(context, "登陆成功", Toast.LENGTH_SHORT).show();

			MyApplication.username = loginResult.getC().getUsername();
			TAUtil.setSuperProUsername(MyApplication.username);
			MyApplication.setUserid(loginResult.getC().getId());
			MyApplication.isLogined = true;
			MyApplication.role = loginResult.getC().getNicename();
			TAUser.setUNiki(MyApplication.role);
		 
			MyApplication.setHeadimgurl(loginResult.getC().getAvatar());
			MyApplication.setSessionid(loginResult.getC().getSessionid());
			MyApplication.qq = loginResult.getC().getQq();
			Util.saveQQ(context, loginResult.getC().getQq());
			MyApplication.weixin = loginResult.getC().getWeixin();
			Util.saveWeixin(context, loginResult.getC().getWeixin());
			Util.saveLogin(context, "1", MyApplication.getUserid(),
					MyApplication.username, MyApplication.role,
					MyApplication.getHeadimgurl());
			// The tracking user id is first set from the stored uuid and then replaced by the
			// response's id when that is not empty.
			TouTiaoApiUtil.setUserUniqueID(MyApplication.getBt17uuid());

	 		String bt17id = loginResult.getC().getBt17id();
	 		if(!TextUtils.isEmpty(bt17id)){
				AppSDDataShare.fx().saveBT17UUID(loginResult.getC().getBt17id());
				TouTiaoApiUtil.setUserUniqueID(loginResult.getC().getBt17id());
			}
			// Only an isNewRegister value of exactly 1 also reports a registration event.
			if(1 == loginResult.getC().getIsNewRegister()){
				TouTiaoApiUtil.onEventRegister("mobile", true);
			}
			TouTiaoApiUtil.onEventLogin("login", true);
			MyApplication.setedPasswd = loginResult.getC().getSetpasswd();
			MyApplication.onekeyreg = loginResult.getC().getOnekeyreg();
			Util.saveUserSessionId(context, MyApplication.getSessionid());
			Util.saveUser_setedPasswd(context, MyApplication.setedPasswd+"");
			Util.saveUser_onekeyreg(context, MyApplication.onekeyreg+"");
			
			// Broadcast on the MainFramConstant.gunbiao action with extra hidd set to 2.
			Intent loginBroadcast=new Intent(MainFramConstant.gunbiao);
			loginBroadcast.putExtra("hidd", 2);
			sendBroadcast(loginBroadcast);
 
			getH5Token();
			// 200 is the same code this class treats as success from its register screens in
			// onActivityResult.
			setResult(200);
			finish();
	}
	
	/**
	 * Scans every installed package and returns true at the first case-insensitive match of either
	 * of the two package names; it returns false when the list is null or nothing matches.
	 */
	public  boolean isQQClientAvailable(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equalsIgnoreCase("com.tencent.qqlite")
						|| pn.equalsIgnoreCase("com.tencent.mobileqq")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 列表适配器
	 * 
	 */
	private class PwAdapter extends BaseAdapter {

		/**
		 * Overwritten on every getView call, so it only ever holds the last row's delete view.
		 */
		private View iv_delete;

		@Override
		public int getCount() {
			return userLoginInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return userLoginInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when given and rebinds the name and delete handler on each call; the
		 * handler captures position at bind time.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.wancms_pw_list_item, null);
			}
			TextView tv_username = (TextView) convertView
					.findViewById(R.id.tv_username);
			iv_delete = convertView
					.findViewById(R.id.ib_delete);
			iv_delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// If the row being deleted is the account currently typed, after trimming,
					// both fields are cleared so a removed account is not left ready to submit.
					if (et_username.getText().toString().trim()
							.equals(userLoginInfos.get(position).username)) {
						et_username.setText("");
						et_password.setText("");
					}
					UserLoginInfoDao.getInstance(context).deleteUserLoginByName(
							userLoginInfos.get(position).username);
					// Removal from the list follows the database delete because that delete reads
					// the username from this position.
					userLoginInfos.remove(position);
					if (pw_adapter != null) {
						pw_adapter.notifyDataSetChanged();
					}
				}
			});

			tv_username.setText(userLoginInfos.get(position).username);
			return convertView;
		}
	}

	/**
	 * 显示多选择对话框
	 */
	private void showSelectorDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		// 引入窗口配置文件
		View view = inflater.inflate(R.layout.dialog_selector, null);
		builder.setView(view);
		builder.setCancelable(true); // 点击对话框以外的区域是否让对话框消失
		builder.create();
		// 获取界面组件
		ListView lv_pw = (ListView) view.findViewById(R.id.lv_pw);
		lv_pw.setCacheColorHint(0);
		lv_pw.setAdapter(pw_adapter);
		// 显示对话框
		final AlertDialog customAlert = builder.show();
		// Tapping the dialog's root view dismisses it.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				customAlert.dismiss();
			}
		});

		lv_pw.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a row copies its name and password into the main fields and remembers
				// the entry in userInfo.
				userInfo = userLoginInfos.get(position);
				et_username.setText(userInfo.username);
				et_password.setText(userInfo.password);
				et_username.setEnabled(true);

				customAlert.dismiss();
			}
		});
	}

	private OnClickListener moreUsers =  new OnClickListener() {
		@Override
		public void onClick(View v) {
			showSelectorDialog();
		}
	} ;
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate as well, so on first start bindViewData executes twice; on returning
		// from another screen the stored credentials overwrite whatever was typed.
		bindViewData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent data) {
		super.onActivityResult(requestCode, responseCode, data);
		Lake.e("requestCode:" + requestCode);
		Lake.e("responseCode:" + responseCode);
		// Only request 100 with result 200, a successful registration, closes this screen;
		// anything else leaves it open.
		if(requestCode == 100 && responseCode == 200){
			finish();
		}
	}
	
	@Override
	public void onPhoneLoginExtSuccess(String response) {
		LTDataTrack.P26Z18("一键登录成功");
		// Clearing username makes loginOver take the account name from the response.
		username = null;
		loginOver(response);
	}
	
	@Override
	public void onPhoneLoginExtFile(String errormsg) {
		Lake.e("onPhoneLoginExtFile LoginAct msg" + errormsg);
		// A failure only resets loginType; no message is shown from here.
		loginType = 0;
	}
 
	int loginType = 0;
	private boolean is_pwdshow = false;
	
 	/**
	 * 为快捷登录的账号设置密码，成功后用该账号密码登录
	 */
	public void btn_quick_login_addpass_listenter_work() {
		// Checks only the 6 to 12 length here; takeLogin later applies the CJK check too. Name and
		// password are copied into the main fields so any later takeLogin call submits them.
		final String password = et_quick_login_pass.getText().toString();
		if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 12) {			
			Toast.makeText(context, "密码长度要在6到12位之间", Toast.LENGTH_SHORT).show();
			return;
		}
		 
		final String name =  tv_quick_login_name.getText().toString();
		et_username.setText(name);
		et_password.setText(password);
		
		
		final String sessionidBY = MyApplication.sessionidBY;
		// Without a stored session id the password cannot be set, so the user is sent back to
		// panel 1.
		if(TextUtils.isEmpty(sessionidBY)){
			Toast.makeText(context, "请使用一键登录，或者重设您的密码", Toast.LENGTH_LONG).show();
			showLoginPanl(1);
			return;
		}
		NetWork.getInstance().setPassword(password,sessionidBY, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				// A network error still falls through to a normal login with the filled fields.
				takeLogin();
			}

			@Override
			public void onResponse(String response) throws ParseException {
				JSONObject json = JSON.parseObject(response); 
				int a = json.getIntValue("a");
				// A response value "a" of 0 means the password was set and login continues through
				// overNet; otherwise it still tries takeLogin and then shows the server's message
				// "b".
				if (a == 0) {
					overNet();
				}else{
					takeLogin();
					String b = json.getString("b");
					Toast.makeText(context, b+"", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
		/**
		 * Sets setedPasswd to 0 and stores it, records the quick-login account as the app
		 * username, saves the account and new password in the shared record, then logs in through
		 * takeLogin.
		 */
		private void overNet(){
		MyApplication.setedPasswd = 0;
		Util.saveUser_setedPasswd(context, MyApplication.setedPasswd+"");
		final String account =  tv_quick_login_name.getText().toString();
		MyApplication.username = account;
		TAUtil.setSuperProUsername(MyApplication.username);
		final String password = et_quick_login_pass.getText().toString();
		this.password = password;
		AppDataShared.fx(context).saveUserLoginKey(account, password);
		takeLogin();
	}
	
	
	
	/**
	 * Hides all three panels before showing one, so exactly one is visible afterwards; any flag
	 * other than 1, 2 or 3 falls back to panel 1, so showLoginPanl(5) shows panel 1.
	 */
	public void showLoginPanl(int flag){
	
		viewBoxLogin1.setVisibility(View.GONE);
		viewBoxLogin2.setVisibility(View.GONE);
		viewBoxLogin3.setVisibility(View.GONE);
		
		switch(flag){
		case 1:
			viewBoxLogin1.setVisibility(View.VISIBLE);
			break;
		case 2:
			viewBoxLogin2.setVisibility(View.VISIBLE);
			break;
		case 3:
			viewBoxLogin3.setVisibility(View.VISIBLE);
			break;
		default:
			viewBoxLogin1.setVisibility(View.VISIBLE);
			break;
		}
	}
	 
	
}
