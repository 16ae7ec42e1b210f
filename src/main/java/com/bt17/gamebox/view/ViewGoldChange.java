/*
 * A widget that shows the user's gold balance. Tapping anywhere on it records a tracking event and
 * opens CoinExchangeActivity. The refresh button records a separate event and calls netData, which
 * fetches the balance and writes it into tv_cions. getLayoutId and bindOpen are protected hooks
 * that initView calls during construction, so subclasses can swap the layout or the tap action.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.CheckPtbResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.ui.CoinExchangeActivity;
import com.bt17.gamebox.util.LTDataTrack;

import java.text.ParseException;

import okhttp3.Request;

public class ViewGoldChange extends RelativeLayout implements View.OnClickListener {


    protected Context context;
    protected TextView tv_cions;
    protected View btnFxLeftCions;

    public ViewGoldChange(Context context) {
        super(context);
        initView(context);
    }

    public ViewGoldChange(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    protected void initView(Context context) {
        this.context = context;
        // getLayoutId runs from the constructor, before a subclass's own fields are set. Any
        // layout it returns must contain tv_cions and btnFxLeftCions for the lookups below.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        bindOpen();
        tv_cions = findViewById(R.id.tv_cions);
        btnFxLeftCions = findViewById(R.id.btnFxLeftCions);
        this.btnFxLeftCions.setOnClickListener(this);
    }

    protected int getLayoutId() {
        return R.layout.view_goldchange;
    }

    protected void bindOpen() {

        // The whole widget is the tap target. The refresh button has its own listener, so tapping
        // it refreshes instead of opening the exchange screen.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                LTDataTrack.P12Z1("金币兑换");

                Intent intent = new Intent(context, CoinExchangeActivity.class);
                context.startActivity(intent);
            }
        });
    }

    public void netData() {
        // Asynchronous: the label changes only when a response arrives, and an error leaves the
        // current text unchanged.
        NetWork.getInstance().getptbGold(new LTResultCallback<CheckPtbResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(CheckPtbResult response) throws ParseException {
                // Writes the text only when the response, its C part and the gold value are all
                // non-null.
                if (response != null && response.getC() != null && response.getC().getGold() != null)
                    tv_cions.setText(response.getC().getGold());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the refresh button is registered with this listener, but the id check keeps other
        // views from triggering a request.
        if (v.getId() == R.id.btnFxLeftCions) { // 刷新金币按钮
            LTDataTrack.P12Z2("主动更新金币");
            netData();
        }
    }
}
