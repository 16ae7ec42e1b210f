/*
 * Holds one shared cache of AllGameResult objects keyed by game id, reached through the lazily
 * created instance from getInstance.
 */
package com.bt17.gamebox.business.fmain.datacenter;

import com.bt17.gamebox.domain.AllGameResult;

import java.util.HashMap;

/**
 * 数据中心 (运用单例封装来控制数据的获取和更新
 */
public class CenterData {


    private static CenterData instance;

    private CenterData() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized CenterData getInstance() {
        if (instance == null) {
            instance = new CenterData();

        }
        return instance;
    }

    public static boolean needAllUpdate = false;

    public HashMap<String,AllGameResult> dataCenter = new HashMap<>();

    public AllGameResult getData(String gid){
        return  dataCenter.get(gid);
    }


    /**
     * 是否需要全部更新
     */
    public void setNeedAllUpdate(boolean needAllUpdate) {
        // Passing true clears the cache and resets the static flag to false at once, so it acts as
        // a one-shot reset; passing false only stores false.
        this.needAllUpdate = needAllUpdate;
        if (needAllUpdate){
            dataCenter.clear();


            this.needAllUpdate = false;
        }

    }

    public CenterData putData(String gid, AllGameResult alldata) {

        return this;
    }
}
