/*
 * Template base class: subclasses supply a layout id through setLayout and set up the inflated
 * view in dealView. onCreateView also keeps the activity, the container's context and the root
 * view for the lookup helper.
 */
package com.bt17.gamebox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class WishesBaseFragment extends BaseFragment {
    protected final static String TAG = "BaseFragment";
    protected FragmentActivity mActivity;
    protected Context mContext;
    private View mView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        // mContext stays null when there is no container.
        if (container!=null) {
            mContext = container.getContext();
        }
        mView = inflater.inflate(setLayout(), container, false);
        dealView(mView);
        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findViewById(int id) {
        // Returns null for id -1 without a lookup and otherwise searches mView, so it only works
        // after onCreateView. The cast is unchecked, so a wrong target type fails at the caller's
        // assignment.
        return (id == -1) ? null : (V) mView.findViewById(id);
    }

    protected abstract int setLayout();

    protected abstract void dealView(View mView);

}
