/*
 * Shows up to two link entries in the same two-panel layout as the game pair, but the entries come
 * from the cell's excJson string rather than from a network request. bindCtrl parses that string
 * into a list of BeanUsp and fills one panel per entry, hiding the item when the string is null or
 * empty. Clicking a panel opens that entry's url in a web page.
 */
package com.bt17.gamebox.business.fmain.adapter3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.adapter.BaseItemViewHolder;
import com.bt17.gamebox.business.fmain.bean.BeanUsp;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bumptech.glide.Glide;

import java.util.List;

public class ItemViewHolderKuai2h extends BaseItemViewHolder implements View.OnClickListener  {
    public static int layoutId = R.layout.mian3_view_kuai2;

    private View  ll_grop1;

    private ImageView face1;
    private TextView name1;
    private TextView names1;

    private View ll_grop2;
    private ImageView face2;
    private TextView name2;
    private TextView names2;

    private int zhanwei = 3;
    private Context context;
    public ItemViewHolderKuai2h(View itemView) {
        super(itemView);
        context = itemView.getContext();
        this.tv_celltitle = (TextView) itemView.findViewById(R.id.tv_celltitle);
        this.name1 = (TextView) itemView.findViewById(R.id.name1);
        this.names1 = (TextView) itemView.findViewById(R.id.names1);
        this.name2 = (TextView) itemView.findViewById(R.id.name2);
        this.names2 = (TextView) itemView.findViewById(R.id.names2);
        this.face1 = (ImageView) itemView.findViewById(R.id.face1);
        this.face2 = (ImageView) itemView.findViewById(R.id.face2);
        this.ll_grop1 = itemView.findViewById(R.id.ll_grop1);
        this.ll_grop2 = itemView.findViewById(R.id.ll_grop2);
    }

    @Override
    public void bindCtrl(CellInfo cellInfo) {
        zhanwei = cellInfo.getZhanwei();
        setTitleString(cellInfo.getTitle());
        // A null or empty string hides the item; any other value is parsed.
        if (TextUtils.isEmpty(cellInfo.getExcJson())) {
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        // fastjson maps each element of the JSON array to a BeanUsp; entries beyond the second are
        // parsed but never shown.
        List<BeanUsp> lists = JSON.parseArray(cellInfo.getExcJson(), BeanUsp.class);

        // A panel without a matching entry is hidden so it does not show a previous cell's data.
        if(lists.size()>0) {
            ll_grop1.setVisibility(View.VISIBLE);
            bindV1(lists.get(0));
        } else {
            // INVISIBLE keeps the panel's space in the layout, so the other panel does not move
            // into the freed area.
            ll_grop1.setVisibility(View.INVISIBLE);
        }
        if(lists.size()>1) {
            ll_grop2.setVisibility(View.VISIBLE);
            bindV2(lists.get(1));
        } else {
            ll_grop2.setVisibility(View.INVISIBLE);
        }

    }

    private void bindV1(final BeanUsp beanUsp) {
        // A null title would appear as the text null because of the concatenation; a null or empty
        // subtitle hides the second line.
        name1.setText(""+beanUsp.getTitle());
        if (TextUtils.isEmpty( beanUsp.getSubtitle())) {
            names1.setVisibility(View.GONE);
        } else {
            names1.setVisibility(View.VISIBLE);
            names1.setText(""+beanUsp.getSubtitle());
        }
        Glide.with(context).load(beanUsp.getPicUrl()).into(face1);
        // The listener captures this bean and replaces any listener from an earlier bind; no
        // tracking event is sent, unlike in the game panels.
        ll_grop1.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                SimPages.openWeb(v.getContext(),beanUsp.url);
            }
        });
    }

    /**
     * Same steps as bindV1, applied to the second panel.
     */
    private void bindV2(final BeanUsp beanUsp) {
        name2.setText(""+beanUsp.getTitle());
        if (TextUtils.isEmpty( beanUsp.getSubtitle())) {
            names2.setVisibility(View.GONE);
        } else {
            names2.setVisibility(View.VISIBLE);
            names2.setText(""+beanUsp.getSubtitle());
        }
        Glide.with(context).load(beanUsp.getPicUrl()).into(face2);
        ll_grop2.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                SimPages.openWeb(v.getContext(),beanUsp.url);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
