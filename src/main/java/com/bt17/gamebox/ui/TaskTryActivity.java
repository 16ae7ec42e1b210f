/*
 * Shows trial tasks in two lists, "new" and "hot", both filled from one paged request. Page 1
 * fills the new list from group 0 of the response, and every page appends group 1 to the hot list.
 * onResume resets the page and both lists and loads page 1 each time the screen becomes visible,
 * and load-more on the hot list asks for the pages after that. Taps open TaskDetailActivity with
 * the task's tid, and the record link opens TaskRecordActivity.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.TaskTryAdapter;
import com.bt17.gamebox.domain.TaskTryResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class TaskTryActivity extends BaseActivity implements View.OnClickListener {

	private RecyclerView rv_new, rv_hot;
	private TaskTryAdapter adapterNew, adapterHot;
	private Context context;
	private List<TaskTryResult.CBean.AaBean> dataNew = new ArrayList<>();
	private List<TaskTryResult.CBean.AaBean> dataHot = new ArrayList<>();
	private TextView task_record;
	//加载条目页数
	private int page = 1;
	private TextView finish_num;
	private ImageView iv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_try);
		context = this;
		initView();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		task_record = (TextView) findViewById(R.id.task_record);
		task_record.setOnClickListener(this);
		finish_num = (TextView) findViewById(R.id.finish_num);

		initRV1();
		initRV2();
	}

	private void initRV1() {
		rv_new = (RecyclerView) findViewById(R.id.rv_task_1);
		adapterNew = new TaskTryAdapter(dataNew);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		rv_new.setLayoutManager(linearLayoutManager);
		rv_new.setAdapter(adapterNew);
		adapterNew.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// onResume clears dataNew before the reload answers, so a row still on screen can
				// have a position beyond the list. This check shows a toast instead of reading
				// past the end.
				if (dataNew==null||dataNew.size()<=position) {
					Toast.makeText(TaskTryActivity.this, "E1：请退出页面重试", Toast.LENGTH_SHORT).show();
					return;
				}
				String tid = dataNew.get(position).getTid();
				Intent intent = new Intent(context, TaskDetailActivity.class);
				intent.putExtra("tid", tid);
				startActivity(intent);
			}
		});
	}

	private void initRV2() {
		rv_hot = (RecyclerView) findViewById(R.id.rv_task_2);
		adapterHot = new TaskTryAdapter(dataHot);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		rv_hot.setLayoutManager(linearLayoutManager);
		rv_hot.setAdapter(adapterHot);
		adapterHot.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Intent intent = new Intent(context, TaskDetailActivity.class);
				intent.putExtra("tid", dataHot.get(position).getTid());
				startActivity(intent);
			}
		});
		adapterHot.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// Sends the current page number and then advances it, so after onResume has sent
				// page 1, the first load-more asks for page 2.
				getTasks(page++);
			}
		},rv_hot);
	}

	private void getTasks(int page) {
		NetWork.getInstance().getTryTasks(String.valueOf(page), new OkHttpClientManager.ResultCallback<TaskTryResult>() {
			@Override
			public void onError(Request request, Exception e) {
				// Puts the failed page number back so the next load-more asks for it again.
				TaskTryActivity.this.page = page;
				adapterHot.loadMoreFail();
			}

			@Override
			public void onResponse(TaskTryResult response) {
				if (response == null || response.getC() == null){
					adapterHot.loadMoreFail();
					return;
				}
				// The completed count is refreshed from every page's response, not just the first.
				finish_num.setText(response.getC().getPeople()+"人完成");
				// Group 0 is read only from page 1, so later pages do not add duplicate rows to
				// the new list.
				if (page == 1) {
					dataNew.addAll(response.getC().getAa().get(0));
					adapterNew.notifyDataSetChanged();
				}

				dataHot.addAll(response.getC().getAa().get(1));
				adapterHot.notifyDataSetChanged();

				// The page and total are compared as numbers. For example, page 2 of totalPage 2
				// calls loadMoreEnd, and page 1 of 2 allows one more load.
				if (response.getC().getPage()>=response.getC().getTotalPage()){
					adapterHot.loadMoreEnd();
				}else {
					adapterHot.loadMoreComplete();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_back:
				finish();
				break;
			case R.id.task_record:
				startActivity(new Intent(this,TaskRecordActivity.class));
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starting again from page 1 with both lists emptied keeps rows from repeating when the
		// user returns from a detail or record page.
		page = 1;
		dataHot.clear();
		dataNew.clear();
		getTasks(page++);
	}
}
