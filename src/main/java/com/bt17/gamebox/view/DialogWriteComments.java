/*
 * Shows a bottom-anchored, full-width comment box as a DialogFragment and posts the entered text
 * for the item named by the gid and id arguments. onCreateDialog reads the arguments, builds the
 * dialog and wires the send button; a tap trims the text, rejects empty input and sends the
 * request on a background AsyncTask. The result message is shown as a toast on the main thread
 * before the hosting activity is finished.
 */
package com.bt17.gamebox.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.WriteCommentResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;

public class DialogWriteComments extends DialogFragment implements View.OnClickListener {
    private Button btnSend;

    //评论内容编辑框
    private EditText etContent;
    private String gid;
    private String id;
    private Context context;
    private Dialog dialog;
    private View view;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //这里通过 getArguments() 得到之前传递的参数

        Bundle args = getArguments();
        // Without arguments both gid and id stay null and are passed on as null.
        if (args != null){
            gid = args.getString("gid");
            id = args.getString("id");
        }

        // Kept for the background call, which runs after this method has returned.
        context = getActivity();
        dialog = new Dialog(getActivity(), R.style.style_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comment_dialog_layout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Bottom gravity plus MATCH_PARENT width makes the dialog span the foot of the screen.
        layoutParams.gravity= Gravity.BOTTOM;
        layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        initView();
        return dialog;
    }

    private void initView() {
        btnSend = (Button) dialog.findViewById(R.id.dialog_btn_comment);
        btnSend.setOnClickListener(this);
        etContent = (EditText) dialog.findViewById(R.id.dialog_comment_et);
    }

    @Override
    public void onClick(View v) {
       // Only the send button registers this listener, so any click here means send.
       sendComments();
    }

    private void sendComments() {
        final String text = etContent.getText().toString().trim();
        // Whitespace-only input trims to empty and gets a toast instead of a request.
        if ("".equals(text)) {
            Util.toast(getContext(), "文章内容不能为空");
        } else {
            // The button is disabled while a request is running, so one tap sends one request.
            btnSend.setEnabled(false);
            new AsyncTask<Void, Void, WriteCommentResult>(){

                @Override
                protected WriteCommentResult doInBackground(Void... voids) {
                    // Runs off the main thread; onPostExecute then receives its result on the main
                    // thread.
                    return GetDataImpl.getInstance(context)
                            .sendCommentUrl(gid, id, text);
                }

                @Override
                protected void onPostExecute(WriteCommentResult writeCommentResult) {
                    super.onPostExecute(writeCommentResult);
                    // Shows the returned message, then closes the whole activity, not only this
                    // dialog, unless the dialog was already detached from it.
                    MyApplication.toast(writeCommentResult.getB());
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }.execute();

        }
    }

}
