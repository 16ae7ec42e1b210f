/*
 * Callbacks for an item click by position or string, and a long click.
 */
package com.bt17.gamebox.myinterface;

public interface OnItemClickListener {

    void onItemClick(int position);

    void onItemClick(String s);

    void onItemLongClick();
}
