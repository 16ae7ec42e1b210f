/*
 * Gift screen with four pages in a ViewPager. Page 0 is HotGiftFragment(1), page 1 is
 * NewGiftFragment, pages 2 and 3 are HotGiftFragment(2) and HotGiftFragment(3), and all are kept
 * in memory. Each tab has a label TextView and a LinearLayout container, and onClick maps both to
 * the same page index. A slider under the labels is placed after the first layout and moved by
 * resetImgs on every tap or swipe. The screen closes itself when an activity it started returns
 * result code 200.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.HotGiftFragment;
import com.bt17.gamebox.fragment.NewGiftFragment;
import com.bt17.gamebox.util.APPUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftActivity extends BaseActivity implements View.OnClickListener{
	private ViewPager viewPager;
	private FragmentPagerAdapter mAdapter; //vp适配器，在fragment基础上升级，专门适配fragment
	private List<Fragment> mFragments;
	/** 需要切换颜色的textView */
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	/** 游标 */
	private View v_slider;
	/** 游标左边的值 */
	private int sliderLeft;
	private Context context;
	private LinearLayout ll_1;
	private LinearLayout ll_2;
	private LinearLayout ll_3;
	private LinearLayout ll_4;
	private ImageView tv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_gift);
		context=this;
		// initView must run first, because initData sets the adapter on the viewPager that
		// initView looks up.
		initView(); initData();
        APPUtil.settoolbar(getWindow(),this);
	}
	
	private void initData() {
		mFragments = new ArrayList<>();
		// The order of these adds is the tab order, because the adapter returns
		// mFragments.get(position) for each page.
		mFragments.add(HotGiftFragment.getInstance(1));
		mFragments.add(new NewGiftFragment());
		mFragments.add(HotGiftFragment.getInstance(2));
		mFragments.add(HotGiftFragment.getInstance(3));

		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mFragments.size();
			}
			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}
		};
		viewPager.setAdapter(mAdapter);
		//缓存全部4个页面
		viewPager.setOffscreenPageLimit(4);
		//用于实现滑动的时候，下面标题跟随滑动
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// resetImgs here handles swipes, so the tab colors and the slider follow the page
				// even when no tab was tapped.
				viewPager.setCurrentItem(position);
				// 当滑动切换页卡的时候，顶部标签随之变化
				resetImgs(position);

			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	//获取控件
	private void initView() {
		viewPager = findViewById(R.id.vp_content1);
		v_slider = findViewById(R.id.v_slider);

		tv1 = findViewById(R.id.tv_1);
		tv2 = findViewById(R.id.tv_2);
		tv3 = findViewById(R.id.tv_3);
		tv4 = findViewById(R.id.tv_4);

		ll_1 = findViewById(R.id.ll_1_title);
		ll_2 = findViewById(R.id.ll_2_title);
		ll_3 = findViewById(R.id.ll_3_title);
		ll_4 = findViewById(R.id.ll_4_title);
        // onClick switches on tv_1 to tv_4, their ll_*_title containers and tv_back.
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);

		tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);

		tv_back = findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);

		//获取布局完成，然后获取图片左边的值
		ViewTreeObserver vto = tv1.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				sliderLeft = tv1.getLeft();
				// Hands the placement to mHandler, so the layout change happens after this layout
				// callback returns.
				mHandler.sendEmptyMessage(0);
				// Removing the listener makes this a one-shot placement; later moves come only
				// from resetImgs.
				tv1.getViewTreeObserver().removeGlobalOnLayoutListener(this); //避免重复
			}
		});
	}

	/**
	 * Sizes the slider to tv1's width and shifts it to the saved sliderLeft, so it sits under the
	 * first tab when the screen first appears.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//设置滑动图片
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v_slider.getLayoutParams(); //获取V的params
			lp.width = tv1.getWidth();
			lp.leftMargin = sliderLeft;
			v_slider.setLayoutParams(lp); //目的：是为了v刚显示的时候就在我指定的位置
		}
	};

	// 把所有的都变更为默认颜色，选中的tv显示高亮颜色，并移动游标
	 private void resetImgs(int position) {
		 // A position outside 0 to 3 leaves all colors unchanged and puts the slider at margin 0.
		 int imgLeft = 0;
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v_slider.getLayoutParams();
		int[] location = new int[2];
		switch (position) {
		case 0:
			// Each case puts the highlight color on its own label and the default color on the
			// other three, then records that label's screen x. For example, position 2 reads tv3's
			// x, and if that x is 300, the slider's leftMargin becomes 300.
			tv1.getLocationOnScreen(location);
			imgLeft = location[0];
			tv1.setTextColor(Color.parseColor("#169390"));
			tv2.setTextColor(Color.parseColor("#333333"));
			tv3.setTextColor(Color.parseColor("#333333"));
			tv4.setTextColor(Color.parseColor("#333333"));
			break;
		case 1:
            tv2.getLocationOnScreen(location);
			imgLeft = location[0];
			tv1.setTextColor(Color.parseColor("#333333"));
			tv2.setTextColor(Color.parseColor("#169390"));
			tv3.setTextColor(Color.parseColor("#333333"));
			tv4.setTextColor(Color.parseColor("#333333"));
			break;
		case 2:
			tv3.getLocationOnScreen(location);
			imgLeft = location[0];
			tv1.setTextColor(Color.parseColor("#333333"));
			tv2.setTextColor(Color.parseColor("#333333"));
			tv3.setTextColor(Color.parseColor("#169390"));
			tv4.setTextColor(Color.parseColor("#333333"));

			break;
		case 3:
            tv4.getLocationOnScreen(location);
			imgLeft = location[0];
			tv1.setTextColor(Color.parseColor("#333333"));
			tv2.setTextColor(Color.parseColor("#333333"));
			tv3.setTextColor(Color.parseColor("#333333"));
			tv4.setTextColor(Color.parseColor("#169390"));
			break;
		}
		// The width always comes from tv1, so the slider fits the other tabs only if they share
		// that width.
		lp.width = tv1.getWidth();
		lp.leftMargin = imgLeft;
		v_slider.setLayoutParams(lp);
	 }

	/**
	 * A label and its container trigger the same move; the colors and slider are updated before
	 * the page is switched.
	 */
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.tv_1:
			case R.id.ll_1_title:
					resetImgs(0);
					viewPager.setCurrentItem(0);
				break;
			case R.id.tv_2:
			case R.id.ll_2_title:
					resetImgs(1);
					viewPager.setCurrentItem(1);
				break;
			case R.id.tv_3:
			case R.id.ll_3_title:
					resetImgs(2);
					viewPager.setCurrentItem(2);
				break;
			case R.id.tv_4:
			case R.id.ll_4_title:
					resetImgs(3);
					viewPager.setCurrentItem(3);
				break;
			case R.id.tv_back:
				finish();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code leaves this screen open.
		if (resultCode == 200) {
            finish();
		}
	}

}
