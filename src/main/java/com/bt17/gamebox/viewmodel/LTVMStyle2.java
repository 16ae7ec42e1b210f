/*
 * Fetches and shows a short horizontal row of server openings, opening a game's detail page on
 * tap. netData calls realNetData, which requests page 1 with RealLast as the page size and passes
 * a non-null server list to updateData. updateData trims whatever it receives through filter2,
 * then refills the shared data list and notifies the adapter. updateDataAdd appends by combining
 * the current items with the new ones and sending the result through the same trim.
 */
package com.bt17.gamebox.viewmodel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bt17.gamebox.adapter.LTVMStyle2Adapter;
import com.bt17.gamebox.domain.OldServerResult;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * 开服列表
 */

public class LTVMStyle2 implements OnLTItemClickListener {
    Context context;
    RecyclerView rv;
    private List<OldServerResult.ServerBean> data;
    private LinearLayoutManager mLayoutManager2;
    private LTVMStyle2Adapter adapter;

    /**
     * Used twice: as the request page size, sent as the string "5", and as the limit in filter2.
     */
    public final static int RealLast = 5;//每次请求的数量

    public LTVMStyle2(Context context, RecyclerView rv) {
        this.context = context;
        this.rv = rv;
        initList();
    }


    private void initList() {
        rv.setHasFixedSize(true);
        rv.setItemAnimator(null);
        mLayoutManager2 = new LinearLayoutManager(context);
        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(mLayoutManager2);
        data = new ArrayList<>();
        adapter = new LTVMStyle2Adapter((ArrayList<OldServerResult.ServerBean>) data, context);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
    }


    /**
     * Both fresh and appended data pass through here, so the filter2 trim applies to both.
     */
    public void updateData(List<OldServerResult.ServerBean> pairs) {
        List<OldServerResult.ServerBean> shown = filter2(pairs);
        data.clear();
        data.addAll(shown);
        adapter.notifyDataSetChanged();
    }

    /**
     * 在结尾添加数据
     */
    public void updateDataAdd(List<OldServerResult.ServerBean> servers) {

        // Because updateData trims the combined list, appending to a full row changes nothing:
        // with six items shown and three added, the nine are cut back to the original six.
        List<OldServerResult.ServerBean> temtotal = new ArrayList<>();
        temtotal.addAll(data);
        temtotal.addAll(servers);
        updateData(temtotal);

    }

    /**
     * 收集开服时间（时:分）晚于手机当前时间的数据，返回的是传入的列表
     */
    private List<OldServerResult.ServerBean>filterD(List<OldServerResult.ServerBean> pairs)
    {
        List<OldServerResult.ServerBean>temData=new ArrayList<>();
        for (OldServerResult.ServerBean server:pairs
                ) {
            String startTime=server.getStart_time();
            SimpleDateFormat formatDayAndMinute =new SimpleDateFormat("MM-dd HH:mm");
            SimpleDateFormat formatMinute =new SimpleDateFormat("HH:mm");
            Date startDate;
            try {
                startDate=formatDayAndMinute.parse(startTime);
                String startMinute=formatMinute.format(startDate);
                //接口返回设置的开服时间
                Date service=formatMinute.parse(startMinute);
                //手机时间
                String  phoneTime=formatMinute.format(new Date());
                Date phone=formatMinute.parse(phoneTime);
                if(phone.before(service))//手机时间小于开服时间
                {
                    temData.add(server);
                }

            } catch (ParseException e) {
                continue;

            }
        }
        return pairs;

    }

    /**
     * 取列表前面的数据，超过 RealLast 个就停止
     */
    private List<OldServerResult.ServerBean>  filter2(List<OldServerResult.ServerBean> pairs)
    {
        List<OldServerResult.ServerBean>temData=new ArrayList<>();
        for (OldServerResult.ServerBean server:pairs
             ) {
            temData.add(server);
            // The size check runs after each add, so up to RealLast + 1 items are kept: ten in
            // gives the first six, four in gives all four.
            if(temData.size()>RealLast)
            {
                break;
            }
        }
        return temData;
    }



    ///点击
    @Override
    public void onItemClick(View view, int position) {
        // The tracking position is one-based; the detail page is opened by the server entry's gid.
        LTDataTrack.P4Z3("开服", (position + 1));
        OldServerResult.ServerBean server = data.get(position);
        GameZDFactroy.openGameDetail(context, server.getGid());

    }

    //请求数据
    public void netData() {

        realNetData();
    }

    public void realNetData() {
        // The page number is fixed at 1, so repeated calls fetch the same first page.
        NetWork.getInstance().requestOpenService(1, String.valueOf(LTVMStyle2.RealLast), new OkHttpClientManager.ResultCallback<OldServerResult>() {

            // On failure nothing changes, so the row keeps what it showed before.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(OldServerResult response) {
                // A null response or null server list is ignored rather than clearing the row.
                if (null != response && null != response.getServer()) {
                    updateData(response.getServer());
                }
            }
        });
    }
}
