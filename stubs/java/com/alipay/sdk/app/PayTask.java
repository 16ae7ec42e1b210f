// Stand-in for Alipay's PayTask: no payment service here, so every payment ends unpaid, as when the
// user cancels (resultStatus 6001, memo 用户取消). Only tests may put another answer in (by reflection).
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** What payV2 answers instead of "cancelled"; only tests put an answer here (by reflection). */
    private static Map<String, String> answer;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        if (answer != null) {
            return new HashMap<>(answer);
        }
        Log.i("Alipay", "stand-in: payment unavailable, answered as cancelled");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
