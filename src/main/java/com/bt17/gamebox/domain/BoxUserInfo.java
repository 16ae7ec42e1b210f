package com.bt17.gamebox.domain;

/**
 * One saved account of the login history (table userlogin).
 */
public class BoxUserInfo {

    public String username;
    public String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
