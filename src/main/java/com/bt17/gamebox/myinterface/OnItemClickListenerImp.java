/*
 * Gives empty bodies to all three OnItemClickListener callbacks, so subclasses override only the
 * ones they need.
 */
package com.bt17.gamebox.myinterface;

public abstract class OnItemClickListenerImp implements OnItemClickListener{
    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemClick(String s) {

    }

    @Override
    public void onItemLongClick() {

    }
}
