/*
 * Chrome client that answers web file-upload requests with the system content chooser. The
 * openFileChooser forms and onShowFileChooser each store the page's callback and start the chooser
 * from the hosting Activity with request code 0. That Activity must forward its activity result to
 * onAResult, which passes the picked Uri, or null on cancel, to the pending callback and then
 * clears it.
 */
package com.bt17.gamebox.view.webviews;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class LTSimChromeClient extends BaseChromeClient {

    /**
     * Single-Uri callback from the openFileChooser forms; null when no such request is pending.
     */
    private ValueCallback<Uri> uploadFile;
    Activity actContext;
    private String acceptType;

    public LTSimChromeClient(Activity context) {
        super(context);
        actContext=context;
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        this.uploadFile = uploadFile;
        this.acceptType = acceptType;
        Log.i("test","openFileChooser 1");
        openFileChooseProcess();
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        Log.i("test","openFileChooser 2");
        this.uploadFile = uploadFile;
        openFileChooseProcess();
    }

    /**
     * Uri-array callback from onShowFileChooser, kept separately because its result type differs.
     */
    ValueCallback<Uri[]> uploadFiles;
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile,
            String acceptType, String capture) {
        Log.i("test","openFileChooser 3");
        this.uploadFile = uploadFile;
        this.acceptType = acceptType;
        openFileChooseProcess();
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
            ValueCallback<Uri[]> valueCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        Log.i("test","openFileChooser 4:"+valueCallback.toString());
        uploadFiles = valueCallback;
        openFileChooseProcess();
        // Returning true tells the WebView that this client takes charge of answering
        // valueCallback.
        return true;
    }

    private void openFileChooseProcess() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        // Request code 0 is the value onAResult checks, so the two must stay equal.
        actContext.startActivityForResult(
                Intent.createChooser(i, "上传文件"), 0);
    }

    /**
     * Example: the user picks a file, so resultCode is RESULT_OK and intent.getData() holds its
     * Uri. That Uri goes to uploadFile directly, or to uploadFiles wrapped in a one-element array.
     * Clearing each callback after use stops a later result from answering the same request twice.
     */
    public void onAResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != uploadFile) {
                    Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                            : intent.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (null != uploadFiles) {
                    Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                            : intent.getData();
                    uploadFiles.onReceiveValue(new Uri[] { result });
                    uploadFiles = null;
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (uploadFile != null) {
                    uploadFile.onReceiveValue(null);
                    uploadFile = null;
                }
                // the WebView expects a null value on cancel, or later chooser requests stall
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
            }
        }
    }
}
