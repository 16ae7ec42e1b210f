/*
 * Requests a list of games for the cell's zhanwei and shows them as columns in gamegroup, one
 * column per game, with an extra large image in every fourth column. A rebind reuses the columns
 * already built: bindCellToView refreshes or hides them and reports where it stopped, and
 * updateData creates columns only for the games past that point. A sequence counter lets only the
 * newest request's response touch the views.
 */
package com.bt17.gamebox.business.fmain.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.adapter.vm.Main2NetCusTypeImpl;
import com.bt17.gamebox.business.fmain.adapter.BaseItemViewHolder;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.business.fmain.view.LTGameCell1;
import com.bt17.gamebox.business.fmain.view.LTGameCellBImage;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.util.Lake;

import java.text.ParseException;
import java.util.List;

import okhttp3.Request;

/**
 * 推荐
 */
public class ItemViewHolderKuai extends BaseItemViewHolder implements View.OnClickListener  {
    public static int layoutId = R.layout.mian3_view_kuai;

    private int zhanwei = 3;
    /**
     * Incremented for each request, and a response is applied only if its captured number still
     * matches. Example: two binds issue seq 1 and 2; if the first response arrives after the
     * second request, reqSeq is 2 and that response returns early.
     */
    private int reqSeq = 0;
    protected LinearLayout gamegroup;
    private Context context;
    public ItemViewHolderKuai(View itemView) {
        super(itemView);
        context = itemView.getContext();
        gamegroup = (LinearLayout) itemView.findViewById(R.id.gamegroup);
    }

    @Override
    public void bindCtrl(CellInfo cellInfo) {
        zhanwei = cellInfo.getZhanwei();
        setTitleString(cellInfo.getTitle());
        getNetdata();


    }

    private void getNetdata() {
        Main2NetCusTypeImpl netImpl = new Main2NetCusTypeImpl(zhanwei) ;
        final int seq = ++reqSeq;
        netImpl.setPagenum(12);
        netImpl.work(1, new LTResultCallback<AllGameResult>() {
                    @Override
                    public void onResponse(AllGameResult response) throws ParseException {
                        if (seq != reqSeq) {
                            return;
                        }
                       //对返回数据做 处理
                        Lake.e("getNetdata getNetdata getNetdata");
                        Lake.po(response);
                        // A null or empty list, like an error, leaves the columns already shown
                        // unchanged.
                        if (response.getLists() == null || response.getLists().size() == 0) {
                            //没有数据估计是 服务器没数据 就不处理
                        } else {
                            updateData(response.getLists()) ;
                        }
                    }

                    @Override
                    public void onError(Request request, Exception exception) {

                    }
                })

                ;
    }



    private void updateData( List<GameBaseBean> recommenData){
        // Index of the first game without a column; it stays 0 on the first fill, so every game
        // gets a new column.
        int dijige = 0;
        if (gamegroup.getChildCount()>0) {
            //再次赋值
            dijige =  bindCellToView(gamegroup,recommenData );
        }
        // Example: with 5 existing columns and 12 games, columns 0 to 4 are reused and 5 to 11 are
        // created; of the new ones, only column 8 gets a large image.
        for (int i=dijige;i<recommenData.size();i++  ) {
            LinearLayout zuliangangewu = new LinearLayout(context);
            zuliangangewu.setOrientation(LinearLayout.VERTICAL);
            GameBaseBean bean = recommenData.get(i);
            LTGameCell1 gamecell = new LTGameCell1(context);
            // The tags let bindCellToView find these child views again on a later rebind.
            gamecell.setTag("cell");
            gamecell.setData(bean, 117,zhanwei);
            zuliangangewu.addView(gamecell, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            //Adding
            if(i%4==0) {
                // Indices 0, 4, 8 and so on get a large image under the cell; bindCellToView uses
                // the same index rule, so a column keeps its shape across rebinds.
                LTGameCellBImage bImage = new LTGameCellBImage(context);
                bImage.setTag("bigImg");
                bImage.setData(bean, 120,zhanwei);
                zuliangangewu.addView(bImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            gamegroup.addView(zuliangangewu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }


    }
    /**
     * Rebinds existing columns in order and returns the number of columns visited, which is always
     * the child count. Columns at or past the list size are hidden rather than removed, and become
     * visible again when a later list is long enough. Example: 12 columns and 3 games refresh
     * columns 0 to 2, hide 3 to 11 and return 12, so updateData adds nothing.
     */
    private int bindCellToView(LinearLayout gamegroup,  List<GameBaseBean> recommenData) {
        int i ;
        for (i=0;i<gamegroup.getChildCount();i++ ) {
            if (i >= recommenData.size() ) {
                gamegroup.getChildAt(i).setVisibility( View.GONE);
            } else {
                LinearLayout zuliangangewu1 = (LinearLayout) gamegroup.getChildAt(i);
                if (zuliangangewu1 != null) {
                    zuliangangewu1.setVisibility(View.VISIBLE);
                    GameBaseBean bean = recommenData.get(i);

                    LTGameCell1 gamecell = (LTGameCell1) zuliangangewu1.findViewWithTag("cell");
                    if (gamecell != null) {
                        gamecell.setData(bean, 117,zhanwei);
                    }
                    gamecell.setTag("cell");
                    if(i%4==0) {
                        LTGameCellBImage bImage = (LTGameCellBImage) zuliangangewu1.findViewWithTag("bigImg");
                        if (bImage != null) {
                            bImage.setData(bean, 120,zhanwei);
                        } else {
                            bImage = new LTGameCellBImage (context);

                            bImage.setTag("bigImg");
                            bImage.setData(bean, 120,zhanwei);
                            zuliangangewu1.addView(bImage , new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
