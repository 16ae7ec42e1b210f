/*
 * Shows a tag on the right side of the home screen with the first open newbie task of a logged-in
 * user, and claims rewards for finished tasks. setRightBor binds the view and starts the fetch.
 * getTaskGuide loads the task list, updateTask stores it, and updateLeb claims each stat 0 task
 * and shows the first stat -1 task, or hides the tag when there is none. biaojiHidd slides the tag
 * 70% of its width to the right and biaojiShow slides it back after 5 seconds, with isHedd
 * recording which way it last moved. Tapping the tag brings it back or opens the page for the
 * current task, and the static helpers broadcast the gunbiaoZhu action with a "hidd" extra.
 */
package com.bt17.gamebox.business.fmain.lgex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.fmain.MainFramConstant;
import com.bt17.gamebox.business.geetest.GeeHolder;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.AwaBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.ui.AuthenticationActivity;
import com.bt17.gamebox.ui.QianDaoActivity;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.LTHtmlText;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.ext.MiaoshuTxts;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * @功能描写：   首页右侧标签
 */

public class MainRBiaoHolder implements MainRBiaoHolderBase,View.OnClickListener {



    /**
     * Call this before update or any show or hide, because noneLeb, showLeb and the click handlers
     * use rightBor directly. It also starts the first task fetch, and it returns this so calls can
     * be chained.
     */
    public MainRBiaoHolder setRightBor(ViewGroup rightBor) {
        this.rightBor = rightBor;
        rightBor.setOnClickListener(this);
        getTaskGuide();
        return this;
    }

    private ViewGroup rightBor;
    /**
     * Holds the most recent delayed show so that a later hide or show can cancel it.
     */
    private LTRunnable autoShowTask = null;
    /**
     * Flips before the null and GONE checks in biaojiHidd and biaojiShowReal, so the state changes
     * even when no animation runs. Repeated hides or shows in a row do nothing after the first.
     */
    private boolean isHedd = false; //初始状态

    /**
     * Pending show task that is turned off through cancelled rather than removed. Each post uses a new
     * Handler, so there is no shared handler to remove it from.
     */
    public class LTRunnable implements Runnable {
        public boolean cancelled = false;
        @Override
        public void run() {
            if (cancelled) return;
            biaojiShowReal();
        }
    }

    @Override
    public void biaojiShow() {
        // Cancelling the earlier task means only the last call in a burst survives. The tag comes
        // back 5000 ms after the most recent call.
        if (autoShowTask != null) {
            autoShowTask.cancelled = true;
        }
        autoShowTask = new LTRunnable();
        new Handler().postDelayed(autoShowTask, 5000);
    }

    @Override
    public void biaojiHidd() {
        // A hide cancels any pending show, so the tag is not pulled back while scrolling goes on.
        if (autoShowTask != null) {
            autoShowTask.cancelled = true;
        }
        //进行动画
        if (isHedd) return;
        isHedd = true;
        //处理动画
        if(rightBor == null) return;
        if(rightBor.getVisibility() == View.GONE) return;

        // Once every task is done, the tag is removed instead of slid.
        if(allTaskIsOver) {
            rightBor.setVisibility(View.GONE);
            return;
        }
        // Moves the tag from its place to 0.7 of its own width to the right, with no vertical
        // change. setFillAfter keeps it drawn at the end position, because a view animation does
        // not move the view's real layout bounds.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, //from
                TranslateAnimation.RELATIVE_TO_SELF, 0.7f, //to
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f
                );
        translateAnimation.setDuration(333);
        translateAnimation.setFillAfter(true);
        translateAnimation.setRepeatCount(0);
        rightBor.startAnimation(translateAnimation);

    }

    /**
     * Reverse of the hide slide, from 0.7 of the width back to 0. LTRunnable calls it after the
     * delay, and onClick calls it at once.
     */
    public void biaojiShowReal() {
        //显示回来
        if (!isHedd) return;
        isHedd = false;
        //处理动画
        if(rightBor == null) return;
        if(rightBor.getVisibility() == View.GONE) return;

        if(allTaskIsOver) {
            rightBor.setVisibility(View.GONE);
            return;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.7f, //from
                TranslateAnimation.RELATIVE_TO_SELF, 0, //to
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(333);
        translateAnimation.setFillAfter(true);
        translateAnimation.setRepeatCount(0);
        rightBor.startAnimation(translateAnimation);
    }


    private int cones = 1;

    @Override
    public void update() {
        getTaskGuide();
    }

    /**
     * 请求新手任务列表
     */
    private boolean isUpdateing = false;
    /**
     * isUpdateing blocks overlapping requests and is cleared on both error and response. A
     * logged-out user gets the tag hidden with no request.
     */
    public void getTaskGuide() {
        if(!MyApplication.isLogined) {
            noneLeb();
            return;
        }

        if(isUpdateing) {
            return;
        }
        // Hides the tag first so a stale task is not shown while loading. updateLeb shows it again
        // if an open task exists.
        noneLeb();  //先隐藏，后显示
        isUpdateing = true;
        NetWork.getInstance().getTaskGuide(new LTResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Lake.e("getTaskGuide onError");
                isUpdateing = false;
            }
            @Override
            public void onResponse(String responseText) throws ParseException {
                Lake.e("getTaskGuide onResponse");
                Lake.e(responseText);
                // The flag is cleared before parsing, so a malformed reply returns early without
                // blocking later updates. The tag then stays hidden from the earlier noneLeb.
                isUpdateing = false;
                JSONObject responseJson = null;
                try {
                    responseJson = JSON.parseObject(responseText);
                } catch (JSONException je) { // 容错处理
                    return;
                }
                if(responseJson==null){
                    return;
                }
                // Only an "a" value equal to the string "1" counts as success. Anything else hides
                // the tag.
                if (!"1".equals(responseJson.getString("a"))) {
                    noneLeb();
                    return;
                }

                // The task array sits under c.tasks and is mapped to a Task2Info list, which fully
                // replaces the stored tasks.
                JSONObject dataJson = responseJson.getJSONObject("c");
                List<Task2Info> tasks = JSON.parseArray(dataJson.getJSONArray("tasks").toJSONString(),Task2Info.class);
                updateTask(tasks);
            }
        });

    }

    private void noneLeb() {
        Lake.e("立即 noneLeb 标签");
        // Clearing the animation drops the fill-after offset, so the tag starts unshifted when
        // shown again.
        rightBor.clearAnimation();
        rightBor.setVisibility(View.GONE);
    }

    private void noneLebD3() {
        Lake.e("333MS noneLebD3 标签");
        // The 333 ms delay matches the slide duration used by biaojiHidd and biaojiShowReal.
        rightBor.postDelayed(new Runnable() {
            @Override
            public void run() {
                rightBor.clearAnimation();
                rightBor.setVisibility(View.GONE);
            }
        },333);
    }

    private void showLeb() {
        rightBor.setVisibility(View.VISIBLE); //如果是GONE,那么是全部都没有的
    }

    private List<Task2Info> tasks;
    /**
     * The stored list is created once and then cleared and refilled, so its contents always mirror
     * the latest response.
     */
    public void updateTask(List<Task2Info> netTasks) {
        if (tasks==null){
            tasks = new ArrayList<>();
        }
        tasks.clear();
        tasks.addAll(netTasks);


        updateLeb();
    }

    /**
     * 标签进行切换
     */
    public void updateLeb() {
        // Tasks are walked in order. Stat 0 starts a reward claim, and the first stat -1 task is
        // shown and ends the walk, so stat 0 tasks after it wait for a later update. For stats [0,
        // -1, 0], the first is claimed, the second is shown and the third is untouched. An empty
        // list, or one with no -1, marks all tasks over and hides the tag after 333 ms.
        allTaskIsOver = false;
        for (Task2Info task2Info : tasks) {
            {
                if (task2Info.getStat() == 0 ) {
                    achieve(task2Info);
                }
            }

            {
                if(task2Info.getStat() != -1) continue;
                if(task2Info.getStat() != -1) continue;

                updateLebCon(task2Info);
                return;
            }
        }
        Lake.e("MainRBiaoHolder  Over");
        Lake.po(tasks);
        allTaskIsOver = true;
        noneLebD3();

    }

    private boolean allTaskIsOver = false;
    private Task2Info nowTask = null;
    /**
     * 领取任务奖励
     */
    private void achieve(final Task2Info task2Info) {
        // The task id is turned into a string and passed as both arguments of the claim request.
        final String tid = task2Info.getTaskid()+"";

        NetWork.getInstance().getNewPlayerTask(tid, tid, new LTResultCallback<ABCBaseResult<AwaBean>>(){

            @Override
            public void onResponse(ABCBaseResult<AwaBean> response) throws ParseException {

                Lake.po(response);
                if(response == null)return;

                // Error code "-110" means a verification check is needed before the reward can be
                // claimed.
                if(response.isError() && "-110".equals(response.getA())){ //需要极验
                   geetwork(tid,tid,task2Info);
                    return;
                }
                if (response.isSuccess()) { //---响应成功
                    // A successful claim pops a dialog with the task's gold and title.
                    overDia(task2Info);
                }

            }
            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    private void overDia(Task2Info task2Info) {
        Dialog dia = dialog2Creater(task2Info);
        dia.show();

    }

    private void geetwork(String tag,final String tid,final Task2Info task2Info) {
       // Runs a GeeHolder check on the tag's context. When a result arrives, it closes the holder,
       // sends the result to unLockLingqu, and on a non-error reply retries the claim once through
       // reAchieve. The GeeDelegate callbacks do nothing.
       GeeHolder.startAGeet(rightBor.getContext())
               .setResdelegate(new GeeHolder.GeeResultDelegate() {
                   @Override
                   public void onGeeRes(GeeHolder holder,String geetestRes) {    holder.close();
                       NetWork.getInstance().unLockLingqu(geetestRes,new LTResultCallback<ABBaseResult>() {

                           @Override
                           public void onError(Request request, Exception e) {
                               Lake.bigline1("geetwork");
                               Lake.e(e);
                           }

                           @Override
                           public void onResponse(ABBaseResult response) throws ParseException {
                               Lake.e("responseSrt:\n");
                               Lake.po(response);
                               if(response.isError()) { //失败了
                                   return;
                               }
                               reAchieve(task2Info);
                           }

                       });
                   }
               }) .setGeeDelegate(new GeeHolder.GeeDelegate() {
                   @Override
                   public void onGeeError() {
                   }

                   @Override
                   public void onGeeSuccess() {
                   }
               })
               .start();

    }

    /**
     * Retry after verification. A second "-110" only shows a toast asking to finish the captcha,
     * so verification is never started again from here and there is no loop.
     */
    private void reAchieve(final Task2Info task2Info) {
        final String tid = task2Info.getTaskid()+"";

        NetWork.getInstance().getNewPlayerTask(tid, tid, new LTResultCallback<ABCBaseResult<AwaBean>>(){

            @Override
            public void onResponse(ABCBaseResult<AwaBean> response) throws ParseException {

                if(response == null)return;

                if(response.isError() && "-110".equals(response.getA())){
                    Toast.makeText(rightBor.getContext(),"请完成验证码",Toast.LENGTH_SHORT).show();
                    return;
                }

                if (response.isSuccess()) { //---响应成功
                    overDia(task2Info);
                }

            }
            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    private void updateLebCon(Task2Info task2Info) {
        if(rightBor==null) return;
        // nowTask is what onClick acts on.
        nowTask = task2Info;
        showLeb();

        // A gold value of 0 gives two spaces, otherwise "+gold", followed by a space and the
        // title. For example, gold 50 and title "Sign in" give "+50 Sign in".
        final String msg = (task2Info.getGold()==0?"  ":"+"+task2Info.getGold()) + " "+ task2Info.getTitle();

        // The text is set 16 ms later through the view's message queue, after showLeb made the tag
        // visible.
        rightBor.postDelayed(new Runnable() {
            @Override
            public void run() {
                TextView tv_content = rightBor.findViewById(R.id.tv_content);
                tv_content.setText(msg);
            }
        },16);
    }

    @Override
    public void onClick(View v) {
        // While the tag is slid out, a tap only brings it back and opens nothing.
        if (isHedd) {
            biaojiShowReal();
            return;
        }
        if(nowTask==null) return;

        int taskid = nowTask.getTaskid();
        // The click is tracked with the task id before navigating.
        LTDataTrack.P35(1,taskid,"无登录新手引导");
        // 按任务id跳转到对应页面
        switch (taskid) {

            case 17:
                SimPages.renzheng(rightBor.getContext());
                break;
            case 18:
                Context context = rightBor.getContext();
                context.startActivity(new Intent(context,AuthenticationActivity.class));
                break;
            case 61:
                SimPages.video(rightBor.getContext());
                break;
            case 20: {
                showDialog();
                break;
            }
            case 66:
                QianDaoActivity.startSelf(rightBor.getContext());
                break;
            default:
                // Any task id not listed above only shows a toast asking the user to update.
                Toast.makeText(rightBor.getContext(),"更新版本才能完成这个任务！",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Dialog for task 20. It shows MiaoshuTxts.datas[1] as HTML in gray, closes on an outside
     * touch, and closes on a tap anywhere on its content.
     */
    private void showDialog() {
        View view = LayoutInflater.from(rightBor.getContext())
                .inflate(R.layout.view_lt_main2_dialog_c_congzi, null);
        String jiangliStr = MiaoshuTxts.datas[1];

        TextView tv_jiangli = view.findViewById(R.id.miaoshu);
        String miaoshuStr = MiaoshuTxts.datas[1];
        tv_jiangli.setTextColor(Color.parseColor("#666666"));
        tv_jiangli.setText(LTHtmlText.getHtml(miaoshuStr));

        final Dialog dia = new Dialog(rightBor.getContext(),R.style.dialog_style_m1);
        dia.setContentView(view);
        dia.setCanceledOnTouchOutside(true);
        dia.show();
        //监听取消关闭
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.cancel();
            }
        });


    }

    /**
     * Builds, but does not show, the reward dialog with the task's gold and title. overDia shows
     * it.
     */
    private Dialog dialog2Creater(Task2Info task2Info) {
        View view = LayoutInflater.from(rightBor.getContext())
                .inflate(R.layout.view_lt_main2_dialog_c_jiangli, null);
        TextView tv_jiangli = view.findViewById(R.id.tv_jiangli);
        TextView miaoshu = view.findViewById(R.id.miaoshu);

        tv_jiangli.setText("" + task2Info.getGold());
        miaoshu.setText(task2Info.getTitle());

        final Dialog dia = new Dialog(rightBor.getContext(),R.style.dialog_style_m1);
        dia.setContentView(view);
        dia.setCanceledOnTouchOutside(true);
        //监听取消关闭
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.cancel();
            }
        });
        return dia;
    }

    /**
     * Each of the three helpers sends the gunbiaoZhu broadcast and differs only in "hidd": 2 here,
     * 1 in biaojiShowRb and 0 in biaojiHiddRb. MainRBiaoRVLis sends 1 when scrolling stops and 0
     * otherwise.
     */
    public static void updateRb(Context context) {
        Intent intent = new Intent(MainFramConstant.gunbiaoZhu);
        intent.putExtra("hidd", 2);
        context.sendBroadcast(intent);
    }
    public static void biaojiShowRb(Context context) {
        Intent intent = new Intent(MainFramConstant.gunbiaoZhu);
        intent.putExtra("hidd", 1);
        context.sendBroadcast(intent);
    }

    public static void biaojiHiddRb(Context context) {
        Intent intent = new Intent(MainFramConstant.gunbiaoZhu);
        intent.putExtra("hidd", 0);
        context.sendBroadcast(intent);
    }
}
