/*
 * Home-screen banner section whose layout comes from getLayoutId and whose initView adds no setup.
 */
package com.bt17.gamebox.view;

import android.content.Context;

import com.bt17.gamebox.R;

public class LTVMBanner extends LTVBaseView {

	public LTVMBanner(Context context) {
		super(context);
	}

	@Override
	public void initView() {
	}

	/**
	 * 得到布局文件的 layout id
	 */
	@Override
	public int getLayoutId(){
		return R.layout.view_lt_m_banner;
	}
}
