/*
 * Screen that only shows the activity_videoplayer layout; startSelf launches it from another
 * activity with no extras.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bt17.gamebox.R;

public class LTVideoPlayerActivity extends Activity{

    public static void startSelf(Activity context)
    {
        Intent intent = new Intent(context,LTVideoPlayerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);
    }
}
