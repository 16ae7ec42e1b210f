/*
 * Builds the "youxuan" home list: onCreateView inflates the layout and initView wires search and
 * download shortcuts, the message button and a RecyclerView bound to an LTVMYouxuan view-model
 * that loads from the network. Pull-to-refresh and onResume reload parts of the screen. An
 * accelerometer listener from the JC video player is registered only between onResume and onPause.
 * Videos of both player libraries are released when the fragment pauses or leaves view.
 */
package com.bt17.gamebox.fragment;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.jzvd.Jzvd;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.search.LTSearchActivity;
import com.bt17.gamebox.business.view.MsgBtn;
import com.bt17.gamebox.ui.GameDownloadActivity;
import com.bt17.gamebox.viewmodel.LTVMFactory;
import com.bt17.gamebox.viewmodel.LTVMYouxuan;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class YouxuanFragment extends BaseFragment {

    private static final int layoutId = R.layout.fragment_youxuan;
    private int edition;

    private LTVMYouxuan vmYouxuan;
    private SensorManager sensorManager;
    private JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;

    private SwipeRefreshLayout srLayout;
    private MsgBtn msgBtn;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context must be set before initView, because bindRVYouxuan and getSystemService both use
        // it.
        context = getActivity();
        fragment_view = inflater.inflate(layoutId, container, false);
        initView();
        return fragment_view;
    }
    private RecyclerView rv_list;
    private RelativeLayout search;
    public YouxuanFragment() {
    }

    private void initView() {
        edition = 0;
        search = (RelativeLayout) fragment_view.findViewById(R.id.home_search_edit);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LTSearchActivity.startSelf(getActivity());
            }
        });

        fragment_view.findViewById(R.id.iv_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameDownloadActivity.startself(getActivity());
            }
        });
        msgBtn = (MsgBtn) fragment_view.findViewById(R.id.btnmsg);
        msgBtn.refresh();
        rv_list = (RecyclerView) fragment_view.findViewById(R.id.rv_list);
        // The factory binds the list to the view-model; netData then starts the first load.
        vmYouxuan = LTVMFactory.bindRVYouxuan(context, rv_list);
        vmYouxuan.netData();

        sensorManager = (SensorManager) context.getSystemService(context.SENSOR_SERVICE);
        // Created once here but registered only in onResume, so it receives accelerometer events
        // only while the fragment is resumed.
        sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();

        srLayout = (SwipeRefreshLayout) fragment_view.findViewById(R.id.sr_refresh);
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
                // The spinner is hidden as soon as refreshData returns, not when the network load
                // completes.
                srLayout.setRefreshing(false);
            }
        });
    }

    private void refreshData() {
        vmYouxuan.netData();
        msgBtn.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Pairs with the unregister call in onPause; sensorManager exists by now because
        // onCreateView runs before onResume.
        sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        msgBtn.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering first stops sensor-driven fullscreen changes, and then both player
        // libraries release their videos so nothing keeps playing while paused.
        sensorManager.unregisterListener(sensorEventListener);
        JCVideoPlayer.releaseAllVideos();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can call this while the fragment stays resumed. Both player libraries are
        // released here.
        if (!isVisibleToUser) {
            JCVideoPlayer.releaseAllVideos();
            Jzvd.releaseAllVideos();
        }
    }

}
