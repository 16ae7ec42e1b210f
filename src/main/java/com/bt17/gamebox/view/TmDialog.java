/*
 * A themed dialog with a claim button and a close button. It forwards each tap to a
 * DialogClickListener together with the dialog itself, and does not dismiss on its own. creater
 * builds a cancelable instance, and setDialogClickListener returns the dialog so calls can be
 * chained.
 */
package com.bt17.gamebox.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bt17.gamebox.R;

public class TmDialog extends Dialog implements View.OnClickListener {
    private ImageView lingquBtn;
    private ImageButton closeBtn;
    private DialogClickListener dialogClickListener;

    public TmDialog(Context context) {
        super(context, R.style.dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons exist only after this runs, which happens when the dialog is first shown.
        setContentView(R.layout.login_red);
        lingquBtn = (ImageView) findViewById(R.id.lingqu_btn);
        lingquBtn.setOnClickListener(this);
        closeBtn = (ImageButton) findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);
    }

    /**
     * Returns this so a caller can write creater(ctx).setDialogClickListener(l).show().
     */
    public TmDialog setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
        return this;
    }

    /**
     * 重写show方法.显示后刷新View.
     */
    @Override
    public void show() {
        super.show();
        refreshView();
    }

    /**
     * 刷新View的显示.
     */
    private void refreshView() {
    }

    @Override
    public void onClick(View v) {

        // Both branches call the listener directly, so one must be set before either button can be
        // tapped.
        if (v.getId() == lingquBtn.getId()) {// 领取按钮

            dialogClickListener.receiveClick(this);
        } else if (v.getId() == closeBtn.getId()) {// 关闭按钮
            dialogClickListener.closeClick(this);
        }
    }

    /**
     * Depends on lingquBtn from onCreate, so it can be called only after the dialog has been
     * created.
     */
    public void setFace() {
        lingquBtn.setBackgroundResource(R.mipmap.read_bg_2);
    }

    public interface DialogClickListener {
        /**
         * 用户点击领取按钮.
         *
         * @param dialog 对话框,代表本身.
         */
        void receiveClick(TmDialog dialog);

        /**
         * 主动关闭窗口
         *
         * @param dialog 对话框,代表本身.
         */
        void closeClick(TmDialog dialog);
    }

    /**
     * Cancelable, so back or an outside tap can close the dialog without calling closeClick.
     */
    public static TmDialog creater(Context context) {
        TmDialog td = new TmDialog(context);
        td.setCancelable(true);
        return td;
    }
}
