/*
 * Wraps the two views of one fixed hot-word slot, found in the activity. showText fills the text
 * and shows the button; hidden clears the text and removes the button from the layout.
 */
package com.bt17.gamebox.business.search.ext;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * 搜索页的一个固定热词位: ids[0] 为整个按钮, ids[1] 为按钮里的文字.
 * 点击监听设在文字上, 监听里可直接把 view 当 TextView 读取热词.
 */
public class VHoReciType1 {

    private final View btn;
    private final TextView tv;

    public VHoReciType1(Activity activity, int[] ids) {
        // Both ids must exist in the activity's current content view; otherwise the fields are
        // null and the later calls throw.
        btn = activity.findViewById(ids[0]);
        tv = (TextView) activity.findViewById(ids[1]);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        tv.setOnClickListener(listener);
    }

    public void hidden() {
        tv.setText("");
        // GONE rather than INVISIBLE, so an empty slot takes up no space.
        btn.setVisibility(View.GONE);
    }

    public void showText(String text) {
        tv.setText(text);
        btn.setVisibility(View.VISIBLE);
    }
}
