/*
 * Inflates the download list layout and looks up its ListView, prepares an empty list of app info,
 * and keeps the hosting activity as its context. No adapter is attached and no data is loaded in
 * the code here, so the list stays empty.
 */
package com.bt17.gamebox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.ListDownloadedAdapter;
import com.bt17.gamebox.domain.MyAppInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadFragment extends Fragment {

    private ListView listView;
    private View view;
    private ListDownloadedAdapter adapter;
    private Context context;

    private List<MyAppInfo> datas;

    /**
     * Created during construction, so it is bound to the thread that builds the fragment.
     */
    public Handler mHandler = new Handler();

    public DownloadFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       view = inflater.inflate(R.layout.fragment_download, container, false);
        listView = (ListView) view.findViewById(R.id.lv_download);
        datas = new ArrayList<MyAppInfo>();
        // Holds the hosting activity, which getActivity returns only while the fragment is
        // attached.
        context = getActivity();

        return view;
    }
}
