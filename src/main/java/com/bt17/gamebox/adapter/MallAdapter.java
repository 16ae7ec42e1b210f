/*
 * Binds a list of mall items into grid cells, each showing an image, a name, a price and a
 * remaining quantity. getView inflates a new cell for every position, fills it from the item at
 * that index and wires a click that reports the cell and index to the listener set through
 * setOnItemClickListener.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.MallResult;
import com.bumptech.glide.Glide;

import java.util.List;

public class MallAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;

    /**
     * Held by reference, so changes to the caller's list change getCount and the rows drawn after
     * the next refresh.
     */
    private List<MallResult.CBean> datas;


    public MallAdapter(Context context, List<MallResult.CBean> datas) {
        this.mInflater = LayoutInflater.from(context);
        this.datas = datas;
    }


    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public int getCount() {
        return datas.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is not reused, so each call builds a new cell; the click listener must be
        // set before any cell is tapped, because onClick calls it without a null check.
        final View itemView = mInflater.inflate(R.layout.activity_mall_gv_item, null);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(itemView, position);
            }
        });
        ImageView image = (ImageView)itemView.findViewById(R.id.mall_item_sdv);
        // The image URL is given to the ImageView directly and is then also loaded by Glide into
        // the same view.
        image.setImageURI(Uri.parse(datas.get(position).getImage()));
        Glide.with(image).load(datas.get(position).getImage()).into(image);

        TextView name = (TextView)itemView.findViewById(R.id.mall_item_tv_name);
        name.setText(datas.get(position).getName());

        TextView score = (TextView)itemView.findViewById(R.id.mall_item_tv_score);
        // Price and quantity are shown as numbers with a fixed unit suffix appended.
        score.setText(datas.get(position).getPrice() + "金币");

        TextView surplus = (TextView)itemView.findViewById(R.id.mall_item_tv_surplus);
        surplus.setText(datas.get(position).getQuantity() + "件");

        return itemView;
    }

}
