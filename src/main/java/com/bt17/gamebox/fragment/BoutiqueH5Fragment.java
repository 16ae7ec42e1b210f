/*
 * Hosts a WebView that opens a fixed web page with JavaScript, local file access and built-in zoom
 * controls enabled.
 */
package com.bt17.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bt17.gamebox.R;

public class BoutiqueH5Fragment extends BaseFragment {
    public static BoutiqueH5Fragment getInstance() {
        return new BoutiqueH5Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.boutique_h5_fragme, container, false);
        WebView shoppingWebView = (WebView) view.findViewById(R.id.shoppingWebView);
        WebSettings webSettings = shoppingWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        // A plain WebViewClient keeps navigation from links inside this WebView instead of passing
        // it to an external browser.
        shoppingWebView.setWebViewClient(new WebViewClient());
        shoppingWebView.loadUrl("https://game.11h5.com");
        return view;
    }
}
