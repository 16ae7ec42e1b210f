/*
 * ListView adapter that shows one game name per row, taken from a list of
 * ExchangeGameResult.CBean. Recycled rows are reused through a ViewHolder kept in each row's tag.
 * The list is held by reference, so changes to it appear after notifyDataSetChanged.
 */
package com.bt17.gamebox.adapter.view.list_use;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ExchangeGameResult;

import java.util.List;

/**
 * 多级菜单右侧的游戏列表, 每行显示一个游戏名.
 */
public class LTMultistageMenuListItemAdapter extends BaseAdapter {
    private int layout = R.layout.cell_lt_mulmenu_right;
    private Context context;
    private List<ExchangeGameResult.CBean> datas;

    public LTMultistageMenuListItemAdapter(Context context, List<ExchangeGameResult.CBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ExchangeGameResult.CBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place in the list, not the
        // game.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root layout params written in the XML are not
            // applied to the row.
            view = LayoutInflater.from(context).inflate(layout, null);
            holder.title = view.findViewById(R.id.cell_title);
            view.setTag(holder);
        } else {
            view = convertView;
            // A recycled row already carries its holder in the tag, so the findViewById lookup is
            // skipped.
            holder = (ViewHolder) view.getTag();
        }
        holder.title.setText(getItem(position).getGamename());
        return view;
    }

    class ViewHolder {
        TextView title;
    }
}
