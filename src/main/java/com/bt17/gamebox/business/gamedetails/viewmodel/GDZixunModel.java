/*
 * Fills the news box of a game details page with up to two headlines for one game id. The
 * constructor wires the box's views and its more-link, starts the request, and parses the id into
 * gidint for tracking. A response with no list or an empty list hides the box. Otherwise the first
 * headline is shown, plus the second when there is one, and each row opens its article URL in
 * MessageDetailsActivity. The more-link opens GDZixunActivity with the id and the name from
 * setGameName.
 */
package com.bt17.gamebox.business.gamedetails.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.gamedetails.GDZixunActivity;
import com.bt17.gamebox.domain.MessageNewsResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.MessageDetailsActivity;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;

import java.util.List;

import okhttp3.Request;

/**
 * 里面要知道几个参数
 * <p/>
 * gameid 用来去取这里面的东西
 * <p/>
 * 游戏名字（写在跳转过去）  这样信息可以用作会用于标识的参数
 */
public class GDZixunModel {
    private String gid;
    private ViewGroup ll_zixun;
    private TextView v1_sb;
    private TextView v2_sb;
    private TextView v1_t;
    private TextView v2_t;

    private android.view.View v1;
    private android.view.View v2;
    private Context context;
    /**
     * Numeric form of gid for tracking; it stays 0 if gid is not an integer.
     */
    private int gidint = 0;
    /**
     * Empty until setGameName is called; it is read when the more-link is tapped.
     */
    private String gameName = "";


    public GDZixunModel(String gid, ViewGroup ll_zixun) {
        this.gid = gid;
        this.ll_zixun = ll_zixun;
        this.context = ll_zixun.getContext();
        initView();
        getNetData();
        // A non-numeric gid is ignored here and leaves gidint at 0; the request above still uses
        // the string gid.
        try {
            this.gidint = Integer.parseInt(this.gid);
        } catch (NumberFormatException e) {

        }
    }


    private void initView() {
        v1 = ll_zixun.findViewById(R.id.id_v1);
        v2 = ll_zixun.findViewById(R.id.id_v2);
        v1_sb = (TextView) ll_zixun.findViewById(R.id.id_v1_sbtitle);
        v2_sb = (TextView) ll_zixun.findViewById(R.id.id_v2_sbtitle);
        v1_t = (TextView) ll_zixun.findViewById(R.id.id_v1_title);
        v2_t = (TextView) ll_zixun.findViewById(R.id.id_v2_title);
        View toZixunAct = ll_zixun.findViewById(R.id.toZixunAct);
        toZixunAct.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GDZixunActivity.startSelf(v.getContext(), gid, gameName);

                    }
                }
        );

    }


    /**
     * A failed request is ignored, so the box keeps whatever visibility it had.
     */
    public void getNetData() {
        NetWork.getInstance().getGameDetailsMessageUrl(gid, MyApplication.phoneType,
                new OkHttpClientManager.ResultCallback<MessageNewsResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(MessageNewsResult response) {
                        // A null response or null list hides the box; an empty list is hidden
                        // later in updateLeb.
                        if (response == null || response.getLists() == null) {
                            ll_zixun.setVisibility(View.GONE);
                            return;
                        }
                        ll_zixun.setVisibility(View.VISIBLE);
                        Lake.po(response);

                        updateLeb(response.getLists());
                    }
                });

    }

    /**
     * Shows at most two rows. Three items show the first two; one item shows v1 and hides v2. Only
     * the title views are filled; v1_sb and v2_sb are not set here.
     */
    private void updateLeb(final List<MessageNewsResult.ListsBean> newsList) {
        if (newsList.size() == 0) {
            ll_zixun.setVisibility(View.GONE);
            return;
        }
        //简单起见,写死第一条
        v1.setVisibility(View.VISIBLE);
        final MessageNewsResult.ListsBean listsBean0 = newsList.get(0);
        v1_t.setText(listsBean0.getPost_title());
        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking sends the row number, 1 or 2, with the game id.
                LTDataTrack.P10Z9("游戏资讯", 1, gidint);
                Intent intent = new Intent(context, MessageDetailsActivity.class);
                intent.putExtra("url", listsBean0.getOpenurl());
                context.startActivity(intent);
            }
        });
        // v2 is hidden first, so a one-item list never leaves a second row shown by an earlier
        // call.
        v2.setVisibility(View.GONE);
        if (newsList.size() > 1) {
            v2.setVisibility(View.VISIBLE);
            final MessageNewsResult.ListsBean listsBean1 = newsList.get(1);
            v2_t.setText(listsBean1.getPost_title());
            v2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LTDataTrack.P10Z9("游戏资讯", 2, gidint);
                    Intent intent = new Intent(context, MessageDetailsActivity.class);
                    intent.putExtra("url", listsBean1.getOpenurl());
                    context.startActivity(intent);
                }
            });
        }

    }

    /**
     * Can be called any time before the more-link is tapped, since the name is read at tap time.
     */
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
