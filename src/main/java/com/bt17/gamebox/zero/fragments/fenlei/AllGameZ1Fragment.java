/*
 * Shows a game list in a RecyclerView fed by Game2Adapter, filtered by a category ListView whose
 * items come from NetWork.getGame_labels, plus two drop-down panels for sort order and size range.
 * A category tap, a sort choice or a range choice each set state on the adapter and then call one
 * of its fetch methods. Pull-to-refresh goes through TimeHandler after a one-second delay, and
 * load-more advances the adapter's page code. setWillType lets callers preselect a category by
 * name even before the labels arrive, by keeping the name in willType until the label response
 * applies it. onCreate must run before initView, because the context and the handler are set
 * there.
 */
package com.bt17.gamebox.zero.fragments.fenlei;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.AllGameS2TypeAdapter;
import com.bt17.gamebox.adapter.Game2Adapter;
import com.bt17.gamebox.business.main.view.LTSw2x3SelectView;
import com.bt17.gamebox.business.main.view.LTSwSelectView;
import com.bt17.gamebox.business.main.view.OnSelectedListener;
import com.bt17.gamebox.domain.GameTypeResult;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AllGameZ1Fragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private static final int layoutId = R.layout.fragment_allgeme_z1_layout;
	private EasyRefreshLayout refreshLayout;
	private String edition;
	private RecyclerView recyclerView;
	private LinearLayoutManager mLayoutManager;
	private Game2Adapter gameAdapter;
	private ListView list_types;
	private AllGameS2TypeAdapter listTypeAdapter;
	private List<GameTypeResult.CBean> typedatas;
	/**
	 * Pairs of {min, max} size bounds indexed by the position chosen in daxiaobox, filled in
	 * initData.
	 */
	private int[][] ranges;
	private ViewGroup tiaojianBox;
	private TextView btnTiaojianType1;
	private TextView btnTiaojianType2;
	private ImageView btnTiaojianType1icon;
	private ImageView btnTiaojianType2icon;
	private LTSwSelectView paixubox;
	private LTSw2x3SelectView daxiaobox;
	/**
	 * Created in onCreate with no looper argument, so it handles messages on the thread that
	 * created the fragment.
	 */
	private TimeHandler ttHand;

	public AllGameZ1Fragment() {
		// Required empty public constructor
	}
	public static AllGameZ1Fragment getInstance(String edition){
		AllGameZ1Fragment fragment = new AllGameZ1Fragment();
		fragment.setEdition(edition);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		this.ttHand = new TimeHandler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
		// The view is inflated and set up only once and then kept, so when the view is recreated
		// the same views and adapters return and initView does not run again.
		if (null == fragment_view) {
			fragment_view = inflater.inflate(layoutId, null);
			initView();
		}
		return fragment_view;
	}

	public void initView() {
		recyclerView = (RecyclerView) fragment_view.findViewById(R.id.rv_newserver);
		recyclerView.setHasFixedSize(true);//使RecyclerView保持固定的大小,这样会提高RecyclerView的性能
		recyclerView.setItemAnimator(null);//去掉增加或删除条目的动画
		mLayoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(mLayoutManager);
		gameAdapter = new Game2Adapter(context);
		recyclerView.setAdapter(gameAdapter);
		//分类
		typedatas  = new ArrayList<>();
		list_types = (ListView) findViewById(R.id.list_types);
		listTypeAdapter = new AllGameS2TypeAdapter(context, typedatas);
		list_types.setAdapter(listTypeAdapter);
		list_types.setOnItemClickListener(this);

		refreshLayout =(EasyRefreshLayout) findViewById(R.id.refresh_layout);
		refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
			@Override
			public void onLoadMore() {
				// The footer is cleared first, and the next page is then requested through
				// viewDataMore.
				refreshLayout.loadMoreComplete();
				viewDataMore();
			}

			@Override
			public void onRefreshing() {
				refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
				// The delayed what=1000 message reaches TimeHandler, which resets the page,
				// fetches and ends the spinner about one second after the pull.
				ttHand.sendEmptyMessageDelayed(1000,1000);
			}
		});

		initData();
		initSaoxuan();
	}
	/**
	 * Pending category name; empty means none is waiting.
	 */
	private String willType = "";
	/**
	 * Selects the category whose name equals toType. If labels are not loaded yet, the name is
	 * stored and getTypeData applies it later. A name with no match is dropped. Returns whether a
	 * category was selected.
	 */
	public boolean setWillType(String toType) {
		LakeFin.bigline1("setWillType setWillType setWillType"+toType);
		if(TextUtils.isEmpty(toType)){
			willType = "";
			return false;
		}
		if(typedatas!=null && typedatas.size()>0) {
			int index=0 ;
			for (GameTypeResult.CBean data:typedatas) {
				if(toType.equals(data.getName())){
					// performItemClick goes through onItemClick, so highlight, tracking and fetch
					// match a user tap; for names [A, B, C] and toType "B", index is 1.
					list_types.performItemClick(null, index, index);
					willType="";
					LakeFin.bigline1("setWillType setWillType index"+index);
					return true;
				}
				index++;
			}
			// A name that matches nothing in a loaded list is discarded, so no later label load
			// will apply it.
			willType="";
		}else{
			willType=toType;
		}
		return false;
	}


	private void initSaoxuan(){//筛选
		tiaojianBox = (ViewGroup) findViewById(R.id.tiaojianBox);
		btnTiaojianType1 = (TextView) findViewById(R.id.btnTiaojianType1);
		btnTiaojianType2 = (TextView) findViewById(R.id.btnTiaojianType2);
		btnTiaojianType1icon = (ImageView) findViewById(R.id.btnTiaojianType1icon);
		btnTiaojianType2icon = (ImageView) findViewById(R.id.btnTiaojianType2icon);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both arrows are reset first, so at most the tapped button's arrow ends up
				// flipped.
				btnTiaojianType1icon.setRotation(0f);
				btnTiaojianType2icon.setRotation(0f);

				// A tap on either button while the panel is open only closes it; opening the other
				// panel takes a second tap.
				if (tiaojianBox.getVisibility() == View.VISIBLE) {
					tiaojianBox.setVisibility(View.GONE);
					return;
				}
				tiaojianBox.setVisibility(View.VISIBLE);

				paixubox.setVisibility(View.GONE);
				daxiaobox.setVisibility(View.GONE);
				View willAnimew = null;

				switch (v.getId()) {
					case R.id.btnTiaojianType1:
						paixubox.setVisibility(View.VISIBLE);
						btnTiaojianType1icon.setRotation(180f);
						btnTiaojianType1icon.startAnimation(createRotateAnimation());
						willAnimew = paixubox;

						LTDataTrack.P34(1,"选择:默认排序");
						break;
					case R.id.btnTiaojianType2:
						daxiaobox.setVisibility(View.VISIBLE);
						btnTiaojianType2icon.setRotation(180f);
						btnTiaojianType2icon.startAnimation(createRotateAnimation());
						willAnimew = daxiaobox;
						LTDataTrack.P34(2,"选择:大小排序");
						break;
				}

				// Slides in whichever panel the switch chose.
				willAnimew.startAnimation(createTranslateAnimation());
			}
		};
		btnTiaojianType1.setOnClickListener(listener);
		btnTiaojianType2.setOnClickListener(listener);

		// These views are assigned after the click listener is attached, but the listener only
		// reads them on a click, after this method has finished.
		paixubox = (LTSwSelectView) findViewById(R.id.paixubox);
		daxiaobox = (LTSw2x3SelectView) findViewById(R.id.daxiaobox);

		OnSelectedListener selectdListener1 = new OnSelectedListener() {
			@Override
			public void onSelected(View view, String text, int indexData) {
				btnTiaojianType1.setText(text);
				btnTiaojianType1icon.setRotation(0f);
				btnTiaojianType1icon.startAnimation(createRotateAnimation());
				//排序
				gameAdapter.setOrdertype(indexData);
				// The page is reset so that the new order starts from the first page.
				gameAdapter.resetPagecode();
				gameAdapter.getNetData();
				tiaojianBox.setVisibility(View.GONE);
			}
		};
		OnSelectedListener selectdListener2 = new OnSelectedListener() { //大小
			@Override
			public void onSelected(View view, String text, int indexData) {
				btnTiaojianType2.setText(text);
				btnTiaojianType2icon.setRotation(0f);
				btnTiaojianType2icon.startAnimation(createRotateAnimation());
				//大小范围
				int[] range = ranges[indexData];
				gameAdapter.setRange(range[0],range[1]);
				gameAdapter.resetPagecode();
				gameAdapter.getNetData();
				tiaojianBox.setVisibility(View.GONE);
			}
		};
		paixubox.setSelectdListener(selectdListener1);
		daxiaobox.setSelectdListener(selectdListener2);
	}

	private void viewDataRefresh() {
		gameAdapter.resetPagecode();
		gameAdapter.getNetData();
	}

	private void viewDataMore() {
		gameAdapter.addPagecode();
		gameAdapter.getNetData();
	}


	/**
	 * The unchecked cast lets the caller choose the type, so a mismatched view fails with
	 * ClassCastException at the caller's assignment; fragment_view must already be inflated.
	 */
	public final <T extends View> T findViewById(int id) {
		return (T) fragment_view.findViewById(id);
	}

	private void initData() {
		// Six pairs; the first covers the whole 0 to 10000 span and is the default that
		// getTypeData applies.
		ranges = new int[][]{{0, 10000}, {0, 50}, {50, 100}, {100, 200}, {200, 500}, {500, 10000}};
		getTypeData();
	}

	//获取分类信息
	private void getTypeData() {
		NetWork.getInstance().getGame_labels(new OkHttpClientManager.ResultCallback<GameTypeResult>() {
			@Override
			public void onError(Request request, Exception e) {
				LakeFin.bigline1("getGame_labels onError");
				Lake.e(e);
			}
			@Override
			public void onResponse(GameTypeResult response) {
				if(response==null){
					return;
				}
				if(response.isSuccess()){
					// clear plus addAll keeps the same list instance that listTypeAdapter was
					// built on, so notifyDataSetChanged sees the new items.
					typedatas.clear();
					typedatas.addAll(response.getC());
					// With no categories, nothing is fetched and no default-selection tracking is
					// sent.
					if(typedatas.isEmpty()){
						return;
					}
					listTypeAdapter.notifyDataSetChanged();
					// Order 0 and the full range ranges[0] are set before the first list fetch.
					gameAdapter.setOrdertype(0);
					gameAdapter.setRange(ranges[0][0],ranges[0][1]);
					// A waiting name is applied now, and a match fetches through onItemClick; with
					// willType "" or no match, the first category's name is fetched.
					if(!setWillType(willType)){
						gameAdapter.getNetDataWithType(typedatas.get(0).getName());
					}
					LTDataTrack.P34(20,"默认选择");
				}else{
					Util.toast(getActivity(), response.getB());
				}
			}
		});
	}


	public void setEdition(String edition) {
		this.edition = edition;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Lake.e("onItemClick onItemClick onItemClick onItemClick onItemClick");
		listTypeAdapter.setselected(position);
		GameTypeResult.CBean mod = typedatas.get(position);
		// The tracking id is 20 plus the position, so position 3 sends 23; id 20 is also sent for
		// the default selection.
		LTDataTrack.P34(20+position,"选择:"+mod.getName());
		gameAdapter.getNetDataWithType(mod.getName());
	}

	private Animation createRotateAnimation() {

		// Turns from -180 to 0 degrees about the view's centre in 250 ms, once, on top of the
		// static rotation set just before it.
		RotateAnimation rotate = new RotateAnimation(-180f, 0f,  //2个值分别是起点和转动的终点。如果是负值表示逆时针，正值表示顺时针。
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f); //这表示围绕自己转
		rotate.setInterpolator(new LinearInterpolator()); //设置匀速插值
		rotate.setDuration(250); //设置转动的周期
		rotate.setRepeatCount(0); //设置重复的次数
		rotate.setStartOffset(0); //设置启动的偏移
		rotate.setRepeatMode(Animation.RESTART);

		return rotate;
	}

	private Animation createTranslateAnimation() {

		// x stays fixed while y starts 30 percent of the view's own height above its final place.
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -0.3f, //从上方30%的位置滑入
				Animation.RELATIVE_TO_SELF, 0f
		);
		translate.setDuration(250); //设置动画时长
		translate.setRepeatCount(0); //设置重复的次数
		translate.setInterpolator(new LinearInterpolator()); //设置匀速插值
		return translate;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private class TimeHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what=1000, sent by onRefreshing, is handled; other messages are ignored.
			if (msg.what == 1000) {
				viewDataRefresh();
				refreshLayout.refreshComplete();
			}
		}
	}
}
