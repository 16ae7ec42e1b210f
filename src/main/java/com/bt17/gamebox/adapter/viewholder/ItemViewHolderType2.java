/*
 * A RecyclerView holder that shows up to two games side by side in the ViewCellPlayerB1 cells vp1
 * and vp2. create inflates view_lt_youxuan_type2 against the RecyclerView without attaching it.
 * bindData gives each cell one game, its item position and the shared click listener.
 */
package com.bt17.gamebox.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.view.ViewCellPlayerB1;

import java.util.List;

public class ItemViewHolderType2 extends ItemViewHolderTypeAbs {
    private static final int layoutID=R.layout.view_lt_youxuan_type2;
    View self;
    ViewCellPlayerB1 vp1,vp2;

    public static ItemViewHolderType2 create(Context mContext, ViewGroup recyclerView){
        View view=  LayoutInflater.from(mContext).inflate(layoutID,recyclerView,false);
        return new ItemViewHolderType2(view);
    }

    public Context getContext(){
        return self.getContext();
    }
    public ItemViewHolderType2(View self) {
        super(self);
        this.self=self;
        vp1= (ViewCellPlayerB1) self.findViewById(R.id.vp1);
        vp2= (ViewCellPlayerB1) self.findViewById(R.id.vp2);
    }

    @Override
    public void bindData(List<GameBaseBean> data, final OnLTItemClickListener onItemClickListener, final int position) {
        // Each cell is filled only when data has that entry. With one game, vp2 is hidden.
        if (data.size()>0){
            vp1.bindData(data.get(0), onItemClickListener,position);
        }

        if (data.size()>1){
            vp2.setVisibility(View.VISIBLE);
            // The second cell reports the next position. For example, a bind at position 4 gives
            // vp1 the value 4 and vp2 the value 5.
            vp2.bindData(data.get(1), onItemClickListener,position+1);
        } else {
            // INVISIBLE keeps vp2's space in the layout, so vp1 keeps its place. An empty list
            // leaves vp1 showing its earlier data.
            vp2.setVisibility(View.INVISIBLE);
        }
    }
}
