/*
 * Shows one account listing, fetched by transaction id, and starts payment through
 * JZWebPayActivity for listings still for sale. startSelf puts the id and type into the Intent,
 * and onCreate reads them and calls getData. showDetail draws the response and stores the detail
 * that onClick needs, so the buy buttons do nothing until it has run. The type chooses the title,
 * the time label and whether the buy box shows.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.DealDetail;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import okhttp3.Request;

/**
 * 交易详情: 一个在售 (TYPE_SELLING) 或已成交 (TYPE_SOLD) 的小号. 在售的可以用支付宝或微信购买
 * (转到 JZWebPayActivity 的交易支付).
 */
public class DealDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are the only two type values the code compares against; TYPE_SELLING is also the
     * default when the extra is missing.
     */
    public static final int TYPE_SELLING = 10;
    public static final int TYPE_SOLD = 20;
    private static final String K_ID = "transaction_id";
    private static final String K_TYPE = "type";

    private String transactionId;
    private int type;
    private DealDetail.CBean detail;

    /**
     * Puts the id and type under the keys that onCreate reads back.
     */
    public static void startSelf(Context context, String transactionId, int type) {
        Intent intent = new Intent(context, DealDetailActivity.class);
        intent.putExtra(K_ID, transactionId);
        intent.putExtra(K_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_detail);
        transactionId = getIntent().getStringExtra(K_ID);
        // A missing type extra falls back to TYPE_SELLING, so the buy box is shown.
        type = getIntent().getIntExtra(K_TYPE, TYPE_SELLING);
        initBaseTitle(type == TYPE_SOLD ? "成交详情" : "商品详情");
        findViewById(R.id.detail_buy_zfb).setOnClickListener(this);
        findViewById(R.id.detail_buy_wx).setOnClickListener(this);
        getData();
    }

    private void getData() {
        NetWork.getInstance().requestDealDetail(MyApplication.getUserid(), transactionId, new OkHttpClientManager.ResultCallback<DealDetail>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "获取详情失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(DealDetail response) {
                // A null response, a failed result or missing data all end in a toast that shows
                // the server message b when there is one. The null check comes first, so getB is
                // never called on null.
                if (response == null || !response.isSuccess() || response.getC() == null) {
                    Toast.makeText(context, response == null || TextUtils.isEmpty(response.getB()) ? "获取详情失败" : response.getB(), Toast.LENGTH_SHORT).show();
                    return;
                }
                showDetail(response.getC());
            }
        });
    }

    private void showDetail(DealDetail.CBean d) {
        // Stored so onClick can read the price, name and title for payment; it stays null until a
        // successful response arrives.
        detail = d;
        RequestOptions options = new RequestOptions().placeholder(R.drawable.no_png).error(R.drawable.no_png);
        Glide.with(this).load(d.getPic1()).apply(options).into((ImageView) findViewById(R.id.detail_game_icon));
        ((TextView) findViewById(R.id.detail_game_name)).setText(d.getGamename());
        ((TextView) findViewById(R.id.detail_server)).setText("区服: " + text(d.getServer()));
        ((TextView) findViewById(R.id.detail_price)).setText("￥" + text(d.getPrices()));
        ((TextView) findViewById(R.id.detail_title)).setText(d.getTitle());
        ((TextView) findViewById(R.id.detail_info)).setText("小号: " + text(d.getNickname())
                + "\n累计充值: " + text(d.getRecharge()) + "元"
                + "\n" + (type == TYPE_SOLD ? "成交时间: " : "上架时间: ") + text(d.getTime()));
        ((TextView) findViewById(R.id.detail_describe)).setText(text(d.getDescribe()));
        LinearLayout images = (LinearLayout) findViewById(R.id.detail_images);
        // Cleared first so a repeated call does not stack a second set of screenshots.
        images.removeAllViews();
        if (d.getImages() != null) {
            // Converts 8dp to pixels; at a density of 2.0 this gives a 16 px gap above each
            // screenshot.
            int margin = (int) (8 * getResources().getDisplayMetrics().density);
            for (String url : d.getImages()) {
                ImageView iv = new ImageView(this);
                iv.setAdjustViewBounds(true);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = margin;
                images.addView(iv, lp);
                Glide.with(this).load(url).apply(options).into(iv);
            }
        }
        // Only TYPE_SELLING listings show the buy buttons.
        findViewById(R.id.detail_buy_box).setVisibility(type == TYPE_SELLING ? View.VISIBLE : View.GONE);
    }

    private String text(String s) {
        // Null fields appear as empty text rather than "null" in the joined strings.
        return s == null ? "" : s;
    }

    @Override
    public void onClick(View v) {
        // Clicks before the detail has loaded are ignored.
        if (detail == null) {
            return;
        }
        // A user who is not logged in is sent to LoginActivity instead of payment.
        if (!MyApplication.isLogined) {
            Toast.makeText(this, "请先登陆!", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Intent intent = new Intent(this, JZWebPayActivity.class);
        intent.putExtra(JZWebPayActivity.MODEL, JZWebPayActivity.MODEL_DEAL);
        // The detail_buy_zfb button sends "zfb", and the only other button using this listener,
        // detail_buy_wx, sends "wx".
        intent.putExtra(JZWebPayActivity.TYPE, v.getId() == R.id.detail_buy_zfb ? "zfb" : "wx");
        intent.putExtra(JZWebPayActivity.USERNAME, MyApplication.username);
        intent.putExtra(JZWebPayActivity.PRICE, detail.getPrices());
        intent.putExtra(JZWebPayActivity.PRODUCTNAME, detail.getGamename());
        intent.putExtra(JZWebPayActivity.PRODUCTDESC, detail.getTitle());
        // DEALID passes the transaction id along with MODEL_DEAL and the price, name and title
        // read from the loaded detail.
        intent.putExtra(JZWebPayActivity.DEALID, transactionId);
        startActivity(intent);
    }
}
