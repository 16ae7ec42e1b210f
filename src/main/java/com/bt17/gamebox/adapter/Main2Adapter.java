/*
 * Fills the inherited datas list at construction with six section cells, each keyed by a constant
 * from Main2ViewAdapter. It then appends 60 more cells of type 6 and notifies the adapter so the
 * rows show.
 */
package com.bt17.gamebox.adapter;

import android.app.Activity;

public class Main2Adapter extends Main2ViewAdapter {


    public Main2Adapter(Activity activity) {
        super(activity);
        initData();
    }

    private void initData() {
        datas.add(CellInfo.init("1", k_teshuhuodong));
        datas.add(CellInfo.init("1", k_bannerguanggao));
        datas.add(CellInfo.init("1", k_menubar));
        datas.add(CellInfo.init("1", k_benzhouremen));
        datas.add(CellInfo.init("1", k_renqituijian));
        datas.add(CellInfo.init("1", k_xiaobiantuijan));
        for (int i = 0; i <60; i++) {
            datas.add(CellInfo.init("1", 6));
        }
        notifyDataSetChanged();
    }




}
