/*
 * Shows an icon button made of an image, a title and a red dot marking unread state. When the view
 * is inflated from XML, its title and icon come from the CellTaskStyle1 styleable; the
 * one-argument constructor keeps the layout's defaults. setStatus toggles the dot.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;

public class LTIconBtn extends RelativeLayout {
    private TextView tv_title;
    private View v_redpos;
    private ImageView iv_image;

    public LTIconBtn(Context context) {
        super(context);
        initView(context);
    }

    public LTIconBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        bindDataViewAttri(attrs);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_lt_iconbtn, this, true);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        v_redpos = (View) this.findViewById(R.id.v_redpos);
        iv_image = (ImageView) this.findViewById(R.id.iv_image);
    }

    public void setStatus(boolean isRead) {
        if (isRead) {
            // GONE, rather than INVISIBLE, so the hidden dot also takes no space.
            v_redpos.setVisibility(GONE);
        } else {
            v_redpos.setVisibility(VISIBLE);
        }
    }


    private void bindDataViewAttri(AttributeSet set) {
        TypedArray a = getContext().obtainStyledAttributes(set, R.styleable.CellTaskStyle1);
        if (a == null) {
            return;
        }
        // Indexes are positions within R.styleable.CellTaskStyle1: position 2 gives the title and
        // position 0 gives the icon. An attribute that is absent leaves the inflated layout's
        // value.
        String title = a.getString(2);
        if (title != null) {
            tv_title.setText(title);
        }
        Drawable drawable = a.getDrawable(0);
        if (drawable != null) {
            iv_image.setImageDrawable(drawable);
        }
        // recycle returns the TypedArray to its pool, so it has to come after the last read.
        a.recycle();
    }
}
