/*
 * A logging-only response callback: onResponse writes a separator line carrying the tag, then the
 * raw response string, through Lake, while onError ignores failures.
 */
package com.bt17.gamebox.adapter.vm;

import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.Lake;

import java.text.ParseException;

import okhttp3.Request;

public class LTLogResultCallback extends OkHttpClientManager.ResultCallback<String> {
    String tag;

    /**
     * The tag is set after construction and shows in each logged separator line.
     */
    public static LTLogResultCallback alloc(String tag) {
        LTLogResultCallback callback = new LTLogResultCallback();
        callback.tag = tag;
        return callback;
    }

    @Override
    public void onError(Request request, Exception e) {

    }

    @Override
    public void onResponse(String response) throws ParseException {
        Lake.bigline1("LTLogResultCallback~~~" + tag);
        Lake.e(response);
    }
}
