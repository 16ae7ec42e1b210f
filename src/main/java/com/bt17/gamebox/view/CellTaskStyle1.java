/*
 * A compound task row that inflates item_task_cell1 into itself and holds a title, subtitle,
 * status text, red marker and image. When it is built from XML, the title, subtitle and image are
 * read from the CellTaskStyle1 styleable attributes. setStatus then shows or hides the status text
 * and red marker together.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;

public class CellTaskStyle1 extends ConstraintLayout {
    private Context context;
    private TextView tv_title;
    private TextView tv_subtitle;
    private TextView tv_status;
    private View v_redpos;
    private ImageView iv_image;

    public CellTaskStyle1(Context context) {
        super(context);
        // The code-only constructor skips attribute binding, so the row starts with whatever the
        // layout itself defines.
        this.initView(context);
    }

    public CellTaskStyle1(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // initView must run first, because bindDataViewAttri writes into the views it looks up.
        this.initView(context);
        this.bindDataViewAttri(attributeSet);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_task_cell1, this, true);
        this.tv_title = this.findViewById(R.id.tv_title);
        this.tv_subtitle = this.findViewById(R.id.tv_subtitle);
        this.tv_status = this.findViewById(R.id.tv_status);
        this.v_redpos = this.findViewById(R.id.v_redpos);
        this.iv_image = this.findViewById(R.id.iv_image);

    }

    private void bindDataViewAttri(AttributeSet attributeSet) {

        TypedArray typedArray = this.context.obtainStyledAttributes(attributeSet, com.bt17.gamebox.R.styleable.CellTaskStyle1, 0, 0);
        if (typedArray != null) {
            // The indices 2, 1 and 0 refer to positions in the CellTaskStyle1 styleable array, so
            // they depend on the order of its attributes; a missing attribute returns null and
            // leaves the layout's value.
            String title = typedArray.getString(2);
            if (title != null) {
                this.tv_title.setText(title);
            }

            String subtitle = typedArray.getString(1);
            if (subtitle != null) {
                this.tv_subtitle.setText(subtitle);
            }

            Drawable drawable = typedArray.getDrawable(0);
            if (drawable != null) {
                this.iv_image.setImageDrawable(drawable);
            }

            // Returns the array for reuse; it must not be read after this call.
            typedArray.recycle();
        }

    }
    /**
     * true hides both the status text and the red marker; false shows both.
     */
    public void setStatus(boolean  b){
        if(b){
            tv_status.setVisibility(GONE);
            v_redpos.setVisibility(GONE);
        }else {
            tv_status.setVisibility(VISIBLE);
            v_redpos.setVisibility(VISIBLE);
        }
    }
}
