/*
 * Loads account-related values at startup and hands them to TAUtil. init first calls
 * MyApplication.getBt17uuid, then requests VIP info and the platform-coin and gold balance through
 * NetWork. Both requests are asynchronous callbacks, so their results reach TAUtil later and in no
 * fixed order. Each request is skipped when the user state it depends on is absent.
 */
package com.bt17.gamebox.util;

import android.text.TextUtils;

import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.CheckPtbResult;
import com.bt17.gamebox.domain.Vip1InfoBean;
import com.bt17.gamebox.network.NetWork;

import java.text.ParseException;

import okhttp3.Request;

public class TAUtilExNetData {
    public static void init(){
        btid();
        vip();
        loadPtbGold();
    }

    private static void btid(){
        // The returned value is discarded; only the call itself matters here.
        MyApplication.getBt17uuid();
    }

    private static void vip() {
        // Without a login the VIP request is not sent at all.
        if (!MyApplication.isLogined)
            return;
        NetWork.getInstance().getVipinfo(new LTResultCallback<ABCBaseResult<Vip1InfoBean>>() {

            @Override
            public void onResponse(ABCBaseResult<Vip1InfoBean> response) throws ParseException {
                Lake.bigline1("initViewData initViewData initViewData initViewData");
                Lake.po(response);
                // A null or error result leaves the TAUtil VIP values untouched, and onError does
                // nothing either.
                if (response==null)
                    return;
                if (response.isError())
                    return;
                Lake.po(response.getC());
                TAUtil.setSuperProVipAbout(response.getC());
            }
            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    private static void loadPtbGold(){
        if (TextUtils.isEmpty(MyApplication.username))
            return;
        NetWork.getInstance().getptbGold(new LTResultCallback<CheckPtbResult>() {
            @Override
            public void onResponse(CheckPtbResult response) throws ParseException {
                // A missing money or gold field is sent as "0", so TAUtil receives two non-null
                // strings whenever a result body exists.
                if (response!=null &&response.getC()!=null){
                    TAUtil.setSuperProBiAbout(
                            response.getC().getMoney() != null ? response.getC().getMoney() : "0",
                            response.getC().getGold() != null ? response.getC().getGold() : "0");
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

}
