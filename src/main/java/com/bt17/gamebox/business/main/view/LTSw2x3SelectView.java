/*
 * Six-choice picker laid out in view_ltv_sw2x3 that shows the single selection by text colour. A
 * click resets all six items to grey and colours the clicked one. It then passes a row number to
 * LTDataTrack.P34 and hands the item's text and its 0-based index to the listener.
 */
package com.bt17.gamebox.business.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.LTDataTrack;

// Select view with 2row x 3col
public class LTSw2x3SelectView extends LinearLayout implements View.OnClickListener{

    private TextView item1;
    private TextView item2;
    private TextView item3;
    private TextView item4;
    private TextView item5;
    private TextView item6;

    public LTSw2x3SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LTSw2x3SelectView(Context context) {
        super(context);
        initView(context);
    }


    private void initView (Context context){
        LayoutInflater.from(context).inflate(getLayoutId(),this,true);

        item1 = findViewById(R.id.btnS1);
        item2 = findViewById(R.id.btnS2);
        item3 = findViewById(R.id.btnS3);
        item4 = findViewById(R.id.btnS4);
        item5 = findViewById(R.id.btnS5);
        item6 = findViewById(R.id.btnS6);

        // The view itself is the click listener of every item, so onClick must tell the items
        // apart by id.
        item1.setOnClickListener(LTSw2x3SelectView.this);
        item2.setOnClickListener(LTSw2x3SelectView.this);
        item3.setOnClickListener(LTSw2x3SelectView.this);
        item4.setOnClickListener(LTSw2x3SelectView.this);
        item5.setOnClickListener(LTSw2x3SelectView.this);
        item6.setOnClickListener(LTSw2x3SelectView.this);

    }


    OnSelectedListener listener;

    // Callback
    public void setSelectdListener(OnSelectedListener selectdListener) {
        this.listener = selectdListener;
    }

    @Override
    public void onClick(View view) {

        // With no listener set, a click does nothing at all, not even recolouring.
        if (listener == null){
            return;
        }

        // Clearing every item first leaves exactly one highlighted after the click.
        AllNone();


        int id = view.getId();
        TextView selectedItem = null;
        int index = 0;
        switch (id){
            case R.id.btnS1:
                selectedItem = item1;
                index = 0;
                break;
            case R.id.btnS2:
                selectedItem = item2;
                index = 1;
                break;
            case R.id.btnS3:
                selectedItem = item3;
                index = 2;
                break;
            case R.id.btnS4:
                selectedItem = item4;
                index = 3;
                break;
            case R.id.btnS5:
                selectedItem = item5;
                index = 4;
                break;
            case R.id.btnS6:
                selectedItem = item6;
                index = 5;
                break;
           // Any other id is treated as the first item.
           default:
               selectedItem = item1;
               index = 0;
               break;
        }

        // Reported rows run from 5 to 10: btnS4 has index 3 and reports row 8.
        int rowId = index + 5;
        // The title passed on is the item's displayed text, so it follows the layout rather than a
        // fixed string.
        String title = selectedItem.getText().toString();
        setHiLight(selectedItem);
        LTDataTrack.P34( rowId,  "选择器:某次大小的筛选");
        // The view passed to the listener is this picker, not the tapped item.
        listener.onSelected(LTSw2x3SelectView.this,title,index);
    }


    private void AllNone (){
        setNone(item1);
        setNone(item2);
        setNone(item3);
        setNone(item4);
        setNone(item5);
        setNone(item6);
    }

    private void setNone (TextView item){
        item.setTextColor(Color.parseColor("#333333"));
    }

    private void setHiLight (TextView item){
        item.setTextColor(Color.parseColor("#2ea8af"));
    }


    public int getLayoutId() {
        return R.layout.view_ltv_sw2x3;
    }
}
