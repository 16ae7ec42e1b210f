/*
 * Inflates a three-row grid and gathers every LTVGameItemS1 child of the rows into viewList in row
 * order, first row first; setTitlelebText sets the heading when the layout has a title view.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;

import java.util.ArrayList;
import java.util.List;

public class LTV4X3View extends RelativeLayout implements View.OnClickListener{
    private TextView titleleb;
    
    private LinearLayout ll_line1, ll_line2, ll_line3;
    private Context context;
    
    public LTV4X3View(Context context) {
        super(context);
        initView(context);
    }
    
    public LTV4X3View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_ltv4x3, this, true);
        
        titleleb = (TextView) findViewById(R.id.titleleb);
        ll_line1 = (LinearLayout) findViewById(R.id.ll_line1);
        ll_line2 = (LinearLayout) findViewById(R.id.ll_line2);
        ll_line3 = (LinearLayout) findViewById(R.id.ll_line3);
        
        ll_line3.getChildCount();
        viewList = new ArrayList<LTVGameItemS1>();
        
        bindListViews(ll_line1);
        bindListViews(ll_line2);
        bindListViews(ll_line3);
    }
    
    /**
     * Children that are not LTVGameItemS1 are skipped, so only tiles take a place in viewList.
     */
    private void bindListViews(ViewGroup viewGroup){
        for(int i=0;i<viewGroup.getChildCount();i++){
            View view = viewGroup.getChildAt(i);
            if(view instanceof LTVGameItemS1){
                viewList.add((LTVGameItemS1) view);
            }
        }
    }
    
    
    
    
    private List<LTVGameItemS1> viewList;

    @Override
    public void onClick(View v) {
    }
    
    public void setTitlelebText(String title){
        if(titleleb!=null){
            titleleb.setText(title);
        }
    }
}
