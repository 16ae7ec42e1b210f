/*
 * Runs the launch screen: it initializes push, analytics, networking and web SDKs, then decides
 * which screen opens next. onCreate registers a local receiver for push messages, sets the JPush
 * tags and reports the registration id to the server. onStart runs each SDK setup in its own try
 * block and fires asynchronous requests for contact details and channel data. onResume goes
 * through realStart, which mainStarting guards so that it routes only once. fromOther builds the
 * shared startActivityIntent for MainZActivity, then opens a target taken from the launch extras
 * if there is one. Otherwise the first launch asks the server for a bound game and opens its
 * details, and later launches show the splash view and open the main screen after 500 ms.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.business.main.JinbiActivity;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.CustomerResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.domain.NetChannel;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.ExampleUtil;
import com.bt17.gamebox.util.JShareTools;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.LTTPushUtile;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MiitHelper;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.MySuppApplication;
import com.bt17.gamebox.util.SharedPreUtils;
import com.bt17.gamebox.util.TAUser;
import com.bt17.gamebox.util.TAUtil;
import com.bt17.gamebox.util.TAUtilExNetData;
import com.bt17.gamebox.util.TouTiaoApiUtil;
import com.bt17.gamebox.util.UMengUtil;
import com.bt17.gamebox.zero.MainZActivity;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okserver.OkDownload;
import com.tencent.smtt.sdk.QbSdk;

import java.text.ParseException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class SplashActivity extends Activity {

	/**
	 * Created in registerMessageReceiver during onCreate and unregistered in onDestroy, so the two
	 * calls stay paired over the activity's lifetime.
	 */
	private MessageReceiver mMessageReceiver;
	/**
	 * Only broadcasts with this exact action are handled by MessageReceiver; the KEY_ constants
	 * are the intent extra names it reads.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.wancms.gamebox.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	/**
	 * Set in onCreate and again in fromOther; it is used for toasts and for starting other screens
	 * from callbacks.
	 */
	private Context context;

	/**
	 * Built only in fromOther; openMainRel and the bound-game callback start it, so both depend on
	 * fromOther having already run inside realStart.
	 */
	private Intent startActivityIntent;

	/**
	 * Set on the first realStart and never cleared here, so a later onResume cannot start the
	 * routing a second time.
	 */
	private boolean mainStarting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		setContentView(R.layout.activity_splish);


		// Runs first, so the receiver exists before onDestroy unregisters it.
		jiguangtuisong();
		
		// A UMeng setup failure is logged and does not stop the rest of onCreate.
		try {
			UMengUtil.initUMeng(MyApplication.getApp());
		} catch (Exception e) {
			Log.e("AppErr",String.valueOf(e.getMessage()));
		}

		LTTPushUtile.init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Lake.e("====== = = = = == = =  = = = = = =   SPA is onStart");



		try {
			JPushInterface.setDebugMode(true);    //日志收录开关
			JPushInterface.init(this);        //极光推送   初始化上下文
		} catch (Exception e) {
			e.printStackTrace();
			LakeFin.e(e);
		}
		try {
			OkGo.getInstance()
					.init(MyApplication.getApp());

			// Downloads go to /Download/ on external storage. The thread pool's core size is set
			// to 1, and restore reloads the tasks saved in OkGo's download database.
			OkDownload.getInstance().setFolder(Environment.getExternalStorageDirectory().getAbsolutePath() +
					"/Download/");
			OkDownload.getInstance().getThreadPool().setCorePoolSize(1);
			OkDownload.restore(com.lzy.okgo.db.DownloadManager.getInstance().getAll());
		}catch (Exception e){
			e.printStackTrace();
			LakeFin.e(e);
		}

		try {
			JShareTools.init(MyApplication.getApp());
			// Stores the channel id, as a string, through setVersioncode.
			MyApplication.setVersioncode(MyApplication.getCpsid() + "");

			Fresco.initialize(SplashActivity.this);
		}catch (Exception e){
			e.printStackTrace();
			LakeFin.e(e);
		}
		//             客服
		try {
			initKefu();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//           数据埋点设置
		try {
			initTinkData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyApplication.setUserid(MyApplication.getUserid());

		TAUtil.setSuperProUsername(MyApplication.username);
		TAUser.setUNiki(MyApplication.role);       //ta绑定账号
		// Asynchronous: the channel values reach TAUtil later, or the fallback values do if the
		// request fails.
		updateChannel();
		TAUtil.setInstallId(APPUtil.getInstallId(SplashActivity.this));
		initImei(this);
		TouTiaoApiUtil.setUserUniqueID(MyApplication.getBt17uuid());  //今日头条统计



		// Starts the X5 web core setup; its callbacks only log the result.
		initJiyan();

		// Calls OkGo init a second time, now with the custom client, timeouts, cache mode and
		// retry count, which the plain init above did not set.
		initOkGo();

		//数据埋点
		LTDataTrack.P1Z1("激活APP");

		try {

			// Device id lookup through MiitHelper; any exception is logged and ignored.
			MiitHelper miitHelper = new MiitHelper(MySuppApplication.getApp());
			miitHelper.getDeviceIds(getApplicationContext());
		} catch (Exception e) {
			Log.e("lake", "lake unknow bug\n" + e.getMessage());
		}
	}

	/**
	 * The contact fields in MyApplication are overwritten only when the response's getA() is "1".
	 * A null response is logged, and an error leaves the earlier values in place.
	 */
	private void initKefu() {

		NetWork.getInstance().getCustomerUrl(new OkHttpClientManager.ResultCallback<CustomerResult>() {

			@Override
			public void onError(Request request, Exception e) {

			}
			@Override
			public void onResponse(CustomerResult response) {
				if (response == null) {
					Log.e("the17BT","===========getCustomerUrl======错误，请重视");
					return;
				}
				if ("1".equals(response.getA())){
					MyApplication.phoneNumber=response.getTel();   // 获取客服电话
					MyApplication.customer_server_qq=response.getQq();  // 获取客服QQ
					MyApplication.player_group=response.getQqqun();  // 获取玩家群qq群
					MyApplication.player_group_key=response.getQunkeyan();  // 获取玩家群qq群key
				}


			}
		});
	}



	/**
	 * A failed request sets the fallback channel triple "4", "0", "4"; a successful one passes the
	 * server's total, sub and third channel values.
	 */
	private void updateChannel() {
		NetWork.getInstance().getExtApiChannel(new LTResultCallback<NetChannel>() {

			@Override
			public void onError(Request request, Exception e) {
				TAUtil.setChannel("4", "0", "4");
			}

			@Override
			public void onResponse(NetChannel response) throws ParseException {
				Lake.e("~~~~~ updateChannel");
				Lake.po(response);
				TAUtil.setChannel(response.getTotal_channel(), response.getSub_channel(), response.getThr_channel());
			}
		});
	}

	private void initJiyan() {
		//x5内核初始化接口
		QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {

			@Override
			public void onViewInitFinished(boolean isX5Core) {
				//x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
				Log.e("LakeLook", " onViewInitFinished is " + isX5Core);
			}

			@Override
			public void onCoreInitFinished() {
				Log.e("LakeLook", "onCoreInitFinished");
			}
		};
		//x5内核初始化接口
		QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
	}

	/**
	 * Read timeout 5 s, write 25 s, connect 15 s. Cookies are held in memory only, responses are
	 * not cached, the cache time is -1 and failed requests are retried 3 times.
	 */
	private void initOkGo() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		//log打印级别，决定了log显示的详细程度
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
		loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);//log打印级别，决定了log显示的详细程度
		loggingInterceptor.setColorLevel(Level.INFO);       //log颜色级别，决定了log在控制台显示的颜色
		builder.addInterceptor(loggingInterceptor);
		//配置超时时间
		builder.readTimeout(5000, TimeUnit.MILLISECONDS);//全局的读取超时时间
		builder.writeTimeout(25 * 1000, TimeUnit.MILLISECONDS);//全局的写入超时时间
		builder.connectTimeout(15 * 1000, TimeUnit.MILLISECONDS);//全局的连接超时时间
		//使用内存保持cookie，app退出后，cookie消失
		builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));
		OkGo.getInstance().init(MyApplication.getApp())//必须调用初始化
				.setOkHttpClient(builder.build())               //设置OkHttpClient
				.setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，不使用缓存
				.setCacheTime(-1)        //全局统一缓存时间，永不过期
				.setRetryCount(3);                               //全局统一超时重连次数
	}

	/**
	 * Static, so it can be called without an instance: it stores the IMEI from APPUtil in
	 * MyApplication.
	 */
	public static void initImei(Context mContext) {
		MyApplication.setImei(APPUtil.getIMEI(mContext));
	}

	/**
	 * setCox must come before TAUtil.init so that the tracker has a context; the channel and start
	 * events are recorded after that.
	 */
	private void initTinkData() {
		TAUtil.setCox(MyApplication.getApp());
		TAUtil.init();
		TAUtilExNetData.init();
		TAUser.setUChannelName();      //玩家渠道名
		TAUtil.instance("los_channel_active", MyApplication.getCpsid());
		TAUtil.instance("start_App", "0");    //开启行为数统计
		TAUtil.setSuperSome();
	}

	/**
	 * Routing starts on every resume, and realStart's mainStarting flag is what keeps a second
	 * resume from navigating again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Lake.e("====== = = = = == = =  = = = = = =   SPA is onResume");
		LTDataTrack.P1Z5("激活开屏");

		if (checkFirst()) {
			firstStart();
		} else {
			realStart();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	SharedPreUtils sp;

	/**
	 * Its side effect matters: realStart reads sp, so this must run first. It returns false, so
	 * onResume always goes to realStart.
	 */
	private boolean checkFirst() {
		sp = SharedPreUtils.getInstance(this);
		return false;
	}
	View btn_start;
	View btn_xieyi1;
	View btn_xieyi2;

	/**
	 * Swaps in the first-launch layout: the start button runs realStart, and the two other buttons
	 * open UserConcalActivity pages "1" and "2".
	 */
	private void firstStart() {
		setContentView(R.layout.activity_splish_first);
		findViewById(R.id.bgLan).setVisibility(View.VISIBLE);
		findViewById(R.id.bgLan2).setVisibility(View.GONE);
		btn_start = findViewById(R.id.btn_start);
		btn_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				realStart();
			}
		});
		btn_xieyi1 = findViewById(R.id.btn_xieyi1);
		btn_xieyi1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intentUserCal("1");
			}
		});
		btn_xieyi2 = findViewById(R.id.btn_xieyi2);
		btn_xieyi2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intentUserCal("2");
			}
		});
	}

	private void intentUserCal(String i_index) {
		UserConcalActivity.startSelf(context, i_index);

	}

	/**
	 * Order: the guard flag, then launch extras through fromOther, then the first-launch
	 * bound-game check, and last the plain splash.
	 */
	private void realStart() {
		if (mainStarting) {
			return;
		}
		mainStarting = true;
		if (fromOther()) {
			return;
		}

		// Defaults to true when the key is missing. It is saved as false before the request is
		// made, so later launches skip the bound-game lookup even if this request fails.
		boolean b_firstStartChanie = sp.getValueBySharedPreferences("firstStartChanie", true);
		if (b_firstStartChanie){
			sp.saveValueBySharedPreferences("firstStartChanie", false);
		}

		if (!b_firstStartChanie) {
			realRealStart();
			return;
		}

		setContentView(R.layout.activity_splish);

		// A successful, non-empty list opens the main screen and then the detail page of the first
		// game. Any failure or empty result falls back to the plain splash.
		NetWork.getInstance().getBindGame(new LTResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				realRealStart();
			}

			@Override
			public void onResponse(String response) throws ParseException {
				ABCBaseResult<List<GameBaseBean>> result = JSON.parseObject(response,
						new TypeReference<ABCBaseResult<List<GameBaseBean>>>(){});
				Lake.po(result);
				if (!result.isSuccess() || result.getC() == null || result.getC().size() <= 0) {
					realRealStart();
					return;
				}

				// The main screen is started first so that the game detail page opens above it.
				startActivity(startActivityIntent);
				GameZDFactroy.openGameDetail(
						SplashActivity.this.context,
						 result.getC().get(0).getId());

				SplashActivity.this.finish();

			}
		});
	}

	/**
	 * Restores the splash layout before initAdStart looks up its background views.
	 */
	private void realRealStart() {
		setContentView(R.layout.activity_splish);
		initAdStart();
	}

	/**
	 * Set by fromOther from the openActv extra or the actionId switch; while it is null, fromOther
	 * navigates nowhere.
	 */
	private Intent actionIntent = null;
	private int actionId;
	/**
	 * Used when an actionId 3 launch carries no "gid" extra.
	 */
	private String gid = "1";

	/**
	 * Copies all launch extras onto the main-screen intent. openActv names a target screen, and
	 * "PayOver" opens PayOverActivity directly, skipping the main screen. The actionId switch can
	 * then replace that target. It returns true only when it has navigated and finished.
	 */
	private boolean fromOther() {
		context = this;

		startActivityIntent = new Intent(SplashActivity.this, MainZActivity.class);
		startActivityIntent.putExtra("SplashActivity", "SplashActivity");
		Bundle bundle = getIntent().getExtras();
		boolean canStart = false;
		if (bundle != null) {
			startActivityIntent.putExtra("SplashActivity1", "22");
			startActivityIntent.putExtras(bundle);
			Lake.bigline1("startWithData" + bundle);
			String openActv = bundle.getString("openActv");
			if (!TextUtils.isEmpty(openActv)) {
				bundle.remove("openActv");

				canStart =true;
			}
			if ("fanli".equals(openActv)) {  // 领取返利
				actionIntent =new Intent(SplashActivity.this, RebateActivity.class);
			}
			if ("act_pingtaibi".equals(openActv)){    // 充值平台币
				actionIntent =new Intent(SplashActivity.this, PtbActivity.class);
			}
			if ("act_jinbi".equals(openActv)){    //充值金币
				actionIntent =new Intent(SplashActivity.this, JinbiActivity.class);
			}
			if ("PayOver".equals(openActv)){    //充值完成页面
				String infosOrd = bundle.getString("infosOrd");
				PayOverActivity.startSelf(context, infosOrd);
				finish();
				return true;
			}
			if ("act_meirirenwu".equals(openActv)){    // 每日任务
				actionIntent =new Intent(SplashActivity.this, JinbiActivity.class);
			}
			if ("act_zhanghaojiaoyi".equals(openActv)){    // 账号寄售
				actionIntent =new Intent(SplashActivity.this, DealActivity.class);
			}
			if ("act_xiaohaojiaoyi".equals(openActv)){    // 小号回收
				actionIntent =new Intent(SplashActivity.this, AccountRecycleActivity.class);
			}
			if ("act_zhangdanjilu".equals(openActv)){    // 交易账单
				actionIntent =new Intent(SplashActivity.this, PaymentsRecordActivity.class);
			}
		}

		// A missing extra reads as 0, which leaves the openActv result unchanged.
		actionId = getIntent().getIntExtra("actionId", 0);
		LogUtils.e("看看actionId：" + actionId);
		switch (actionId) {
			case 0:
				break;

			case 3:
				actionIntent = new Intent(this, GameDetailsLI3Activity.class);
				// Falls back to "1" when no gid is supplied; deal == 1 marks the detail page as a
				// trade view.
				gid = getIntent().getStringExtra("gid") == null ? "1" : getIntent().getStringExtra("gid");
				boolean isDeal = getIntent().getIntExtra("deal", 0) == 1;

				actionIntent.putExtra("isDeal", isDeal);
				actionIntent.putExtra("gid", gid);
				canStart =true;

				break;
			case 5:
				// A user who is not logged in is sent to LoginActivity instead, with a toast.
				if (MyApplication.isLogined) {
					actionIntent = new Intent(this, PtbActivity.class);
					canStart =true;
				} else {


					actionIntent = new Intent(this, LoginActivity.class);
					Toast.makeText(context, "只有登录后才能充值平台币", Toast.LENGTH_SHORT).show();
					canStart =true;
				}
				break;
			case 6:
				if (MyApplication.isLogined) {
					actionIntent = new Intent(this, RebateActivity.class);
					canStart =true;
				} else {

					actionIntent = new Intent(this, LoginActivity.class);
					Toast.makeText(context, "只有登录后才能申请返利", Toast.LENGTH_SHORT).show();
					canStart =true;
				}
				break;
			case 7:
				actionIntent = new Intent(this, EventActivity.class);
				canStart =true;
				break;
			case 8:
				// Only shows a toast: no target is set, so without an openActv target nothing is
				// opened.
				Toast.makeText(SplashActivity.this.context, "敬请期待", Toast.LENGTH_LONG).show();
				canStart =true;
				break;
			default:
				canStart =true;
				break;
		}

		// 只有存在要打开的页面时才跳转
		canStart = actionIntent != null && canStart;
		if (canStart){
			startActivity(startActivityIntent);
			startActivity(actionIntent);
			finish();

		}

		return canStart;
	}

	/**
	 * 开屏
	 */
	private void initAdStart() {
		// Shows the first background, hides the second, makes the status bar transparent with dark
		// icons, then schedules the main screen.
		findViewById(R.id.bgLan).setVisibility(View.VISIBLE);
		findViewById(R.id.bgLan2).setVisibility(View.GONE);

		ImmersionBar.with(this)
				.transparentStatusBar()
				.statusBarDarkFont(true)
				.init();

		openMain();
	}

	private void jiguangtuisong() {
		// 注册极光 通知广播接收器
		registerMessageReceiver();  // used for receive msg
// 初始化极光推送
		JPushInterface.init(getApplicationContext());
// 使用Tag
		Set<String> tags = new HashSet<>();
		// Tags the device with the channel id, the game id and "box", so that pushes can be aimed
		// at those groups.
		String gameId = MyApplication.gameId;
		tags.add(MyApplication.getCpsid());        //平台id
		tags.add(gameId);   //游戏id
		tags.add("box");
		JPushInterface.setTags(getApplicationContext(), tags, new TagAliasCallback() {
			@Override
			public void gotResult(int responseCode, String alias, Set<String> set) {
				// Only a response code of 0 is logged; other codes are ignored.
				if (responseCode == 0) {
					LogUtils.e("设置成功");
				}
			}
		});

		// Sends the registration id to the server with the platform "android" and the type "box";
		// the reply is only logged.
		String registrationID = JPushInterface.getRegistrationID(getApplicationContext());
		Lake.e("极光推送参数=" + registrationID);
		NetWork.getInstance().getJpushUrl(registrationID, "android", "", "box", new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(String response) {
				LogUtils.e(response);
			}
		});
	}

	//for receive customer msg from jpush server
	public class MessageReceiver extends BroadcastReceiver {

		/**
		 * Builds "message : <text>" and, if extras are not empty, an "extras : <json>" line, then
		 * shows both as a toast. Any exception is swallowed.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
					String messge = intent.getStringExtra(KEY_MESSAGE);
					String extras = intent.getStringExtra(KEY_EXTRAS);
					StringBuilder showMsg = new StringBuilder();
					showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
					if (!ExampleUtil.isEmpty(extras)) {
						showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
					}
					setCustomMsg(showMsg.toString());
				}
			} catch (Exception e) {
			}
		}
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		// Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
		// reach it.
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
	}

	private void setCustomMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		// Removing the pending delayed runnable stops openMainRel from starting the main screen
		// after this activity is destroyed.
		mhandler.removeCallbacksAndMessages(null);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	private void openMain() {
		// Waits 500 ms on the main-thread handler before opening the main screen.
		mhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				openMainRel();
			}
		}, 500);
	}

	/**
	 * Created with the activity on the main thread; it is only used for postDelayed, so
	 * handleMessage does nothing.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	/**
	 * Needs startActivityIntent, which fromOther always builds before this path is reached.
	 */
	private void openMainRel() {
		startActivity(startActivityIntent);
		SplashActivity.this.finish();
	}
}
