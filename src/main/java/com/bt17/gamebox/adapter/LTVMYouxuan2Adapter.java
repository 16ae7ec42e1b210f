/*
 * Renders a list of CellBean cells as rows, where each cell carries a type and a list of
 * GameBaseBean. getItemViewType returns the cell's type, so the type picks the holder class.
 * onCreateViewHolder maps type 2 to ItemViewHolderType2 and every other value to
 * ItemViewHolderType1. onBindViewHolder passes the cell's game list, the shared listener and the
 * position to the holder's bindData.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bt17.gamebox.adapter.bean.CellBean;
import com.bt17.gamebox.adapter.viewholder.ItemViewHolderType1;
import com.bt17.gamebox.adapter.viewholder.ItemViewHolderType2;
import com.bt17.gamebox.adapter.viewholder.ItemViewHolderTypeAbs;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;

import java.util.List;

public class LTVMYouxuan2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    private List<CellBean<GameBaseBean>> mInterfaceGameData;
    private Context context;

    /*RecyclerView创建时,对外提供的参数数据*/
    public LTVMYouxuan2Adapter(List<CellBean<GameBaseBean>> table, Context context) {
        this.context = context;
        mInterfaceGameData=table;
    }

    private OnLTItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnLTItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<CellBean<GameBaseBean>> mInterfaceGameData) {
        this.mInterfaceGameData = mInterfaceGameData;
    }


    @Override
    public int getItemViewType(int position) {
        // The cell type also keys RecyclerView's view-type pools, so cells of different types
        // never share holders.
        return mInterfaceGameData.get(position).getType();
    }

    /*onCreateViewHolder:RecyclerView创建ViewHolder时调用,按类型创建*/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                // Only 2 is matched explicitly; for example, types 0, 1 or 7 all fall to
                // ItemViewHolderType1.
                return  ItemViewHolderType2.create(context,parent);
            default: return  ItemViewHolderType1.create(context,parent);
        }
    }

    /*onBindViewHolder:(根据加载绑定数据)*/
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // 禁止复用holder
        holder.setIsRecyclable(false);
        int type = mInterfaceGameData.get(position).getType();
        List<GameBaseBean> table=mInterfaceGameData.get(position).getDatas();
         // The cast requires every holder produced by onCreateViewHolder to be an
         // ItemViewHolderTypeAbs.
         ItemViewHolderTypeAbs typeHolder = (ItemViewHolderTypeAbs)holder;
         // The listener is passed as it stands, so it is null if setOnItemClickListener was never
         // called.
         typeHolder.bindData(table,onItemClickListener,position);
    }


    @Override
    public int getItemCount() {
        return mInterfaceGameData.size();//获取容器数量
    }



}
