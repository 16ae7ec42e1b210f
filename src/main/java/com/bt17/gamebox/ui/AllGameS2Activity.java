/*
 * Hosts AllGameS2Fragment, created from the edition extra turned into text (0 when absent), and
 * closes when the back view is tapped; the k_netWorkType extra is read into gameTypeId after the
 * fragment is added, and is null when absent.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.AllGameS2Fragment;

public class AllGameS2Activity extends BaseActivity {
    private static final String k_edition = "k_edition";
    private static final String k_netWorkType = "k_netWorkType";


    /**
     * Both extras are stored as Integer objects; a null edition reads back as 0 in onCreate.
     */
    public static void startSelf(Context context, Integer edition,Integer netWorkType) {
        Intent intent = new Intent(context, AllGameS2Activity.class);
        intent.putExtra(k_edition,edition);
        intent.putExtra(k_netWorkType,netWorkType);
        context.startActivity(intent);
    }

    private int edition;
    private String gameTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allgeme_s2_layout);
        // Must be read before initView, which passes it to the fragment.
        edition =  getIntent().getIntExtra(k_edition,0);
        initView();
        Object netWorkType = getIntent().getSerializableExtra(k_netWorkType);
        gameTypeId = netWorkType == null ? null : netWorkType.toString();
        findViewById(R.id.search_back) .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        AllGameS2Fragment allGameS2Fragment = AllGameS2Fragment.getInstance(edition+"");
        getSupportFragmentManager().beginTransaction().add(R.id.fragment,allGameS2Fragment).commit();
    }
}
