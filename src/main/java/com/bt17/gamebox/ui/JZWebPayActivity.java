/*
 * Starts a payment for a product described by the launching Intent, showing any payment page in a
 * WebView. onCreate reads the extras, sets up the WebView client, then calls pay(), which runs one
 * of four server requests in a background AsyncTask: chargeJZ if isPtb, wechatVip if isVip,
 * otherwise an Alipay or WeChat deal chosen by the TYPE extra. The first two load the returned URL
 * into the WebView. The Alipay path hands the returned order string to the Alipay SDK on a pool
 * thread and reports back through handler. The WeChat path sends a PayReq through the WeChat SDK.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.PayResult;
import com.bt17.gamebox.domain.ResultCode;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.util.DialogUtil;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.ThreadPoolManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class JZWebPayActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Built at construction with the activity as its context; the Alipay reply always dismisses
	 * it, the WeChat reply only on success.
	 */
	DialogUtil dialogUtil = new DialogUtil(this, "正在努力的加载...");
	private WebView wv;
	private String payid;
	private String username;
	private double price;
	private String ProductName;
	private String productdesc;
	private double discount;
	private double cost_price;
	private String param;
	private static final String TAG = "WebPayActivity";
	/**
	 * Generated once in onCreate and sent only by the chargeJZ request; the other requests each
	 * call getOutTradeNo() for a fresh number.
	 */
	private String OrderNo;
	private JSONObject sfPayjson;
	private String serverid;
	private String roleid;
	private IWXAPI WXapi;
	private String fcallbackurl;
	private String attach;
	private boolean isPtb = false;
	private boolean isVip = false;
	public static final String MODEL = "MODEL";
	/**
	 * Also the default for the MODEL extra, so an Intent without it still has its PRODUCTNAME,
	 * PRODUCTDESC and DEALID extras read.
	 */
	public static final int MODEL_DEAL = 1;

	public static final String TYPE = "TYPE";
	public static final String USERNAME = "USERNAME";
	public static final String PRICE = "PRICE";

	public static final String PRODUCTNAME = "PRODUCTNAME";
	public static final String PRODUCTDESC = "PRODUCTDESC";
	public static final String DEALID = "DEALID";

	private int mModel;
	private String mType;
	private String mUsername;
	private String mPrice;

	private String mProductName;
	private String mProductDesc;
	private String mDealId;

	private JSONObject payDate;

	// ---支付宝相关
	private static final int RQF_PAY = 1000;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webpay);

		final Intent intent = getIntent();
		context = this;
		// price falls back to 1 when the Intent has no "price" extra; these lower-case keys feed
		// the chargeJZ and wechatVip requests, while the upper-case constants below feed the
		// Alipay and WeChat deal requests.
		price = intent.getDoubleExtra("price", 1);
		username = intent.getStringExtra("username");
		payid = intent.getStringExtra("payid");
		ProductName = intent.getStringExtra("producetName");
		fcallbackurl = intent.getStringExtra("fcallbackurl");
		attach = intent.getStringExtra("attach");
		isPtb = intent.getBooleanExtra("isPtb", false);
		isVip = intent.getBooleanExtra("isVip", false);
		OrderNo = getOutTradeNo();
		mModel = intent.getIntExtra(MODEL, 1);
		mType = intent.getStringExtra(TYPE);
		mUsername = intent.getStringExtra(USERNAME);
		mPrice = intent.getStringExtra(PRICE);
		if (mModel == MODEL_DEAL){
			mProductName = intent.getStringExtra(PRODUCTNAME);
			mProductDesc = intent.getStringExtra(PRODUCTDESC);
			mDealId = intent.getStringExtra(DEALID);
		}
		wv = (WebView) findViewById(R.id.JzWeb);
		tv_back = (TextView)findViewById(R.id.tv_back);
		WebSettings webSettings = wv.getSettings();
		webSettings.setJavaScriptEnabled(true); // 允许使用javascript
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setAppCacheEnabled(false);
		webSettings.setDomStorageEnabled(true);

		wv.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				return super.shouldOverrideKeyEvent(view, event);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
				super.onUnhandledKeyEvent(view, event);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// the default implementation cancels the load
				super.onReceivedSslError(view, handler, error);
			}

			// A URL whose scheme is neither http nor https is offered to any app handling
			// ACTION_VIEW and is not loaded here; returning false lets the WebView load http and
			// https pages itself.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//调用外部浏览器支付
				if(!url.startsWith("http:") && !url.startsWith("https:")){
					try { 
						Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
						startActivity(in); 

					} catch (Exception e) { 
						// startActivity throws when no installed app accepts the URI; the toast is
						// shown and true is still returned, so the WebView does not try the URL
						// either.
						Toast.makeText(JZWebPayActivity.this, "未找到可以处理该支付的应用", Toast.LENGTH_SHORT).show();
					}
					return true;
				}
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Reads the WebView's current URL rather than the url argument; the catch also
				// covers getUrl() returning null before any page has loaded.
				try {
					if (wv.getUrl().contains("h5/cashierPay.htm") || wv.getUrl().contains("queryordertz.asp") ){//成功后的页面
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Only queryordertz.asp is checked when a page finishes; cashierPay.htm is matched
				// only in onPageStarted.
				if (wv.getUrl().contains("queryordertz.asp") ){//成功后的页面
					finish();
				}

			}
		});
		// Called after the client is installed, so a payment URL loaded from a server reply passes
		// through the overrides above.
		pay();
		tv_back.setOnClickListener(this);

	}
	/**
	 * Builds the order number by appending a four-digit number to the current time in
	 * milliseconds.
	 */
	private String getOutTradeNo() {
		long curretSystem = System.currentTimeMillis();
		int random = new Random().nextInt(9999);
		// nextInt(9999) gives 0..9998; % 9000 + 1000 maps 0..8999 to 1000..9999 and 9000..9998 to
		// 1000..1998, so the suffix always has four digits, e.g. 9500 gives 500 + 1000 = 1500.
		random = random % 9000 + 1000;
		return "" + curretSystem + random;
	}
	private void pay() {
		// isPtb is tested before isVip, so when both extras are true only the chargeJZ request is
		// made.
		if(isPtb){
			
			new AsyncTask<Void, Void, ResultCode>() {


				@Override
				protected ResultCode doInBackground(Void... params) {
					try {
						ResultCode rc = GetDataImpl.getInstance(JZWebPayActivity.this).chargeJZ(payid, price,
								MyApplication.username, MyApplication.gameId, OrderNo, MyApplication.getImei(),
								MyApplication.appId, ProductName,productdesc, fcallbackurl, attach);
						return rc;
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Any exception from the request is logged and becomes null, which
					// onPostExecute reports with the fixed message.
					return null;
				}
				@Override
				protected void onPostExecute(ResultCode result) {
					super.onPostExecute(result);
					// Only code "1" is accepted, and result.data is then loaded as the payment
					// page URL; any other code shows the server's msg, and a null result shows the
					// fixed text.
					if (result != null && result.code.equals("1")) {
						LogUtils.e("本地服务器返回数据：：：：："+result.msg);
						wv.loadUrl(result.data);// 加载url链接
					} else {
						String msg = "本地服务器错误,生成预支付订单失败";
						if(result != null){
							msg = result.msg;
						}
						Toast.makeText(JZWebPayActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				}
			}.execute();
		}else if(isVip){
			// Same reply handling as the chargeJZ branch, but the order number sent is a new one
			// from getOutTradeNo().
			new AsyncTask<Void, Void, ResultCode>() {

				@Override
				protected ResultCode doInBackground(Void... params) {
					try {
						return GetDataImpl.getInstance(JZWebPayActivity.this).wechatVip(payid, price, MyApplication.username, getOutTradeNo(), MyApplication.appId, MyApplication.getImei(), ProductName);
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}
				@Override
				protected void onPostExecute(ResultCode result) {
					super.onPostExecute(result);
					if (result != null && result.code.equals("1")) {
						LogUtils.e("本地服务器返回数据：：：：："+result.msg);
						wv.loadUrl(result.data);// 加载url链接
					} else {
						String msg = "本地服务器错误,生成预支付订单失败";
						if(result != null){
							msg = result.msg;
						}
						Toast.makeText(JZWebPayActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				}

			}.execute();
		}else {
			// Any TYPE other than "zfb" takes the WeChat branch.
			if(mType.equals("zfb"))
			{
				new AsyncTask<Void, Void, ResultCode>() {

					@Override
					protected ResultCode doInBackground(Void... params) {

						return GetDataImpl.getInstance(JZWebPayActivity.this).
								OfficialDeal(mType, mPrice, mUsername, getOutTradeNo(), mProductName, mProductDesc, mDealId, MyApplication.getUserid());
					}
					@Override
					protected void onPostExecute(ResultCode result) {
						super.onPostExecute(result);
						dialogUtil.dismissProgress();
						if (result != null && result.code.equals("1")) {
							LogUtils.e("支付宝支付服务器返回数据：：：：："+result.data);
							try {
								// The order string is put under "PRIVATE" and read straight back,
								// so payTask gets result.data unchanged; when result.data is null
								// the key is absent, getString throws and the error toast shows
								// instead.
								payDate = new JSONObject();

								payDate.put("PRIVATE", result.data);
								String payInfo =payDate.getString("PRIVATE");
								payTask(payInfo);
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(JZWebPayActivity.this, "服务端异常请稍后重试！",Toast.LENGTH_SHORT).show();
							}
						} else {
							String msg = "支付宝本地服务器错误！";
							if(result != null && result.msg != null){
								msg = result.msg;
							}
							Toast.makeText(JZWebPayActivity.this, msg, Toast.LENGTH_SHORT).show();
						}
					}
				}.execute();

			}else
			{
				new AsyncTask<Void, Void, ResultCode>() {

					@Override
					protected ResultCode doInBackground(Void... params) {
						try {
							// Uses the application context, unlike the other three requests, which
							// pass the activity.
							return GetDataImpl.getInstance(JZWebPayActivity.this.getApplicationContext()).OfficialWXDeal(mType, mPrice, mUsername, getOutTradeNo() ,mProductName, mProductDesc, mDealId, MyApplication.getUserid());

						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}
					@Override
					protected void onPostExecute(ResultCode result) {
						super.onPostExecute(result);
						if (result != null && result.code.equals("1")) {
							dialogUtil.dismissProgress();
					        String appId = JSON.isValidObject(result.data) ? JSON.parseObject(result.data).getString("appid") : result.data; // the reply holds the app id inside its JSON
					        LogUtils.e("微信支付服务器返回数据：：：：："+result.data);

							// Created once, with the app id from the first successful reply, and
							// reused for later replies.
							if(WXapi == null)
							{
								WXapi=WXAPIFactory.createWXAPI(JZWebPayActivity.this,appId,true);

							}
							if(!WXapi.isWXAppInstalled())  //判断是否有微信，没有就提示安装微信
							{
								Toast.makeText(JZWebPayActivity.this, "请安装微信后在进行授权登录",Toast.LENGTH_SHORT).show();
								return;
							}
							// Registration runs on every successful reply, after the install check
							// has passed.
							WXapi.registerApp(appId);
							
							PayReq request = new PayReq();
							try {
								//解析请求成功后的json
							    JSONObject json = new JSONObject(result.data);
							    request.appId = json.getString("appid");
							    request.partnerId = json.getString("partnerid");
							    request.prepayId= json.getString("prepayid");
							    request.nonceStr= json.getString("noncestr");
							    request.timeStamp= json.getString("timestamp");
							    request.packageValue = json.getString("package");
							    request.sign= json.getString("sign");
							    request.extData			= "app data"; // optional
							} catch (JSONException e) {
								e.printStackTrace();
							} 
							//验证是否成功
							boolean sendReq = WXapi.sendReq(request);
							// A false return shows the toast and closes the activity; on true the
							// activity stays open.
							if(!sendReq)
							{
								Toast.makeText(JZWebPayActivity.this, "签名失败!",Toast.LENGTH_SHORT).show();
								JZWebPayActivity.this.finish();
							}

						} else {
							String msg = "微信本地服务器错误！";
							if(result != null && result.msg != null){
									msg = result.msg;
							}
							Toast.makeText(JZWebPayActivity.this, msg, Toast.LENGTH_SHORT).show();
						}
					}
				}.execute();
			}

		}
	}
	private TextView tv_back;
	@Override
	public void onClick(View v) {
		// tv_back is the only view given this listener, so a tap on it closes the activity.
		if(v.getId() == tv_back.getId()){
			finish();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Releasing Back closes the activity. For Back, the return value only tells whether the
		// WebView had history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (wv.canGoBack()) {

				finish();
				return true;
			} else {
				finish();
				return false;
			}

		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
	// 支付宝
	private Handler handler = new Handler() {
		// Created in a field initializer on the main thread, so its toasts run on the UI thread
		// even though payV2 returns on a pool thread.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RQF_PAY: {
				// msg.obj is the Map that payV2 returned, posted by payTask.
				PayResult result = new PayResult((Map<String, String>) msg.obj);
				// An empty result string is replaced by a generic failure text; any other string
				// is shown as it is.
				String statusStr = "".equals(result.getResult()) ? "支付失败" : result.getResult();
				String rs = result.getResultStatus();
				// Only result status "9000" shows the success toast; every other status shows
				// statusStr.
				if (rs.equals("9000")) {
					//支付成功
					Toast.makeText(JZWebPayActivity.this, "支付成功！",Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(JZWebPayActivity.this, statusStr,Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
			}
		};
	};
	/**
	 * payV2 blocks until the Alipay flow ends, so it runs as a ThreadPoolManager task; its Map is
	 * posted to handler with what set to RQF_PAY.
	 */
	private void payTask(final String payInfo) {
		try {
			final Runnable mm = new Runnable() {
				public void run() {
					// 构造PayTask 对象
					PayTask alipay = new PayTask(JZWebPayActivity.this);
					// 调用支付接口
					Map<String, String> result = alipay.payV2(payInfo, true);
					Message msg = new Message();
					msg.what = RQF_PAY;
					msg.obj = result;
					handler.sendMessage(msg); 
				}
			};

			ThreadPoolManager.getInstance().addTask(mm);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "支付失败" + e, Toast.LENGTH_SHORT).show();
		}

	}

}
