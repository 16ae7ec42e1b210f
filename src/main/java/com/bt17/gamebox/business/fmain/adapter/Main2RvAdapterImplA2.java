/*
 * Defines the cell type codes carried in CellInfo.type and maps each code to a view holder class
 * and its layout. onCreateCell inflates the holder's static layoutId and wraps it in that holder.
 * k_xiaobiantuijan and k_benzhouremen share ItemViewHolderG1. Any code without a case, such as 1
 * or 12, gets an E2ItemViewHolder over an empty View. The context and LayoutInflater come from the
 * Activity passed at construction.
 */
package com.bt17.gamebox.business.fmain.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

public abstract class Main2RvAdapterImplA2 extends  RecyclerView.Adapter{
	/**
	 * These numbers must match the types in the settings data and the local list; a type with no
	 * case in onCreateCell falls to the default holder.
	 */
	protected static final int k_nothing	= -1;//啥玩意也不是
	protected static final int k_xiaobiantuijan= 2;//小编推荐
	protected static final int k_benzhouremen	= 3;//本周人气
	protected static final int k_rewan		= 4;//热玩
	protected static final int k_kaifu		= 5;//开服_AZ
	protected static final int k_yuyue		= 6;//预约
	protected static final int k_banner	= 7;//banner
	protected static final int k_paomadeng	= 8;//跑马灯

	protected static final int k_shangxin	= 9;//上新
	protected static final int k_zhuanlan2x3= 10;//专栏2x3
	protected static final int k_huodong1	 = 11;//活动1
	protected static final int k_menu			= 13;//menu
	protected static final int k_rewan_1	 = 14;//热玩1
	protected static final int k_zhuanlan2x4	 = 15;//专栏2x4
	protected static final int k_gameGroup	 = 16;//游戏组信息
	protected static final int k_quans		 = 17;//游戏抵用券
	protected static final int k_shangxin_zhanwei	 = 18;//上新占位
	protected static final int k_huodong_time	 = 19;//活动 达人福利
	protected static final int k_menus			 = 25;//更多分类标签

	protected Context context;

	protected LayoutInflater inflate;

	public Main2RvAdapterImplA2(Activity context) {
		this.context = context;
		this.inflate = LayoutInflater.from(context);
	}

	public RecyclerView.ViewHolder onCreateCell(int viewType) {
		BaseItemViewHolder item = null;
		// Example: type 17 builds ItemViewHolderQuans, while type 20 has no case and builds
		// E2ItemViewHolder.
		switch (viewType) {
			case k_nothing:
				item = new EmptyItemViewHolder(createHoldView(EmptyItemViewHolder.layoutId));
				break;
			case k_banner:
				item = new ItemViewHolderBanner(createHoldView(ItemViewHolderBanner.layoutId));
				break;
			case k_menu:
				item = new ItemViewHolderMenu1(createHoldView(ItemViewHolderMenu1.layoutId));
				break;
			case k_paomadeng:
				item = new ItemViewHolderPaomadeng(createHoldView(ItemViewHolderPaomadeng.layoutId));
				break;
			case k_xiaobiantuijan:
			case k_benzhouremen:
				item = new ItemViewHolderG1(createHoldView(ItemViewHolderG1.layoutId));
				break;
			case k_zhuanlan2x3:
				item = new ItemViewHolderV2x3(createHoldView(ItemViewHolderV2x3.layoutId));
				break;
			case k_zhuanlan2x4:
				item = new ItemViewHolderV4x2(createHoldView(ItemViewHolderV4x2.layoutId));
				break;
			case k_rewan:
				item = new ItemViewHolderG2(createHoldView(ItemViewHolderG2.layoutId));
				break;
			case k_rewan_1:
				item = new ItemViewHolderG3(createHoldView(ItemViewHolderG3.layoutId));
				break;
			case k_kaifu:
				item = new ItemViewHolderKaifu(createHoldView(ItemViewHolderKaifu.layoutId));
				break;
			case k_yuyue:
				item = new ItemViewHolderXinyouyuyue(createHoldView(ItemViewHolderXinyouyuyue.layoutId));
				break;
			case k_shangxin:
				item = new ItemViewHolderDujiashangxin(createHoldView(ItemViewHolderDujiashangxin.layoutId));
				break;
			case k_shangxin_zhanwei:
				item = new ItemViewHolderDujiashangxinZW(createHoldView(ItemViewHolderDujiashangxinZW.layoutId));
				break;
			case k_huodong1:
				item = new ItemViewHolderHuodong(createHoldView(ItemViewHolderHuodong.layoutId));
				break;
			case k_quans:
				item = new ItemViewHolderQuans(createHoldView(ItemViewHolderQuans.layoutId));
				break;
			case k_huodong_time:
				item = new ItemViewHolderHuodongTime(createHoldView(ItemViewHolderHuodongTime.layoutId));
				break;
			case k_gameGroup:
				item = new ItemVHGameGroupStyle1(createHoldView(ItemVHGameGroupStyle1.layoutId));
				break;
			case k_menus:
				item = new ItemViewHolderVMenus(createHoldView(ItemViewHolderVMenus.layoutId));
				break;
			default:
				// The default holder wraps a plain View created from the stored context, so no
				// layout is inflated.
				item = new E2ItemViewHolder(new View(context));
				break;
		}
		return item;
	}

	/**
	 * Inflating with a null parent returns the layout root unattached. The root's layout_
	 * attributes then have no parent to build layout params from.
	 */
	private View createHoldView(int layoutId) {
		return inflate.inflate(layoutId, null, false);
	}






}
