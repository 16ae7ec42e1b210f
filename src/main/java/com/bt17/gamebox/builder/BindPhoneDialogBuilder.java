/*
 * Builds the phone-binding dialog and wires its three actions. Requesting a code calls
 * requestYzmUrl and, on success, starts a 60-second countdown on the code button. Binding runs
 * getBindingUrl for the current user in an AsyncTask and reports the outcome once it finishes.
 * Cancel and a finished bind both dismiss the dialog and hide the soft keyboard.
 */
package com.bt17.gamebox.builder;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bt17.gamebox.domain.BindResult;
import com.bt17.gamebox.domain.YzmResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.CountDownTimerUtils;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.BindDialog;

import okhttp3.Request;

public class BindPhoneDialogBuilder {
    public static BindDialog builder(final Context context, final View.OnClickListener onSuccessCall) {
        final BindDialog bindDialog;
        bindDialog = new BindDialog(context, 1);
        bindDialog.setView(new EditText(context));
        // An outside tap cannot close the dialog while the user is entering the phone number or
        // code.
        bindDialog.setCanceledOnTouchOutside(false);
        bindDialog.setClicklistener(new BindDialog.ClickListenerInterface() {

            @Override
            public void doCancel() {
                hideKeyboard(context);
                bindDialog.dismiss();
            }

            @Override
            public void doBind(String phone, String code) {
                new AsyncTask<Void, Void, BindResult>() {

                    @Override
                    protected BindResult doInBackground(Void... params) {
                        // getBindingUrl returns its result directly, so it runs in doInBackground,
                        // and the result is handled in onPostExecute on the main thread.
                        return GetDataImpl.getInstance(context).getBindingUrl(MyApplication.getUserid(), phone,
                                code);
                    }

                    @Override
                    protected void onPostExecute(BindResult result) {
                        super.onPostExecute(result);

                        // Success and failure both show a toast, then the listener runs with a
                        // null view and the dialog closes, so the caller's listener fires even
                        // after a failed bind.
                        if (result.isSuccess()) {
                            Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                        } else {
                            // The failure toast shows the getB text unprefixed, unlike the code
                            // request's "E2:" prefix.
                            String message = result.getB();
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                        onSuccessCall.onClick(null);
                        bindDialog.dismiss();
                        hideKeyboard(context);
                    }
                }.execute();
            }

            @Override
            public void getCode(String phone, final Button btn_get_identifycode) {
                NetWork.getInstance().requestYzmUrl(phone, "1", new OkHttpClientManager.ResultCallback<YzmResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A network failure only shows a toast and leaves the button untouched, so
                        // the user can ask again.
                        Toast.makeText(context, "获取验证码失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(YzmResult response) {
                        if (response.isSuccess()) {
                            Toast.makeText(context, "获取验证码成功", Toast.LENGTH_SHORT).show();
                            // 60000 ms in total with 1000 ms ticks gives a 60-second countdown on
                            // the code button, started only when the response reports success.
                            CountDownTimerUtils countDownTimer = new CountDownTimerUtils(context, btn_get_identifycode, 60000L, 1000L);
                            countDownTimer.start();
                        } else {
                            String message = response.getB();
                            Toast.makeText(context, "E2:" + message, Toast.LENGTH_SHORT).show();
                        }
                    }

                });
            }
        });
        return bindDialog;
    }

    /**
     * Returns when no input method service is available; otherwise it toggles the soft input only
     * while the input method reports active.
     */
    private static void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
