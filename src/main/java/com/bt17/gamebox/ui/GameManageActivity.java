/*
 * Game management screen with a ViewPager of pages and a row of tab labels with a slider bar under
 * the selected label. onCreate runs initUI, then initClickEvents, then initData, because the later
 * steps use the views that initUI finds. After the first layout pass, a one-shot listener records
 * the installed label's left edge and posts a message to mHandler, which sizes and places the
 * slider. Tab taps and page swipes both go through resetImgs, which recolors the labels and moves
 * the slider under the chosen one.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.NotInstalledFragment;
import com.bt17.gamebox.util.APPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves the two tab labels and the back view.
 */
public class GameManageActivity extends FragmentActivity implements View.OnClickListener{
    private ViewPager viewPager;
	private FragmentPagerAdapter mAdapter; //vp适配器，在fragment基础上升级，专门适配fragment
	private List<Fragment> mFragments;
	private ImageView back;
	/** 标题 */
	private TextView navigation_title;
	/** 需要切换颜色的textView */
	private TextView tv_installed;
	private TextView tv_notinstalled;

	/** 游标 */
	private View v_slider;
	/** 游标左边的值 */
	private int sliderLeft;
	private Context context;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_gamedownload_detail);
		context=this;
		initUI();
		initClickEvents();
		initData();
        APPUtil.settoolbar(getWindow(),this);
	}
	//获取控件
	private void initUI(){
		navigation_title=findViewById(R.id.navigation_title);
		navigation_title.setText("游戏管理");
		viewPager = findViewById(R.id.viewPager);
		v_slider = findViewById(R.id.v_slider);
		tv_installed = findViewById(R.id.tv_installed);
		tv_installed.setText("已安装");
		tv_notinstalled = findViewById(R.id.tv_notinstalled);
		tv_notinstalled.setText("未安装");
		//获取布局完成，然后获取图片左边的值
		ViewTreeObserver vto = tv_installed.getViewTreeObserver();
		// Waits for layout because view positions and widths are still zero before the first
		// layout pass.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				sliderLeft = tv_installed.getLeft();
				mHandler.sendEmptyMessage(0);
				// Removing the listener means only the first layout positions the slider; later
				// moves come from resetImgs.
				tv_installed.getViewTreeObserver().removeGlobalOnLayoutListener(this); //避免重复
			}
		});
		back=findViewById(R.id.tv_back);
	}
	
	/**
	 * Created as a field initializer, so it binds to the looper of the thread that builds the
	 * activity, and its message runs after the layout callback returns.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//设置滑动图片
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v_slider.getLayoutParams(); //获取V的params
			// The slider is given the installed label's width, here and in resetImgs, so it lines
			// up under the other label only when the two are the same width.
			lp.width = tv_installed.getWidth();
			lp.leftMargin = sliderLeft;
			v_slider.setLayoutParams(lp); //目的：是为了v刚显示的时候就在我指定的位置
		}
	};
	//点击事件
	private void initClickEvents() {
		tv_installed.setOnClickListener(this);
		tv_notinstalled.setOnClickListener(this);

		back.setOnClickListener(this);
	}
	 /**
	  * 初始化数据
	  */
	private void initData() {
		mFragments = new ArrayList<>();
    mFragments.add(new NotInstalledFragment());
		// Page count and page order come straight from mFragments, so page index n is the fragment
		// at index n.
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
		//用于实现滑动的时候，下面标题跟随滑动
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				viewPager.setCurrentItem(position);
				// 当滑动切换页卡的时候，顶部标签随之变化
				resetImgs(position);
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	// 切换标签颜色，并把游标移到选中的标签下
	 private void resetImgs(int position) {
      	// Any position other than 0 or 1 leaves both colors as they are and puts the slider at
      	// margin 0.
      	int imgLeft = 0;
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v_slider.getLayoutParams();
		int[] location = new int[2];
		switch (position) {
		case 0:
			// This is a screen coordinate, unlike the parent-relative getLeft used at first
			// layout. For example, if tv_installed starts at screen x 40, the slider's leftMargin
			// becomes 40.
			tv_installed.getLocationOnScreen(location);
			imgLeft = location[0];
			tv_installed.setTextColor(Color.parseColor("#169390"));
			tv_notinstalled.setTextColor(Color.parseColor("#000000"));
			break;
		case 1:
            tv_notinstalled.getLocationOnScreen(location);
			imgLeft = location[0];
			tv_installed.setTextColor(Color.parseColor("#000000"));
			tv_notinstalled.setTextColor(Color.parseColor("#169390"));
			break;
		}
		lp.width = tv_installed.getWidth();
		lp.leftMargin = imgLeft;
		v_slider.setLayoutParams(lp);
	 }

	//点击切换的事件
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_installed:
			resetImgs(0);
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_notinstalled:
			resetImgs(1);
			viewPager.setCurrentItem(1);
			break;
		case R.id.tv_back:
			finish();
			break;
		}
	}

}
