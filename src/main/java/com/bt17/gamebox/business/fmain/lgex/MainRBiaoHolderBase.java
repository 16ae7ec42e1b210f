/*
 * Show, hide and refresh operations that a right-side tag holder offers.
 */
package com.bt17.gamebox.business.fmain.lgex;

public interface MainRBiaoHolderBase {
    public void biaojiShow();
    public void biaojiHidd();
    public void update();
}
