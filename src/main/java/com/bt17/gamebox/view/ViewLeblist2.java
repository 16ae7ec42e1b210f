/*
 * Shows labels in two rows. The constructor stacks two horizontal LinearLayouts vertically, and
 * setLebList empties both rows and refills them from the given strings. The first two labels go in
 * the top row and every later label goes in the bottom row, with no limit on the count. Labels use
 * single-line chip styling and cycle through four backgrounds.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.uimodel.ALAppUtils;

import java.util.List;

public class ViewLeblist2 extends LinearLayout {
    List<String> lebList;
    Context context;
    LinearLayout line1;
    LinearLayout line2;

    public ViewLeblist2(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    public ViewLeblist2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    private void initView() {
        // Removes any children added from XML, so this view holds only the two rows built here.
        this.removeAllViews();
        this.setOrientation(VERTICAL);

        line1 = new LinearLayout(context);
        line2 = new LinearLayout(context);

        line1.setOrientation(LinearLayout.HORIZONTAL);
        line2.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams pm1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams pm2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The top margin is in raw pixels and separates the bottom row from the top row.
        pm2.topMargin = 3;

        line1.setLayoutParams(pm1);
        line2.setLayoutParams(pm2);

        this.addView(line1);
        this.addView(line2);
    }

    public void setLebList(List<String> lebList) {
        this.lebList = lebList;
        updateList();
    }

    private void updateList() {
        line1.removeAllViews();
        line2.removeAllViews();
        createLebs();
    }

    private void createLebs() {
        int index = 0;
        LinearLayout parent = line1;

        for (String s : lebList) {
            TextView tv = new TextView(context);

            tv.setBackgroundResource(getBackground(index));

            tv.setLayoutParams(getLyaerParms());

            tv.setText(s);

            tv.setPadding(dp2px(10), dp2px(1), dp2px(10), dp2px(1));
            tv.setTextSize(10);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv.setTextColor(Color.parseColor("#ffffff"));

            parent.addView(tv);

            index++;

            // index counts the labels already added. After the second label it becomes 2, so
            // labels from index 2 onward go into line2. With five labels, 0 and 1 land in line1,
            // and 2, 3 and 4 land in line2.
            if (index > 1) {
                parent = line2;
            }
        }
    }

    protected int dp2px(int dp) {
        return ALAppUtils.dp2px(getContext(), dp);
    }

    protected LayoutParams getLyaerParms() {
        LayoutParams pm = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pm.gravity = Gravity.CENTER;
        pm.rightMargin = 10;

        return pm;
    }

    protected int getBackground(int index) {
        // A four-way cycle: five labels get backgrounds 1, 2, 3, 4 and then 1 again.
        final int bgIndex = index % 4;

        final int[] bg = {R.drawable.benefit_bg_1, R.drawable.benefit_bg_2, R.drawable.benefit_bg_3, R.drawable.benefit_bg_4};

        return bg[bgIndex];
    }
}
