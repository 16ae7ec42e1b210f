/*
 * Copies the two named entries from the result map; other keys are ignored, and a null map leaves
 * both fields null.
 */
package com.bt17.gamebox.domain;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result map of an Alipay payV2 call: resultStatus ("9000" paid) and result.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Walking the keys with TextUtils.equals means a missing key leaves its field null rather
        // than failing.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
