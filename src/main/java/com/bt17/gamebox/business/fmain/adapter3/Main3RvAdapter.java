/*
 * Builds the home screen's cell list from a settings request. The constructor shows the banner and
 * menu cells at once. When logged in, it first calls ItemViewHolderQuans.checkQuans, whose
 * isAllGet answer is stored in isAllQuanGet before settings are fetched; logged-out users fetch
 * settings directly. A successful reply replaces the list through pageSet, checkTyq and
 * updateList, dropping the quan cell (type 17) when isAllQuanGet is true, while a failed one falls
 * back to the two local cells. A static weak reference to the newest adapter lets
 * updateDataRemoveQuan drop that cell from other code.
 */
package com.bt17.gamebox.business.fmain.adapter3;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.fmain.adapter.ItemViewHolderQuans;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.business.fmain.bean.NetSetting;
import com.bt17.gamebox.business.fmain.datacenter.CenterData;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

/**
 *  这是主界面的 recyclerView的adapter
 */
public class Main3RvAdapter extends Main3RvAdapterImplA1 {
    /**
     * Points only at the most recently constructed adapter, since each constructor overwrites it;
     * the weak reference lets that adapter be collected once nothing else holds it.
     */
    private static WeakReference<Main3RvAdapter> staticSelf;//运用静态来让异步更快速刷新quan状态

    boolean isFirst = false;
    /**
     * Set to true as soon as a settings response arrives and before it is parsed, so it is true
     * even when the response holds no cells.
     */
    boolean netLoadOver = false;

    private int pageIndex = 0;


    protected ArrayList<CellInfo> netData;


    /**
     * True once the server reports isAllGet as 1 or updateDataRemoveQuan runs; checkTyq reads it,
     * so it must be set before the settings response is handled.
     */
    boolean isAllQuanGet = false;



    public Main3RvAdapter(Activity activity,boolean isFirst) {
        super(activity);
        this.isFirst = isFirst;
        pageIndex = 0;

        netData = new ArrayList<>();


        initLocalData();




        staticSelf = new WeakReference<>(this);//运用静态来让异步更快速刷新quan状态

        getNetSetting();


    }
    //让 每日领取(tyq) 这个 cell 在 不应该显示的时候 执行 这段代码消失.

    public static void updateDataRemoveQuan(int position){
        if (staticSelf.get()==null){
            return;
        }
        Lake.e("~~~~~~~~updateData ~~"+position);
        // The flag is set before the bounds check, so even an out-of-range position makes every
        // later settings load drop the quan cell.
        staticSelf.get().isAllQuanGet = true;
        if (position < 0 || position >= staticSelf.get().datas.size()) {
            return;
        }
        CellInfo cellInfo = staticSelf.get().datas.get(position);
        Lake.po(cellInfo);
        // Removes only when the cell at position really is the quan cell (17), so an index pointing
        // elsewhere leaves the list unchanged.
        if (cellInfo.type == k_quans) {
            staticSelf.get().datas.remove(position);
            staticSelf.get().notifyItemRemoved(position);
        }
        Lake.e("~~~~~~~~updateData ~~"+position);
    }


    /**
     * Rebuilds netData as just the banner and menu cells, appends them to the current datas and
     * redraws the whole list.
     */
    private void initLocalData() {



        netData.clear();
        netData.add(CellInfo.init("轮播", k_banner1, 3));
        netData.add(CellInfo.init("功能按钮", k_menu2, 4));

        datas.addAll(netData);
        Lake.e("零元setting");
        Lake.po(datas);
        notifyDataSetChanged();
    }

    private CellInfo testMake() {
        CellInfo cellInfo = CellInfo.init("风生水起抽抽抽",k_kuai2h,19);

        ArrayList<Map<String,String>> maps = new ArrayList<>();

        Map<String,String> one = new HashMap<>();
        Map<String,String> two = new HashMap<>();
        one.put("title", "活动1");
        one.put("subtitle", "活动1活动1活动1");
        one.put("url", "https://www.baidu.com/");
        one.put("picUrl", "https://game.17bt.com/themes/simplebootx/Public/appi/huodong/h1212/imgs/bannerout-1.png");

        two.put("title", "活动2");
        two.put("subtitle", "活动2 活动2 活动2 活动2");
        two.put("url", "https://www.baidu.com/");
        two.put("picUrl", "https://game.17bt.com/themes/simplebootx/Public/appi/huodong/h1212/imgs/bannerout-1.png");


        maps.add(one);
        maps.add(two);

        cellInfo.setExcJson(JSON.toJSONString(maps));


        Lake.e("testMake testMake testMake testMake");

        Lake.po(cellInfo);

        return cellInfo;
    }

    /**
     * Every path ends in realGet, so settings are fetched whether or not the check succeeds; only
     * a parsed c.isAllGet changes isAllQuanGet.
     */
    private void getNetSetting() {


        Lake.e("getNetSetting 111");

        //未登录时直接获取设置
        if (!MyApplication.isLogined) {

            realGet();


            Lake.e("getNetSetting 123");
            return;
        }

        //先发送检查，如果是isAllGet == 1, 则把cell去除


        ItemViewHolderQuans.checkQuans(new LTResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                realGet();
                Lake.e("getNetSetting 124");
            }

            @Override
            public void onResponse(String response) throws ParseException {

                Lake.e("getNetSetting 126");
                Lake.e(response);

                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    JSONObject c = jsonObject == null ? null : jsonObject.getJSONObject("c");
                    if (c == null) {
                        throw new JSONException("missing c");
                    }
                    // getIntValue gives 0 when the key is absent, so a reply of {"c":{}} counts as
                    // not all claimed, and only the value 1 counts as all claimed.
                    int isAllGet = c.getIntValue("isAllGet");
                    boolean isAll = isAllGet == 1;

                    Lake.e("isAllGet isAllGet isAllGet isAllGet : " + isAll);

                    isAllQuanGet = isAll;


                } catch (JSONException e) {
                    LakeFin.e(e);
                }


                // Runs after the catch, so a malformed reply still loads settings with
                // isAllQuanGet left unchanged.
                realGet();

            }
        });
    }

    /**
     * Sends the settings GET with no parameters; success goes to pageSet, and failure restores the
     * two local cells.
     */
    private void realGet() {

        Lake.e("realGet 111");

        NetWork.netGet(HttpUrl.pageurl_Settings(), new LinkedHashMap<>(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Lake.e("HttpUrl.pageurl_Settings() error:"+HttpUrl.pageurl_Settings());
                Lake.e(e);

                initLocalData();
            }

            @Override
            public void onResponse(String response) throws ParseException {
                Lake.e("HttpUrl.pageurl_Settings()"+HttpUrl.pageurl_Settings());
                Lake.e(response);

                netLoadOver = true;
                pageSet(response);
            }
        });
    }

    private void pageSet(String response) {


        NetSetting ns = JSON.parseObject(response, NetSetting.class);
        // A null or empty list keeps whatever cells are already shown instead of blanking the
        // screen.
        if (ns != null && ns.getList() != null && ns.getList().size() > 0) {
            netData.clear();
            netData.addAll(ns.getList());


            // 加入判定网络的
            checkTyq();

            updateList(netData);
        }
    }

    private interface CallFun{
        void call(String s);
    }


    /**
     * Removes only the last quan cell found, and only when isAllQuanGet is true; for example,
     * types [42, 43, 17] with the flag set become [42, 43]. It runs before updateList, so the cell
     * is never drawn.
     */
    private void checkTyq() {
        //找到tyq的位置，已全部领取时移除
        int pos = -1;
        int i = 0;
        for (CellInfo cellInfo : netData) {
            if (cellInfo.type == k_quans) {
                pos = i;
            }
            i++;
        }
        Lake.e("~~~~~~~~checkTyq ~~"+pos);

        if (isAllQuanGet && pos >= 0) {
            netData.remove(pos);
        }


    }



    private void updateList(ArrayList<CellInfo> newDatas) {
        datas.clear();
        datas.addAll(newDatas);
        Lake.e("零元setting net");
        Lake.po(datas);
        notifyDataSetChanged();
    }



    /**
     * Clears the shared game cache and the visible list at once, then refetches settings after
     * 1500 ms; the quan check is not repeated, so the last isAllQuanGet value is reused.
     */
    public void viewDataRefresh() {

        CenterData.getInstance().setNeedAllUpdate(true);

        datas.clear();
        notifyDataSetChanged();


        //延迟重新加载数据
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                realGet();

            }
        };
        // Each call creates a new Timer whose own thread runs realGet; the delay is in
        // milliseconds.
        new Timer().schedule(tt, 1500);

    }


    public void loadMore() {

    }


}
