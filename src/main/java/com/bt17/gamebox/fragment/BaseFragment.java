/*
 * Common base for the fragments: the host activity as context, the inflated root view in
 * fragment_view, and the type code strings. isDestroy reports when the host activity can no longer
 * be used.
 */
package com.bt17.gamebox.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bt17.gamebox.util.AndroidVersionUtils;

public class BaseFragment extends Fragment {
    public Activity context;
    public String BT= "0"; //BT
    public String discount= "1";  //折扣
    public String H5= "2";  //H5

    public View fragment_view;
    /**
     * True when the device is above Lollipop, computed once per fragment instance.
     */
    public boolean L=AndroidVersionUtils.overLollipop();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Returns true when there is no host activity, it is finishing, or, on API 17 and later where
     * isDestroyed exists, it has been destroyed.
     */
    public boolean  isDestroy(){
        if(context==null||context.isFinishing()){
            return true;
        }
        if(Build.VERSION.SDK_INT >= 17&&context.isDestroyed()){
            return true;
        }
        return false;
    }
}
