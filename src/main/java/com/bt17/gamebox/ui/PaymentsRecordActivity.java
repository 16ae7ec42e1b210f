/*
 * Shows charge records as two ChargeRecordFragment pages in a ViewPager, indexed 0 and 1. Users
 * switch pages either by tapping the two header buttons or by swiping. Both paths end in
 * select(position), which restyles the buttons, swaps the column heading and moves the pager, so
 * the header and the visible page stay in step. The back image closes the activity.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.PaymentRecordAdapter;
import com.bt17.gamebox.domain.PayRecordsResult;
import com.bt17.gamebox.fragment.ChargeRecordFragment;
import com.bt17.gamebox.util.APPUtil;

import java.util.ArrayList;
import java.util.List;

public class PaymentsRecordActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private boolean isDataOver = false;
    private int pagecode = 1;
    private int lastVisibleItem = 0;
    private TextView navigation_title, payment_btn1, payment_btn2, payments_tv_payway;
    private LinearLayoutManager mLayoutManager;
    private PaymentRecordAdapter paymentRecordAdapter;
    private ImageView imageView;
    private LinearLayout payment_ll_nodata;
    private List<PayRecordsResult.DataBean.ListsBean> lists;
    private ViewPager viewPager;
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments_record);
        // The list must exist before initView runs, because PaymentRecordAdapter is built from it
        // there.
        lists = new ArrayList<>();
        initView();
        APPUtil.settoolbar(getWindow(), this);
        context = this;
    }

    private void initView() {
        payment_btn1 = (TextView) findViewById(R.id.payment_btn1);
        payment_btn2 = (TextView) findViewById(R.id.payment_btn2);
        payment_ll_nodata = (LinearLayout) findViewById(R.id.payment_ll_nodata);
        payments_tv_payway = (TextView) findViewById(R.id.payments_tv_payway);
        payment_btn1.setOnClickListener(this);
        payment_btn2.setOnClickListener(this);
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        navigation_title.setText("充值记录");
        imageView = (ImageView) findViewById(R.id.tv_back);
        imageView.setOnClickListener(this);
        mLayoutManager = new LinearLayoutManager(context);
        paymentRecordAdapter = new PaymentRecordAdapter(context, lists);
        viewPager = (ViewPager) findViewById(R.id.payrecord_viewpager);
        // The list is final because the anonymous pager adapter captures it, and its indexes 0 and
        // 1 are the only positions select() handles.
        final List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(ChargeRecordFragment.getInstance(0));
        mFragments.add(ChargeRecordFragment.getInstance(1));
        // FragmentPagerAdapter keeps each fragment once it has been created, and getItem only
        // hands back entries from the fixed two-element list.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // A swipe reaches select() through onPageSelected, so the header buttons follow swipes as
        // well as taps.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // select() calls setCurrentItem with the page that is already showing, and
                // ViewPager dispatches onPageSelected only when the page changes, so this does not
                // loop back here.
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        // Views are routed by id; any view not listed falls through to the default branch and does
        // nothing.
        switch (view.getId()) {
            case R.id.payment_btn1:
                select(0);
                break;
            case R.id.payment_btn2:
                select(1);
                break;
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only positions 0 and 1 have an effect, and anything else is ignored. The selected button
     * gets white text on the green drawable, and the other gets teal text on a white background.
     */
    private void select(int position) {
        switch (position) {
            case 0:
                // The no-data panel is hidden on every switch, whichever page is chosen.
                payment_ll_nodata.setVisibility(View.GONE);
                // The column heading text depends on the page: page 0 uses one label and page 1
                // another.
                payments_tv_payway.setText("充值方式");
                payment_btn1.setTextColor(Color.parseColor("#FFFFFF"));
                payment_btn1.setBackgroundResource(R.drawable.squre_green_bg);
                payment_btn2.setTextColor(Color.parseColor("#2EA8AF"));
                payment_btn2.setBackgroundResource(R.color.common_white);
                viewPager.setCurrentItem(0);

                break;
            case 1:
                payment_ll_nodata.setVisibility(View.GONE);
                payments_tv_payway.setText("充值游戏");
                payment_btn1.setTextColor(Color.parseColor("#2EA8AF"));
                payment_btn1.setBackgroundResource(R.color.common_white);
                payment_btn2.setTextColor(Color.parseColor("#FFFFFF"));
                payment_btn2.setBackgroundResource(R.drawable.squre_green_bg);
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

}
