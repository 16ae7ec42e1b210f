/*
 * Shows one mall item and lets the user exchange coins for it. The item id and title come from the
 * "id" and "name" intent extras, and the item is fetched once with only the first result filling
 * the views. The exchange button sends the gid and user id in the background. It toasts the
 * server's message and, on success, refreshes the shared MyApplication.score.
 */
package com.bt17.gamebox.ui;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.MallDetialResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;

import okhttp3.Request;

/**
 * 商城详情
 */
public class MallDetailActivity extends BaseActivity {


    private TextView malldetail_tv_name, malldetail_tv_inventory, malldetail_tv_score, malldetail_tv_content;
    private ImageView malldetail_sdv;
    private Button malldetail_btn_exchage;
    /**
     * Set in onCreate after initView has registered the click listener. The listener reads it only
     * when tapped, so it sees the value from the intent.
     */
    private String gid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_detail);
        initView();
        // The title comes from the "name" extra, which MallActivity fills with the item's name.
        initTitle(R.id.navigation_title, R.id.tv_back, getIntent().getStringExtra("name"));
        gid = getIntent().getStringExtra("id");
        initData(gid);
        APPUtil.settoolbar(getWindow(), MallDetailActivity.this);
    }

    /**
     * 初始化view
     */
    private void initView() {
        malldetail_sdv = (ImageView) findViewById(R.id.malldetail_sdv);
        malldetail_tv_name = (TextView) findViewById(R.id.malldetail_tv_name);
        malldetail_tv_inventory = (TextView) findViewById(R.id.malldetail_tv_inventory);
        malldetail_tv_score = (TextView) findViewById(R.id.malldetail_tv_score);
        malldetail_tv_content = (TextView) findViewById(R.id.malldetail_tv_content);
        malldetail_btn_exchage = (Button) findViewById(R.id.malldetail_btn_exchage);
        malldetail_btn_exchage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap starts a new background request, and nothing disables the button while
                // one is running.
                new AsyncTask<Void, Void, ABCResult>() {

                    @Override
                    protected ABCResult doInBackground(Void... voids) {
                        return GetDataImpl.getInstance(context).getExchageGiftUrl(gid, MyApplication.getUserid());
                    }

                    @Override
                    protected void onPostExecute(ABCResult abcResult) {
                        super.onPostExecute(abcResult);
                        if (abcResult.isSuccess()) {
                            // Only a successful exchange refreshes the coin total. The toast below
                            // shows the server's text whatever the outcome.
                            getMallScore();
                        }
                        Util.toast(context, abcResult.getB());
                    }
                }.execute();
            }
        });
    }

    /**
     * Same score refresh as on the other mall screens: it writes the result's C value to
     * MyApplication.score only on success.
     */
    private void getMallScore() {
        new AsyncTask<Void, Void, ABCResult>() {

            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(MallDetailActivity.this).getScoreUrl(MyApplication.getUserid());
            }

            @Override
            protected void onPostExecute(ABCResult abcResult) {
                super.onPostExecute(abcResult);
                if (abcResult.isSuccess()) {
                    MyApplication.score = abcResult.getC();
                }
            }
        }.execute();
    }

    /**
     * 获取数据
     */
    private void initData(String id) {
        NetWork.getInstance().getMallDetailUrl(id, new OkHttpClientManager.ResultCallback<MallDetialResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(MallDetialResult response) {
                // A null response leaves the placeholders from the layout in place.
                if (response == null) {
                    return;
                }
                if (response.isSuccess()) {
                    // Only the first element of getC() is shown. The image goes in through
                    // setImageURI on the parsed address.
                    malldetail_sdv.setImageURI(Uri.parse(response.getC().get(0).getImage()));
                    malldetail_tv_name.setText(response.getC().get(0).getName());
                    // Stock and price are joined with fixed Chinese labels, e.g. a quantity of 5
                    // shows as "库存5".
                    malldetail_tv_inventory.setText("库存" + response.getC().get(0).getQuantity());
                    malldetail_tv_score.setText(response.getC().get(0).getPrice() + "金币");
                    malldetail_tv_content.setText(response.getC().get(0).getDetails());
                }
            }
        });
    }
}
