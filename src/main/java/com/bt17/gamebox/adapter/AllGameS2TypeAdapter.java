package com.bt17.gamebox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameTypeResult;

import java.util.List;

/**
 * List adapter for type names. At most one row, matched by position, is drawn as selected.
 */
public class AllGameS2TypeAdapter extends BaseAdapter {

    private List<GameTypeResult.CBean> datas;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row, starting at the first entry. A value outside the list
     * highlights no row.
     */
    private int selected = 0;

    public AllGameS2TypeAdapter(Context context , List<GameTypeResult.CBean> datas){
        inflater = LayoutInflater.from(context);
        this.datas = datas;

    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        GameTypeResult.CBean data = datas.get(position);
        if (convertView == null){
            convertView = inflater.inflate(R.layout.cell_type_item, null);
            viewHolder = new ViewHolder();
            viewHolder.bindView(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setText(data.getName());
        // This must run before setSelected. It stores the position that setSelected compares
        // against, and a recycled holder still carries its previous row's position until then.
        viewHolder.bindData(data.getName() , position);
        viewHolder.setSelected(selected);
        return convertView;
    }

    /**
     * Redraws every row, so the old highlight is cleared while the new one is drawn.
     */
    public void setselected(int position){
        selected = position;
        notifyDataSetChanged();
    }

    class ViewHolder {
        View self;
        View icon;
        TextView title;
        int pos = -1;

        public void bindView(View view) {
            self = view;
            icon = view.findViewById(R.id.cell_icon);
            title = (TextView) view.findViewById(R.id.cell_title);
        }

        public void bindData(String data, int pos) {
            title.setText(data);
            this.pos = pos;
        }

        /**
         * The selected row gets a visible icon, white background and black text. Every other row
         * is grey with no icon.
         */
        public void setSelected(int selected) {

            if(pos == selected) {
                icon.setVisibility(View.VISIBLE);
                self.setBackgroundResource(R.color.white);
                title.setTextColor(Color.BLACK);
            } else {
                icon.setVisibility(View.GONE);
                self.setBackgroundResource(R.color.color_f4);
                title.setTextColor(0xFF666666);
            }

        }

        public void setText(String strTitle) {
            title.setText(strTitle);
        }
    }

}
