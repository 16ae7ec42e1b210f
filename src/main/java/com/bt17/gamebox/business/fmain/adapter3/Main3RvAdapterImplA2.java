/*
 * Maps each cell type number to a layout and ViewHolder class for the home list. The constants are
 * compared with the values carried in CellInfo.type, so a cell whose type matches none of them
 * gets a bare View in an E2ItemViewHolder instead of a real layout. Subclasses call onCreateCell
 * from onCreateViewHolder, and the inflater and context both come from the activity given to the
 * constructor.
 */
package com.bt17.gamebox.business.fmain.adapter3;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.adapter.BaseItemViewHolder;
import com.bt17.gamebox.business.fmain.adapter.E2ItemViewHolder;
import com.bt17.gamebox.business.fmain.adapter.EmptyItemViewHolder;

/**
 * 按类型创建各个 cell 的 ViewHolder
 */

public abstract class Main3RvAdapterImplA2 extends RecyclerView.Adapter {

    //结束
    protected static final int k_ender = 44;


    //轮播
    protected static final int k_banner1 = 42;
    //功能按钮
    protected static final int k_menu2 = 43;

    /**
     * Values must stay distinct and match the type numbers the settings response sends, since
     * getItemViewType returns CellInfo.type unchanged.
     */
    protected static final int k_kuai = 41;
    protected static final int k_huodong1 = 11;


    protected static final int k_kuai2 = 45;
    protected static final int k_kuai3 = 46;
    protected static final int k_kuai4 = 47;

    protected static final int k_kuai2h = 48;

    protected static final int k_kuai5 = 49;

    //每日领取(tyq)
    protected  static final int k_quans = 17;

    //空
    protected  static final int k_nothing = -1;


    /**
     * Created once from the activity and reused for every inflation in createHoldView.
     */
    protected LayoutInflater inflate;
    protected Context context;

    public Main3RvAdapterImplA2(Activity activity) {
        this.context = activity;
        inflate = LayoutInflater.from(activity);
    }




    /**
     * Every branch assigns a BaseItemViewHolder, so the result is never null; k_nothing and
     * k_ender both use EmptyItemViewHolder but with different layouts.
     */
    public RecyclerView.ViewHolder onCreateCell(int viewType) {
        BaseItemViewHolder baseItemViewHolder = null;
        View view;
        switch (viewType) {
            case k_nothing:
                view = createHoldView(EmptyItemViewHolder.layoutId);
                baseItemViewHolder = new EmptyItemViewHolder(view);
                break;
            case k_banner1:
                view = createHoldView(ItemViewHolderBanner1.layoutId);
                baseItemViewHolder = new ItemViewHolderBanner1(view);
                break;
            case k_menu2:
                view = createHoldView(ItemViewHolderMenu2.layoutId);
                baseItemViewHolder = new ItemViewHolderMenu2(view);
                break;

            case k_kuai:
                view = createHoldView(ItemViewHolderKuai.layoutId);
                baseItemViewHolder = new ItemViewHolderKuai(view);
                break;

            case k_kuai2:
                view = createHoldView(ItemViewHolderKuai2.layoutId);
                baseItemViewHolder = new ItemViewHolderKuai2(view);
                break;

            case k_kuai3:
                view = createHoldView(ItemViewHolderKuai3.layoutId);
                baseItemViewHolder = new ItemViewHolderKuai3(view);
                break;

            case k_kuai4:
                view = createHoldView(ItemViewHolderKuai4.layoutId);
                baseItemViewHolder = new ItemViewHolderKuai4(view);
                break;
            case k_quans:
                view = createHoldView(ItemViewHolderQuan.layoutId);
                baseItemViewHolder = new ItemViewHolderQuan(view);
                break;

            case k_huodong1:
                view = createHoldView(ItemViewHolderHuodong1.layoutId);
                baseItemViewHolder = new ItemViewHolderHuodong1(view);
                break;

            case k_kuai2h:
                view = createHoldView(ItemViewHolderKuai2h.layoutId);
                baseItemViewHolder = new ItemViewHolderKuai2h(view);
                break;

            // The end-of-list cell reuses EmptyItemViewHolder with its own ender layout rather
            // than a dedicated holder class.
            case k_ender:
                view = createHoldView(R.layout.mian2_view_ender);
                baseItemViewHolder = new EmptyItemViewHolder(view);
                break;
            case k_kuai5:
                view = createHoldView(ItemViewHolderKuai5.layoutId);
                baseItemViewHolder = new ItemViewHolderKuai5(view);
                break;



            // Covers unknown types, for example a cell of type 50, with a plain View built from
            // context and no inflated layout.
            default:
                view = new View(context);
                baseItemViewHolder = new E2ItemViewHolder(view);
                break;
        }


        return baseItemViewHolder;

    }


    /**
     * Inflates without a parent, so layout_ attributes on each layout's root are ignored and the
     * view is not attached here; RecyclerView attaches it later.
     */
    private View createHoldView(int layoutId) {
        return inflate.inflate(layoutId, null, false);
    }


}
