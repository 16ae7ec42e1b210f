/*
 * Builds a popup card for one game id and shows it centered. The constructor inflates the layout
 * and wires the views and the detail button, then starts a detail request. That request's callback
 * fills in the name, the icon, up to three labels and the image carousel. The button listener
 * reads mGameDetail, which only the callback sets, so it uses the constructor's openGameid until a
 * valid response has been stored. With an empty id the constructor stops early, so popupLayout
 * stays null and show() does nothing.
 */
package com.bt17.gamebox.ui.ext;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameDetail;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.ImageFactory;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.codingending.popuplayout.PopupLayout;
import com.hacknife.carouselbanner.Banner;
import com.hacknife.carouselbanner.CarouselBanner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class MainPopGame {
    private PopupLayout popupLayout;
    /**
     * Passed to setUseRadius in starGameBox, and nothing here sets it to anything but true.
     */
    private boolean useRadius = true;
    Context context;

    public TextView gamenameText;
    private ImageView gameIcon;
    private TextView lab1;
    private TextView lab2;
    private TextView lab3;

    private CarouselBanner banner; //游戏图片列表
    private ArrayList<String> mImgList;
    private Button gameDetailBtn;

    public GameDetail mGameDetail;

    /**
     * Kept so the detail button can still open a page when the request failed or has not answered
     * yet.
     */
    private String openGameid;

    public MainPopGame(Context context, String gameid){
        this.context=context;
        this.openGameid = gameid;
        // A null or empty id skips starGameBox entirely, so no view is built and later show()
        // calls return at once.
        if(TextUtils.isEmpty(gameid)){
            return;
        }
        starGameBox(gameid);
    }
    /**
     * Each call inflates a new layout, replaces popupLayout and every view field, and sends a new
     * request, so earlier views are dropped.
     */
    public void starGameBox(String gameId) {
        View view = View.inflate(context, R.layout.gamebox_game, null);
        popupLayout = PopupLayout.init(context, view);
        popupLayout.setUseRadius(useRadius);
        //游戏名称
        gamenameText = (TextView) view.findViewById(R.id.tv_game_name);
        gamenameText = (TextView) view.findViewById(R.id.tv_game_name);
        lab1 = (TextView) view.findViewById(R.id.game_item_label1);
        lab2 = (TextView) view.findViewById(R.id.game_item_label2);
        lab3 = (TextView) view.findViewById(R.id.game_item_label3);

        gameIcon = (ImageView) view.findViewById(R.id.game_item_sdv);

        banner = (CarouselBanner) view.findViewById(R.id.banner);
        gameDetailBtn = (Button) view.findViewById(R.id.game_detail_btn);

        // The popup is dismissed before navigation, and the response's getC().getId() is preferred
        // over the constructor's id.
        gameDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupLayout.dismiss();
                if(mGameDetail!=null)
                    GameZDFactroy.openGameDetail(context,mGameDetail.getC().getId());
                else GameZDFactroy.openGameDetail(context,openGameid);
            }
        });
        loadGameDetail(gameId);
    }
    private void loadGameDetail(String gameid) {
        // The IMEI and phone type are read from MyApplication when the request is sent. The empty
        // onError leaves every view at its layout default and shows no toast.
        NetWork.getInstance().getGameDetailsUrl(gameid, MyApplication.getImei(), MyApplication.phoneType, new OkHttpClientManager.ResultCallback<GameDetail>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(GameDetail response) {
                // Both the response and its getC() must be non-null before anything is stored or
                // shown; otherwise only the failure toast appears.
                if (response!=null && response.getC() != null) {
                    mGameDetail = response;
                    gamenameText.setText(response.getC().getGamename());
                    // The same drawable serves as placeholder and error image, so a failed icon
                    // load looks the same as one still loading.
                    RequestOptions options=new RequestOptions()
                            .placeholder(R.drawable.no_png)
                            .error(R.drawable.no_png);
                    Glide.with(context).load(mGameDetail.getC().getPic1()).apply(options).into(gameIcon);
                    // 信息
                    List<String> worths = null;
                    if (mGameDetail.getC().getFuli() != null) {
                        worths = mGameDetail.getC().getFuli();
                        // Index i maps to lab1, lab2 or lab3, and entries past the third are
                        // ignored. For example, a list of two shows lab1 and lab2, while lab3
                        // keeps the visibility from the layout, since labels are only ever made
                        // visible here.
                        for (int i = 1; i <= worths.size(); i++) {
                            switch (i) {
                                case 1:
                                    lab1.setText(worths.get(0));
                                    lab1.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    lab2.setText(worths.get(1));
                                    lab2.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    lab3.setText(worths.get(2));
                                    lab3.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    }
                    // 游戏图片列表
                    mImgList = new ArrayList<>();
                    // Each photo's URL is copied in order into a fresh list, which replaces any
                    // list from an earlier response.
                    for (int j = 0; j < mGameDetail.getC().getPhoto().size(); j++) {
                        mImgList.add(mGameDetail.getC().getPhoto().get(j).getUrl());
                    }
                    loadbanner();// 加载图片
                } else {
                    Toast.makeText(context, "获取游戏信息失败", Toast.LENGTH_SHORT).show();
                }

            }

        });


    }
    /**
     * Banner.init is given a new ImageFactory before the carousel gets mImgList. This only runs
     * after mImgList has been rebuilt, so it is never null here.
     */
    private void loadbanner() {
        Banner.init(new ImageFactory());
        banner.initBanner(mImgList);

    }
    /**
     * Guards the empty-id case, where the constructor never created popupLayout.
     */
    public void show(){
        if (popupLayout == null) {
            return;
        }
        popupLayout.show(PopupLayout.POSITION_CENTER);
    }
}
