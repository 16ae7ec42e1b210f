/*
 * Loads one URL in a WebView and receives page requests through WebTools, which calls back into
 * this class. The URL comes from setUrl or, after recreation, from the arguments bundle; initView
 * loads it once the view exists. When the page asks for a login, the static needSendUserinfo flag
 * is raised, so the next onResume passes user info to the page.
 */
package com.bt17.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.view.webviews.WebTools;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

public class LTSimWebFragment extends BaseFragment implements WebTools.WebToolsDelegate {
    public String url;
    private static final int layoutId = R.layout.fragment_simweb;
    /**
     * Static, so it is shared by every instance: the first instance whose onResume runs after
     * login sends the user info and clears the flag.
     */
    protected static boolean needSendUserinfo =false;

    protected WebView contentWebView;
    protected WebTools webTools;
    protected ViewGroup rootView;

    public static LTSimWebFragment getInstance(String url) {
        LTSimWebFragment base = new LTSimWebFragment();
        base.setUrl(url);
        Bundle args = new Bundle();
        args.putString("url", url);
        base.setArguments(args);
        return base;
    }

    public void setUrl(String url){
        this.url = url;
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        if (url == null && getArguments() != null) {
            url = getArguments().getString("url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once and keeps the view, so the WebView and its loaded page survive the
        // view being requested again.
        if (fragment_view == null) {
            fragment_view = inflater.inflate(layoutId, null);
            initView();
        }
        return fragment_view;
    }

    public void initView() {
        rootView = findViewById(R.id.rootView);
        contentWebView = findViewById(R.id.contentWebView);
        webTools = new WebTools(getContext(),contentWebView);
        webTools.registDelegate(this);

        contentWebView.loadUrl(url);
    }

    /**
     * Unchecked cast to the caller's expected view type; valid only after fragment_view has been
     * inflated.
     */
    public final <T extends View> T findViewById(int resId){
        return (T) fragment_view.findViewById(resId);
    }

    @Override
    public void openGame(String gameID) {
        GameZDFactroy.openGameDetail(getContext(),gameID);
    }

    @Override
    public void needLogin() {
        needSendUserinfo = true;
        LoginActivity.startself(getContext());
    }

    @Override
    public void webActionShare() {

    }

    @Override
    public void nowTitle(String title) {

    }

    @Override
    public void taggerMenuBar(Boolean isInheritMenu) {

    }

    @Override
    public void webActionClose() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (needSendUserinfo){
            webTools.setUserinfo();
            needSendUserinfo = false;
        }
    }
}
