/*
 * Holds the views of one list row inflated from cell_lt_fuli_item and fills them: Glide loads the
 * picture into iv_face, and the date is cut to its first ten characters.
 */
package com.bt17.gamebox.business.main.adatpers.cells;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bumptech.glide.Glide;

public class ViewHolderCell extends RecyclerView.ViewHolder {

    public static View createView(Context context,ViewGroup viewGroup){
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return LayoutInflater.from(context).inflate(layoutId,viewGroup,false);
    }

    public ImageView iv_face;
    public TextView tv_title;
    public TextView tv_time;

    private static final int layoutId = R.layout.cell_lt_fuli_item;

    public ViewHolderCell(View itemView) {
        super(itemView);

        iv_face = itemView.findViewById(R.id.iv_face);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_time = itemView.findViewById(R.id.tv_time);
    }

    public void setFaceUrl(String faceUrl) {
        Glide.with(iv_face.getContext()).load(faceUrl).into(iv_face);
    }

    public void setDate(String date) {


        if (TextUtils.isEmpty(date)){
            tv_time.setText("");
            return;
        }
        // A value shorter than ten characters shows blank rather than a partial date.
        if (date.length()<10){
            tv_time.setText("");
            return;
        }

        // Keeps the first ten characters and swaps every dash for a dot, so a value starting
        // yyyy-MM-dd shows as yyyy.MM.dd.
        String shortDate = date.substring(0,10);
        shortDate = shortDate.replace("-",".");
        tv_time.setText(shortDate);
    }


    public int getLayoutId() {
        return layoutId;
    }
}
