/*
 * Adapts a list of server-opening entries to a ListView, one row per NewServerResult. Rows are
 * recycled through a ViewHolder kept in the row's tag. getView inflates and wires a holder only
 * when no recycled view is passed in, then always rebinds it. bindData fills the status, an
 * optional prompt, the server name and the start time.
 */
package com.bt17.gamebox.zero.bius.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.NewServerResult;

import java.util.List;

public class KaifuAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<NewServerResult> datas;
    private int selected = 0;

    public KaifuAdapter(Context context, List<NewServerResult> datas) {
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        NewServerResult cellIteminfo = datas.get(pos);
        ViewHolder holder = null;
        // A recycled row already carries its holder in the tag, so the view lookups run once per
        // inflated row rather than once per bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_kaifulist_item, null);
            holder = new ViewHolder();
            holder.bindView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on both paths, because a recycled row still shows the previous item's data.
        holder.bindData(cellIteminfo, pos);
        return convertView;
    }

    private class ViewHolder {

        View self;
        TextView tv_stat;
        TextView tv_prompt;
        TextView tv_sername;
        TextView tv_sertime;
        int pos = -1;

        public void bindView(View self) {
            this.self = self;
            tv_stat = (TextView) self.findViewById(R.id.tv_stat);
            tv_prompt = (TextView) self.findViewById(R.id.prompt);
            tv_sername = (TextView) self.findViewById(R.id.tv_sername);
            tv_sertime = (TextView) self.findViewById(R.id.tv_sertime);
        }

        public void bindData(NewServerResult data, int pos) {
            this.pos = pos;
            // Concatenating with an empty string turns the value into text before setText.
            tv_stat.setText(data.getServestop() + "");
            // The selected state lets the row's drawables or colour lists style entries whose
            // status equals this fixed literal differently from all other statuses.
            if ("已开服".equals(data.getServestop())) {
                tv_stat.setSelected(true);
            } else {
                tv_stat.setSelected(false);
            }
            // A null or empty prompt hides the prompt view entirely (GONE, not INVISIBLE), so it
            // takes no space in the row.
            if (!TextUtils.isEmpty(data.getActive_prompt())) {
                tv_prompt.setVisibility(View.VISIBLE);
                tv_prompt.setText(data.getActive_prompt() + "");
            } else {
                tv_prompt.setVisibility(View.GONE);
            }
            tv_sername.setText(data.getServername() + "");
            tv_sertime.setText(data.getStart_time() + "");
        }
    }
}
