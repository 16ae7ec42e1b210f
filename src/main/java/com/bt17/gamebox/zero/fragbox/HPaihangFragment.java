/*
 * Hosts a MainPaihang child fragment inside the fragment_fbox layout and swaps it into
 * R.id.rootView the first time this fragment is reported visible. setUserVisibleHint drives
 * showPh, and the paihangFragment field keeps that child between visibility changes. hiddPh clears
 * the field and places a new HEnFragment in rootView through the fragment manager that holds this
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
import com.bt17.gamebox.business.fmain.MainPaihang;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.util.Lake;

public class HPaihangFragment extends BaseFragment  {
	private final int layoutId=R.layout.fragment_fbox;
	private MainPaihang paihangFragment;

	public static Fragment create() {
		return new HPaihangFragment();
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
		// The child is created once with argument "0" and reused, so repeated visible hints do not
		// build new instances.
		if(paihangFragment == null){
			paihangFragment = MainPaihang.create("0");
		}
		Lake.e("MainPaihang kk.isAdded() " + paihangFragment.isAdded());
		// Checking isAdded keeps a later visible hint from replacing rootView with a child that is
		// already attached.
		if(!paihangFragment.isAdded()) {
			final FragmentManager supportFragmentManager = getChildFragmentManager();
			FragmentTransaction transaction = supportFragmentManager.beginTransaction();
			transaction.replace(R.id.rootView, paihangFragment);
			transaction.commit();
		}
	}
	private void hiddPh(){
		// Clearing the field makes a later showPh build a fresh MainPaihang.
		paihangFragment = null;
		// getFragmentManager targets the manager that holds this fragment, not the child manager
		// used by showPh.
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
