/*
 * Loads this row's game list by the cell's zhanwei instead of the parent's source. The constructor
 * switches the inherited main_newgame_vm to style 2. netDate then builds a Main2NetCusTypeImpl for
 * that zhanwei, sets pagenum to 30, calls work with 1, and passes the result's lists to
 * main_newgame_vm.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.view.View;

import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.adapter.vm.Main2NetCusTypeImpl;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.util.Lake;

import java.text.ParseException;

import okhttp3.Request;

/**
 *   独家上新，按展位加载
 */
class ItemViewHolderDujiashangxinZW extends ItemViewHolderDujiashangxin {


    public ItemViewHolderDujiashangxinZW(View itemView) {
        super(itemView);

        main_newgame_vm.setStyle2(true);
    }

    @Override
    protected void netDate() {
        Lake.e("ItemViewHolderDujiashangxinZWItemViewHolderDujiashangxinZWItemViewHolderDujiashangxinZWItemViewHolderDujiashangxinZWItemViewHolderDujiashangxinZW");
        // cellinfo is inherited; until a cell has been bound, no request is made.
        if(cellinfo==null){
            return;
        }
        Lake.po(cellinfo);
        Main2NetCusTypeImpl net = new Main2NetCusTypeImpl(cellinfo.getZhanwei());
        net.setPagenum(30);
        net.work(1, new LTResultCallback<AllGameResult>() {
            @Override
            public void onResponse(AllGameResult data) throws ParseException {
                main_newgame_vm.updateData(data.getLists());

            }

            // Errors are ignored, so the row keeps whatever data it showed before.
            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

}
