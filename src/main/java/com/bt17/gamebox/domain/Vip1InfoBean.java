/*
 * Holds one VIP state, with lev and score as ints and honor and vip_expiry as text.
 */
package com.bt17.gamebox.domain;

public class Vip1InfoBean {

    private int lev;
    private String honor;
    private int score;
    /**
     * Kept as raw text, and no date parsing happens here.
     */
    private String vip_expiry;

    public int getLev() {
        return lev;
    }

    public void setLev(int lev) {
        this.lev = lev;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getVip_expiry() {
        return vip_expiry;
    }

    public void setVip_expiry(String vip_expiry) {
        this.vip_expiry = vip_expiry;
    }
}
