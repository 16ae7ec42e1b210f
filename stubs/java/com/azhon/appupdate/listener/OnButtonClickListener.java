// Stand-in for azhon AppUpdate's OnButtonClickListener: which button of the update dialog was pressed.
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {
    /** 升级 (upgrade) */
    int UPDATE = 0;
    /** 取消 (cancel) */
    int CANCEL = 1;

    void onButtonClick(int id);
}
