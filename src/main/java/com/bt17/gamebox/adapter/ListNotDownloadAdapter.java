/*
 * Feeds a ListView of not-yet-downloaded entries from a list of strings. Each row shows the string
 * and a button. getView inflates a fresh row on every call, ignoring convertView, and routes
 * button taps and long presses to two separately set listeners with the row view and its position.
 * getItem and getItemId return fixed null and 0, so callers work only with positions.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bt17.gamebox.R;

import java.util.List;

/**
 * 未下载页面
 */

public class ListNotDownloadAdapter extends BaseAdapter {
    private List<String> datas;//数据源
    //LayoutInflater 用于将一个布局文件转换成View
    private LayoutInflater mInflater = null;

    public ListNotDownloadAdapter(List<String> datas, Context context) {
        this.datas = datas;
        mInflater = LayoutInflater.from(context);
    }

    private OnItemButtonClickListener mOnItemButtonClickListener;

    public void setOnItemButtonClickListener(
            OnItemButtonClickListener onItemButtonClickListener) {
        this.mOnItemButtonClickListener = onItemButtonClickListener;
    }
    private OnItemLongClickListener onItemLongClickListener;
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the list, so the list must not be null.
        return datas.size();//获取数据条目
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
    public View getView( final int position, View convertView, ViewGroup parent) {
        // Because the parent passed is null, the root's XML layout params are not applied to the
        // new row.
        final View itemView = mInflater.inflate(R.layout.fragment_notinstalled_item, null);
        TextView tv_biaoti = (TextView) itemView.findViewById(R.id.tv_content);
        tv_biaoti.setText(datas.get(position));//设置内容

        Button btn= itemView.findViewById(R.id.btn_download);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so it may be set after the rows exist.
                mOnItemButtonClickListener.onItemClick(itemView, position);
            }

        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemClick(itemView,position);
                // Returning false leaves the long press unconsumed for the framework's default
                // handling.
                return false;
            }
        });


        return itemView;
    }



    public interface OnItemButtonClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemClick(View view, int position);
    }
}
