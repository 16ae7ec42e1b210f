/*
 * Chrome client that reports page titles to an optional delegate. When it is used as a download
 * listener, it hands each download URL to an external app through a browsable VIEW intent instead
 * of downloading inside the WebView.
 */
package com.bt17.gamebox.view.webviews;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BaseChromeClient extends WebChromeClient implements DownloadListener {
    Context context;
    private WebTools.WebToolsDelegate delegate;

    public BaseChromeClient(Context context) {
        this.context = context;
    }

    /**
     * Clears the Context so this client no longer holds the Activity; a download that starts after
     * this has no context to launch from.
     */
    public void onDestory() {
        context = null;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (delegate != null)
            delegate.nowTitle(title);
    }

    public void setDelegate(WebTools.WebToolsDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {
        // Only the URL is used; the user agent, disposition, MIME type and length are ignored.
        downloadByBrowser(url);
    }

    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
}
