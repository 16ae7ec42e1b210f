/*
 * Drives the home feed. It holds every cell the page may show in datasAll and copies it six at a
 * time into the displayed datas. Construction shows a built-in six-cell list, then requests the
 * page settings. When logged in, it also queries the k_quans status so that cell can be dropped. A
 * settings response replaces datasAll, resets paging and shows the first page; later pages come
 * from loadMore. A weak static reference lets updateDataRemoveQuan edit the live adapter.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.business.fmain.bean.NetSetting;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Request;

public class Main2RvAdapter extends Main2RvAdapterImplA1 {
	boolean isFirst = false;
	
	protected ArrayList<CellInfo> datasAll;
	/**
	 * pageIndex is the number of six-cell pages already copied from datasAll into datas.
	 */
	private int pageIndex = 0;
	boolean  isAllQuanGet = false;
	/**
	 * Points at the most recently constructed adapter; being weak, it does not keep that adapter
	 * alive.
	 */
	private static WeakReference<Main2RvAdapter> staticSelf;
	boolean netLoadOver = false;

	public Main2RvAdapter(Activity context,boolean isFirst){
		super(context);
		this.isFirst = isFirst;
		this.pageIndex = 0;
		datasAll = new ArrayList<>();
		initLocalData();

		getNetData();
		staticSelf = new WeakReference<>(this);
	}



	private void getNetData() {
		if(!MyApplication.isLogined){
			realGet();
		}else{
			realGet();
			// When logged in, the settings load runs at once and again when the status call
			// returns or fails. The second load runs after isAllQuanGet is updated, so checkTyq
			// can use it.
			ItemViewHolderQuans.checkQuans(new LTResultCallback<String>() {
				@Override
				public void onError(Request request, Exception e) {
					realGet();
				}

				@Override
				public void onResponse(String response) throws ParseException {
					Lake.e(response);

					try {
						com.alibaba.fastjson.JSONObject jsonObject =
								JSON.parseObject(response);
						com.alibaba.fastjson.JSONObject c = jsonObject.getJSONObject("c");
						if (c != null) {
							// getIntValue gives 0 for a missing key, so only an explicit 1 sets
							// the flag.
							int isAllGet = c.getIntValue("isAllGet");
							boolean isAll = (isAllGet == 1);
							Lake.e("isAllGet isAllGet isAllGet isAllGet : "+isAll);

							// On a JSON error or a missing c object the old flag is kept, but the settings still reload.
							isAllQuanGet = isAll;
						}
					} catch (JSONException e) {
						LakeFin.e(e);
					}
					realGet();
				}

			});
		}
	}

	private void realGet() {
		NetWork.netGet(
				HttpUrl.pageurl_Settings(),
				new LinkedHashMap<String, String>(),
				new OkHttpClientManager.ResultCallback<String>() {

					@Override
					public void onError(Request request, Exception e) {
						// A failed settings request falls back to the built-in six cells.
						initLocalData();
					}

					@Override
					public void onResponse(String response) throws ParseException {
						netLoadOver = true;

						pageSet(response);
					}


				});
	}

	private void pageSet(String response) {
		NetSetting netSetting = JSON.parseObject(response, NetSetting.class);
		// An absent or empty list keeps the previous datasAll. Either way, datas is cleared and
		// refilled from page 0.
		if(netSetting!=null&&netSetting.getList()!=null&&netSetting.getList().size()>0){
			datasAll.clear();
			datasAll.addAll(netSetting.getList());
			checkTyq();
		}

		pageIndex = 0;
		datas.clear();
		// Example: with 14 cells in datasAll, this adds cells 0 to 5 and leaves pageIndex at 1.
		loadMoreTop();
	}

	private void checkTyq() {
		// Records the last k_quans position; if several exist, only that last one is removed.
		int quanIndex = -1;
		int index = 0;
		for (CellInfo cellInfo : datasAll) {
			if(cellInfo.type == k_quans){
				quanIndex = index;
			}
			index++;
		}
		Lake.e("~~~~~~~~checkTyq ~~"+quanIndex);
		if(isAllQuanGet && quanIndex >= 0){
			datasAll.remove(quanIndex);
		}
	}

	private void initLocalData() {
		datasAll.clear();
		datasAll.add(CellInfo.init("轮播",k_banner,0));
		datasAll.add(CellInfo.init("跑马灯",k_paomadeng,0));
		datasAll.add(CellInfo.init("功能按钮",k_menu,0));
		datasAll.add(CellInfo.init("热玩排行",k_rewan,k_benzhouremen));
		datasAll.add(CellInfo.init("上新推荐",k_shangxin,8));
		datasAll.add(CellInfo.init("本周人气",k_benzhouremen,9));
		datas.clear();
		datas.addAll(datasAll);
		// All six built-in cells are already shown, so pageIndex 1 makes the next loadMore start
		// at cell 6.
		pageIndex = 1;
		notifyDataSetChanged();
	}

	public void viewDataRefresh(){
		getNetData();
	}

	/**
	 * Appends cells pageIndex*6 through pageIndex*6+5 that exist. Example: with 14 cells and
	 * pageIndex 2, it adds cells 12 and 13 and moves to page 3. Past the end it adds nothing, but
	 * it still notifies and advances pageIndex.
	 */
	public void loadMoreTop() {
		final int everyPage = 6;
		for (int i = 0; i < everyPage; i++) {
			int cellIndex = pageIndex * everyPage+i;
			if(cellIndex<datasAll.size()){
				CellInfo bean = datasAll.get(cellIndex);
				datas.add(bean);
			}
		}
		notifyDataSetChanged();

		pageIndex++;
	}

	/**
	 * Same paging as loadMoreTop, sharing pageIndex with it.
	 */
	public void loadMore() {
		final int everyPage = 6;
		for (int i = 0; i < everyPage; i++) {
			int cellIndex = pageIndex * everyPage+i;
			if(cellIndex<datasAll.size()){
				CellInfo bean = datasAll.get(cellIndex);
				datas.add(bean);
			}
		}

		notifyDataSetChanged();
		pageIndex++;
	}

	/**
	 * Marks the status as all claimed on the latest adapter. It then removes the row at postion
	 * only if that row's type is k_quans. postion must be a valid index into datas.
	 */
	public static void updateDataRemoveQuan(int postion) {
		if(staticSelf.get() == null){
			return;
		}
		Lake.e("~~~~~~~~updateData ~~"+postion);
		staticSelf.get().isAllQuanGet = true;
		CellInfo cellInfo = staticSelf.get().datas.get(postion);
		Lake.po(cellInfo);
		if(cellInfo.type == k_quans){
			staticSelf.get().datas.remove(postion);
			staticSelf.get().notifyItemRemoved(postion);
		}
		Lake.e("~~~~~~~~updateData ~~"+postion);
	}

	/**
	 * Logged-out users are treated as not all claimed.
	 */
	public void checkQuans() {
		Lake.e("checkQuans checkQuans checkQuans checkQuans");
		if(MyApplication.isLogined){
			ItemViewHolderQuans.checkQuans(new LTResultCallback<String>() {
				@Override
				public void onError(Request request, Exception e) {

				}

				@Override
				public void onResponse(String response) throws ParseException {
					Lake.e(response);

					try {
						com.alibaba.fastjson.JSONObject jsonObject =
								JSON.parseObject(response);
						com.alibaba.fastjson.JSONObject c = jsonObject.getJSONObject("c");
						int isAllGet = c.getIntValue("isAllGet");
						boolean isAll = (isAllGet == 1);
						Lake.e("isAllGet isAllGet isAllGet isAllGet : "+isAll);

						updateQuans(isAll);
					} catch (JSONException e) {
						LakeFin.e(e);
					}

				}

			});
		}else{
			updateQuans(false);
		}

	}

	private void updateQuans(boolean isAllGet) {
		Lake.e("askdjlaksjdlaksjdlkajsdlkajsdklajdlkajsdklajsdlkajskdlajsldjaslkdjaslkdjalksjdlasjdlksj");
		Lake.e("isAllGet:"+isAllGet);
		Lake.e("isAllQuanGet:"+isAllQuanGet);

		// Settings reload only when the status changes. Example: false to true reloads, and
		// checkTyq then drops the k_quans cell.
		if(isAllGet == isAllQuanGet){
			return;
		}
		isAllQuanGet = isAllGet;
		realGet();
	}
}
