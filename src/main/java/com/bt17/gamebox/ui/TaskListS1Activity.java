/*
 * Shows the user's task list and gold balance, and acts on a tapped task according to its finished
 * state and tid. onCreate builds the views and list and loads the gold once, while onResume
 * reloads the tasks each time the screen becomes visible. The adapter reads the shared datas list,
 * so refreshes change that list in place. A reward claim goes through achieve. If it gets error
 * "-110", geetwork runs a GeeHolder check, then unLockLingqu, then reAchieve tries the claim once
 * more.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.Task2Adapter;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.business.geetest.GeeHolder;
import com.bt17.gamebox.business.vm.GoldInfoHolder;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.AwaBean;
import com.bt17.gamebox.domain.CheckPtbResult;
import com.bt17.gamebox.domain.TaskResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.SharedPreUtils;
import com.bt17.gamebox.view.LTVForegroundPanel;
import com.bt17.gamebox.view.TaskDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class TaskListS1Activity extends Activity implements LTVForegroundPanel.LTVForegroundPanelDelegate{

	private RecyclerView rv_task;
	private Task2Adapter adapter;
	private Context context;
	/**
	 * Passed unchanged as the type of every task list request, from onResume, after a claim and
	 * after a panel succeeds.
	 */
	private int taskType = 2;
	private ViewGroup rootView;
	/**
	 * Replaced in initListV before the adapter is built. After that it must only be cleared and
	 * refilled, because the adapter and the click handler hold this instance.
	 */
	private List<TaskResult.TaskInfoBean> datas = new ArrayList<>();


	public static void startSelf(Context context) {
		context.startActivity(new Intent(context, TaskListS1Activity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Lake.bigline1("TaskListS1Activity");
		setContentView(R.layout.activity_task_list_s1);
		context = this;

		setImmersionBar();
		initViews();
		initListV();
		// The task list is not loaded here, because onResume runs after onCreate and loads it.
		getPtb();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getTasks(taskType);
	}

	private void setImmersionBar() {
		ImmersionBar albHeaderbar = ImmersionBar.with(this);
		albHeaderbar.statusBarColor(R.color.task_novice_color);
		albHeaderbar.statusBarDarkFont(false);
		albHeaderbar.init();
	}

	TextView tv_cions;

	private void initViews() {
		rootView = (ViewGroup)findViewById(R.id.rootView);
		((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		tv_cions = (TextView) findViewById(R.id.tv_cions);
	}

	private void initListV() {
		datas = new ArrayList<>();
		rv_task = (RecyclerView) findViewById(R.id.tasklist);
		adapter = new Task2Adapter(datas);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

		linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		rv_task.setLayoutManager(linearLayoutManager);
		rv_task.setAdapter(adapter);

		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// Routing by finished state: "-1" opens a page or dialog where the task can be
				// done, "0" sends a claim for the reward, and "1" warns against claiming twice,
				// except for tid 61. Any other value does nothing.
				if (datas.get(position).getFinished().equals("-1")) {
					switch (datas.get(position).getTid()) {
						case "15":
							openSafeActivity();
							LTDataTrack.P14Z1("修改昵称");
							break;
						case "61":
							SimPages.video(context);
							break;
						case"16":
							showDetail(datas.get(position).getTitle(),datas.get(position).getExcerpt());
							LTDataTrack.P14Z2("修改头像");
							break;
						case"17":
							openSafeActivity();
							LTDataTrack.P14Z3("绑定手机");
							break;
						case"18":
							openSafeActivity();
							LTDataTrack.P14Z4("实名认证");
							break;
						case"21":
							if (datas.get(position).getGameid()!=null){
								String gameid = datas.get(position).getGameid();
								if (!gameid.equals("0")){
									GameDetailsLI3Activity.startSelf(context, gameid);
								}else {
									showDetail(datas.get(position).getTitle(),datas.get(position).getExcerpt());
								}
							}else {
								showDetail(datas.get(position).getTitle(),datas.get(position).getExcerpt());
							}
							break;
						case"22":
							SimPages.Invate(context);
							break;
						case"35":
							Intent bindQQIntent = new Intent(context, BindQQActivity.class);
							startActivity(bindQQIntent);
							LTDataTrack.P14Z5("绑定QQ");
							break;
						case"36":
							Intent bindWechatIntent = new Intent(context, BindWechatActivity.class);
							startActivity(bindWechatIntent);
							break;
						case"56":
							LTDialogDyh tdgzdyh = new LTDialogDyh(TaskListS1Activity.this);
							tdgzdyh.setDelegate(TaskListS1Activity.this);
							tdgzdyh.showIn(rootView);
							break;
						case "57":
							LTDialogWxh tdwxh = new LTDialogWxh(TaskListS1Activity.this);
							tdwxh.setDelegate(TaskListS1Activity.this);
							tdwxh.showIn(rootView);
							break;
						default:
							showDetail(datas.get(position).getTitle(),datas.get(position).getExcerpt());
							break;
					}
				} else if (datas.get(position).getFinished().equals("0")) {
					LTDataTrack.P14Z6("完成"+datas.get(position).getTitle());
					TaskResult.TaskInfoBean taskInfoBean = datas.get(position);

					achieve(taskInfoBean.getTid(),taskInfoBean.getId());
					// This runs as soon as the claim is sent, before any answer. The rows only
					// change when a successful claim triggers getTasks.
					adapter.notifyDataSetChanged();
				} else if (datas.get(position).getFinished().equals("1")) {
					String tid = datas.get(position).getTid();
					if ("61".equals(tid)) {
						SimPages.video2(context);
					} else {
						Toast.makeText(context, "请不要重复领取任务奖励", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	private void getTasks(final int type) {
		NetWork.getInstance().requestNoviceTaskList(type, new OkHttpClientManager.ResultCallback<TaskResult>() {
			@Override
			public void onError(Request request, Exception e) {
			}

			@Override
			public void onResponse(TaskResult response) {
				// A failed request or a null response leaves the current list and GoldInfoHolder
				// untouched.
				if (response == null) return;
				if (response.isSuccess() && response.getC() != null) {
					datas.clear();
					datas.addAll(response.getC());
					adapter.notifyDataSetChanged();
					checkAllOver();
				}
				// The gold info is stored even when isSuccess is false, as long as D is present.
				// The task map is keyed by title, so if two tasks share a title, the later one
				// wins.
				if (response.getD() != null) {
					if (response.getC() != null) {
						HashMap<String, TaskResult.TaskInfoBean> taskInfoBeanHashMap = new HashMap<>();
						for (TaskResult.TaskInfoBean taskInfoBean : response.getC()) {
							taskInfoBeanHashMap.put(taskInfoBean.getTitle(), taskInfoBean);
						}
						GoldInfoHolder.setTaskInfo(taskInfoBeanHashMap);
					}
					GoldInfoHolder.setGoldInfo(response.getD());
				}
			}
		});
	}

	private void openSafeActivity() {
		startActivity(new Intent(context, SafeActivity.class));
	}

	/**
	 * Every task must be "1" for the list to count as over. An empty list also counts, because the
	 * flag is never cleared. The stored value is the user id followed by "overzhuanshu".
	 */
	private void checkAllOver() {
		boolean isOver = true;
		for (TaskResult.TaskInfoBean taskInfoBean : datas) {
			if (!"1".equals(taskInfoBean.getFinished())) isOver = false;
		}
		if (isOver) {
			SharedPreUtils.getInstance(this).saveValueBySharedPreferences("overzhuanshu", MyApplication.getUserid() + "overzhuanshu");
		}
	}


	public void getPtb() {
		NetWork.getInstance().getptbGold(new LTResultCallback<CheckPtbResult>() {
			@Override
			public void onError(Request request, Exception e) {

			}
			@Override
			public void onResponse(CheckPtbResult response) throws ParseException {
				// The balance text changes only when both C and its gold are non-null. Otherwise
				// the previous text stays.
				if (response != null && response.getC() != null) {
					if (response.getC().getGold() != null) {
						tv_cions.setText(response.getC().getGold());
					}
				}
			}
		});
	}

	private void showDetail(String title,String content){
		TaskDialog taskDialog = new TaskDialog(context,title,content);
		taskDialog.show();
	}


	private void achieve(final String tid, final String id) {
		NetWork.getInstance().getNewPlayerTask(tid, id, new LTResultCallback<ABCBaseResult<AwaBean>>() {

			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(ABCBaseResult<AwaBean> response) throws ParseException {
				if (response == null) {
					return;
				}
				// Error "-110" starts the verification flow with the same tid and id. Any other
				// answer shows B as a toast, and the string concatenation turns a null B into
				// "null". Only a success reloads the list.
				if (response.isError() && "-110".equals(response.getA())) {
					geetwork(tid, id);
				} else {
					Toast.makeText(context, response.getB() + "", Toast.LENGTH_SHORT).show();
					if (response.isSuccess()) {
						getTasks(taskType);
					}
				}
			}
		});
	}

	private void geetwork(final String tid, final String id) {
		// The result string from the check is sent to unLockLingqu. Only a reply without an error
		// goes on to reAchieve.
		GeeHolder.startAGeet(context).setResdelegate(new GeeHolder.GeeResultDelegate() {
			@Override
			public void onGeeRes(GeeHolder geeHolder, String result) {
				geeHolder.close();
				NetWork.getInstance().unLockLingqu(result, new LTResultCallback<ABBaseResult>() {
					@Override
					public void onResponse(ABBaseResult response) throws ParseException {
						if (response.isError()) return;
						reAchieve(tid, id);
					}

					@Override
					public void onError(Request request, Exception e) {

					}
				});
			}
		}).setGeeDelegate(new GeeHolder.GeeDelegate() {
			@Override
			public void onGeeError() {

			}

			@Override
			public void onGeeSuccess() {

			}
		}).start();
	}

	/**
	 * Sends the same claim as achieve. A second "-110" only shows a toast asking for the code, so
	 * the verification cannot repeat in a loop. A success reloads the list without a message.
	 */
	private void reAchieve(final String tid, final String id) {
		NetWork.getInstance().getNewPlayerTask(tid, id, new LTResultCallback<ABCBaseResult<AwaBean>>() {

			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(ABCBaseResult<AwaBean> response) throws ParseException {
				if (response == null) return;
				if (response.isError() && "-110".equals(response.getA())) {
					Toast.makeText(context, "请完成验证码", Toast.LENGTH_SHORT).show();
				} else {
					if (response.isSuccess()) {
						getTasks(taskType);
					}
				}
			}
		});
	}


	/**
	 * Reloads the gold first and then the tasks. Each request updates its own views when its
	 * answer arrives.
	 */
	@Override
	public void onFPanelSuccess() {
		getPtb();
		getTasks(taskType);
	}

	@Override
	public void onFPanelFaile() {

	}
}
