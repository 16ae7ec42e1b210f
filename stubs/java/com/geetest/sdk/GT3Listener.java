// Stand-in for Geetest's GT3Listener: the steps of a verification, on the main thread. onButtonClick
// asks the app for the API1 parameters (then setApi1Json + getGeetest); onDialogResult hands over the
// result JSON for the app's server; onClosed means the user closed the dialog.
package com.geetest.sdk;

public abstract class GT3Listener {
    public abstract void onButtonClick();

    public void onDialogReady(String duration) {
    }

    public void onDialogResult(String result) {
    }

    public abstract void onStatistics(String result);

    public abstract void onClosed(int num);

    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean errorBean);
}
