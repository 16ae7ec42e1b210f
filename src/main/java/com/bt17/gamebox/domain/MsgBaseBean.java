/*
 * Generic reply holder: T types both data and each msgList entry, so one instance cannot hold a
 * count in data and items of another type in msgList.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 站内信服务的返回: code 0 为成功, msg 提示; 未读数放在 data, 消息列表放在 msgList.
 */
public class MsgBaseBean<T> {
    /**
     * An int, so a reply without code reads as 0, the success value.
     */
    private int code;
    private String msg;
    private T data;
    private List<T> msgList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public List<T> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<T> msgList) {
        this.msgList = msgList;
    }
}
