package com.bt17.gamebox.domain;

/**
 * Reply of the WeChat/QQ login: z = status ("1" success), uu = user id, r = nickname, b = user name.
 */
public class WXLoginResult {

    private String z;
    private String uu;
    private String r;
    private String b;

    public String getZ() {
        return z == null ? "" : z;
    }

    public void setZ(String z) {
        this.z = z;
    }

    public String getUu() {
        return uu;
    }

    public void setUu(String uu) {
        this.uu = uu;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }
}
