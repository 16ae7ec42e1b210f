/*
 * Shows a vertical list of server entries for one game id. getInstance stores the id in the
 * argument bundle, and onCreate copies it into gid. onCreateView inflates the layout and calls
 * initView, which wires the RecyclerView to an adapter built over mNewServerDatas and then calls
 * getData. getData clears that list and, only for a non-empty id, requests the servers, appends
 * each result and notifies the adapter once.
 */
package com.bt17.gamebox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.GameDetailsServerAdapter;
import com.bt17.gamebox.domain.NewServerResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class GameDetailsNewServerFragment extends BaseFragment{

    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private GameDetailsServerAdapter adapter;

    /**
     * Held per instance, so each fragment keeps the gid set by its own onCreate, and that value
     * is the one getData reads.
     */
    private String gid ="";

    /**
     * Created once per instance and handed to the adapter in initView. getData only clears it and
     * appends to it and never replaces it, so the list the adapter was given is the one that gets
     * filled.
     */
    private List<NewServerResult> mNewServerDatas = new ArrayList<>();

    public static Fragment getInstance(String gid) {

        GameDetailsNewServerFragment fragment = new GameDetailsNewServerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments (a fragment built other than through getInstance), gid keeps its ""
        // default and getData sends no request.
        if(bundle != null){
            gid = bundle.getString("gid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragment_view = inflater.inflate(R.layout.fragment_gamedetail_newserver, container, false);

        // Must be set before initView, because the layout manager and the adapter are both built
        // with this context.
        context = getActivity();

        initView();

        return fragment_view;
    }


    private void initView() {

        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.rv_newserver);

        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //初始化LinearLayoutManager，os:这里还可以使用GridLayoutManager,StaggeredGridLayoutManager这里以LinearLayoutManager为例
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new GameDetailsServerAdapter(context, mNewServerDatas);

        recyclerView.setAdapter(adapter);

        getData();
    }

    private void getData(){

        // The list outlives the view, so clearing first keeps a recreated view from showing the
        // old rows twice. The clear also runs for an empty id, which leaves the list empty.
        mNewServerDatas.clear();
        if(!gid.equals("")){

            NetWork.getInstance().requestGameDetailServerUrl(gid, new OkHttpClientManager.ResultCallback<List<NewServerResult>>() {

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(List<NewServerResult> response) {

                    // A null response changes nothing, and onError is empty, so a failed request
                    // just leaves the list blank.
                    if(response != null){

                        for(int i = 0; i < response.size(); i++){

                            mNewServerDatas.add(response.get(i));
                        }


                        // One notify after the whole loop refreshes the list once instead of once
                        // per added item.
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
