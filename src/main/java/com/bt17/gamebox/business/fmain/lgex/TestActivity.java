/*
 * Screen with one horizontal list of games. It fetches page 1 through Main2NetCusTypeImpl, cuts
 * the games into rows of three, and shows at most five rows through LTV3HL2Adapter. Tapping a game
 * opens its detail page.
 */
package com.bt17.gamebox.business.fmain.lgex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.LTV3HL2Adapter;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.adapter.vm.Main2NetCusTypeImpl;
import com.bt17.gamebox.adapter.vm.Main2NetWorkerL2;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class TestActivity extends Activity {
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lt_activity_test);
        initView();
    }


    /**
     * The adapter holds this same list instance, so it is refilled in place and never reassigned.
     */
    private List<List<GameBaseBean>> mListData;
    private List<GameBaseBean> mListDataS;
    private RecyclerView rv;
    private LTV3HL2Adapter recommendAdapter;


    private Main2NetWorkerL2 netWorker;
    private void initView() {
        rv = (RecyclerView)findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        rv.setItemAnimator(null);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(llm);




        mListData = new ArrayList<>();
        mListDataS = new ArrayList<>();

        recommendAdapter = new LTV3HL2Adapter(mListData, this);

        recommendAdapter.setOnItemClickListener(new LTV3HL2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int groupIndex, int position) {
                // groupIndex picks the row of three in mListData, and position picks the game
                // inside that row.
                GameZDFactroy.
                        openGameDetail(TestActivity.this, mListData.get(groupIndex).get(position).getId());
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        rv.setAdapter(recommendAdapter);

        netWorker = new Main2NetCusTypeImpl(9);
        netData();

    }

    public void netData() {
        // Page 1 only. A null response or a network error is ignored, and the list stays empty.
        netWorker.work(1, new LTResultCallback<AllGameResult>() {
            @Override
            public void onResponse(AllGameResult response) {
                if(response == null) return;
                List<GameBaseBean> lists = response.getLists();
                updateData(lists);
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }


    /**
     * Copies the games, regroups them, refills the adapter's list, and notifies before scrolling
     * back to the first row.
     */
    public void updateData(List<GameBaseBean> lists) {
        mListDataS.clear();
        mListDataS.addAll(lists);

        List<List<GameBaseBean>> groups =  DataFormat(mListDataS);

        mListData.clear();
        mListData.addAll(groups);
        recommendAdapter.notifyDataSetChanged();
        rv.scrollToPosition(0);// 滑动到0
    }


    //剪切 数据：每3个一组，最多5组
    private List<List<GameBaseBean>> DataFormat(List<GameBaseBean> lists) {
        // A row is added only when it fills up, so leftover items are dropped. For example, 14
        // games give 4 rows (12 games) and drop 2, while 17 games stop at 5 rows (15 games). An
        // empty input gives an empty list.
        List<List<GameBaseBean>> groups = new ArrayList<>();
        List<GameBaseBean> group = new ArrayList<>();

        int ix = 0;
        for (int i = 0; i < lists.size(); i++) {
            GameBaseBean gameBaseBean = lists.get(i);
            group.add(gameBaseBean);
            ix++;
            // ix always equals i + 1, so the check passes after every third game.
            if( ix%3!=0) continue;
            groups.add(group);
            group = new ArrayList<>();

            if(groups.size()==5){
                break;
            }
        }


        return groups;
    }


}
