/*
 * Scrolls a two-line ticker of messages loaded from the server, and tapping a line opens the
 * detail page of that line's game. items holds the server list with its first entry repeated at
 * the end, and index marks the message on the top line. Each animation cycle waits 1500 ms and
 * then slides vline upward by 17 dp over 1500 ms. As each slide starts, updateNeirong shows the
 * next pair and moves index on. When the set ends, onAnimationEnd starts a new set, so the loop
 * runs until clearAnimation. A fresh response replaces items and restarts the loop from the first
 * pair.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.R;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.uimodel.ALAppUtils;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.view.bean.BeanPaomadeng;
import com.bt17.gamebox.view.bean.BeanPaomadeng.PMDInfo;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Request;

public class LTVPaomadeng extends RelativeLayout implements Animation.AnimationListener, View.OnClickListener {

	private Context context;

	private LinearLayout vline;
	private TextView tvline1, tvline2;
	private List<PMDInfo> items;

	private final int layoutID=R.layout.view_ltv_paomadeng;

	private int index=0;
	/**
	 * The two messages now shown; the click handlers open the game of whichever line was tapped.
	 */
	PMDInfo cellinfo1, cellinfo2;

	public LTVPaomadeng(Context context) {
		super(context);
		initView(context);
	}

	public LTVPaomadeng(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;

		LayoutInflater.from(context).inflate(layoutID, this, true);

		vline = (LinearLayout) findViewById(R.id.vline);
		tvline1 = (TextView) findViewById(R.id.tvline1);
		tvline2 = (TextView) findViewById(R.id.tvline2);
		tvline1.setOnClickListener(this);
		tvline2.setOnClickListener(this);

		// initData must run before initNeirong and updateNeirong read items. With fewer than two
		// items both return at once, so nothing shows until getNetData's response arrives.
		index=0;
		initData();
		initNeirong();
		updateNeirong();
		getNetData();
	}

	private void initData(){
		items = new ArrayList<PMDInfo>();
	}

	private void startAnmi(){
		vline.startAnimation(createAnim());
	}

	private void restartAnmi(){
		vline.clearAnimation();
		index=0;
		initNeirong();
		startAnmi();
	}

	private AnimationSet createAnim(){
		// The slide distance is 17 dp converted to pixels, the height moved per cycle.
		int move=ALAppUtils.dp2px(getContext(), 17);

		// Only the Y offset changes, from 0 to minus the distance, so the lines move up.
		Animation traans = new TranslateAnimation(0, 0, 0, move*-1);
		traans.setDuration(1500);
		traans.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				updateNeirong();
			}
			@Override
			public void onAnimationRepeat(Animation animation) {	}
			@Override
			public void onAnimationEnd(Animation animation) {}
		});
		traans.setStartOffset(1500);

		AnimationSet as = new AnimationSet(false);
		as.addAnimation(traans);
		// The view itself listens to the set, and its onAnimationEnd starts a new set, which keeps
		// the loop going.
		as.setAnimationListener(this);

		return as;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		startAnmi();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}

	private void initNeirong(){
		// Two lines need at least two items.
		if(items==null||items.size()<2){return;}
		if(index>=items.size()){
			index=0;
		}
		cellinfo1=items.get(index);
		cellinfo2=items.get(index+1);

		tvline1.setText(cellinfo1.getMsg());
		tvline2.setText(cellinfo2.getMsg());
	}

	private void updateNeirong(){
		if(items==null||items.size()<2){return;}
		// For items [A,B,C,A] and index 0, the calls show A/B, B/C and C/A, leaving index at 3. On
		// the next call index2 is 4, which is not below 4, so data is fetched again and A/B shows
		// with index reset.
		int index2=index+1;
		if(index2>=items.size()){
			// The fetch is asynchronous; the text set below still comes from the current items
			// until the response replaces them.
			getNetData();
			index2=1;
			index=0;
		}
		cellinfo1=items.get(index);
		cellinfo2=items.get(index2);

		tvline1.setText(cellinfo1.getMsg());
		tvline2.setText(cellinfo2.getMsg());

		index++;
	}

	public void reload(){
		getNetData();
	}

	public void getNetData(){
		NetWork.netPostM(HttpUrl.url_ExtApi_getHorseLamp
				, new LinkedHashMap<String, String>()
				, new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onResponse(String response) throws ParseException {
						updateData(response);
					}
					@Override
					public void onError(Request request, Exception e) {
						
					}
				});
	}

	private void updateData(String response){
		BeanPaomadeng rspPmd=JSON.parseObject(response, BeanPaomadeng.class);
		// A null or empty list is ignored, so the current messages keep scrolling.
		if(rspPmd.getLists()==null||rspPmd.getLists().isEmpty()){return;}

		items.clear();
		items.addAll(rspPmd.getLists());
		// Repeating the first entry makes the last pair show the last message above the first, so
		// the wrap-around reads in order. For example, server list [A,B,C] becomes [A,B,C,A].
		items.add(items.get(0));

		index=0;
		initNeirong();
		restartAnmi();
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==tvline1.getId()){
			click1();
		}else if(v.getId()==tvline2.getId()){
			click2();
		}
	}

	private void click1(){
		// Both cells stay null until data with at least two items has loaded, so taps before that
		// do nothing.
		if(cellinfo1==null){return;}
		openInfo(cellinfo1.getGid());
	}

	private void click2(){
		if(cellinfo2==null){return;}
		openInfo(cellinfo2.getGid());
	}

	private void openInfo(String gid){
		try {
			// The click is tracked with gid parsed as an int, and a gid that is not a number is
			// tracked with 9999 instead; the detail page opens in both cases.
			LTDataTrack.P30(5, Integer.parseInt(gid), "走马灯");
		} catch (NumberFormatException e) {
			LakeFin.bigline1("LTVPaomadeng openInfo NumberFormatException");
			LakeFin.e(e);
			LTDataTrack.P30(5, 9999, "走马灯");
		}
		GameZDFactroy.openGameDetail(getContext(), gid);
	}

}
