/*
 * Shows a time-limited activity banner on the home screen. initView finds the banner and its
 * image, hides the banner and sets its click handler. reNet fetches the banner URL and image, and
 * updateTimeHuodongView stores them in timeHuodong, revealing the banner only when both are
 * non-empty. Tapping it opens the URL in a web page for a logged-in user, or the login screen
 * otherwise.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.TimeHuodongBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.LTSimWebActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.MyApplication;
import com.bumptech.glide.Glide;

import java.text.ParseException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LTVMHuodong extends LTVBaseView {

	private RelativeLayout rl_timehd_topBanner;// banner
    private ImageView  iv_timehd_huodong;// 活动
    private TimeHuodongBean timeHuodong;// 活动信息

	public LTVMHuodong(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		rl_timehd_topBanner= (RelativeLayout) findViewById(R.id.topBanner);
		iv_timehd_huodong= (ImageView) findViewById(R.id.iv_time_huodong);
		// The banner stays hidden until a fetch yields both a URL and an image, so a click cannot
		// reach the handler before timeHuodong is set.
		rl_timehd_topBanner.setVisibility(View.GONE);
		rl_timehd_topBanner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					LTDataTrack.P3Z4("首页特殊活动");
				if(MyApplication.isLogined){// 已经登录
                    // The ids go in a new query string, as url + "?sessionid=S&userid=U", so the
                    // banner URL must carry no query of its own.
                    String joinUrl=timeHuodong.url+"?sessionid="+MyApplication.getSessionid()+"&userid="+MyApplication.getUserid();
                    LTSimWebActivity.startself(getContext(),joinUrl);
                }else{// 未登录
                    // 如果没有登录
                    Intent intent = new Intent(getContext(),LoginActivity.class);
                    getContext().startActivity(intent);
                }

			}
		});
	}
	public void reNet(){
		netgetTimeHuodong();
	}

	/*时间挂钩的活动*/
	private void netgetTimeHuodong(){
		NetWork.getInstance().getTimeHuodong(new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onResponse(String response) throws ParseException {
				try {
					JSONObject jsonObject=new JSONObject(response);
					// Reads data.banner_url and data.banner_img. A missing key throws
					// JSONException, which is printed and leaves the banner unchanged.
					JSONObject jsonData=jsonObject.getJSONObject("data");
					String huodongUrl=jsonData.getString("banner_url");
					String huodongImg=jsonData.getString("banner_img");
					if(huodongUrl!=null){
						updateTimeHuodongView(huodongUrl,huodongImg);
					}
				}catch (JSONException e){
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Request request, Exception e) {

			}
		});
	}
	private void updateTimeHuodongView(String huodongUrl,String huodongImg){
        // timeHuodong is replaced even when the values are empty, but the banner's visibility is
        // only ever switched on here, never back off.
        timeHuodong=new TimeHuodongBean();
        timeHuodong.url=huodongUrl;
		timeHuodong.img=huodongImg;
        if(!TextUtils.isEmpty(huodongUrl)&&!TextUtils.isEmpty(huodongImg)) {
			rl_timehd_topBanner.setVisibility(View.VISIBLE);
			Glide.with(getContext()).load(timeHuodong.img).into(iv_timehd_huodong);
		}
	}

	/**
	 * 得到布局文件的 layout id
	 */
	@Override
	public int getLayoutId(){
		return R.layout.view_lt_m_huodong;
	}
}
