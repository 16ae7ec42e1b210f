/*
 * Runs the daily sign-in screen. On open it shows the username, loads the shop score and asks the
 * server for the sign-in log. When the log marks the user as signed, the button is relabelled and
 * the score is reloaded. Tapping the button sends the sign-in request, whose success also relabels
 * the button and refreshes the score.
 */
package com.bt17.gamebox.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.GoldCoinResult;
import com.bt17.gamebox.domain.SignLogResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;

import okhttp3.Request;

public class DaliyActivity extends BaseActivity {
    private TextView daliy_tv_username;
    private TextView daliy_tv_score;
    private TextView daliy_tv_goldcoin;
    private Button daliy_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daliy);
        initView();
        APPUtil.settoolbar(this.getWindow(),this);
        initTitle(R.id.navigation_title,R.id.tv_back,"日常签到");
    }

    private void initView() {
        daliy_btn = (Button) findViewById(R.id.daliy_btn);
        daliy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new sign-in request through initData.
                initData();
            }
        });
        daliy_tv_username = (TextView) findViewById(R.id.daliy_tv_username);
        daliy_tv_score = (TextView) findViewById(R.id.daliy_tv_integral);
        daliy_tv_goldcoin = (TextView) findViewById(R.id.daliy_tv_goldcoins);
        daliy_tv_username.setText(MyApplication.username);
        daliy_tv_username.setText(MyApplication.username);

        daliy_tv_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login screen only when nobody is logged in.
                if (MyApplication.isLogined){
                    return ;
                }
                Intent intent = new Intent(DaliyActivity.this,LoginActivity.class);
                startActivity(intent);
            }
        });
        getMallScore();

        // The sign-in log is requested for the current user id.
        NetWork.getInstance().getSignLogUrl(MyApplication.getUserid(), new OkHttpClientManager.ResultCallback<SignLogResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }
            @Override
            public void onResponse(SignLogResult response) {

                if (response.isError()){
                    return ;
                }
                if (response.isSuccess()){
                    // An is_check of "1" relabels the button as signed and refetches the score.
                    if (response.getC().getIs_check().equals("1")){
                        // post() runs the label change on the UI thread, whatever thread the
                        // callback arrives on.
                        daliy_btn.post(new Runnable() {
                            @Override
                            public void run() {
                                daliy_btn.setText("已签到");
                            }
                        });
                        getMallScore();

                        return;
                    }
                }


            }
        });
    }

    private void initData() {



        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                // The sign-in request is sent for the current user id.
                return GetDataImpl.getInstance(DaliyActivity.this.context).getSignUrl(MyApplication.getUserid());
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                super.onPostExecute(result);

            if (result == null) {
                return;
            }
            if (result.isSuccess()){
                // The server message is shown on both success and failure.
                Util.toast(DaliyActivity.this.context,result.getB());
                daliy_btn.post(new Runnable() {
                    @Override
                    public void run() {
                        daliy_btn.setText("已签到");
                    }
                });
                // The score is reloaded after a successful sign-in.
                getMallScore();

            }else {
                Util.toast(DaliyActivity.this.context,result.getB());
                }
            }
        }.execute();
    }
    //商城积分
    private void getMallScore() {
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(DaliyActivity.this).getScoreUrl(MyApplication.getUserid());
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }
                if (result.isSuccess()){
                    // Only a successful result is stored in MyApplication.score, but the label
                    // shows the result's value in both cases.
                    MyApplication.score = result.getC();
                }
                daliy_tv_score.setText(result.getC());
            }
        }.execute();
    }

    //金币
    private void getCoin() {
        // Fetches the coin result and writes its score field into the score label, logging fields
        // A and B.
        new AsyncTask<Void, Void, GoldCoinResult>() {
            @Override
            protected GoldCoinResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(DaliyActivity.this).getCoinUrl();
            }

            @Override
            protected void onPostExecute(GoldCoinResult goldCoinResult) {
                super.onPostExecute(goldCoinResult);
                if (goldCoinResult==null){
                    return ;
                }
                if (goldCoinResult.isSuccess()){
                    daliy_tv_score.setText(goldCoinResult.getC().getscore());
                }
                LogUtils.e("A:"+goldCoinResult.getA()+" B:"+goldCoinResult.getB());
            }
        }.execute();
    }
}
