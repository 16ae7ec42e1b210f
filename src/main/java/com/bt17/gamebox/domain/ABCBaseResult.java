/*
 * Generic result that adds a data field c to the base result and extends toJson, so toString also
 * writes c after a and b.
 */
package com.bt17.gamebox.domain;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 带数据的通用返回: a, b 之外 c 为数据.
 */
public class ABCBaseResult<T> extends ABBaseResult {

    private T c;

    public T getC() {
        return c;
    }

    public void setC(T c) {
        this.c = c;
    }

    @Override
    protected JSONObject toJson() {
        JSONObject json = super.toJson();
        // JSON.toJSON turns beans and lists into JSON structures before they are stored in the
        // object.
        json.put("c", JSON.toJSON(c));
        return json;
    }
}
