/*
 * Shows a horizontal row of menu items fetched from the function-menu URL, with two built-in
 * entries as a fallback when the request fails. bindCtrl first redraws from the last reply cached
 * in netString, then starts a new request. A successful reply goes through pageSet, which replaces
 * menus and calls updateData to build one LTZeroMenuItem per entry. The first build schedules a
 * message through TimeHandler, and two seconds later showIt slides the row left and back once.
 * Each time the row is attached to a window, every item's runAni is replayed.
 */
package com.bt17.gamebox.business.fmain.adapter3;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.adapter.BaseItemViewHolder;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.business.fmain.bean.LTZeroMenuBean;
import com.bt17.gamebox.business.fmain.view.LTZeroMenuItem;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.network.UrlUtils;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Request;

public class ItemViewHolderMenu2 extends BaseItemViewHolder implements View.OnAttachStateChangeListener {
    public static int layoutId = R.layout.mian2_view_menu2;
    HorizontalScrollView hsGuidao;
    LinearLayout willbox;
    private LinearLayout menugroup;
    List<LTZeroMenuBean> menus ;
    /**
     * Holds the last reply that parsed as JSON, so a rebind can draw the menu before the new
     * request returns.
     */
    private String  netString ="";
    /**
     * Static, so it is shared by every instance. Once set to 1 it is never reset here, so the
     * slide hint is scheduled at most once per process.
     */
    private static int isLoad=0;

    private Handler hhTime;

    public ItemViewHolderMenu2(View itemView) {
        super(itemView);

        hsGuidao = itemView.findViewById(R.id.hsGuidao);
        willbox = itemView.findViewById(R.id.willbox);
        menugroup =  itemView.findViewById(R.id.menugroup);
        menus =  new ArrayList<LTZeroMenuBean>();

        // View.setOnScrollChangeListener needs API 23. Here the listener only logs positions, so
        // older devices lose nothing visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hsGuidao.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Lake.e(scrollX+"  sdsds"+scrollY);
                }
            });
        }



        // Lets onViewAttachedToWindow replay the item animations whenever the row comes back on
        // screen.
        itemView.addOnAttachStateChangeListener(this);
    }


    @Override
    public void bindCtrl(CellInfo datas) {
        if(!TextUtils.isEmpty(netString)){
            pageSet(netString);
        }
        getNetdata();
    }

    private void getNetdata() {

        // A LinkedHashMap keeps the query parameters in insertion order. "d" is the current time
        // in milliseconds, so each request URL differs.
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("imei", MyApplication.getImei());
        map.put("bt17id", MyApplication.getBt17uuid());
        map.put("cpsId", MyApplication.getCpsid());
        map.put("d", "" + new Date().getTime());
        // uid is sent only for a logged-in user.
        if (MyApplication.isLogined) {
            map.put("uid", MyApplication.getUserid());
        }



        Lake.e("getNetdata as  \n" + UrlUtils.getRealUrlFromMap(HttpUrl.url_getFuncMenu, map));

        NetWork.netGet(HttpUrl.url_getFuncMenu, map, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Any request failure replaces the current menus with the built-in pair.
                initLocalData();
            }

            @Override
            public void onResponse(String response) throws ParseException {
                Lake.e("url_getFuncMenu url_getFuncMenu");
                Lake.e(response + "");
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                JSONObject obj = null;
                try {
                    obj = JSON.parseObject(response);
                } catch (JSONException e) {
                    Lake.e(e);
                }
                // A reply that does not parse is neither cached nor drawn, so the current menus
                // stay.
                if (obj == null) {
                    return;
                }

                // netString is cached only after a successful parse. pageSet re-parses without a
                // try and receives only text that already parsed once.
                netString = response;
                pageSet(response);

            }
        });
    }

    /**
     * When "c" is missing or empty, the old menus are kept and updateData still runs with them.
     */
    private void pageSet(String response) {
        JSONObject menuJson = JSON.parseObject(response);
        List<LTZeroMenuBean>  newMenus = menuJson.getJSONArray("c") == null ? null : menuJson.getJSONArray("c").toJavaList(LTZeroMenuBean.class);
        if ( newMenus!=null&&newMenus.size() > 0) {
            menus.clear();
            menus.addAll(newMenus);
        }

        updateData();
    }

    // fallback menu entries used when the menu request fails
    private void initLocalData() {
        // Clearing first drops any menus loaded from an earlier successful reply.
        menus.clear();
        String[] titles = new String[]{"0元畅玩", "1元爽爆"};
        String[] urls = new String[]{"https://game.example/themes/simplebootx/Public/appi/ghj/hd202009.html", "https://game.example/themes/simplebootx/Public/appi/ghj/hd202008.html"};

        for (int i = 0; i < 2; i++) {
            LTZeroMenuBean m = new LTZeroMenuBean();
            m.setTitle(titles[i]);
            m.setType("web");
            m.setIcon("http://devtest.example/themes/simplebootx/Public/appi/app/zero/icons/icon_menu" + (i+1) + ".png");
            m.setUrl(urls[i]);
            menus.add(m);
        }

        updateData();
    }

    private void updateData() {
        Lake.po(menus);
        Lake.e("ItemViewHolderMenu2 ItemViewHolderMenu2 ItemViewHolderMenu2 ItemViewHolderMenu2");
        Lake.e("ItemViewHolderMenu2   willbox "+willbox.getWidth());
        Lake.e("ItemViewHolderMenu2   willbox "+willbox.getLayoutParams().width);

        // Five items span the width of willbox, so a 1000 px box gives 200 px items. Before
        // layout, getWidth returns 0 and the items get zero width.
        int cellWidth = willbox.getWidth() / 5;

        // With four or more items the row is never rebuilt, so later replies do not change it.
        // With fewer, such as the two fallback items, the next reply clears the row and rebuilds
        // it from menus.
        if(menugroup.getChildCount() >= 4) {
            return;
        }

        menugroup.removeAllViews();

        int index = 0;
        for (LTZeroMenuBean menu : menus) {

            LTZeroMenuItem item = new LTZeroMenuItem(menugroup.getContext());

            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            menugroup.addView(item, lp);

            item.bindData(menu, index++);

        }

        if(isLoad==0) {
            // Message 100 is handled by TimeHandler, which calls showIt about 2000 ms later.
            getHhTime().sendEmptyMessageDelayed(100, 2000);
            isLoad=1;
        }


    }


    /**
     * The four-argument TranslateAnimation takes pixel deltas. It moves the row 250 px left over
     * 1500 ms and holds it there. On end, a 700 ms animation moves it from -250 back to 0.
     */
    private void showIt(){

        final TranslateAnimation ta = new TranslateAnimation(
                0, -250f, 0f, 0f);
        ta.setDuration(1500);
        ta.setFillAfter(true);
        ta.setFillBefore(true);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                final TranslateAnimation ta2 = new TranslateAnimation(
                        -250f, 0f, 0f, 0f);
                ta2.setDuration(700);
                // Starting the second animation replaces the first one on menugroup, which ends
                // its fill-after offset.
                menugroup.startAnimation(ta2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        menugroup.startAnimation(ta);

    }


    /**
     * Created lazily. The no-argument Handler constructor binds to the Looper of the thread that
     * first calls this method.
     */
    public Handler getHhTime(){

        if(hhTime==null) {
            hhTime = new TimeHandler();
        }

        return hhTime;
    }

    private class TimeHandler extends Handler {

        @Override
        public void handleMessage( Message msg){
            super.handleMessage(msg);

            if(msg.what == 100){
                showIt();
            }

        }

    }

    @Override
    public void onViewAttachedToWindow(View itemView) {
        Lake.e("onViewAttachedToWindow onViewAttachedToWindow onViewAttachedToWindow menugroup.getChildCount() : " + menugroup.getChildCount());

        if(menugroup.getChildCount()>0) {
            for (int i=0;i<menugroup.getChildCount();i++){
                Lake.e("onViewAttachedToWindow onViewAttachedToWindow onViewAttachedToWindow menugroup.getChildCount() : " + menugroup.getChildCount());
                Lake.e("onViewAttachedToWindow onViewAttachedToWindow onViewAttachedToWindow menugroup.getChildCount() : " + i);
                Lake.e("onViewAttachedToWindow onViewAttachedToWindow onViewAttachedToWindow menugroup.getChildCount() : " + (menugroup.getChildAt(i) instanceof LTZeroMenuItem));
                // Only LTZeroMenuItem children have runAni; any other child is skipped.
                if (menugroup.getChildAt(i) instanceof LTZeroMenuItem) {
                    ((LTZeroMenuItem) menugroup.getChildAt(i)).runAni();
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(View itemView) {

    }
}
