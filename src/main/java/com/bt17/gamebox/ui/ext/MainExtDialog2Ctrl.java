/*
 * Drives a chain of startup popups on the main screen, one step at a time. When logged out it
 * offers a quick or session login; when logged in it claims and checks the video reward, then runs
 * the two-entry reward check in checkDengluJaingli. gearLever is the dispatcher: each step either
 * shows a view in rootview or makes a network call, and when it ends it calls over(), which
 * re-enters gearLever to pick the next step. The once-flags are only ever set true here, so each
 * step starts once; the video flags are static and shared across instances, while onceQuickLogin
 * belongs to one instance.
 */
package com.bt17.gamebox.ui.ext;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.builder.MainHuoDongDialogBuilder;
import com.bt17.gamebox.business.fmain.lgex.MainRBiaoHolder;
import com.bt17.gamebox.business.geetest.GeeHolder;
import com.bt17.gamebox.business.main.JinbiActivity;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.AwaBean;
import com.bt17.gamebox.domain.CheckGiftGoldCoinResult;
import com.bt17.gamebox.domain.LoginInfoBean;
import com.bt17.gamebox.domain.MainHuodongBean;
import com.bt17.gamebox.lt.netgroup.LTNGLoginAndCongzi;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.receiver.SimReceiver;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.AppDataShared;
import com.bt17.gamebox.util.AppSDDataShare;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.LTDialog3View;
import com.bt17.gamebox.view.LTDialogQucikLoginView;
import com.bt17.gamebox.view.LTDialogQucikSessionLoginView;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

public class MainExtDialog2Ctrl extends MainExtDialog2NetF{

    /**
     * Parent that every dialog view of this chain is shown in through showIn.
     */
    private ViewGroup rootview;
    private Context context;


    /**
     * Guards checkDengluJaingli; static and public, so it is shared by all instances and visible
     * outside this class.
     */
    public static boolean oncekLoginJinbiS1=false;

    public boolean isLingquGlod = false;
    /**
     * Set on the first gearLever call whether or not the user is logged in, so only a first call
     * made while logged out offers quick login.
     */
    private boolean onceQuickLogin=false;
    /**
     * Static like onceVideoLqFl, so once any instance has started the video check, later instances
     * in the same process skip it.
     */
    private static boolean onceVideoFl=false;

    private static boolean onceVideoLqFl=false;

    public MainExtDialog2Ctrl(Context context, ViewGroup rootview){
        this.context=context;
        this.rootview=rootview;
    }

    /**
     * Picks the first step whose flag is still false, marks it and starts it; steps that finish
     * call over(), so repeated calls walk the chain. Logged out: only the quick-login step runs,
     * on the first call, and every later call returns at once. Logged in: the video claim (when
     * isOpenVideoJieshao) starts without returning, then the video check or the reward check
     * starts and returns; once every flag is set the call does nothing.
     */
    public void gearLever() {
        Lake.e("~~~~~~~~~1");
        if(!MyApplication.isLogined){
            if (onceQuickLogin){
                return;
            }else{
                onceQuickLogin=true;
                qucikLogin();
            }
            return;
        }

        Lake.e("~~~~~~~~~2");
        // Marked here too, so a later logout does not bring the quick-login offer back for this
        // instance.
        onceQuickLogin=true;
        if (MyApplication.isOpenVideoJieshao)
        {
            // There is no return after this step, so checkVideoFL can start in the same call and
            // both requests run at once.
            if(!onceVideoLqFl){
                onceVideoLqFl=true;
                lingquVideoFL();
            }
        }

        Lake.e("~~~~~~~~~3");
        if (!onceVideoFl){
            onceVideoFl=true;
            checkVideoFL();
            return;
        }

        Lake.e("~~~~~~~~~4");
        if (!oncekLoginJinbiS1){
            oncekLoginJinbiS1=true;
            checkDengluJaingli();
            return;
        }
        Lake.e("~~~~~~~~~5");

    }

    /**
     * Claims the video reward; on success it refreshes MainRBiaoHolder and shows the completion
     * dialog, whose close advances the chain. Request errors and error responses return without
     * calling over().
     */
    private void lingquVideoFL(){
        Lake.e("MyApplication.isLogined:" + MyApplication.isLogined);
        if(!MyApplication.isLogined){
            return;
        }
        NetWork.getInstance().getGiftVideoGoldCoinsUrl(MyApplication.getUserid(),new LTResultCallback<ABCBaseResult<JSONObject>>() {
            @Override
            public void onError(Request request, Exception e) {
                Lake.e(e);
            }

            @Override
            public void onResponse(ABCBaseResult<JSONObject> response) throws ParseException{
                Lake.bigline1("lingquVideoFL");
                Lake.po(response.getC());
                if(response.isError()){
                    return;
                }
                MainRBiaoHolder.updateRb(context);
                showLingquVideoOver();
            }
        });
    }

    /**
     * Transport errors and error responses advance the chain with over(). When passVideo is false
     * and isgetedVideo is "0", it returns without over(), leaving the chain at this step; any
     * other result advances it.
     */
    private void checkVideoFL(){
        NetWork.getInstance().getCheckGiftVideoGoldCoinUrl(MyApplication.getUserid(),new LTResultCallback<CheckGiftGoldCoinResult>() {
            @Override
            public void onError(Request request, Exception e) {
                over();
            }

            @Override
            public void onResponse(CheckGiftGoldCoinResult response) throws ParseException{
                Lake.bigline1("checkVideoFL checkVideoFL checkVideoFL checkVideoFL");
                Lake.po(response);

                if (response.isError()){
                    over();
                    return;
                }
                if(response.getC().isPassVideo()==false){
                    if("0".equals(response.getC().getIsgetedVideo())){
                        return;
                    }
                }
                over();
            }
        });
    }


    /**
     * Reads the stored login info. With a name and password ready (isReadToNPLogin) it shows the
     * quick-login view; with a non-empty name it tries the saved session; with neither it
     * advances. With no stored info at all while logged out, it shows the activity dialog instead
     * and does not call over().
     */
    private void qucikLogin(){
        JSONObject jsonObject= AppDataShared.fx(context).loadLoginInfo();
        if (jsonObject!=null&&jsonObject.size()>0){
            LoginInfoBean loginBean=new LoginInfoBean();
            loginBean.setLoginname(jsonObject.getString("loginname"));
            loginBean.setPassword(jsonObject.getString("loginpass"));
            if(loginBean.isReadToNPLogin()){
                LTDialogQucikLoginView qucikLoginView=new LTDialogQucikLoginView(context);
                qucikLoginView.setLoginBean(loginBean);
                qucikLoginView.setCtrl(this);
                qucikLoginView.showIn(rootview);
            }else{
                if (!loginBean.getLoginname().isEmpty()){
                    qucikSessionLogin(loginBean);
                }else{
                    over();
                }

            }

        }else{
            if (!MyApplication.isLogined) {
                loadHuodongUnused();
            }
        }
    }

    private void loadHuodongUnused() {
        MainHuodongBean bean = new MainHuodongBean();
        bean.setPopup_url("N202010FirstLoginCtrlActivity");
        // getTime() / 600000 counts ten-minute periods; for time 1620000000000 the query value is
        // 2700000. The image URL therefore stays the same within a period and changes every ten
        // minutes.
        bean.setCoverimg(HttpUrl.pageurl_img_weidengluyindao +"?d="+  new Date().getTime() / 600000);
        MainHuoDongDialogBuilder.builder(context, bean).show();
    }

    private LoginInfoBean getLoginInfo() {
        JSONObject jsonObject = AppDataShared.fx(context).loadLoginInfo();
        if (jsonObject != null && jsonObject.size() > 0) {
            LoginInfoBean loginBean = new LoginInfoBean();
            loginBean.setLoginname(jsonObject.getString("loginname"));
            loginBean.setPassword(jsonObject.getString("loginpass"));
            return loginBean;

        } else {
            return null;
        }
    }

    /**
     * An empty or missing saved session skips the view and advances the chain; otherwise the
     * session login view receives both the login bean and the session.
     */
    private void qucikSessionLogin(LoginInfoBean loginBean){
        String session= AppSDDataShare.fx().readSession();
        if(TextUtils.isEmpty(session)){
            over();
        }else{
            LTDialogQucikSessionLoginView qucikLoginView=new LTDialogQucikSessionLoginView(context);
            qucikLoginView.setLoginBean(loginBean);
            qucikLoginView.setSesssion(session);
            qucikLoginView.setCtrl(this);
            qucikLoginView.showIn(rootview);
        }


    }

    /**
     * The response list holds one result per reward: entry 0 is the login reward and entry 1 the
     * second reward. Code "-110" in a starts the GeeHolder flow, which unlocks and then retries
     * this method; other error responses return without over(). If at least one entry succeeded, a
     * completion dialog is shown and its close advances the chain; if neither did, the chain
     * advances at once.
     */
    private void checkDengluJaingli(){
        Lake.e("~~~~~~~~~~checkDengluJaingli~~ssda AS2"  );


        LTNGLoginAndCongzi.create().work(new LTResultCallback<ABCBaseResult<List<ABCBaseResult<AwaBean>>>> () {
            @Override
            public void onError(Request request, Exception e) {
                Lake.e("overEveryXiaZaiTask 3 error");
                Lake.e(e);
                over();
            }

            @Override
            public void onResponse(ABCBaseResult<List<ABCBaseResult<AwaBean>>> response) throws ParseException {

                if (response.isError()){
                    if("-110".equals(response.getA())){
                        geetwork();
                    }
                    return;
                }
                boolean isLinquLoginS=false;
                boolean islingquCongzi=false;
                int index=0;
                // Entry 0 sets the first flag and each later entry overwrites the second, so with
                // more than two entries the last one decides it. An empty list leaves both flags
                // false.
                for (ABBaseResult item : response.getC()){
                    if (index==0){
                        isLinquLoginS=item.isSuccess();
                    }else{
                        islingquCongzi=item.isSuccess();
                    }
                    index++;
                }

                if(!isLinquLoginS&&!islingquCongzi){
                    over();
                    return;
                }

                LTDialog3View dialogV1 = new LTDialog3View(context);
                dialogV1.setTitleMsg("任务完成");

                View.OnClickListener onClickListener=new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JinbiActivity.startSelf(context);
                    }
                };

                if(isLinquLoginS||islingquCongzi){

                    // Each branch reads only entries whose success flag is true, so get(1) is
                    // reached only when the list has at least two entries. Modes 7, 6 and 8 go
                    // with the second award, the first award, and both awards.
                    if(!isLinquLoginS&&islingquCongzi){
                        dialogV1.bindData(7,""+response.getC().get(1).getC().getAwardNum(),onClickListener);
                    }else if(isLinquLoginS&&!islingquCongzi){
                        dialogV1.bindData(6,""+response.getC().get(0).getC().getAwardNum(),onClickListener);
                    }else{
                        dialogV1.bindData(8,
                                ""+(response.getC().get(0).getC().getAwardNum()+
                                        response.getC().get(1).getC().getAwardNum())
                                ,onClickListener);
                    }
                }else{
                    over();
                    return;
                }

                dialogV1.showIn(rootview);
                // Closing this dialog is what moves the chain to its next step.
                dialogV1.setOnOverListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        over();
                    }
                });
            }
        });
    }


    /**
     * Shows the completion dialog for the video claim with the fixed mode 9 and the text "10"; its
     * button opens JinbiActivity and its close advances the chain.
     */
    private void showLingquVideoOver(){
        LTDialog3View dialogV1 = new LTDialog3View(context);
        dialogV1.setTitleMsg("任务完成");


                View.OnClickListener onClickListener=new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JinbiActivity.startSelf(context);
                    }
                };

                    dialogV1.bindData(9,"10",onClickListener);


        dialogV1.showIn(rootview);
        dialogV1.setOnOverListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                over();
            }
        });
    }

    /**
     * Sends the GeeHolder result to unLockLingqu; any response repeats checkDengluJaingli, while a
     * network error or onGeeError advances the chain instead. onGeeSuccess is empty, so only
     * onGeeRes continues the flow.
     */
    private void geetwork() {
        GeeHolder.startAGeet(context).setResdelegate(new GeeHolder.GeeResultDelegate() {
            @Override
            public void onGeeRes(GeeHolder holder, String res) {
                // The holder is closed before the unlock request is sent, whatever that request
                // returns.
                holder.close();
                NetWork.getInstance().unLockLingqu(res, new LTResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        over();
                    }

                    @Override
                    public void onResponse(String response) throws ParseException {
                        Lake.e("responseSrt:\n");
                        Lake.po(response);
                        checkDengluJaingli();
                    }
                });
            }
        }).setGeeDelegate(new GeeHolder.GeeDelegate() {
            @Override
            public void onGeeError() {
                over();
            }

            @Override
            public void onGeeSuccess() {

            }
        }).start();
    }



    public void openRealNameAct(){
        SimPages.RealName(context);
    }

    private void startLogin(){
        LoginActivity.startself(context);
    }

    private void broadSend(){
        isLingquGlod=true;
        SimReceiver.send(context);
    }

    /**
     * Every step's completion ends here; re-entering gearLever skips the steps already flagged.
     */
    public void over(){
        gearLever();
    }
}
