/*
 * Serializable description of one game as shown in lists and detail views: names, images, sizes,
 * download links, welfare texts, tags and display switches, mostly kept as strings. Beyond plain
 * accessors, it formats the labels list in two ways, space-joined for all labels or pipe-joined
 * for the first two. It also parses the string id to an int, falling back to 0 when parsing fails.
 */
package com.bt17.gamebox.domain;

import com.bt17.gamebox.util.LakeFin;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class GameBaseBean  implements Serializable{
    /**
     * Kept as a string; getIdInt gives its numeric form.
     */
    private String id;//id

    private String pic1;//缩略图(ios 不显示缩略图,存在一个图片链接地址)
    private String downloadnum;//下载数量
    private String gamename;//游戏名称
    private String welfare;//福利
    private String gamesize;//包体大小
    private String content;//游戏简介
    private String apkname;//下载地址
    private String ios_apkname;
    private String excerpt;//游戏摘录
    private List<String> fuli;//福利多文本
    private String updatetime;//最后更新时间
    private String typeword;
    private String gameDownUrl;//打开游戏之前的游戏下载页面
    private String box_discount;//游戏变性时间串
    private String weburl;
    private String lastid;//本站游戏id
    private int hasSubscribe;//是否有预约(预约版本)
    /**
     * Starts as an empty string rather than null, as do youxuan_video, web_banner_img and
     * neer_kaifu, so reading any of them before a setter runs never gives null.
     */
    private String youxuan_img= "";//官方优选图片
    private String youxuan_video = "";//优选视频
    private String shoufa_img;
    private String soufa;//搜法图

    private String tg_lbl;//国服服首发
    /**
     * Defaults to 0; the field comment gives 1 as the value meaning a new version is available.
     */
    private int up_new= 0;//是否有版本更新 1:有新版本更新
    /**
     * Only stored here; nothing in this class reads it. The field comment gives 1 as the value
     * that switches to static_pic1.
     */
    private int static_pic1_switch;//是否使用自定义的图片（static_pic1字段） 1：使用以下图片为小图
    private String static_pic1;//自定义图标大图
    private String mark_top_right;//角标logo，如不为空，则在以上图标的右上角,如为空不添加
    private String web_banner_img = "";//网页图标

    /**
     * Empty by default; the field comment ties an empty value to opening the server details page,
     * and a non-empty one to showing a label with a custom popup.
     */
    private String neer_kaifu = "";//标记开服状态（活动中，即将开新服）为空即进入开服详情页,不为空显示对应标签，点击弹出自定义popup
    /**
     * Null until set; both label formatters below treat null the same as an empty list.
     */
    private List<String> labels;//游戏标签

    public void setYouxuan_video(String youxuan_video) {
        this.youxuan_video = youxuan_video;
    }

    public String getTypeword() {
        return typeword;
    }

    public void setTypeword(String typeword) {
        this.typeword = typeword;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getDownloadnum() {
        return downloadnum;
    }

    public void setDownloadnum(String downloadnum) {
        this.downloadnum = downloadnum;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public String getGamesize() {
        return gamesize;
    }

    public void setGamesize(String gamesize) {
        this.gamesize = gamesize;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getApkname() {
        return apkname;
    }

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    public String getIos_apkname() {
        return ios_apkname;
    }

    public void setIos_apkname(String ios_apkname) {
        this.ios_apkname = ios_apkname;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }


    public String getBox_discount() {
        return box_discount;
    }

    public void setBox_discount(String box_discount) {
        this.box_discount = box_discount;
    }

    public String getGameDownUrl() {
        return gameDownUrl;
    }

    public void setGameDownUrl(String gameDownUrl) {
        this.gameDownUrl = gameDownUrl;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public String getLastid() {
        return lastid;
    }

    public void setLastid(String lastid) {
        this.lastid = lastid;
    }

    public List<String> getFuli() {
        return fuli;
    }

    public void setFuli(List<String> fuli) {
        this.fuli = fuli;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getHasSubscribe() {
        return hasSubscribe;
    }

    public void setHasSubscribe(int hasSubscribe) {
        this.hasSubscribe = hasSubscribe;
    }

    public String getYouxuan_img() {
        return youxuan_img;
    }

    public void setYouxuan_img(String youxuan_img) {
        this.youxuan_img = youxuan_img;
    }

    public String getYouxuan_video() {
        return youxuan_video;
    }

    public String getShoufa_img() {
        return shoufa_img;
    }

    public void setShoufa_img(String shoufa_img) {
        this.shoufa_img = shoufa_img;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    /**
     * Joins every label with single spaces. Each label is appended with a trailing space, and trim
     * then removes the last one, so ["RPG","MMO"] gives "RPG MMO". Trim also strips any leading
     * spaces on the first label and trailing spaces on the last. A null or empty list returns ""
     * without looping.
     */
    public String getLabelsString() {
        if (labels == null || labels.size() == 0)
            return "";
        String labelString = "";
        Iterator<String> iterator = labels.iterator();
        while (iterator.hasNext()) {
            // Each pass builds a new string holding the labels so far plus a trailing space.
            labelString += iterator.next() + " ";
        }

        return labelString.trim();
    }

    /**
     * Shows at most the first two labels, joined with " | ". ["RPG"] gives "RPG", while
     * ["RPG","MMO","PK"] gives "RPG | MMO" and drops the rest. A null or empty list returns "".
     */
    public String getLabelsTwoItemString() {
        if (labels == null || labels.size() == 0)
            return "";
        String labelString = "";
        labelString = labels.get(0);
        if (labels.size() >= 2) {
            labelString = labelString + " | " + labels.get(1);
        }

        return labelString;
    }

    public String getSoufa() {
        return soufa;
    }

    public void setSoufa(String soufa) {
        this.soufa = soufa;
    }

    public String getTg_lbl() {
        return tg_lbl;
    }

    public void setTg_lbl(String tg_lbl) {
        this.tg_lbl = tg_lbl;
    }

    public int getUp_new() {
        return up_new;
    }

    public void setUp_new(int up_new) {
        this.up_new = up_new;
    }

    public int getStatic_pic1_switch() {
        return static_pic1_switch;
    }

    public void setStatic_pic1_switch(int static_pic1_switch) {
        this.static_pic1_switch = static_pic1_switch;
    }

    public String getStatic_pic1() {
        return static_pic1;
    }

    public void setStatic_pic1(String static_pic1) {
        this.static_pic1 = static_pic1;
    }

    public String getMark_top_right() {
        return mark_top_right;
    }

    public void setMark_top_right(String mark_top_right) {
        this.mark_top_right = mark_top_right;
    }

    public String getWeb_banner_img() {
        return web_banner_img;
    }

    public void setWeb_banner_img(String web_banner_img) {
        this.web_banner_img = web_banner_img;
    }

    public String getNeer_kaifu() {
        return neer_kaifu;
    }

    public void setNeer_kaifu(String neer_kaifu) {
        this.neer_kaifu = neer_kaifu;
    }

    /**
     * Turns the string id into an int and never throws for bad input. An id of "1024" gives 1024.
     * A non-numeric id such as "abc", a null id, or a value outside the int range makes parseInt
     * throw NumberFormatException, which is logged through LakeFin.e, and the method returns 0.
     */
    public int getIdInt() {
        int id_int = 0;
        try {
            id_int = Integer.parseInt(getId());
        } catch (NumberFormatException e) {
            LakeFin.e(e);
        }
        return id_int;
    }
}
