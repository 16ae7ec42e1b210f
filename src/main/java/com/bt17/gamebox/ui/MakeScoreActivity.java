/*
 * Shows the earn-coins task screen: in onCreate the views are bound and one task request is sent
 * for the current user, and its response is split into three lists by each task's vip value. Each
 * list feeds its own two-column GridView, whose adapter builds a card with image, name, price,
 * content and an action button. The button's label and action depend on the task's st value: do
 * the task, claim its reward, already claimed, or log in. After a claim, the user's coin total is
 * fetched again and stored in the shared MyApplication.score.
 */
package com.bt17.gamebox.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.MallTaskResult;
import com.bt17.gamebox.domain.ResultCode;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 赚取金币
 */
public class MakeScoreActivity extends BaseActivity {
    private ImageView imageView;
    private TextView navigation_title;


    private TextView makescore_tv_group1, makescore_tv_group2, makescore_tv_group3;
    private GridView makescore_item_gv1, makescore_item_gv2, makescore_item_gv3;
    private LayoutInflater mInflater = null;
    /**
     * Holds exactly three lists after a successful response: index 0 ordinary tasks, 1 VIP tasks,
     * 2 daily tasks. Each GridViewAdapter reads its own index. It stays empty until the response
     * arrives, and no adapter is set before that.
     */
    private List<List<MallTaskResult.CBean>> datass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_score);
        APPUtil.settoolbar(getWindow(), MakeScoreActivity.this);
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        navigation_title.setText("赚取金币");
        imageView = (ImageView) findViewById(R.id.tv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mInflater = LayoutInflater.from(this);
        datass = new ArrayList<>();
        initView();
        // initView must run before getData, because the response callback sets adapters on the
        // grids that initView looks up.
        getData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        makescore_tv_group1 = (TextView) findViewById(R.id.makescore_tv_group1);
        makescore_tv_group2 = (TextView) findViewById(R.id.makescore_tv_group2);
        makescore_tv_group3 = (TextView) findViewById(R.id.makescore_tv_group3);
        makescore_tv_group1.setText("普通任务");
        makescore_tv_group2.setText("VIP任务");
        makescore_tv_group3.setText("每日任务");
        makescore_item_gv1 = (GridView) findViewById(R.id.makescore_item_gv1);
        makescore_item_gv2 = (GridView) findViewById(R.id.makescore_item_gv2);
        makescore_item_gv3 = (GridView) findViewById(R.id.makescore_item_gv3);
    }

    /**
     * 获取任务
     */
    private void getData() {
        // Network errors are ignored, so the grids stay empty on failure.
        NetWork.getInstance().getMallMakeScoreUrl(MyApplication.getUserid(), new OkHttpClientManager.ResultCallback<MallTaskResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(MallTaskResult response) {
                if (response.isSuccess()) {
                    List<MallTaskResult.CBean> ordinaryTasks = new ArrayList<>();
                    List<MallTaskResult.CBean> vipTasks = new ArrayList<>();
                    List<MallTaskResult.CBean> dailyTasks = new ArrayList<>();
                    // The three ifs test vip for 0, 1 and -1, so each task goes into at most one
                    // list. For vip values [0, 1, -1, 2], one task lands in each list and the vip
                    // 2 task is shown nowhere.
                    for (int i = 0; i < response.getC().size(); i++) {
                        if (response.getC().get(i).getVip() == 0) {
                            ordinaryTasks.add(response.getC().get(i));
                        }
                        if (response.getC().get(i).getVip() == 1) {
                            vipTasks.add(response.getC().get(i));
                        }
                        if (response.getC().get(i).getVip() == -1) {
                            dailyTasks.add(response.getC().get(i));

                        }
                    }
                    // The order of these adds sets the indices 0, 1 and 2 that the adapters below
                    // are built with.
                    datass.add(ordinaryTasks);
                    datass.add(vipTasks);
                    datass.add(dailyTasks);
                    makescore_item_gv1.setNumColumns(2);
                    makescore_item_gv2.setNumColumns(2);
                    makescore_item_gv3.setNumColumns(2);
                    makescore_item_gv1.setAdapter(new GridViewAdapter(0));
                    makescore_item_gv2.setAdapter(new GridViewAdapter(1));
                    makescore_item_gv3.setAdapter(new GridViewAdapter(2));
                }
            }
        });
    }

    /**
     * Serves one group of datass, chosen by groupItem. getCount reads the list size each time.
     * getItem and getItemId return fixed values, so only getCount and getView carry task data.
     */
    private class GridViewAdapter extends BaseAdapter {
        private int groupItem;

        public GridViewAdapter(int groupItem) {
            this.groupItem = groupItem;
        }

        @Override
        public int getCount() {
            return datass.get(groupItem).size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new card is inflated on every call, and convertView is not reused.
            View inflate = mInflater.inflate(R.layout.makescore_gv_content, null);
            ImageView mall_item_sdv = (ImageView) inflate.findViewById(R.id.mall_item_sdv);
            RequestOptions options = new RequestOptions().placeholder(R.drawable.no_png);
            String uri = datass.get(groupItem).get(position).getImage();
            // The no_png placeholder shows while Glide loads the task image into the card.
            Glide.with(context).load(uri).apply(options).into(mall_item_sdv);
            ((TextView) inflate.findViewById(R.id.mall_item_tv_name)).setText(datass.get(groupItem).get(position).getName());
            ((TextView) inflate.findViewById(R.id.mall_item_tv_score)).setText(datass.get(groupItem).get(position).getPrice());
            ((TextView) inflate.findViewById(R.id.mall_item_tv_content)).setText(datass.get(groupItem).get(position).getContent());
            Button mall_item_btn = (Button) inflate.findViewById(R.id.mall_item_btn);
            // st picks the button's role: 3 do the task, 2 claim the reward, 1 already claimed, 0
            // log in. Any other value leaves the button with its layout label and no click
            // handler.
            switch (datass.get(groupItem).get(position).getSt()) {
                case 3:
                    mall_item_btn.setText("去做任务");
                    //通过不同的控件跳转（不同的Activity）
                    mall_item_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The label checks are separate ifs, not else-if, so one tap can open
                            // more than one screen. A VIP task labelled phonetask starts both
                            // PtbActivity and SafeActivity, while a label matching no branch does
                            // nothing.
                            if (datass.get(groupItem).get(position).getVip() == 1 || datass.get(groupItem).get(position).getTask_label().equals("dailytask") || datass.get(groupItem).get(position).getTask_label().equals("fisttask")) {
                                Util.skip(MakeScoreActivity.this, PtbActivity.class);
                            }
                            if (datass.get(groupItem).get(position).getTask_label().equals("phonetask")) {
                                Util.skip(MakeScoreActivity.this, SafeActivity.class);
                            }
                            if (datass.get(groupItem).get(position).getTask_label().equals("regtask")) {
                                // regtask only shows a toast and opens no screen.
                                Util.toast(MakeScoreActivity.this, "已获得奖励");
                            }
                            if (datass.get(groupItem).get(position).getTask_label().equals("gametask")) {
                                Util.skip(MakeScoreActivity.this, GameManageActivity.class);
                            }
                        }
                    });
                    break;
                case 2:
                    mall_item_btn.setText("领取奖励");
                    mall_item_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AsyncTask<Void, Void, ResultCode>() {

                                @Override
                                protected ResultCode doInBackground(Void... voids) {
                                    // Runs off the main thread and sends the task's tid to the
                                    // claim call on GetDataImpl.
                                    return GetDataImpl.getInstance(MakeScoreActivity.this).mallgetTaskUrl(datass.get(groupItem).get(position).getTid());
                                }

                                @Override
                                protected void onPostExecute(ResultCode resultCode) {
                                    super.onPostExecute(resultCode);
                                    // Both branches show the server's msg, so a failed claim is
                                    // reported the same way as a success.
                                    if (resultCode.code.equals("1")) {
                                        Util.toast(MakeScoreActivity.this, resultCode.msg);
                                    } else {
                                        Util.toast(MakeScoreActivity.this, resultCode.msg);
                                    }
                                    // Runs after every claim result. It refreshes only the shared
                                    // score, and the grids keep the st values they already show.
                                    getMallScore();
                                }
                            }.execute();

                        }
                    });
                    break;
                case 1:
                    // No listener is set here, so the claimed label does nothing when tapped.
                    mall_item_btn.setText("已领取");
                    break;
                case 0:
                    // No label is set for st 0, so the button keeps its layout text and opens the
                    // login screen.
                    mall_item_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Util.skip(MakeScoreActivity.this, LoginActivity.class);
                        }
                    });
            }
            return inflate;
        }
    }

    /**
     * Fetches the user's coin total in the background. On success it writes it to the static
     * MyApplication.score, which other screens read; on failure the old value is kept.
     */
    private void getMallScore() {
        new AsyncTask<Void, Void, ABCResult>() {

            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(MakeScoreActivity.this).getScoreUrl(MyApplication.getUserid());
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
}
