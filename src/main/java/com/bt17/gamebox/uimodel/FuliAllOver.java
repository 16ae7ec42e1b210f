/*
 * checkAllOver answers at once when the user is logged out, and otherwise answers after the
 * daily-check request returns. backResult is the single place that builds the {"ishidden": ...}
 * object and hands it to the caller's callback.
 */
package com.bt17.gamebox.uimodel;

import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.util.MyApplication;

import java.text.ParseException;

import okhttp3.Request;

/**
 * 福利页签红点: 查询每日任务是否已全部完成 (task/checkDaily, a=="1" 为全部完成),
 * 以 {"ishidden": true|false} 交回; 未登录或查询失败时红点保持显示.
 */
public class FuliAllOver {

    public void checkAllOver(final LTResultCallback<JSONObject> callback) {
        if (!MyApplication.isLogined) {
            // Logged out gives false straight away on the calling thread, with no request made.
            backResult(callback, false);
            return;
        }
        NetWork.getInstance().getCheckDaily(new LTResultCallback<ABCResult>() {
            @Override
            public void onResponse(ABCResult response) throws ParseException {
                backResult(callback, response != null && "1".equals(response.getA()));
            }

            @Override
            public void onError(Request request, Exception e) {
                backResult(callback, false);
            }
        });
    }

    private void backResult(LTResultCallback<JSONObject> callback, boolean ishidden) {
        if (callback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        result.put("ishidden", ishidden);
        // The callback's onResponse declares ParseException; if it throws one, the same callback's
        // onError receives it with a null request.
        try {
            callback.onResponse(result);
        } catch (ParseException e) {
            callback.onError(null, e);
        }
    }
}
