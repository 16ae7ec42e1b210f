/*
 * Feeds the RecyclerView from datas. The item count and each view type come from datas, holder
 * creation is passed to onCreateCell by type, and binding hands each CellInfo and its position to
 * the holder's bindCtrl.
 */
package com.bt17.gamebox.business.fmain.adapter3;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bt17.gamebox.business.fmain.adapter.BaseItemViewHolder;
import com.bt17.gamebox.business.fmain.bean.CellInfo;

import java.util.ArrayList;

/**
 * 从adapter中分离 重写给其分配datas.
 *
 */

public class Main3RvAdapterImplA1 extends Main3RvAdapterImplA2 {

    protected ArrayList<CellInfo> datas = new ArrayList<>();


    public Main3RvAdapterImplA1(Activity activity) {
        super(activity);
    }

    @Override
    public int getItemViewType(int position) {

        // An empty list reports k_nothing (-1), which onCreateCell maps to an empty holder.
        if (datas.size() == 0)
            return k_nothing;
        return datas.get(position).type;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return onCreateCell(viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        CellInfo cellInfo = datas.get(position);

        // The cast holds because onCreateCell returns a BaseItemViewHolder for every type.
        BaseItemViewHolder baseItemViewHolder = (BaseItemViewHolder) holder;
        baseItemViewHolder.bindCtrl(cellInfo,position);

    }


    @Override
    public int getItemCount() {
        return datas.size();
    }
}
