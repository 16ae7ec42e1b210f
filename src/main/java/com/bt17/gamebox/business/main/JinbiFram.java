/*
 * Shows a coin-task screen with a tile row of one-off actions (sign-in, VIP, invite, newcomer,
 * guide), five daily-task rows and the user's coin balance. onCreateView inflates the layout once,
 * wires the views, and calls initData, which onResume also calls. initData fires network requests
 * whose callbacks fill the views later, in any order: the task list fills taskBean and redraws the
 * daily rows, the balance fills jb_text, and the recharge-reward claim may show a reward dialog or
 * a captcha. Tile completion flags are written and read through SPDateOnec under the Tasks keys.
 * GoldInfoHolder carries the latest gold info and task map between this screen and the static
 * checkAllOver.
 */
package com.bt17.gamebox.business.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.fmain.lgex.Task2Info;
import com.bt17.gamebox.business.geetest.GeeHolder;
import com.bt17.gamebox.business.main.view.LTRenwutiao;
import com.bt17.gamebox.business.vm.GoldInfoHolder;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.AwaBean;
import com.bt17.gamebox.domain.CheckPtbResult;
import com.bt17.gamebox.domain.TaskResult;
import com.bt17.gamebox.domain.VipConfInfo;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.CoinExchangeActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.QianDaoActivity;
import com.bt17.gamebox.ui.TaskListS1Activity;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.uimodel.JsonResultDelegate;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.SPDateOnec;
import com.bt17.gamebox.view.LTDialog1View;
import com.bt17.gamebox.view.LTIconBtn;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class JinbiFram extends BaseFragment implements
		View.OnClickListener {
	private static final int DAY = 1;
	private static final int layoutId = R.layout.fragment_jinbi;
	public String edition="0";
	/**
	 * Earned and total integral shown in tv_goldinfo; seeded from GoldInfoHolder in onCreate and
	 * replaced by each successful getTasks reply.
	 */
	private TaskResult.GoldInfo goldInfo;
	/**
	 * Tasks keyed by their title; updateMenuSView looks rows up by these exact titles, so a title
	 * the server spells differently leaves that row at its defaults.
	 */
	private HashMap<String, TaskResult.TaskInfoBean> taskBean;


	private TextView  jb_text;
	public static JinbiFram create(){
		return new JinbiFram();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=getActivity();
		spDate = new SPDateOnec(context );
		// Seeding from the shared holder lets the first updateView draw cached values before any
		// reply arrives.
		goldInfo = GoldInfoHolder.getGoldInfo();
		taskBean = GoldInfoHolder.getTaskInfo();
		Lake.po(goldInfo);
		
	}


	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in fragment_view and reused, so initView and initData run only
		// on the first inflation and listeners are not bound twice.
		if( fragment_view==null){
			fragment_view = inflater.inflate(R.layout.fragment_jinbi,null);
			initView();
			initData();  
		}
		return fragment_view;
	}
	/**
	 * Each call below that goes to the network returns at once, so updateView here only draws
	 * cached data; it does nothing while taskBean is still empty.
	 */
	private void initData() {
		getTasks(1);
		getPtb();
		updateView();
		updateVipQuanyi();
		lingquCongzhiJinbi();
		updateQiandao();
	}
	
	private void initView() {
		rootView = $(R.id.rootView);;
		jb_text =  $(R.id.jb_text);
		tv_goldinfo = $(R.id.tv_goldinfo);

		$(R.id.tv_shuoming).setOnClickListener(this);
		menu_ll_5= $(R.id.btn_gonglue);
		menu_ll_4= $(R.id.btn_xinshou);
		menu_ll_3 = $(R.id.btn_yaoqing);
		menu_ll_2 = $(R.id.btn_vip);
		menu_ll_1 = $(R.id.btn_qiandao);
		menu_ll_1.setOnClickListener(this);
		menu_ll_2.setOnClickListener(this);
		menu_ll_3.setOnClickListener(this);
		menu_ll_4.setOnClickListener(this);
		menu_ll_5.setOnClickListener(this);
		///是否完成签到
		boolean pass = spDate.isOver(Tasks.qiandao);
		menu_ll_1.setStatus(pass);
		boolean pass2 = spDate.isOver(Tasks.vip);
		menu_ll_2.setStatus(pass2);
		boolean pass3 = spDate.isOver(Tasks.yaoqing);
		menu_ll_3.setStatus(pass3);
		boolean pass4 = spDate.isOver(Tasks.xinshou);
		menu_ll_4.setStatus(pass4);
		//攻略
		menu_ll_5.setStatus(true);

		// Marks the newcomer tile done only when the stored value is the current user id followed
		// by "overzhuanshu", e.g. user 42 needs "42overzhuanshu", so another user's flag does not
		// count.
		String loadDate = spDate.loadDate("overzhuanshu");
		if(loadDate!=null&&loadDate.equals(MyApplication.getUserid()+"overzhuanshu")){
			menu_ll_4.setStatus(true );
		}
		menu1_Click = createMenuClick();
		menu_l_1 = $(R.id.menu_l_1);
		menu_l_2 = $(R.id.menu_l_2);
		menu_l_3= $(R.id.menu_l_3);
		menu_r_1= $(R.id.menu_r_1);
		menu_r_2= $(R.id.menu_r_2);

		menu_l_1.setOnClickListener( menu1_Click);
		menu_l_2.setOnClickListener( menu1_Click);
		menu_l_3.setOnClickListener( menu1_Click);
		menu_r_1.setOnClickListener( menu1_Click);
		menu_r_2.setOnClickListener( menu1_Click);
		// Rewards start at "0" until updateView or updateVipQuanyi fills real values.
		menu_l_1.bindData("每日登录","0");
		menu_l_2.bindData("每日充值","0");
		menu_l_3.bindData("每日分享","0");
		menu_r_1.bindData("每日下载","0");
		menu_r_2.bindData("每日评论","0");



	}
	private void updateView() {
		Lake.bigline1(" updateView updateView updateView updateView");
		Lake.po( goldInfo);
		// With no tasks loaded, nothing is refreshed, not even tv_goldinfo.
		if(taskBean==null||taskBean.size()==0)return ;
		// Renders as earned over total, e.g. "30 / 100".
		if(goldInfo!=null) tv_goldinfo.setText(goldInfo.getGetLntegral()+" / "+goldInfo.getTotalLntegral());
		updateMenuSView(menu_l_1,"每日登录");
		updateMenuSView(menu_l_2,"每日充值");
		updateMenuSView(menu_l_3,"每日分享");
		updateMenuSView(menu_r_1,"每日下载");
		updateMenuSView(menu_r_2,"每日评论");
	}

	/**
	 * Maps a task to a row state: finished gives 2; unstarted gives 0 unless the local share or
	 * recharge flag is set, which gives 1; any other state gives 1.
	 */
	private void updateMenuSView(LTRenwutiao view,String keyname){
		Lake.bigline1("~~~");
		Lake.po(taskBean );

		TaskResult.TaskInfoBean infoBean = taskBean.get(keyname);
		if( infoBean==null )return;
		Lake.po(infoBean );
		// The daily-login row keeps the label and reward set by updateVipQuanyi instead of the
		// task's integral.
		if(!"每日登录".equals(infoBean.getTitle())){
			view.bindData(infoBean.getTitle(),infoBean.getIntegral());
		}

		if(infoBean.isFinished()){
			view.setStatuc(2);
		}else if(infoBean.isUnstart()){
			view.setStatuc( 0);
			if("每日分享".equals(keyname)){
				boolean pass3 = SPDateOnec.isOver(context,Tasks.fenxiang2);
				//分享完成
				if( pass3 ){
					view.setStatuc(1);
				}else{
					view.setStatuc(0);
				}

			}
			if("每日充值".equals(keyname)){
				boolean pass3 = SPDateOnec.isOver(context,Tasks.chongzhi2);
				//充值完成
				if( pass3 ){
					view.setStatuc(1);
				}else{
					view.setStatuc(0);
				}
			}
		}else
			view.setStatuc(1);
	}
	private SPDateOnec spDate;
	LTRenwutiao  menu_l_1;
	LTRenwutiao  menu_l_2;
	LTRenwutiao  menu_l_3;
	LTRenwutiao  menu_r_1;
	LTRenwutiao  menu_r_2;
	LTIconBtn menu_ll_1;
	LTIconBtn menu_ll_2;
	LTIconBtn menu_ll_3;
	LTIconBtn menu_ll_4;
	LTIconBtn menu_ll_5;
	private View.OnClickListener menu1_Click=null;
	TextView tv_goldinfo;
	private ViewGroup rootView;

	/**
	 * Unchecked cast to whatever type the caller assigns; a mismatched type throws
	 * ClassCastException there, and fragment_view must already be inflated.
	 */
	@SuppressWarnings("unchecked")
	private <T extends View> T $(int id){
		return (T) fragment_view.findViewById(id);
	}
	/**
	 * Every tile except the guide tile first passes checkLogin; when logged out it opens login and
	 * returns before the tile is marked. A tile is marked and its flag stored before its page
	 * opens.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_shuoming:
				LTDataTrack.P32(1,"详情说明");
				SimPages.shuoming(context );
				return ;
			case R.id.btn_yaoqing:
				if(!checkLogin())return;
				LTDataTrack.P32(9,"邀请好友" );
				menu_ll_3.setStatus(true);
				spDate.over(Tasks.yaoqing);
				SimPages.Invate(context );
				return ;
			case R.id.btn_vip:
				if(!checkLogin())return;
				LTDataTrack.P32(8,"激活会员" );
				menu_ll_2.setStatus(true);
				spDate.over(Tasks.vip );
				SimPages.Vip2(context );
				return ;
			case R.id.btn_qiandao:
				if(!checkLogin())return;
				LTDataTrack.P32(7,"签到");
				menu_ll_1.setStatus(true);
				spDate.over(Tasks.qiandao );
				Intent qianDaoIntent = new Intent(context , QianDaoActivity.class);
				startActivity( qianDaoIntent);
				return ;
			case R.id.btn_gonglue:
				LTDataTrack.P32(11,"撰写攻略");
				spDate.over(Tasks.gonglue);
				menu_ll_5.setStatus( true);
				showDialogGonglue();
				return ;
			case R.id.btn_xinshou:
				if(!checkLogin())return;
				LTDataTrack.P32(10,"新手任务");
				menu_ll_4.setStatus(true);
				spDate.over(Tasks.xinshou);
				TaskListS1Activity.startSelf(context );
				return ;
			case R.id.detail_exchangeTlyBtn:
				if(!checkLogin())return;
				LTDataTrack.P32(12,"兑换代金券");
				Intent intent = new Intent(context , CoinExchangeActivity.class);
				context.startActivity(intent);
				return ;
			default:
				break;
		}
	}

	private void showDialogGonglue() {
		LTDialog1View dialog1View = new LTDialog1View(context);
		dialog1View.bindData(10, "",null  );
		dialog1View.showIn(rootView);
	}



	/**
	 * Reads the static MyApplication.isLogined flag and opens the login page as a side effect when
	 * it is false.
	 */
	private boolean checkLogin(){
		if(!MyApplication.isLogined ){
			LoginActivity.startself(context );
			return false ;
		}
		return true;
	}

	/**
	 * Daily rows map to dialog types 0 to 3, and an unknown id keeps 9996. The share row opens the
	 * invite page and returns without a dialog. The recharge row stores the chongzhi2 flag that
	 * updateMenuSView reads to show an unstarted recharge task as state 1.
	 */
	private View.OnClickListener createMenuClick(){
		return   new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int dialogId = 9996;
				switch (v.getId()) {
					case R.id.menu_l_1:
						dialogId = 0;
						LTDataTrack.P32(2,"每日登录");

						break;
					case R.id.menu_l_2:
						dialogId = 1;
						LTDataTrack.P32(4,"每日充值");
						spDate.over(Tasks.chongzhi2 );
						break;
					case R.id.menu_l_3:
						LTDataTrack.P32(6,"每日分享");
						spDate.over(Tasks.fenxiang2 );
						SimPages.Invate(v.getContext() );
						return;
					case R.id.menu_r_1:
						LTDataTrack.P32(3,"每日下载");
						dialogId = 2;
						break;
					case R.id.menu_r_2:
						LTDataTrack.P32(5,"每日评论");
						dialogId = 3;
						break;
					default:
						break;
				}
				LTDialog1View dialog1View = new LTDialog1View(v.getContext());
				dialog1View.bindData(dialogId,   "",null);
				dialog1View.showIn(rootView);
			}
		};
 	}

	
	/**
	 * Each key is "JinbiFram_k_" plus the task name, used with SPDateOnec to record that a tile or
	 * daily row was tapped.
	 */
	public class Tasks{
		private static final String fname="JinbiFram_";
		
		public static final String gonglue="JinbiFram_k_gonglue";
		public static final String xinshou="JinbiFram_k_xinshou";
		public static final String vip="JinbiFram_k_vip";
		public static final String yaoqing="JinbiFram_k_yaoqing";
		public static final String qiandao="JinbiFram_k_qiandao";
		public static final String fenxiang2="JinbiFram_k_fenxiang2";
		public static final String chongzhi2="JinbiFram_k_chongzhi2";
	}

	/**
	 * Merges the reply into the existing map with put, so titles missing from a newer reply keep
	 * their old entries. Errors are ignored. On success it publishes the map and gold info to
	 * GoldInfoHolder and redraws.
	 */
	private   void  getTasks(int mtab){
		if(taskBean==null) taskBean= new HashMap<String ,TaskResult.TaskInfoBean>();
		NetWork.getInstance().requestNoviceTaskList(mtab, new OkHttpClientManager.ResultCallback<TaskResult>() {
			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(TaskResult response) {
				Lake.bigline1("jinbiFram getTasks" );
				Lake.po(response );

				if(response == null){
					return;
				}

				if(response.isSuccess()){
					if(response.getC()==null)return;
					for (TaskResult.TaskInfoBean temtask:response.getC()) {
						taskBean.put(temtask.getTitle(),temtask);
					}
					GoldInfoHolder.setTaskInfo(taskBean);
					goldInfo = response.getD();
					GoldInfoHolder.setGoldInfo(goldInfo);
					updateView();
				}
			}
		});
	}

	/**
	 * Sets the balance only when response, its c part and the gold value are all non-null;
	 * otherwise the previous text stays.
	 */
	public void getPtb(){
		NetWork.getInstance().getptbGold(new LTResultCallback<CheckPtbResult>() {
			@Override
			public void onResponse(CheckPtbResult response) throws ParseException {
				if(response == null )return;
				if (response.getC() == null) return;
				if (response.getC().getGold() == null)return;
				jb_text.setText(response.getC().getGold());
			}

			@Override
			public void onError(Request request, Exception e) {

			}

		});
	}

	/**
	 * On first display both onCreateView and onResume call initData, so every request goes out
	 * twice; each later return to the screen requests everything again.
	 */
	public   void onResume() {
		super.onResume();
		initData();
	}

	/**
	 * Touches no views, so it can run without this fragment. Gold info is stored whenever present,
	 * even on failure. The delegate is called only on success with a non-null list. isAllOver
	 * stays true unless some task whose tid is neither "60" nor "20" is unfinished. For example,
	 * an unfinished tid 20 plus a finished tid 30 gives true. Both JSON keys carry that same
	 * value.
	 */
	public static void checkAllOver(Context context, final JsonResultDelegate deleate) {
		NetWork.getInstance().requestNoviceTaskList(1, new OkHttpClientManager.ResultCallback<TaskResult>() {
			public void onError(Request request, Exception e) {
			}

			public void onResponse(TaskResult response) {
				if (response == null) return;
				if (response.getD() != null ) GoldInfoHolder.setGoldInfo(response.getD());
				if (response.isSuccess()) {
					if (response.getC() == null) return;
					HashMap<String, TaskResult.TaskInfoBean> taskBean = new HashMap<>();
					for (TaskResult.TaskInfoBean temtask : response.getC()) {
						taskBean.put(temtask.getTitle(), temtask);
					}
					GoldInfoHolder.setTaskInfo(taskBean);
					boolean isAllOver = true;
					for (TaskResult.TaskInfoBean temtask : response.getC()) {
						if (!("60".equals(temtask.getTid())) && !("20".equals(temtask.getTid())) && !temtask.isFinished()) {
							isAllOver = false;
						}
					}
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("isAllOver", isAllOver);
						jsonObject.put("isDayTaskOver", isAllOver);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					deleate.onJsonResult(jsonObject.toString());
				}
			}
		});
	}
	/**
	 * Claims the daily recharge reward. Error code "-110" starts the captcha flow, which retries
	 * this claim; other errors are dropped silently. On success it shows dialog type 7 with the
	 * award amount, then reloads tasks and balance.
	 */
	private void lingquCongzhiJinbi (){

		NetWork.getInstance().getEveryCongzhiTask(new LTResultCallback<ABCBaseResult<AwaBean>>() {
			public void onError(Request request, Exception e) {
			}

			public void onResponse(ABCBaseResult<AwaBean> response) throws ParseException {
				if (response == null) return;
				//  code: -110
				if (response.isError()) {
					if ("-110".equals(response.getA())) {
						geetwork();
					}
					return;
				}

				LTDialog1View alert = new LTDialog1View(context);
				alert.setTitleMsg("任务完成");
				alert.bindData(7, "" + response.getC().getAwardNum(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				alert.showIn(rootView);
				getTasks(1);
				getPtb();
				return;
			}
		});


	}

	/**
	 * Closes the captcha and sends its result to unLockLingqu; a non-error reply calls
	 * lingquCongzhiJinbi again, which can return here if the claim answers "-110" once more.
	 */
	private void geetwork() {
		GeeHolder g = GeeHolder.startAGeet(context);
		g.setResdelegate(new GeeHolder.GeeResultDelegate() {
			@Override
			public void onGeeRes(GeeHolder geeHolder, String res) {
				geeHolder.close();

				NetWork.getInstance().unLockLingqu(res, new LTResultCallback<ABBaseResult>() {
					@Override
					public void onError(Request request, Exception e) {

					}

					@Override
					public void onResponse(ABBaseResult response) throws ParseException {
						if(response.isError())return;
						lingquCongzhiJinbi();
					}
				});
			}
		}).setGeeDelegate(new GeeHolder.GeeDelegate() {
			@Override
			public void onGeeSuccess() {

			}

			@Override
			public void onGeeError() {

			}
		}).start();
	}

	/**
	 * Parses the raw reply by hand and continues only when field "a" is "1". The sign-in tile is
	 * marked and its flag stored when task id 66 has stat 1; this never clears an existing mark.
	 */
	private void updateQiandao(){
		NetWork.getInstance().getTaskGuide(new LTResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
			}

			@Override
			public void onResponse(String response) throws ParseException {
				Lake.e("refalseData getTaskGuide onResponse");
				Lake.e(response);
				com.alibaba.fastjson.JSONObject json = null ;
				try{
					json = JSON.parseObject(  response);
				}catch( com.alibaba.fastjson.JSONException e ){
				}
				if( json ==  null
						)return;
				if( !"1".equals( json.getString("a")  ) )return;
				List<Task2Info> infoList = JSON.parseArray(json.getJSONObject("c" ).getJSONArray("tasks" ).toJSONString(), Task2Info.class);

				boolean ok = false;
				for (Task2Info task2Info : infoList) {
					if (task2Info.getTaskid() == 66&& task2Info.getStat() == 1) {
						ok = true;
						break;
					}
				}
				if(ok){
					menu_ll_1.setStatus(true  );
					spDate.over(Tasks.qiandao );
				}
			}
		});
	}

	/**
	 * Sets the daily-login row's reward from the VIP config's daily_login_gold, which
	 * updateMenuSView leaves untouched; failures are only logged.
	 */
	private  void updateVipQuanyi(){
		NetWork.getInstance().getVipConfinfo(new LTResultCallback<VipConfInfo>() {
			@Override
			public void onError(Request request, Exception e) {
				LakeFin.e(e);
			}

			@Override
			public void onResponse(VipConfInfo response) throws ParseException {
				menu_l_1.bindData("每日登录", ""+response.getDaily_login_gold());
			}
		});
	}
}
