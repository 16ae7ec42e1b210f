/*
 * Shows a vertical list of new games open for reservation and keeps each game's reservation in
 * step with the server and the device calendar. netData loads the first page and netDataUpdate
 * appends later pages, all into mListDatas, the one list the adapter draws from. A MessageWrap
 * event posted on EventBus carries a list position. That item's hasSubscribe flag is flipped at
 * once and the list redrawn, then AstaskYuyue sends the change to the server. When the server
 * answers "0", the task either deletes calendar events titled with the game name or adds a new
 * calendar event for the game.
 */
package com.bt17.gamebox.view;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.NewAppointmentGameAdapter;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MessageWrap;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.kyle.calendarprovider.calendar.CalendarEvent;
import com.kyle.calendarprovider.calendar.CalendarProviderManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LTVMNewGameYuyue extends LinearLayout {

	private Context context;
	private TextView titleleb;
	
	private RecyclerView rv;
	private NewAppointmentGameAdapter adapter;
	/**
	 * The same list instance is handed to the adapter in initList, so every update changes its
	 * contents in place instead of replacing it, and the adapter sees each change.
	 */
	private List<GameBaseBean> mListDatas;

	public LTVMNewGameYuyue(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LTVMNewGameYuyue(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;

		LayoutInflater.from(context).inflate(R.layout.view_ltv3hpage_xinyouyuyue, this, true);
		
		titleleb = (TextView) findViewById(R.id.titleleb);
		rv=(RecyclerView)findViewById(R.id.rv);
		rv.setHasFixedSize(true);
		rv.setItemAnimator(null);
		LinearLayoutManager lm=new LinearLayoutManager(context);
		rv.setLayoutManager(lm);

		// Registering here lets the view get events right after construction. onDetachedFromWindow
		// unregisters, and onAttachedToWindow registers again only when not yet registered, so a
		// view that is detached and re-attached receives events again without being registered
		// twice.
		EventBus.getDefault().register(this);	//EventBus 注册
		
		initList();
	}

	public void setTitlelebText(String text) {
		titleleb.setText(text);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Once detached, the view gets no more MessageWrap events and so no longer changes its
		// list or starts reservation tasks.
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	public void initList(){
		mListDatas =new ArrayList<GameBaseBean>();
		adapter =new NewAppointmentGameAdapter(context, mListDatas, 3);
		rv.setAdapter(adapter);

		adapter.setOnItemClickListener(new NewAppointmentGameAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position, GameBaseBean item) {
				LTDataTrack.P5Z2("阅读预约新游游戏", position);

				// The id, subscription flag, update time and position are all read from mListDatas
				// at the tapped position and passed to the detail page.
				String gameid = mListDatas.get(position).getId();
				int hasSubscribe = mListDatas.get(position).getHasSubscribe();
				String updatetime = mListDatas.get(position).getUpdatetime();
				GameZDFactroy.openGameDetailYuyue(context, gameid,hasSubscribe,updatetime,position);
			}
		});
	}

	public void notifyDataSetChanged(){
		adapter.notifyDataSetChanged();
	}

	/**
	 * Replaces the whole list; an empty result hides the entire view with GONE, and any non-empty
	 * one shows it again.
	 */
	public void updateData(List<GameBaseBean> lists) {
		mListDatas.clear();
		mListDatas.addAll(lists);
		if(mListDatas.size()==0){
			this.setVisibility(GONE);
		}else{
			this.setVisibility(VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}

	private void updateDataAdd(List<GameBaseBean> lists){
		mListDatas.addAll(lists);
		// updateData clears mListDatas before it adds, so passing mListDatas itself would empty
		// the source first and leave an empty, hidden list; the copy in temp keeps the merged
		// rows.
		List<GameBaseBean> temp=new ArrayList<GameBaseBean>();
		temp.addAll(mListDatas);
		updateData(temp);
	}

	private String edition;
	/** The last page asked for: netData shows page 1, each netDataUpdate appends the next one. */
	private int pagecode = 1;

	/**
	 * 请求新游预约数据
	 */
	public void netData(String edition){
		// Kept so later page requests from netDataUpdate use the same edition.
		this.edition=edition;
		// Resets the counter so the next netDataUpdate asks for page 2.
		pagecode = 1;
		
		NetWork.getInstance().requestSyNewAppointmentUrl(edition,MyApplication.phoneType,
				MyApplication.getImei(),1,"1",MyApplication.getUserid(),new OkHttpClientManager.ResultCallback<AllGameResult>() {
			@Override
			public void onResponse(AllGameResult result) {
				// A null result and any error leave the current list as it is.
				if(result==null){
					return;
				}
				updateData(result.getLists());
			}
			@Override
			public void onError(Request request, Exception e) {
			}
		});
	}

	public void netDataUpdate(){
		edition=this.edition;
		// The pre-increment runs as the request is built, so the first call after netData asks for
		// page 2 and the next one for page 3. The counter moves on whether or not the request
		// succeeds.
		NetWork.getInstance().requestSyNewAppointmentUrl(edition,MyApplication.phoneType,
				MyApplication.getImei(),++pagecode,"1",MyApplication.getUserid(),new OkHttpClientManager.ResultCallback<AllGameResult>() {
			@Override
			public void onResponse(AllGameResult result) {
				if(result==null){
					return;
				}
				updateDataAdd(result.getLists());
			}
			@Override
			public void onError(Request request, Exception e) {
			}
		});
	}

	private static String CALENDER_EVENT_URL = "content://com.android.calendar/events";

	/**
	 * Runs on the UI thread, so the list and adapter are only changed there.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
	public void handleEvent(MessageWrap message) {
		Lake.bigline1("@Subscribe handleEvent");
		Lake.po(message);
		// message.position is used directly as an index into mListDatas, so it must lie within the
		// list's current size.
		updateSubscribeGame(message.position);
	}

	/**
	 * Flips the local flag before the server answers. For example, an item with hasSubscribe 1
	 * sends type 1 and becomes 0; any other value sends type 0 and becomes 1.
	 */
	private void updateSubscribeGame(int position){
		GameBaseBean item=mListDatas.get(position);
		int type;
		if(item.getHasSubscribe()==1){
			type=1;		//0：预约，1：取消
			item.setHasSubscribe(0);
		}else{
			type=0;
			item.setHasSubscribe(1);
		}
		LTDataTrack.P5Z1("预约新游游戏",item.getId());	//预约
		this.notifyDataSetChanged();
		// The task reads the game id at this point, in its constructor.
		new AstaskYuyue(context,position,type).execute();
	}

	/**
	 * Runs the reservation request in the background. The game id is captured here for
	 * doInBackground; position is read again in onPostExecute, so the list must not be reordered
	 * while the task runs.
	 */
	class AstaskYuyue extends AsyncTask <Void, Void, String> {
		Context context;
		int position,type;
		String gameid;
		public AstaskYuyue(Context context,int position,int type) {
			this.context=context;
			this.position=position;
			this.type=type;
			this.gameid=mListDatas.get(position).getId();
		}

		@Override
		protected String doInBackground(Void...voids) {
			//type 0：预约，1：取消
			return GetDataImpl.getInstance(context)
					.requestSyUpdateSubscribeGame(gameid,type);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			//返回0表示成功
			if(result==null){
				return;
			}
			if("0".equals(result)){
				if(type==1){		//取消预约
					ContentResolver contentResolver =context.getContentResolver();
					// Queries every calendar event with no selection and all columns; matching is
					// done row by row below.
					Cursor cursor = contentResolver.query(Uri.parse(CALENDER_EVENT_URL), null, null, null, null);
					if(cursor == null) { //查询返回空值
						if (cursor != null) {
							cursor.close();
						}
						return;
					}
					try {
						int count = cursor.getCount();
						if (count > 0) { //存在现有事件
							cursor.moveToFirst();
							// Walks every row, and each one whose title equals the game name is
							// deleted through its _id appended to the events URI. A toast shows
							// for each deleted row, and an empty game name never matches.
							for (int i = 0; i < count; i++) {
								String title = cursor.getString(cursor.getColumnIndex("title"));
								if(!TextUtils.isEmpty(mListDatas.get(position).getGamename())&&
										mListDatas.get(position).getGamename().equals(title)){
									int id = cursor.getInt(cursor.getColumnIndex("_id"));
									Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), id);
									int rows = contentResolver.delete(deleteUri, null, null);
									// Returning here skips the redraw at the end, but the finally
									// block still closes the cursor.
									if (rows == -1) { //事件删除失败
										return;
									}else{
										Toast.makeText(context, "取消预约成功", Toast.LENGTH_SHORT).show();
									}
								}
								cursor.moveToNext();
							}
						}
					} catch (Exception e) {
						// Any exception during the scan is logged and the scan stops; the cursor
						// is still closed.
						Log.e("高速操作引起异常", e.getMessage());
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}else{						//预约
					addCalendarEvent(position);
				}
				// Redraws after the calendar work.
				LTVMNewGameYuyue.this.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Creates an event titled with the game name, which is what the cancel path matches on. It
	 * uses the game content as description and the fixed location "上海". Its start is updatetime
	 * parsed with the pattern yyyy-MM-dd HH:mm:ss, and its end is that value plus 60000.
	 */
	public void addCalendarEvent(int position){
		CalendarEvent calendarEvent=null;
		try {
			calendarEvent = new CalendarEvent(mListDatas.get(position).getGamename(), mListDatas.get(position).getContent(), "上海"
					, Util.stringToLong(mListDatas.get(position).getUpdatetime(), "yyyy-MM-dd HH:mm:ss")
					, Util.stringToLong(mListDatas.get(position).getUpdatetime(), "yyyy-MM-dd HH:mm:ss") + 60000
					, 0,null);
		} catch (ParseException e1) {
			e1.printStackTrace();
			// If updatetime cannot be parsed, no event is added and no toast is shown.
			return;
		}

		int result = CalendarProviderManager.addCalendarEvent(context, calendarEvent);
		// Result codes 0, -1 and -2 all show the same toast; any other code shows none.
		if (result == 0) {
			Toast.makeText(context, "预约成功", Toast.LENGTH_SHORT).show();
		} else if (result == -1) {
			Toast.makeText(context, "预约成功", Toast.LENGTH_SHORT).show();
		} else if (result == -2) {
			Toast.makeText(context, "预约成功", Toast.LENGTH_SHORT).show();
		}
	}

}
