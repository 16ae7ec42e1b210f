/*
 * Shows the first two games of a server list side by side in two fixed panels, each with a name,
 * an optional welfare line and a banner image. Each bind requests games for the cell's zhanwei. On
 * success it fills both panels and installs click handlers that record a tracking event and open
 * the game's detail page. A failed request, an empty reply or fewer than two games hides the whole
 * item.
 */
package com.bt17.gamebox.business.fmain.adapter3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.adapter.vm.Main2NetCusTypeImpl;
import com.bt17.gamebox.business.fmain.adapter.BaseItemViewHolder;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.List;

import okhttp3.Request;

public class ItemViewHolderKuai2 extends BaseItemViewHolder implements View.OnClickListener  {
    public static int layoutId = R.layout.mian3_view_kuai2;

    private View  ll_grop1;

    private ImageView face1;
    private TextView name1;
    private TextView names1;

    private View ll_grop2;
    private ImageView face2;
    private TextView name2;
    private TextView names2;

    /**
     * Defaults to 3 until bindCtrl copies the cell's value; it selects the request in getNetdata
     * and is sent with each click event.
     */
    private int zhanwei = 3;

    private Context context;
    public ItemViewHolderKuai2(View itemView) {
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
        getNetdata();
    }

    //网络
    private void getNetdata() {
        Lake.e("ItemViewHolderKuai2ItemViewHolderKuai2ItemViewHolderKuai2 ItemViewHolderKuai2 ItemViewHolderKuai2");
        Main2NetCusTypeImpl netImpl = new Main2NetCusTypeImpl(zhanwei);
        netImpl.setPagenum(10);
        // Whatever the reply length, only its first two entries are ever shown.
        netImpl.work(1, new LTResultCallback<AllGameResult>() {
            @Override
            public void onResponse(AllGameResult response) throws ParseException {
                //对返回数据做 处理
                Lake.e("ItemViewHolderKuai2ItemViewHolderKuai2ItemViewHolderKuai2 ItemViewHolderKuai2 ItemViewHolderKuai2");
                Lake.po(response);
                // A null or empty list hides the item so no previous games stay on screen.
                if (response.getLists() == null || response.getLists().size() == 0) {
                    //没有数据估计是 服务器没数据 就隐藏
                    itemView.setVisibility(View.GONE);
                } else {
                    updateData(response.getLists());
                }
            }

            @Override
            public void onError(Request request, Exception exception) {
                // Errors hide the item the same way an empty reply does.
                itemView.setVisibility(View.GONE);
            }
        });


    }

    private void updateData(List<GameBaseBean> lists) {
        Lake.e("ItemViewHolderKuai2ItemViewHolderKuai2ItemViewHolderKuai2 ItemViewHolderKuai2 ItemViewHolderKuai2");
        // Example: one game hides the item; three games show the first two and ignore the third.
        // Setting VISIBLE in the other branch undoes a hide left on this reused view by an earlier
        // failed or short reply.
        if(lists.size()<2) {
            itemView.setVisibility(View.GONE);
            return;

        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        Lake.po(lists);
        bindV1(lists.get(0));

        bindV2(lists.get(1));

    }

    private void bindV1(final GameBaseBean game) {
        // Concatenating with "" turns the name into a String; a null name would appear as the text
        // null.
        name1.setText(""+game.getGamename());
        // A null or empty welfare value hides the second line, so old text from a previous bind
        // does not stay on screen.
        if (TextUtils.isEmpty( game.getWelfare())) {
            names1.setVisibility(View.GONE);
        } else {
            names1.setVisibility(View.VISIBLE);
            names1.setText(""+game.getWelfare());
        }
        Glide.with(context).load(game.getWeb_banner_img()).into(face1);
        // The listener is replaced on every bind and captures game, so a click opens the game bound
        // most recently.
        ll_grop1.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The event carries the numeric id, while the detail page is opened with the
                // string id.
                LTDataTrackZ1.P1(119,"双骄",zhanwei,game.getIdInt());
                GameZDFactroy.openGameDetail(v.getContext(),game.getId());
            }
        });
    }

    /**
     * Mirrors bindV1 for the second panel; both panels report the same event code and label, so
     * tracking does not tell them apart.
     */
    private void bindV2(final GameBaseBean game) {
        name2.setText(""+game.getGamename());
        if (TextUtils.isEmpty( game.getWelfare())) {
            names2.setVisibility(View.GONE);
        } else {
            names2.setVisibility(View.VISIBLE);
            names2.setText(""+game.getWelfare());
        }
        Glide.with(context).load(game.getWeb_banner_img()).into(face2);
        ll_grop2.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                LTDataTrackZ1.P1(119,"双骄",zhanwei,game.getIdInt());
                GameZDFactroy.openGameDetail(v.getContext(),game.getId());
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
