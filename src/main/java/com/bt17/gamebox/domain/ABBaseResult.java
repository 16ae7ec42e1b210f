/*
 * Base server result holding a status code a and a message b. isSuccess compares a with "1".
 * toString serialises the fields through toJson, which subclasses extend to add their own keys.
 */
package com.bt17.gamebox.domain;

import com.alibaba.fastjson.JSONObject;

/**
 * 服务器通用返回: a = 状态码 ("1" 成功), b = 提示信息.
 * toString() 输出 JSON, GetDataImplSur 出错时把它当作回复内容返回.
 */
public class ABBaseResult {

    private String a;
    private String b;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public boolean isSuccess() {
        // Putting the constant first means a null a counts as failure instead of throwing.
        return "1".equals(a);
    }

    public boolean isError() {
        return !isSuccess();
    }

    protected JSONObject toJson() {
        // Passing true makes fastjson keep insertion order, so a is written before b.
        JSONObject json = new JSONObject(true);
        json.put("a", a);
        json.put("b", b);
        return json;
    }

    @Override
    public String toString() {
        return toJson().toJSONString();
    }
}
