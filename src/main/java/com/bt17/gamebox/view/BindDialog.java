/*
 * A two-field dialog with two modes: type 1 binds a phone number using an SMS code, and any other
 * type changes the password from an old one to a new one. onCreate relabels the fields and hides
 * the code button outside type 1. One ClickListener class handles cancel, confirm and get-code by
 * view id. Each handler checks the input and then hands it to the ClickListenerInterface passed to
 * setClicklistener, which does the real work. That listener must be set before any button is
 * pressed.
 */
package com.bt17.gamebox.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bt17.gamebox.R;

import java.util.regex.Pattern;

public class BindDialog extends android.app.AlertDialog {
    private Context context;
    private EditText et_username, et_yzm;
    /**
     * 1 selects phone binding; every other value takes the password branch.
     */
    private int type;
    private Button btn_get_identifycode;

    /**
     * @param context
     * @param type    1 绑定手机号 2 修改密码
     */
    public BindDialog(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.bind_dialog, null);
        setContentView(view);

        et_username = (EditText) findViewById(R.id.et_username);
        et_yzm = (EditText) findViewById(R.id.et_yzm);

        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_bind = (Button) view.findViewById(R.id.btn_bind);
        btn_get_identifycode = (Button) view.findViewById(R.id.btn_get_identifycode);
        // The get-code button gets a listener only in type 1; otherwise it is hidden and the two
        // fields are reused for the old and new passwords.
        if (type == 1) {
            btn_get_identifycode.setOnClickListener(new ClickListener());
        } else {
            btn_get_identifycode.setVisibility(View.GONE);
            et_username.setHint("请输入旧密码");
            et_yzm.setHint("请输入新密码");
            btn_bind.setText("立即修改");
        }
        btn_cancel.setOnClickListener(new ClickListener());
        btn_bind.setOnClickListener(new ClickListener());
    }

    //自定义的接口
    public interface ClickListenerInterface {

        /**
         * username holds the phone number in type 1 and the old password otherwise; code holds the
         * SMS code or the new password.
         */
        void doBind(String username, String code);

        /**
         * Receives the get-code button itself so the implementer can change its state.
         */
        void getCode(String username,Button btn);

        /**
         * Cancel does not dismiss the dialog here; closing it is left to the implementer.
         */
        void doCancel();

    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    clickListenerInterface.doCancel();
                    // Hides the soft keyboard that may still be attached to the tapped button's
                    // window.
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;

                case R.id.btn_bind:
                    String username = et_username.getText().toString().trim();
                    String code = et_yzm.getText().toString().trim();
                    // Phone mode checks that both values are present and have exact lengths: 11
                    // characters for the number and 6 for the code.
                    if (type == 1) {
                        if (TextUtils.isEmpty(username)) {
                            Toast.makeText(context,"请输入手机号",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(code)) {
                            Toast.makeText(context,"请输入验证码",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (username.length() != 11) {
                            Toast.makeText(context,"手机号只能由11位数字组成",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (code.length() != 6) {
                            Toast.makeText(context,"验证码只能由6位数字组成",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        if (TextUtils.isEmpty(username)) {
                            Toast.makeText(context,"请输入旧密码",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(code)) {
                            Toast.makeText(context,"请输入新密码",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Password mode needs each value to be 6 to 12 characters with no
                        // character in the pattern's range: "abc12" fails on length, and a
                        // 6-character value containing one such ideograph fails on the pattern.
                        if (username.length() < 6 || username.length() > 12 || pat.matcher(username).find()) {
                            String tip = "密码只能由6到12位英文或数字组成";
                            if (type == 1) {
                                tip = "账号只能由6到12位英文或数字组成";
                            }
                            Toast.makeText(context,tip,Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (code.length() < 6 || code.length() > 12 ||  pat.matcher(code).find()) {
                            Toast.makeText(context,"密码只能由6到12位英文或数字组成",Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }
                    // Reached only after every check for the current mode has passed.
                    clickListenerInterface.doBind(username, code);
                    break;
                case R.id.btn_get_identifycode:
                    String mobile = et_username.getText().toString().trim();
                    if (TextUtils.isEmpty(mobile)) {
                        Toast.makeText(context,"请输入手机号",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mobile.length() != 11) {
                        Toast.makeText(context,"手机号只能由11位数字组成",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Before a code is requested, the number is checked only for presence and an
                    // 11-character length.
                    clickListenerInterface.getCode(mobile,btn_get_identifycode);
                    break;
            }
        }
    }

    /**
     * Matches one character from U+4E00 to U+9FA5; because find() is used, a single such character
     * anywhere in a value is enough to reject it.
     */
    Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Null until setClicklistener is called, and every button handler dereferences it.
     */
    private ClickListenerInterface clickListenerInterface;

}
