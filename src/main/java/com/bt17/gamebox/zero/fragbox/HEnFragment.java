/*
 * Inflates the fragment_fbox layout into the inherited fragment_view without attaching it to the
 * container, and returns it from onCreateView. The visibility and hidden callbacks only defer to
 * the base class, and onResume adds a single Lake.e call.
 */
package com.bt17.gamebox.zero.fragbox;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.util.Lake;

public class HEnFragment extends BaseFragment  {
	private final int layoutId=R.layout.fragment_fbox;

	public static Fragment create() {
		return new HEnFragment();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the fragment system, while the container
		// still supplies the layout parameters.
		fragment_view = inflater.inflate(layoutId, container,false);
		initView();
		return fragment_view;
	}
	@Override
	public void onResume(){
		super.onResume();
		Lake.e("TabFragment onResume");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	private void initView() {
	}
}
