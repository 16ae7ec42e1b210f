/*
 * Shows the coin mall screen. It fetches the user's coin total into MyApplication.score and loads
 * the goods into a two-column grid, where tapping an item opens MallDetailActivity with that
 * item's gid and name. Four category rows and the back button share one onClick that routes to
 * exchange lists, the earn-coins screen (login first if needed) or the daily screen. Both network
 * calls start from onCreate, and neither result waits on the other.
 */
package com.bt17.gamebox.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.MallAdapter;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.MallResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;

import okhttp3.Request;

/**
 * 商城
 */
public class MallActivity extends BaseActivity implements View.OnClickListener {

    private GridView mall_gv_content;
    private LinearLayout mall_ll_material, mall_ll_virtual, mall_ll_make, mall_ll_daliy;
    private ImageView imageView;
    private TextView navigation_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        // initView must come first because it binds the views; it also starts the goods request.
        initView();

        // Only refreshes the stored score; nothing on this screen shows it.
        initData();


        APPUtil.settoolbar(getWindow(), MallActivity.this);
    }

    /**
     * 获取当前金币
     */
    private void initData() {
        new AsyncTask<Void, Void, ABCResult>() {

            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(MallActivity.this).getScoreUrl(MyApplication.getUserid());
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

    private void initView() {
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        navigation_title.setText("金币商城");
        mall_gv_content = (GridView) findViewById(R.id.mall_gv_content);
        // Two columns with 10-pixel gaps between cells.
        mall_gv_content.setNumColumns(2);
        mall_gv_content.setHorizontalSpacing(10);
        mall_gv_content.setVerticalSpacing(10);
        // Errors are ignored, so the grid stays empty if the request fails.
        NetWork.getInstance().getMallUrl(new OkHttpClientManager.ResultCallback<MallResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(final MallResult response) {
                if (response.isSuccess()) {
                    MallAdapter adapter = new MallAdapter(MallActivity.this, response.getC());
                    // The listener reads the final response captured here, so position maps
                    // straight into response.getC(). The list must not change after the adapter is
                    // built.
                    adapter.setOnItemClickListener(new MallAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int postion) {
                            Intent intent = new Intent(MallActivity.this, MallDetailActivity.class);
                            // The "id" and "name" extras are the keys MallDetailActivity reads for
                            // the gift id and page title.
                            intent.putExtra("id", response.getC().get(postion).getGid());
                            intent.putExtra("name", response.getC().get(postion).getName());
                            startActivity(intent);
                        }
                    });
                    mall_gv_content.setAdapter(adapter);

                }
            }
        });
        mall_ll_material = (LinearLayout) findViewById(R.id.mall_ll_material);
        mall_ll_material.setOnClickListener(this);
        mall_ll_virtual = (LinearLayout) findViewById(R.id.mall_ll_virtual);
        mall_ll_virtual.setOnClickListener(this);
        mall_ll_make = (LinearLayout) findViewById(R.id.mall_ll_make);
        mall_ll_make.setOnClickListener(this);
        mall_ll_daliy = (LinearLayout) findViewById(R.id.mall_ll_daliy);
        mall_ll_daliy.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.tv_back);
        // The back button shares this activity's onClick, and its tv_back case finishes the
        // screen.
        imageView.setOnClickListener(this);
    }


    /**
     * 页面跳转
     */
    @Override
    public void onClick(View v) {
        // Views not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.mall_ll_material:
                Intent intent_material = new Intent(this, ExchangeActivity.class);
                // Both exchange rows open the same ExchangeActivity. Only the type extra tells
                // them apart: "2" for material goods, "1" for virtual.
                intent_material.putExtra("type", "2");
                startActivity(intent_material);
                break;
            case R.id.mall_ll_virtual:
                Intent intent_virtual = new Intent(this, ExchangeActivity.class);
                intent_virtual.putExtra("type", "1");
                startActivity(intent_virtual);
                break;
            case R.id.mall_ll_make:
                // Earning coins needs a user, so without the login flag the login screen opens
                // instead.
                if (MyApplication.isLogined) {
                    Util.skip(MallActivity.this, MakeScoreActivity.class);
                } else {
                    Util.skip(MallActivity.this, LoginActivity.class);
                }
                break;
            case R.id.mall_ll_daliy:
                Util.skip(MallActivity.this, DaliyActivity.class);
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

}
