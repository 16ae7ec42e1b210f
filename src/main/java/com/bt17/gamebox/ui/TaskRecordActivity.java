/*
 * Shows the trial play records page by page, and a tap on a record opens TaskDetailActivity with
 * that record's tid. onCreate requests page 1, and each load-more request asks for the next page.
 * Each page is appended to the list the adapter shows, and the adapter's load-more state is set
 * from how the page compared with the total.
 */
package com.bt17.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.TaskRecordAdapter;
import com.bt17.gamebox.domain.TaskRecordResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class TaskRecordActivity extends BaseActivity {
	private RecyclerView rvTaskRecord;
	private TaskRecordAdapter adapter;
	private List<TaskRecordResult.CBean.LogInfoBean> data = new ArrayList<>();
	/**
	 * Holds the next page to request, because every call post-increments it. For example,
	 * requesting page 1 leaves page at 2, and if that request fails, onError sets it back to 1 so
	 * the next load-more asks for page 1 again.
	 */
	private int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_record);
		initTitle(R.id.navigation_title,R.id.tv_back,"试玩记录");
		rvTaskRecord = (RecyclerView) findViewById(R.id.rv_task_record);
		getData(page++);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		adapter = new TaskRecordAdapter(R.layout.item_task_try, data);
		rvTaskRecord.setLayoutManager(linearLayoutManager);
		rvTaskRecord.setAdapter(adapter);
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				getData(page++);
			}
		},rvTaskRecord);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Intent intent = new Intent(context, TaskDetailActivity.class);
				intent.putExtra("tid",data.get(position).getTid());
				startActivity(intent);
			}
		});
	}

	private void getData(int page){
		NetWork.getInstance().getTryTaskRecord(String.valueOf(page), new OkHttpClientManager.ResultCallback<TaskRecordResult>() {
			@Override
			public void onError(Request request, Exception e) {
				// Restores the page that failed so the next load-more retries it instead of
				// skipping it.
				TaskRecordActivity.this.page = page;
				adapter.loadMoreFail();
			}

			@Override
			public void onResponse(TaskRecordResult response) {
				// A null response or a missing C marks the load as failed without touching the
				// list.
				if (response == null || response.getC() == null){
					adapter.loadMoreFail();
					return;
				}
				data.addAll(response.getC().getLogInfo());
				adapter.notifyDataSetChanged();
				// TotalPage is compared as text against the requested page number. For page 3 with
				// a totalPage of "3", loadMoreEnd stops further requests. Any other value allows
				// another load.
				if (String.valueOf(page).equals(response.getC().getTotalPage())){
					adapter.loadMoreEnd();
				}else {
					adapter.loadMoreComplete();
				}

			}
		});

	}
}
