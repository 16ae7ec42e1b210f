/*
 * Feeds a ListView of downloaded entries from a list of MyAppInfo. Each row shows the game name,
 * the app name, an image set as the icon's background, and a button. getView builds every row from
 * a fresh inflation and routes button taps and long presses to two separately set listeners,
 * passing the row view and its position. getItem and getItemId return fixed null and 0, so rows
 * are identified only by position.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.MyAppInfo;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 已下载页面
 */

public class ListDownloadedAdapter extends BaseAdapter {
    private List<MyAppInfo> datas;//数据源
    //LayoutInflater 用于将一个布局文件转换成View
    private LayoutInflater mInflater = null;

    public ListDownloadedAdapter(List<MyAppInfo> datas, Context context) {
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
        // convertView is ignored and a new row is inflated on every call. Because the parent
        // passed is null, the root's XML layout params are not applied.
        final View itemView = mInflater.inflate(R.layout.fragment_downloaded, null);
        TextView tv_biaoti = (TextView) itemView.findViewById(R.id.tv_content);
        tv_biaoti.setText(datas.get(position).getGameName());//设置内容
        TextView tv_size = (TextView) itemView.findViewById(R.id.game_tv_size);
        tv_size.setText(datas.get(position).getAppName());//设置内容
        ImageView mIv =  itemView.findViewById(R.id.game_item_sdv);//设置内容
        // The MyAppInfo image is applied as the background drawable of the icon view.
        mIv.setBackground(datas.get(position).getImage());
        Glide.with(itemView).load(datas.get(position).getImage());//设置内容
        Button btn=(Button)itemView.findViewById(R.id.btn_download);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens, so a listener set after the
                // list is shown still receives the event.
                mOnItemButtonClickListener.onItemClick(itemView, position);
            }

        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemClick(itemView,position);
                // Returning false reports the long press as not consumed, so the framework
                // continues its normal long-press handling.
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
