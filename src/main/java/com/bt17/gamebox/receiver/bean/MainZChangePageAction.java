/*
 * Plain bean with four nullable String properties and no logic; setters fill an instance and
 * getters read it back, with no validation or defaults.
 */
package com.bt17.gamebox.receiver.bean;

/**
 * 主界面切页广播的内容: action, mp 主页签, cp 子页, cp2 子页的子项.
 */
public class MainZChangePageAction {

    private String action;
    private String mp;
    private String cp;
    private String cp2;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMp() {
        return mp;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getCp2() {
        return cp2;
    }

    public void setCp2(String cp2) {
        this.cp2 = cp2;
    }
}
