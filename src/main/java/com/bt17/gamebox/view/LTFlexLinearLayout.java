/*
 * Builds a row of tappable text chips from a list of strings. Every chip shares one click
 * listener. setDatas replaces all chips and attaches the stored listener. addOnClickListener
 * stores the listener and also applies it to the chips already present, so the two calls may come
 * in either order.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.uimodel.ALAppUtils;
import com.bt17.gamebox.view.ext.WarpLinearLayout;

import java.util.ArrayList;

public class LTFlexLinearLayout extends WarpLinearLayout {
    private static final String TAG = "LTFlexLinearLayout";

    public LTFlexLinearLayout(Context context) {
        super(context);

    }

    public LTFlexLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Holds the shared chip listener. setDatas attaches it to new chips and addOnClickListener
     * attaches it to existing ones.
     */
    View.OnClickListener onclick = null;

    private TextView createView(String text) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 10dp right margin spaces neighbouring chips.
        params.rightMargin = ALAppUtils.dp2px(getContext(),10);
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(params);
        textView.setBackgroundResource(R.drawable.bg_main2_r5_rect_f4);
        textView.setPadding(dp(5), dp(5), dp(5), dp(5));

        textView.setText(text);
        // The text is stored both as the default tag and under R.id.someid1, so a click handler
        // can read it back from the clicked view.
        textView.setTag(text);
        textView.setTag(R.id.someid1, text);
        // From API 23 the theme-aware getColor overload is used; older releases only have the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextColor(getContext().getResources().getColor(R.color.color_333,null));
        } else {
            textView.setTextColor(getContext().getResources().getColor(R.color.color_333));
        }
        return textView;
    }

    private int dp(int dp) {
        return ALAppUtils.dp2px(getContext(),dp);
    }

    public void setDatas(ArrayList<String> data, boolean iconTag) {
        // All existing chips are removed first, so each call replaces the row; an empty list
        // leaves it empty.
        this.removeAllViews();

        for (String t : data) {
            TextView textView = createView(t);
            if (onclick != null) {
                textView.setOnClickListener(onclick);
            }
            this.addView(textView);
        }
    }

    public void addOnClickListener(OnClickListener onclick) {
        this.onclick = onclick;
        for (int i = 0; i < this.getChildCount(); i++) {
            this.getChildAt(i).setOnClickListener(onclick);
        }
    }
}
