package com.bt17.gamebox.business.fmain.lgex;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bt17.gamebox.business.fmain.MainFramConstant;

/**
 *
 * @功能描写：   右侧标签滑动偏移管理
 */

public class MainRBiaoRVLis extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Idle (0) schedules the tag's return and sends gunbiao with "hidd" 1 (show). Dragging or
        // settling hides the tag and sends "hidd" 0 (hide). This fires on every state change.
        if(newState==RecyclerView.SCROLL_STATE_IDLE){ //停止状态
            MainRBiaoHolder.biaojiShowRb(recyclerView.getContext());
            Intent intent = new Intent(MainFramConstant.gunbiao);
            intent.putExtra("hidd", 1);
            recyclerView.getContext().sendBroadcast(intent);
        }else {
            //非停止状态
            MainRBiaoHolder.biaojiHiddRb(recyclerView.getContext());
            Intent intent = new Intent(MainFramConstant.gunbiao);
            intent.putExtra("hidd", 0);
            recyclerView.getContext().sendBroadcast(intent);
        }
    }
}
