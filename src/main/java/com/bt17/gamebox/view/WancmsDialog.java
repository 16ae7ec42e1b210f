/*
 * A dialog without a title that inflates a gift layout and works in one of two modes chosen by
 * type. Type 1 shows the given text with a copy button and hides the input; type 2 hides the text
 * and shows an input with an edit button. Both buttons report to a listener set through
 * setClicklistener: the cancel button calls doCancel and the other button calls doBind with the
 * input's text. A static InputMethodManager links hintKeyboard and closeKeyboard across all
 * instances.
 */
package com.bt17.gamebox.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bt17.gamebox.R;

public class WancmsDialog extends AlertDialog {
    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private static InputMethodManager inputMethodManager;
    private String giftMa;
    private EditText editText;
    private int type;
    private String pwd;

    public WancmsDialog(Context context, String text, int type) {
        super(context);
        this.context = context;
        this.giftMa = text;
        this.type = type;
    }

    public static void closeKeyboard() {//收起键盘
        // Does nothing until some instance has called hintKeyboard, which sets the shared manager.
        if (inputMethodManager != null && inputMethodManager.isActive())
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate and setContentView, because a window feature cannot
        // be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.gift_dialog, null);
        setContentView(view);

        TextView textView = (TextView) view.findViewById(R.id.dialog_tv_text);
        textView.setText(giftMa);

        editText = (EditText) view.findViewById(R.id.dialog_et);

        Button btnIgnore = (Button) view.findViewById(R.id.dialog_btn_ignore);
        Button btnNoLonger = (Button) view.findViewById(R.id.dialog_btn_nolonger);

        btnIgnore.setOnClickListener(new clickListener());
        btnNoLonger.setOnClickListener(new clickListener());

        // Any type other than 1 or 2 leaves both views as the layout defines them.
        switch (type) {
            case 1:
                editText.setVisibility(View.GONE);
                btnNoLonger.setText("复制");
                textView.setVisibility(View.VISIBLE);
                break;

            case 2:
                btnNoLonger.setText("修改");
                textView.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                break;
        }

    }

    public void hintKeyboard() {//隐藏键盘
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state instead of only hiding it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.dialog_btn_ignore) {//取消
                // A listener must be set before either button is pressed.
                clickListenerInterface.doCancel();
            }

            if (id == R.id.dialog_btn_nolonger) {//确定
                // doBind receives the input's text even in type 1, where the input is hidden.
                clickListenerInterface.doBind(editText.getText().toString());
            }

        }
    }

    public interface ClickListenerInterface {

        void doBind(String gameAccount);

        void doCancel();

    }
}
