/*
 * Shows at most four games from a server list as columns in gamegroup, each column holding a game
 * cell above a large image. On each bind it requests games for the cell's zhanwei. updateData
 * refreshes the columns already present through bindCellToView, then builds new columns only for
 * the remaining indices below four. An empty reply leaves the current columns as they are, while
 * an error hides all of them.
 */
package com.bt17.gamebox.business.fmain.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.adapter.vm.Main2NetCusTypeImpl;
import com.bt17.gamebox.business.fmain.adapter.BaseItemViewHolder;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.business.fmain.view.LTGameCell1;
import com.bt17.gamebox.business.fmain.view.LTGameCellBImage;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;

import java.text.ParseException;
import java.util.List;

import okhttp3.Request;

/**
 * 推荐
 */
public class ItemViewHolderKuai3 extends BaseItemViewHolder implements View.OnClickListener  {
    public static int layoutId = R.layout.mian3_view_kuai;

    private int zhanwei = 3;
    protected LinearLayout gamegroup;
    private Context context;
    public ItemViewHolderKuai3(View itemView) {
        super(itemView);
        context = itemView.getContext();
        gamegroup = (LinearLayout) itemView.findViewById(R.id.gamegroup);
        this.tv_celltitle = (TextView) itemView.findViewById(R.id.tv_celltitle);
    }

    @Override
    public void bindCtrl(CellInfo cellInfo) {
        zhanwei = cellInfo.getZhanwei();
        setTitleString(cellInfo.getTitle());
        getNetdata();

    }
    //获取网络数据
    private void getNetdata() {
        // However many games come back, updateData displays at most the first four.
        Main2NetCusTypeImpl netImpl = new Main2NetCusTypeImpl(zhanwei);
        netImpl.setPagenum(10);
        netImpl.work(1, new LTResultCallback<AllGameResult>() {
            @Override
            public void onResponse(AllGameResult response) throws ParseException {
                //对返回数据做 处理
                if (response.getLists() == null || response.getLists().size() == 0) {
                    //没有数据估计是 服务器没数据 就不处理
                } else {
                    updateData(response.getLists());
                }
            }

            @Override
            public void onError(Request request, Exception exception) {
                // Columns are hidden rather than removed, so a later successful reply can show
                // them again through bindCellToView.
                for (int i = 0; i < gamegroup.getChildCount(); i++) {
                    gamegroup.getChildAt(i).setVisibility(View.GONE);
                }

            }
        });


    }

    private void updateData( List<GameBaseBean> recommenData){
        int dijige = 0;
        if (gamegroup.getChildCount()>0) {
            //再次赋值
            dijige =  bindCellToView(gamegroup,recommenData );
        }
        // Example: on a first bind with 10 games no columns exist, so indices 0 to 3 each get a
        // new column and games 4 to 9 are not shown. With 2 games only columns 0 and 1 are built;
        // a later reply of 4 games reuses those two and builds 2 and 3.
        for (int i=dijige;i<4;i++  ) {
            if(i<recommenData.size()) {
                LinearLayout zuliangangewu = new LinearLayout(context);
                zuliangangewu.setOrientation(LinearLayout.VERTICAL);
                GameBaseBean bean = recommenData.get(i);
                LTGameCell1 gamecell = new LTGameCell1(context);
                gamecell.setData(bean, 122,zhanwei);
                gamecell.setTag("cell");
                zuliangangewu.addView(gamecell, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                //Adding
                LTGameCellBImage bImage = new LTGameCellBImage(context);
                // Every column gets a large image here, unlike the every-fourth rule in
                // ItemViewHolderKuai, so bindCellToView never needs to add one.
                bImage.setData(bean  , 123,zhanwei);
                bImage.setTag("bigImg");
                zuliangangewu.addView(bImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                gamegroup.addView(zuliangangewu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }





    }
    // 复用已有的子视图，多余的隐藏
    private int bindCellToView(LinearLayout gamegroup,  List<GameBaseBean> recommenData) {
        int i ;
        // The returned index equals the child count, so updateData builds only the columns past
        // the existing ones.
        for (i=0;i<gamegroup.getChildCount();i++ ) {
            if (i >= recommenData.size() ) {
                gamegroup.getChildAt(i).setVisibility( View.GONE);
            } else {
                LinearLayout zuliangangewu1 = (LinearLayout) gamegroup.getChildAt(i);
                if (zuliangangewu1 != null) {
                    zuliangangewu1.setVisibility(View.VISIBLE);
                    GameBaseBean bean = recommenData.get(i);
                    LTGameCell1 gamecell = (LTGameCell1) zuliangangewu1.findViewWithTag("cell");
                    // The large image is refreshed only when the cell was found, since updateData
                    // creates both views together in each column.
                    if (gamecell != null) {
                        gamecell.setData(bean, 122,zhanwei);
                        LTGameCellBImage bImage = (LTGameCellBImage) zuliangangewu1.findViewWithTag("bigImg");
                      if(bImage!=null) {
                          bImage.setData(bean, 123,zhanwei);
                      }
                    }


                }
            }
        }
        return i;
    }
    @Override
    public void onClick(View v) {

    }
}
