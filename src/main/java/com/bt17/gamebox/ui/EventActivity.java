/*
 * Shows a titled screen whose whole body is an EventFragment placed into the event_content
 * container.
 */
package com.bt17.gamebox.ui;

import android.os.Bundle;

import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.EventFragment;
import com.bt17.gamebox.util.APPUtil;

/**
 * 精彩活动: hosts EventFragment (game news / game events tabs).
 */
public class EventActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        APPUtil.settoolbar(getWindow(), this);
        initTitle(R.id.navigation_title, R.id.tv_back, "精彩活动");
        // Adding the fragment only on a fresh start avoids a second copy, because after recreation
        // the fragment manager restores the earlier fragment into the container itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.event_content, new EventFragment()).commit();
        }
    }
}
