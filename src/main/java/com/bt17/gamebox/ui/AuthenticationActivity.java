/*
 * Handles real-name verification: on open it asks the server whether the user is already verified,
 * and if so it shows the stored name and ID number in read-only fields and disables the confirm
 * button. Otherwise the confirm button validates the ID number locally with IDCardValidate, checks
 * that the name is not empty, and submits both with the user id in a background task. isCheck
 * records which of these two modes applies.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.CheckResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.IDCardValidate;
import com.bt17.gamebox.util.MyApplication;

import java.text.ParseException;

public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private TextView tv_title;
    /**
     * This private field hides the context inherited from BaseActivity; onCreate sets it to this
     * activity.
     */
    private Context context;
    private Button btn_confirm;
    private EditText et_name;
    private EditText et_number;
    /**
     * Stays true until the lookup finds an existing verification; once it is false, the confirm
     * click does nothing.
     */
    private boolean isCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        context = this;
        initView();
        //查询认证
        initData();
        APPUtil.settoolbar(getWindow(), this);
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.tv_back);
        img_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.navigation_title);
        tv_title.setText("实名认证");
        et_name = (EditText) findViewById(R.id.authentication_et_name);
        et_number = (EditText) findViewById(R.id.authentication_et_number);
        btn_confirm = (Button) findViewById(R.id.authentication_btn_confirm);
        btn_confirm.setOnClickListener(this);
    }

    private void initData() {
        new AsyncTask<Void, Void, CheckResult>() {
            @Override
            protected CheckResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getAuthentication(MyApplication.getUserid());
            }

            @Override
            protected void onPostExecute(CheckResult checkResult) {
                super.onPostExecute(checkResult);
                // A failed lookup or a null result leaves the form editable and isCheck true.
                if (checkResult != null && checkResult.isSuccess()) {
                    isCheck = false;
                    CheckResult.CBean check = checkResult.getC();
                    et_name.setText(check.getRealname());
                    // A null key listener makes the field non-editable while keeping its text on
                    // screen.
                    et_name.setKeyListener(null);
                    et_number.setText(check.getId_card());
                    et_number.setKeyListener(null);
                    btn_confirm.setEnabled(false);
                }
            }
        }.execute();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.authentication_btn_confirm:
                if (isCheck) {
                    final String number = et_number.getText().toString().trim();
                    final String name = et_name.getText().toString().trim();
                    try {
                        //身份证信息校验
                        String iDCardValidate = IDCardValidate.IDCardValidate(number);
                        // The validator returns an empty string for a valid number and an error
                        // message otherwise; the message is shown as a toast.
                        if (!iDCardValidate.equals("")) {
                            Toast.makeText(this, "" + iDCardValidate, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // An empty name stops the submit without showing any message.
                        if ("".equals(name)) {
                            return;
                        }
                    } catch (ParseException e) {
                        // A ParseException from the validator also cancels the submit.
                        e.printStackTrace();
                        return;
                    }

                    new AsyncTask<Void, Void, CheckResult>() {
                        @Override
                        protected CheckResult doInBackground(Void... voids) {
                            // number and name are final copies taken before the task starts, so
                            // later edits do not change what is sent.
                            return GetDataImpl.getInstance(context).setAuthentication(number, MyApplication.getUserid(), name);
                        }

                        @Override
                        protected void onPostExecute(CheckResult checkResult) {
                            super.onPostExecute(checkResult);
                            // A null response is ignored silently.
                            if (checkResult == null) {
                                return;
                            }
                            // The server's message from getB is shown either way; only success
                            // locks the fields and disables the button.
                            if (checkResult.isSuccess()) {
                                Toast.makeText(AuthenticationActivity.this.context, checkResult.getB(), Toast.LENGTH_SHORT).show();
                                et_name.setKeyListener(null);
                                et_number.setKeyListener(null);
                                btn_confirm.setEnabled(false);
                            } else {
                                Toast.makeText(AuthenticationActivity.this.context, checkResult.getB(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }
        }

    }
}
