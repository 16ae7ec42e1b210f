/*
 * Hosts a MainFram4 child fragment in the fragment_fbox layout and puts it into R.id.rootView
 * through the child fragment manager each time setUserVisibleHint reports this fragment visible. A
 * new child is built on every such call, and replace drops whatever rootView held before. hiddPh
 * clears the field and places a new HEnFragment through the fragment manager that holds this
 * fragment.
 */
package com.bt17.gamebox.zero.fragbox;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.MainFram4;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.util.Lake;

public class HYouxuanFragment extends BaseFragment  {
	private final int layoutId=R.layout.fragment_fbox;
	private MainFram4 youxuanFragment;

	public static Fragment create() {
		return new HYouxuanFragment();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
		if(isVisibleToUser){
			showPh();
		}
	}

	private void showPh(){
		// Built again on each visible hint, so the field always refers to the latest child and no
		// isAdded guard applies before the replace.
		youxuanFragment = MainFram4.create("0");
		Lake.e("MainFram4 kk.isAdded() " + youxuanFragment.isAdded());
		final FragmentManager supportFragmentManager = getChildFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		transaction.replace(R.id.rootView, youxuanFragment);
		transaction.commit();
	}
	private void hiddPh(){
		youxuanFragment = null;
		// Uses the manager that holds this fragment, not the child manager that showPh uses.
		final FragmentManager supportFragmentManager = getFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		transaction.replace(R.id.rootView, HEnFragment.create());
		transaction.commit();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	private void initView() {

	}
}
