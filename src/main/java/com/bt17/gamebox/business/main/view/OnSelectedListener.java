/*
 * Callback that both selector views fire with the chosen label and its zero-based index.
 */
package com.bt17.gamebox.business.main.view;

import android.view.View;

public interface OnSelectedListener {
    // Callback
    public void onSelected(View view, String title, int index);
}
