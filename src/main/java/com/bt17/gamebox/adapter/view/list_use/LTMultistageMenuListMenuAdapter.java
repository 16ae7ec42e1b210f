/*
 * A ListView BaseAdapter that shows a list of strings as menu rows, with an icon visible only on
 * the first row. getView reuses convertView when one is given, finding the ViewHolder stored in
 * its tag. Only new rows are inflated and searched with findViewById.
 */
package com.bt17.gamebox.adapter.view.list_use;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;

import java.util.List;

public class LTMultistageMenuListMenuAdapter extends BaseAdapter {


    /**
     * Each new row is inflated from this layout with no parent, so the root's XML layout params
     * are not applied.
     */
    private int layout = R.layout.cell_lt_mulmenu_left;
    private Context context;
    private List<String> datas;

    public LTMultistageMenuListMenuAdapter(Context context, List<String> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public String getItem(int position) {
        return datas.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids stay stable only while the list order does
        // not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = getItem(position);
        ViewHolder holder =null;
        View view = null;
        // A new view gets a holder that finds its children once and is stored as the tag. A
        // recycled view reads the holder back from its tag.
        if (convertView == null) {
            holder =new ViewHolder();
            view = LayoutInflater.from(context).inflate(layout, null);

            holder.bindView(view);
            view.setTag(holder);
        }else {
            view=convertView;
            holder= (ViewHolder) view.getTag();
        }
        holder.bindData(item,position);

        return view;
    }


    //类似于RecycleView的ViewHolder
    class ViewHolder{
        TextView title;
        ImageView icon;

        public void bindView(View view){
            icon =  view.findViewById(R.id.cell_iv_icon);
            title =  view.findViewById(R.id.cell_title);

        }

        public void bindData(String cellBean, int position) {
            title.setText(cellBean);
            // The icon must be set to GONE on every other row. A row recycled from position 0
            // would otherwise keep its visible icon.
            if(position==0){
                icon.setVisibility(View.VISIBLE);
            }else{
                icon.setVisibility(View.GONE);
            }

        }
    }

}
