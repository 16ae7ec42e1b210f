/*
 * Header row shown above the list items, with a coin count, a red dot and seven clickable views.
 * The constructor routes every one of those clicks to onClick, which reports an index and a label
 * to LTDataTrack.P31 and then opens the matching screen. The adapter runs refalseData each time it
 * binds the header. refalseData fires three independent asynchronous requests, and each callback
 * updates only its own view, so they can finish in any order.
 */
package com.bt17.gamebox.business.main.adatpers.cells;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.fmain.lgex.Task2Info;
import com.bt17.gamebox.business.main.JinbiActivity;
import com.bt17.gamebox.business.main.JinbiFram;
import com.bt17.gamebox.domain.CheckPtbResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.ui.AccountRecycleActivity;
import com.bt17.gamebox.ui.DealActivity;
import com.bt17.gamebox.ui.RebateActivity;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.uimodel.JsonResultDelegate;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;

import java.text.ParseException;
import java.util.List;

import okhttp3.Request;

public class ViewHolderTitle extends RecyclerView.ViewHolder implements View.OnClickListener {

    public static View createView(Context context,ViewGroup viewGroup){
        return LayoutInflater.from(context).inflate(layoutId,viewGroup,false);
    }

    /**
     * Header layout, shared by createView and getLayoutId.
     */
    private static final int layoutId = R.layout.cell_lt_fuli_head;

    private View v_fuliRed;
    public ViewHolderTitle(View itemView) {
        super(itemView);

        // Each of the seven views below uses this holder as its listener, and onClick tells them
        // apart by id.
        tvCoin = (TextView) itemView.findViewById(R.id.jb_text);
        itemView.findViewById(R.id.btn_huishou).setOnClickListener(this);
        itemView.findViewById(R.id.btn_jiaoyi).setOnClickListener(this);
        itemView.findViewById(R.id.btn_fanli).setOnClickListener(this);
        itemView.findViewById(R.id.btn_vip).setOnClickListener(this);
        itemView.findViewById(R.id.btn_glod).setOnClickListener(this);
        itemView.findViewById(R.id.tv_video).setOnClickListener(this);
        itemView.findViewById(R.id.btn_youhuiquan).setOnClickListener(this);
        v_fuliRed = itemView.findViewById(R.id.v_fuliRed);
    }

    private TextView tvCoin;
    public void getPtb (){

        // A logged-out user sees 0, and no request is made.
        if (!MyApplication.isLogined){
            tvCoin.setText("0");
            return;
        }

        NetWork.getInstance().getptbGold(new LTResultCallback<CheckPtbResult>() {
            @Override
            public void onResponse(CheckPtbResult response) throws ParseException {

                // The text is set only when the response, getC() and its gold value are all
                // non-null. Otherwise, and on error, the previous value stays.
                if (response!= null) {
                    if (response.getC() != null) {
                        if (response.getC().getGold() != null) {
                            tvCoin.setText(response.getC().getGold());
                        }
                    }
                }

            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View view) {

        // The clicked view's context is the one the header was inflated with in createView.
        Context context = view.getContext();

        // Ids not listed below are ignored.
        switch (view.getId()){
            case R.id.btn_huishou:
                LTDataTrack.P31(5,"小号回收");
                context.startActivity(new Intent(context, AccountRecycleActivity.class));
                break;
            case R.id.btn_jiaoyi:

                LTDataTrack.P31(4,"账号交易");

                context.startActivity(new Intent(context, DealActivity.class));
                break;
            case R.id.btn_fanli:
                LTDataTrack.P31(3,"返利");

                context.startActivity(new Intent(context, RebateActivity.class));
                break;
            case R.id.btn_vip:

                LTDataTrack.P31(8,"会员卡");

                SimPages.Vip2(context);
                break;
            case R.id.btn_glod:

                LTDataTrack.P31(1,"金币福利");

                JinbiActivity.startSelf(context);
                break;

            // The video entry opens its page without a P31 report, unlike the other cases.
            case R.id.tv_video:

                SimPages.video2(context);
                break;
            case R.id.btn_youhuiquan:
                LTDataTrack.P31(7,"优惠券");
                SimPages.youhuiquan(context);
                break;
        }
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void refalseData() {

        // Coin count first; the two requests below do not wait for it or for each other.
        getPtb();

        JinbiFram.checkAllOver(itemView.getContext(), new JsonResultDelegate() {
            @Override
            public void onJsonResult(String result) {
                com.alibaba.fastjson.JSONObject json = JSONObject.parseObject(result);
                boolean isOver = json.getBoolean("isAllOver");
                // The red dot is hidden when isAllOver is true and shown otherwise.
                if (isOver){
                    v_fuliRed.setVisibility(View.GONE);
                }else {
                    v_fuliRed.setVisibility(View.VISIBLE);
                }
            }
        });

        NetWork.getInstance().getTaskGuide(new LTResultCallback<String>() {
            @Override
            public void onResponse(String response) throws ParseException {

                Lake.e("refalseData getTaskGuide onResponse");
                Lake.e(response);

                com.alibaba.fastjson.JSONObject json = null;

                // Unparseable text leaves json null, so the callback returns without touching the
                // header.
                try {
                    json = com.alibaba.fastjson.JSON.parseObject(response);
                }catch (JSONException e){
                }

                if (json == null){
                    return;
                }

                String a = json.getString("a");

                // Only a reply whose a field is the string 1 goes on to read c.tasks.
                if (!"1".equals(a)){
                    return;
                }

                com.alibaba.fastjson.JSONObject c = json.getJSONObject("c");
                com.alibaba.fastjson.JSONArray tasks = c.getJSONArray("tasks");
                // Converts the tasks array into Task2Info objects by round-tripping it through a
                // JSON string.
                List<Task2Info> taskList = JSON.parseArray(tasks.toJSONString(),Task2Info.class);

                for (Task2Info task : taskList){
                    if(task.getTaskid() ==66){
                        task.getStat();
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }
}
