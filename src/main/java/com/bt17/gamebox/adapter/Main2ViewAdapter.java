/*
 * Supplies a list's rows as a fixed set of section views, picking each one by the type code stored
 * in the CellInfo at that position instead of inflating layouts. Each type code maps to one lazily
 * built view held in a field, so the same instance is returned every time that type is drawn and
 * convertView is never used. The three paged sections are built the same way and differ only in
 * title text and in the net worker taken from Main2NetWorkerFactory; each starts its load once,
 * when it is created.
 */
package com.bt17.gamebox.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bt17.gamebox.adapter.vm.Main2NetWorkerFactory;
import com.bt17.gamebox.view.LTV3HPage;
import com.bt17.gamebox.view.LTVMBanner;
import com.bt17.gamebox.view.LTVMHuodong;
import com.bt17.gamebox.view.LTVMMenubar;

import java.util.ArrayList;

public class Main2ViewAdapter extends BaseAdapter {

    /**
     * Type codes stored in CellInfo.type; getView maps each of these six values to its own cached
     * view.
     */
    public final static int k_renqituijian = 0;
    public final static int k_xiaobiantuijan = 1;
    public final static int k_benzhouremen = 2;
    public final static int k_teshuhuodong = 3;
    public final static int k_bannerguanggao = 4;
    public final static int k_menubar = 5;

    protected Context context;
    /**
     * Row list read by getCount and getView; it starts empty and nothing in this class adds to it,
     * so getCount returns 0 until rows are added from outside.
     */
    protected ArrayList<CellInfo> datas;

    public Main2ViewAdapter(Activity context) {
        super();
        this.context = context;
        this.datas = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Example: a cell with type 4 returns the shared banner view, while a type such as 9
        // matches no case and gets a new empty View on every call.
        CellInfo cellinfo = datas.get(position);
        int type = cellinfo.type;

        switch (type) {
            case k_benzhouremen:
                return getTv3HPageV3();
            case k_xiaobiantuijan:
                return getTv3HPageV2();
            case k_renqituijian:
                return getTv3HPageV1();
            case k_teshuhuodong:
                return getCellHuodong();
            case k_bannerguanggao:
                return getCellBanner();
            case k_menubar:
                return getCellMenubar();
        }
        return new View(context);
    }

    private LTVMBanner cellBanner;

    /**
     * Built on first request and reused afterwards; no load call is made here, unlike the activity
     * and paged section views.
     */
    public LTVMBanner getCellBanner() {
        if (cellBanner == null) {
            cellBanner = new LTVMBanner(context);
        }
        return cellBanner;
    }

    private LTVMHuodong cellHuodong;

    public LTVMHuodong getCellHuodong() {
        if (cellHuodong == null) {
            cellHuodong = new LTVMHuodong(context);
            // reNet runs only when the view is first built; later calls return the same view
            // without calling it again.
            cellHuodong.reNet();
        }
        return cellHuodong;
    }

    private LTVMMenubar cellMenubar;

    public LTVMMenubar getCellMenubar() {
        if (cellMenubar == null) {
            cellMenubar = new LTVMMenubar(context);
        }
        return cellMenubar;
    }

    private LTV3HPage tv3HPageV1;

    /**
     * dataTTType is assigned directly, then the net worker is set and netData is called, all only
     * on the first call.
     */
    private LTV3HPage getTv3HPageV1() {
        if (tv3HPageV1 == null) {
            tv3HPageV1 = new LTV3HPage(context);
            tv3HPageV1.setTitlelebText("人气推荐");
            tv3HPageV1.setMaxPage(4);
            tv3HPageV1.dataTTType = 1;
            tv3HPageV1.setNetWorker(Main2NetWorkerFactory.netRQTJ());
            tv3HPageV1.netData();
        }
        return tv3HPageV1;
    }

    private LTV3HPage tv3HPageV2;

    private LTV3HPage getTv3HPageV2() {
        if (tv3HPageV2 == null) {
            tv3HPageV2 = new LTV3HPage(context);
            tv3HPageV2.setTitlelebText("小编推荐");
            tv3HPageV2.setMaxPage(4);
            tv3HPageV2.dataTTType = 1;
            tv3HPageV2.setNetWorker(Main2NetWorkerFactory.netXBTJ());
            tv3HPageV2.netData();
        }
        return tv3HPageV2;
    }

    private LTV3HPage tv3HPageV3;

    public LTV3HPage getTv3HPageV3() {
        if (tv3HPageV3 == null) {
            tv3HPageV3 = new LTV3HPage(context);
            tv3HPageV3.setTitlelebText("本周热门");
            tv3HPageV3.setMaxPage(4);
            tv3HPageV3.dataTTType = 1;
            tv3HPageV3.setNetWorker(Main2NetWorkerFactory.netRMTJ());
            tv3HPageV3.netData();
        }
        return tv3HPageV3;
    }

    /**
     * 单元对象
     */
    protected static class CellInfo {
        public int type;
        public String title;

        /**
         * getView reads only type; title is stored but not read anywhere in this class.
         */
        public static CellInfo init(String title, int type) {
            CellInfo cell = new CellInfo();
            cell.type = type;
            cell.title = title;
            return cell;
        }
    }
}
