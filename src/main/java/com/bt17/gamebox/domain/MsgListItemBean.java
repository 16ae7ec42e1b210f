/*
 * One message row with six strings and the isRead flag; nothing here interprets type, timeString
 * or url, which are kept as received.
 */
package com.bt17.gamebox.domain;

/**
 * 消息列表的一条: isRead 0 = 未读; face 为 "system" 时用默认头像
 */
public class MsgListItemBean {
    private String id;
    private String type;
    private String title;
    private String timeString;
    /**
     * An int that defaults to 0, so a row whose reply lacks isRead shows as unread; values other
     * than 0 are not checked here.
     */
    private int isRead;
    private String face;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
