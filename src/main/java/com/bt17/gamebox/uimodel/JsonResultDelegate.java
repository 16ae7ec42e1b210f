package com.bt17.gamebox.uimodel;

/**
 * 异步结果回调: 以 JSON 文本交回结果.
 */
public interface JsonResultDelegate {
    void onJsonResult(String result);
}
