/*
 * Base class for the app's screens: it keeps the activity as a Context for subclasses and wires up
 * a title bar whose text is set and whose back view finishes the activity.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bt17.gamebox.R;

/**
 * 界面基类: 提供 context 与标题栏 (标题文字 + 返回键关闭页面).
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so subclasses can use context in their callbacks, which means they must call
        // super.onCreate first.
        context = this;
    }

    /**
     * 设置标题文字, 点返回键结束本页. 须在 setContentView 之后调用.
     */
    protected void initTitle(int titleViewId, int backViewId, String title) {
        View titleView = findViewById(titleViewId);
        // A title view that is missing or is not a TextView is skipped without error, and so is a
        // missing back view below.
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
        View back = findViewById(backViewId);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 用通用标题栏 (R.id.navigation_title / R.id.tv_back) 设置标题.
     */
    protected void initBaseTitle(String title) {
        initTitle(R.id.navigation_title, R.id.tv_back, title);
    }
}
