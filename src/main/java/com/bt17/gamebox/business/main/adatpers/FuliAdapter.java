/*
 * Feeds a RecyclerView with one header row followed by paged list items fetched through a
 * Main2NetFuliHuodong. Row 0 is always a ViewHolderTitle and row n maps to datas[n-1], so the item
 * count is the list size plus one and the header shows even with no data. reMore clears the list
 * and refetches page 1, loadMore asks for the next page, and each successful response is appended
 * to datas. setNet must be called first, because getNetData does nothing while net is null.
 */
package com.bt17.gamebox.business.main.adatpers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.adapter.vm.Main2NetFuliHuodong;
import com.bt17.gamebox.business.main.adatpers.cells.ViewHolderCell;
import com.bt17.gamebox.business.main.adatpers.cells.ViewHolderTitle;
import com.bt17.gamebox.domain.MessageNewsResult;
import com.bt17.gamebox.ui.MessageDetailsActivity;
import com.bt17.gamebox.util.LTDataTrack;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class FuliAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;
    Main2NetFuliHuodong net;
    List<MessageNewsResult.ListsBean> datas;

    /**
     * Page last requested. reMore resets it to 1, loadMore increments it, and a failed request for
     * a later page steps it back.
     */
    int pageNum = 1;

    public FuliAdapter(Context context){

        this.context = context;
        this.datas = new ArrayList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == 0){
            View view = ViewHolderTitle.createView(context,viewGroup);
            return new ViewHolderTitle(view);
        }else {
            View view = ViewHolderCell.createView(context,viewGroup);
            return new ViewHolderCell(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Binding the header also calls refalseData, so its network refreshes start every time row
        // 0 is rebound.
        if (position == 0){
            ViewHolderTitle holder = (ViewHolderTitle) viewHolder;
            holder.refalseData();
            return;
        }

        // Shifts past the header so that position indexes datas; rowid keeps this index for the
        // click handler.
        position--;

        final int rowid = position;
        final MessageNewsResult.ListsBean bean = datas.get(position);

        ViewHolderCell holder = (ViewHolderCell) viewHolder;
        holder.setFaceUrl(bean.getPic1());
        holder.tv_title.setText(bean.getPost_title());
        holder.setDate(bean.getPost_date());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCellClick(rowid);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        if (position == 0){
            type = 0;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return datas.size()+1;
    }

    private void getNetData(){

        if (net == null){
            return;
        }

        // Captures the requested page so the error path can tell whether pageNum has moved on
        // since this request.
        final int page = pageNum;
        net.work(page, new LTResultCallback<MessageNewsResult>() {
            @Override
            public void onResponse(MessageNewsResult response) throws ParseException {
                List<MessageNewsResult.ListsBean> results = response.getLists();
                datas.addAll(results);
                notifyDataSetChanged();
            }

            @Override
            public void onError(Request request, Exception e) {
                // Rolls back only when this was a later page and no other call changed pageNum
                // meanwhile. A failure on page 3 with pageNum still 3 sets it to 2, so the next
                // loadMore asks for page 3 again; page 1 is never rolled back.
                if (page > 1 && pageNum == page) {
                    pageNum--;
                }
            }
        });
    }

    public void reMore(){
        datas.clear();
        notifyDataSetChanged();
        pageNum = 1;
        getNetData();
    }
    public void loadMore(){
        pageNum ++;
        getNetData();
    }

    public void setNet(Main2NetFuliHuodong net) {
        this.net = net;
    }

    public void onCellClick (int position){

        // The reported row is 1-based: data index 0 is sent as 1.
        LTDataTrack.P31(6,position+1,"活动");

        String url = datas.get(position).getOpenurl();
        MessageDetailsActivity.startSelf(context,url);
    }

    public void reflashData(){
        // Rebinding row 0 makes the header run refalseData again.
        notifyItemChanged(0);
    }
}
