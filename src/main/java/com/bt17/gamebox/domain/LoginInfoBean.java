package com.bt17.gamebox.domain;

import android.text.TextUtils;

/**
 * Last account typed on a login screen, kept as JSON under the "logininfo" key.
 */
public class LoginInfoBean {

    private String loginname;
    private String password;

    public static LoginInfoBean init(String loginname, String password) {
        LoginInfoBean bean = new LoginInfoBean();
        bean.setLoginname(loginname);
        bean.setPassword(password);
        return bean;
    }

    public String getLoginname() {
        return loginname == null ? "" : loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** An account name was saved. */
    public boolean isHad() {
        return !TextUtils.isEmpty(loginname);
    }

    /** Name and password are both there, so a name + password login can run. */
    public boolean isReadToNPLogin() {
        return !TextUtils.isEmpty(loginname) && !TextUtils.isEmpty(password);
    }
}
