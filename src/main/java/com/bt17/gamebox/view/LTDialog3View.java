/*
 * Shows a dialog panel with a title, a description picked by index from a shared text table, an
 * optional amount line and an optional extra button. A background image starts spinning as soon as
 * the view is built, and showIn animates the dialog box after the panel is attached. Callers fill
 * the panel through bindData and setTitleMsg.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.LTHtmlText;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.view.ext.MiaoshuTxts;

public class LTDialog3View extends LTVForegroundPanel {
	private static final int layoutId = R.layout.view_lt_main2_dialog3;

	protected ViewGroup dialogBox;

	protected TextView miaoshu;
	protected TextView title;
	protected TextView tv_jiangli;
	protected TextView btnFxMore;
	protected ImageView bgling;

	public LTDialog3View(Context context, AttributeSet as) {
		super(context, as);
		initView(context);
	}

	public LTDialog3View(Context context) {
		super(context);
		initView(context);
	}

	private Context context;

	private void initView(Context context) {
		this.context = context;
		inflate(context, layoutId, this);

		dialogBox = findViewById(R.id.dialogBox);

		findViewById(R.id.btnFxClose).setOnClickListener(close());

		title = (TextView) findViewById(R.id.title);
		miaoshu = (TextView) findViewById(R.id.miaoshu);
		tv_jiangli = (TextView) findViewById(R.id.tv_jiangli);
		btnFxMore = (TextView) findViewById(R.id.btnFxMore);
		bgling = findViewById(R.id.bgling);
		bgling.startAnimation(createAnimation2());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Lake.bigline1("LTDialog1View");
	}

	/**
	 * index picks the description from MiaoshuTxts.datas, and an index at or past the end leaves
	 * the current text as it is. An empty or null jl hides the amount line; otherwise the amount
	 * gets a leading plus sign, so "50" shows "+50". A null onClick hides the extra button.
	 */
	public void bindData(int index, String jl, View.OnClickListener onClick) {
		if (index < MiaoshuTxts.datas.length) {
			String mea = MiaoshuTxts.datas[index];
			miaoshu.setTextColor(Color.parseColor("#666666"));
			miaoshu.setText(LTHtmlText.getHtml(mea));
		}
		if (TextUtils.isEmpty(jl)) {
			tv_jiangli.setText("");
			tv_jiangli.setVisibility(View.GONE);

		} else {
			tv_jiangli.setText("+" + jl);
			tv_jiangli.setVisibility(View.VISIBLE);
		}
		if (onClick == null) {
			btnFxMore.setVisibility(View.GONE);
		} else {
			btnFxMore.setVisibility(View.VISIBLE);
			btnFxMore.setOnClickListener(onClick);
		}
	}

	@Override
	public void showIn(ViewGroup targetParent) {
		super.showIn(targetParent);
		dialogBox.startAnimation(createAnimation());
	}

	/**
	 * Turns the view once around its own centre every 20 seconds and repeats without end. The
	 * linear interpolator keeps the speed constant at 18 degrees a second.
	 */
	protected Animation createAnimation2() {
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(20 * 1000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		return rotate;
	}

	public void setTitleMsg(String msg) {
		title.setText(msg);
	}

}
