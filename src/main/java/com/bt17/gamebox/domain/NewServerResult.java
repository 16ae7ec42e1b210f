/*
 * Holds one new-server listing as plain strings, filled through a fourteen-argument constructor
 * and changeable afterwards through a getter and setter for each field. No value is parsed,
 * checked or normalised here, so gamesize and the two time fields stay text and any conversion is
 * left to the caller. Two fields are left out of the constructor and stay null until their setters
 * run, which matters to any code that reads them right after construction.
 */
package com.bt17.gamebox.domain;

public class NewServerResult {
     private String gid;
    /**
     * start_time and start_year are separate strings and nothing here ties one to the other, so a
     * caller that changes one must update the other itself.
     */
    private String start_time;
    private String content;
    private String sid;
    private String servername;
    private String gamename;
    private String android_url;
    private String gamesize;
    private String apkname;
    private String pic;
    private String gametype;
    /**
     * is_active and active_prompt are the only fields the constructor does not take, so they read
     * as null until setIs_active or setActive_prompt is called.
     */
    private String is_active;
     private String active_prompt;
     private String welfare;
     private String servestop;
     private String start_year;

    /**
     * Every parameter is a String, so the compiler cannot catch two swapped arguments, and each
     * value is stored as given, null included. For example, a call ending with gametype, "a", "b",
     * "c" stores "a" in welfare, "b" in servestop and "c" in start_year.
     */
    public NewServerResult(String gid, String start_time, String content, String sid, String servername, String gamename, String android_url, String gamesize, String apkname, String pic, String gametype,String welfare,String servestop,String start_year) {
        this.gid = gid;
        this.start_time = start_time;
        this.content = content;
        this.sid = sid;
        this.servername = servername;
        this.gamename = gamename;
        this.android_url = android_url;
        this.gamesize = gamesize;
        this.apkname = apkname;
        this.pic = pic;
        this.gametype = gametype;
        this.welfare=welfare;
        this.servestop=servestop;
        this.start_year=start_year;
    }

    public String getStart_year() {
        return start_year;
    }

    public void setStart_year(String start_year) {
        this.start_year = start_year;
    }

    public String getServestop() {
        return servestop;
    }

    public void setServestop(String servestop) {
        this.servestop = servestop;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public String getGamesize() {
        return gamesize;
    }

    public void setGamesize(String gamesize) {
        this.gamesize = gamesize;
    }

    public String getApkname() {
        return apkname;
    }

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getGametype() {
        return gametype;
    }

    public void setGametype(String gametype) {
        this.gametype = gametype;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getActive_prompt() {
        return active_prompt;
    }

    public void setActive_prompt(String active_prompt) {
        this.active_prompt = active_prompt;
    }
}
