/*
 * Hosts a game tab screen. The search bar opens the search activity and the download icon opens
 * the download-management activity, each after logging a tracking event. The message button is
 * refreshed on creation and on every resume. A MainFram2 child fragment is embedded in the fl2_box
 * container, and changes to this fragment's hidden state are passed on to that child.
 */
package com.bt17.gamebox.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.MainFram2;
import com.bt17.gamebox.business.search.LTSearchActivity;
import com.bt17.gamebox.business.view.MsgBtn;
import com.bt17.gamebox.ui.GameDownloadActivity;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;

/**
 * @Description:游戏页面
 */
public class TabFragment extends BaseFragment implements View.OnClickListener {
    private FrameLayout fragment_box;
    private RelativeLayout search;
    private MsgBtn msgBtn;

    private MainFram2 fram2;
    private int edition;
    private final int layoutId = R.layout.fragment_tab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_tab, container, false);
        initView();
        return fragment_view;
    }

    private void initView() {
        search = (RelativeLayout) fragment_view.findViewById(R.id.home_search_edit);
        search.setOnClickListener(this);
        fragment_box = (FrameLayout) fragment_view.findViewById(R.id.fl2_box);
        fragment_view.findViewById(R.id.iv_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrack.P30(2, "下载管理");
                GameDownloadActivity.startself(getActivity());
            }
        });

        msgBtn = (MsgBtn) fragment_view.findViewById(R.id.btnmsg);
        msgBtn.refresh();
        // replace swaps out any fragment already in fl2_box, so re-creating the view still leaves
        // exactly one MainFram2 there; the tag lets the child fragment manager find it later.
        fram2 = MainFram2.create("1");
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl2_box, fram2, "MainFram2");
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.home_search_edit: {
                LTDataTrack.P30(1, "搜索条");
                LTSearchActivity.startSelf(getActivity());
            }
            break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the message button again so it reflects anything that changed while another
        // screen was in front.
        msgBtn.refresh();
        Lake.e("TabFragment onResume");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // fram2 is only assigned in initView, so this needs the view to have been created. Child
        // fragments do not hear about the parent being hidden or shown on their own, hence the
        // explicit forward.
        fram2.onHiddenChanged(hidden);
    }
}
