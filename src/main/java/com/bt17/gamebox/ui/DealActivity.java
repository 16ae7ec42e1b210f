/*
 * Hosts a DealFragment inside the famBox container and closes when the back image is tapped.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.DealFragment;

public class DealActivity extends BaseActivity {

    /**
     * Starts this screen from any context with a plain intent.
     */
    public static void startSelf(Context context){
        Intent intent = new Intent(context, DealActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal);
        View iv = findViewById(R.id.famBox);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // The fragment is constructed with this activity passed in.
        DealFragment partnFragment = new DealFragment(this);

        // replace removes any fragment already in famBox before adding this one.
        fragmentTransaction.replace(R.id.famBox, partnFragment);

        fragmentTransaction.commit();
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping back finishes the activity.
                finish();
            }
        });

    }
}
