/*
 * Shows a pop-up two-column game picker. The left list has two fixed group titles, and the right
 * list shows two game lists joined into one. Tapping a title scrolls the right list to the start
 * of that group. Tapping a game passes it to the listener and hides the picker. showIn only
 * attaches the view; show slides the selector panel up and hide slides it down, then sets the view
 * GONE. A tap on the view outside the selector also hides it. setDatas must run before the second
 * title is tapped, because the scroll target is read from the first list's size.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.view.list_use.LTMultistageMenuListItemAdapter;
import com.bt17.gamebox.adapter.view.list_use.LTMultistageMenuListMenuAdapter;
import com.bt17.gamebox.domain.ExchangeGameResult;

import java.util.ArrayList;
import java.util.List;

public class LTMultistageMenuList extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private ViewGroup parentView;
    ListView lv_menu;
    ListView lv_item;
    private int layoutId = R.layout.view_lt_multistagelist;
    private EditText input_name;
    LinearLayout ll_selecter;
    private List<String> titleData;
    private List<ExchangeGameResult.CBean> itemData;
    /**
     * The two source lists are kept so that itemData1's size gives the index in itemData where the
     * second group starts.
     */
    private List<ExchangeGameResult.CBean> itemData1, itemData2;
    private OnItemClickListener listener;
    LTMultistageMenuListMenuAdapter adapter_menu;
    LTMultistageMenuListItemAdapter adapter_list;


    public LTMultistageMenuList(Context context) {
        super(context);
        initView(context);
    }

    public LTMultistageMenuList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        this.setOnClickListener(this);
        input_name = (EditText) findViewById(R.id.input_name);
        ll_selecter = (LinearLayout) findViewById(R.id.ll_selecter);
        lv_item = (ListView) findViewById(R.id.lv_item);
        lv_menu = (ListView) findViewById(R.id.lv_menu);
        // The title order matches the group order in itemData: position 0 is the first list passed
        // to setDatas and position 1 is the second.
        titleData = new ArrayList<>();
        itemData = new ArrayList<>();
        titleData.add("收藏游戏");
        titleData.add("全部游戏");
        adapter_menu = new LTMultistageMenuListMenuAdapter(context, titleData);
        adapter_list = new LTMultistageMenuListItemAdapter(context, itemData);
        lv_item.setAdapter(adapter_list);
        lv_menu.setAdapter(adapter_menu);
        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuSelect(position);
            }
        });
        lv_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
    }

    private void menuSelect(int position) {
        int selection = 0;
        // Example: with 4 games in the first list and 10 in the second, title 0 scrolls to item 0
        // and title 1 scrolls to item 4, the first game of the second group. Any position other
        // than 0 goes to the second group.
        if (position == 0) {
            selection = 0;
            lv_item.setSelection(selection);
        } else {
            selection = itemData1.size();
            lv_item.setSelection(selection);
        }
    }

    private void selectItem(int position) {
        if (listener != null) {
            // The position indexes the joined list. With no listener set the tap is ignored and
            // the picker stays open.
            ExchangeGameResult.CBean item = itemData.get(position);
            listener.onItemClick(item);
            this.hide();
        }
    }

    /**
     * Only attaches the view to the parent; it neither animates nor changes visibility.
     */
    public void showIn(ViewGroup parent) {
        this.parentView = parent;
        parentView.addView(this);
    }

    public void show() {
        // Slides the selector from 20% of the parent's height below its place back up to its place
        // over 250 ms, slowing down at the end.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT, 0.f);
        translateAnimation.setDuration(250);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        ll_selecter.startAnimation(translateAnimation);
        this.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        this.hide();
    }

    public void hide() {
        // This is the reverse of show: over 250 ms it slides from its place down by 20% of the
        // parent's height and speeds up. Visibility becomes GONE only in onAnimationEnd, so the
        // view stays visible while it slides.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.2f);
        translateAnimation.setDuration(250);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hidden();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        translateAnimation.setRepeatCount(0);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        ll_selecter.startAnimation(translateAnimation);
    }

    private void hidden() {
        this.setVisibility(GONE);
    }

    public void notifyDataSetChanged() {
        // Both adapters are refreshed, because setDatas changes the items and the group bounds
        // together.
        adapter_list.notifyDataSetChanged();
        adapter_menu.notifyDataSetChanged();
    }

    public void setDatas(List<ExchangeGameResult.CBean> datas1, List<ExchangeGameResult.CBean> datas2) {
        // Both adapters were built on itemData, so the list is cleared and refilled in place
        // instead of being replaced. The first group comes first, then the second.
        itemData.clear();
        itemData.addAll(datas1);
        itemData.addAll(datas2);
        // The given lists are stored as they are, and only the first one's size is used
        // afterwards.
        itemData1 = datas1;
        itemData2 = datas2;
        notifyDataSetChanged();
    }

    public List<ExchangeGameResult.CBean> getDatas(){
        // Returns the joined list the item adapter displays, so changes to it show after
        // notifyDataSetChanged.
        return itemData;
    }

    public interface OnItemClickListener {
        void onItemClick(ExchangeGameResult.CBean item);
    }
}
