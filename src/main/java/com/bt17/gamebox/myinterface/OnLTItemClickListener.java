/*
 * Single callback reporting the clicked view and its item position.
 */
package com.bt17.gamebox.myinterface;

import android.view.View;

public interface OnLTItemClickListener {
    void onItemClick(View view, int position);
}
