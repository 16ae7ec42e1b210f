/*
 * Renders one game tile. It inflates its layout into itself and caches the icon, name and
 * corner-label views. Each setData call then fills them from a GameBaseBean: it picks the icon
 * URL, loads it with no_png as placeholder and error image, sets the name, and shows the label
 * only when there is label text.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.lt.ext.ActivityHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class LTVGameItemS1 extends RelativeLayout {
	private ImageView icon_game;
	private TextView gamename,leb_rt;
	public int posindex;
	private Context context;
	public LTVGameItemS1(Context context) {
		super(context);
		initView( context);
	}
	public LTVGameItemS1(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView( context);
	}
	/**
	 * 得到布局文件的 layout id
	 */
	public int getLayoutId() {
		return R.layout.view_ltv_gameitem_s1;
	}
	private void initView(Context context) {
		this.context=context;
		LayoutInflater.from(context).inflate(getLayoutId(), this, true);
		icon_game = (ImageView) findViewById(R.id.icon_game);
		gamename=(TextView) findViewById(R.id.gamename);
		leb_rt=(TextView)findViewById(R.id.leb_rt);
	}
	public void setData(GameBaseBean gameData) {
		// A null bean leaves every view as it was.
		if(gameData==null) return;
		String imgurl=gameData.getPic1();
		// The static image replaces pic1 only when its switch is exactly 1; any other value, such
		// as 0, keeps pic1.
		if(gameData.getStatic_pic1_switch()==1){
			imgurl =gameData.getStatic_pic1();
		}
		RequestOptions requestOptions = new RequestOptions()
				.placeholder(R.drawable.no_png)
				.error(R.drawable.no_png);
		// The icon is loaded only while the context's activity is alive. Otherwise the
		// ImageView keeps whatever it showed before.
		if(!ActivityHelper.isDestroyActivityContext(context)) {
			Glide.with(context).load(imgurl).apply(requestOptions).into(icon_game);
		}
		gamename.setText(gameData.getGamename());
		String tg_lbl=gameData.getTg_lbl();
		// Empty or null label text clears the label and sets it GONE so it takes no space.
		// Handling both branches means a later call for an unlabeled game hides the label an
		// earlier game showed.
		if(TextUtils.isEmpty(tg_lbl)){
			leb_rt.setText("");
			leb_rt.setVisibility(View.GONE);
		}else{
			leb_rt.setText(tg_lbl);
			leb_rt.setVisibility(View.VISIBLE);
		}
	}

}
