/*
 * Message button built in code: a system mail icon fills the frame, with a small red dot pinned to
 * the top end corner. refresh reads the login flag and either hides the dot or asks the server for
 * the unread count, showing the dot when that count is above zero. The view never calls refresh
 * itself, so its owner decides when to call it. A tap opens the message list or the login screen,
 * based on the same flag.
 */
package com.bt17.gamebox.business.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bt17.gamebox.domain.MsgBaseBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.MessageActivity;
import com.bt17.gamebox.util.MyApplication;

import java.text.ParseException;

import okhttp3.Request;

/**
 * 消息按钮: 有未读消息时右上角显示红点, 点击打开消息列表 (未登录先去登录).
 */
public class MsgBtn extends FrameLayout implements View.OnClickListener {
    private ImageView icon;
    private View redDot;

    public MsgBtn(Context context) {
        super(context);
        initView(context);
    }

    public MsgBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.sym_action_email);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        redDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        redDot.setBackground(dot);
        // An 8 dp square, for example 24 px at density 3; an OVAL shape in a square draws a
        // circle.
        int size = (int) (8 * density);
        addView(redDot, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        // Stays hidden until refresh reports unread messages.
        redDot.setVisibility(GONE);
        setOnClickListener(this);
    }

    /**
     * 重新查询未读消息数; 未登录时不显示红点.
     */
    public void refresh() {
        if (!MyApplication.isLogined) {
            // Clears any dot left over from an earlier logged-in state.
            redDot.setVisibility(GONE);
            return;
        }
        NetWork.getInstance().getMsgNumber(MyApplication.getUserid(), new OkHttpClientManager.ResultCallback<MsgBaseBean<String>>() {
            // Errors are ignored, so the dot keeps whatever state it last had.
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(MsgBaseBean<String> response) throws ParseException {
                int unread = 0;
                if (response != null && response.getData() != null) {
                    try {
                        // The count arrives as text, and trim allows surrounding spaces, so " 3"
                        // gives 3; text that is not a number counts as 0.
                        unread = Integer.parseInt(response.getData().trim());
                    } catch (NumberFormatException e) {
                        unread = 0;
                    }
                }
                // A count of zero or below hides the dot.
                redDot.setVisibility(unread > 0 ? VISIBLE : GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (MyApplication.isLogined) {
            MessageActivity.startself(getContext());
        } else {
            LoginActivity.startself(getContext());
        }
    }
}
