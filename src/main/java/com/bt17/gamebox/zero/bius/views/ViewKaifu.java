/*
 * Shows a game's server-opening schedule as up to three rows, with a button that opens the full
 * list. getData stores the game id and requests the server list over the network. The response
 * callback passes a non-null list to updateView. updateView either hides the whole view, shows a
 * text-only state when the first entry is flagged active, or binds up to three rows. The More
 * button opens the list screen with the id stored by the last getData call, so getData must run
 * before a click is meaningful.
 */
package com.bt17.gamebox.zero.bius.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.NewServerResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.zero.bius.activity.KaifuListActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ViewKaifu extends RelativeLayout implements View.OnClickListener {

    private static final int layoutId = R.layout.view_kaifu;
    private Context context;
    private String gameid;
    private int gidint;
    private ViewKaifuItem kaifuItemL1;
    private ViewKaifuItem kaifuItemL2;
    private ViewKaifuItem kaifuItemL3;
    private View btnMore;
    private LinearLayout ll_sers;
    private TextView tvDongtai;

    public ViewKaifu(Context context) {
        super(context);
        this.initView(context);
    }

    public ViewKaifu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    private void initView(Context currentContext) {
        this.context = currentContext;
        LayoutInflater.from(currentContext).inflate(layoutId, this, true);
        kaifuItemL1 = (ViewKaifuItem) findViewById(R.id.kaifuItemL1);
        kaifuItemL2 = (ViewKaifuItem) findViewById(R.id.kaifuItemL2);
        kaifuItemL3 = (ViewKaifuItem) findViewById(R.id.kaifuItemL3);
        ll_sers = (LinearLayout) findViewById(R.id.ll_sers);
        tvDongtai = (TextView) findViewById(R.id.tvDongtai);
        btnMore = findViewById(R.id.btnMore);
        btnMore.setOnClickListener(this);
    }

    public void getData(String gid) {
        this.gameid = gid;
        try {
            // A non-numeric id is only logged. gidint then keeps its earlier value, which is 0
            // before any successful parse.
            gidint = Integer.parseInt(gid);
        } catch (NumberFormatException e) {
            Lake.e(e);
        }
        // The id is stored before this check, so an empty id skips the request but is still what
        // the More button passes on.
        if (gid.equals("")) {
            return;
        }
        // Errors are swallowed, so on a failed request the view keeps whatever it showed before.
        NetWork.getInstance().requestGameDetailServerUrl(gid, new OkHttpClientManager.ResultCallback<List<NewServerResult>>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(List<NewServerResult> response) {
                if (response == null) {
                    return;
                }
                Lake.e("getData ViewKaifu ViewKaifu ViewKaifu ViewKaifu");
                Lake.po(response);
                updateView(response);
            }
        });
    }

    private void updateView(List<NewServerResult> response) {
        // An empty list hides this entire view, header and More button included.
        if (response.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        // Only the first entry's flag decides the mode. When it equals "1" the server rows are
        // hidden, the text view is shown, and no row is bound.
        boolean dong = "1".equals(response.get(0).getIs_active());
        if (dong) {
            ll_sers.setVisibility(View.GONE);
            tvDongtai.setVisibility(VISIBLE);
            return;
        } else {
            ll_sers.setVisibility(VISIBLE);
            tvDongtai.setVisibility(View.GONE);
        }

        // Servers not yet opened first, in reverse order; fall back to the full list
        List<NewServerResult> shown = new ArrayList<>();
        for (NewServerResult data : response) {
            Lake.e("====-=-=-======-=-=-=-=----=-=-=--=---=-=-=-=-=-");
            Lake.po(data);
            // Entries whose status is not the opened literal are inserted at the front. For
            // example, [A opened, B, C] becomes [C, B].
            if (!"已开服".equals(data.getServestop())) {
                shown.add(0, data);
            }
        }
        // If every entry is already opened, the full response is shown in its original order
        // instead.
        if (shown.size() == 0) {
            shown.addAll(response);
        }

        // Each row slot binds the matching entry or is hidden. With two entries, the third row is
        // set to GONE.
        if (shown.size() > 0) {
            kaifuItemL1.bindData(shown.get(0));
        } else {
            kaifuItemL1.setVisibility(GONE);
        }
        if (shown.size() > 1) {
            kaifuItemL2.bindData(shown.get(1));
        } else {
            kaifuItemL2.setVisibility(GONE);
        }
        if (shown.size() > 2) {
            kaifuItemL3.bindData(shown.get(2));
        } else {
            kaifuItemL3.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is attached only to btnMore, and the id comparison confirms the click came
        // from it.
        if (btnMore.getId() == view.getId()) {
            KaifuListActivity.startSelf(view.getContext(), gameid);
        }
    }
}
