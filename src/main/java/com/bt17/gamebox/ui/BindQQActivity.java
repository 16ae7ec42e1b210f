/*
 * Lets the user bind a QQ number: the field is prefilled with the stored number, and confirming
 * sends it with the user id in a background task. On success the number is saved both in
 * MyApplication.qq and through Util.saveQQ, and the activity closes; on failure the server's
 * message is shown.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;

public class BindQQActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private TextView tv_title;
    private Context context;
    private Button btn_confirm;
    private EditText et_name;
    private boolean isCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_qq);
        context = this;
        initView();
        APPUtil.settoolbar(getWindow(), this);
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.tv_back);
        img_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.navigation_title);
        tv_title.setText("绑定QQ");
        et_name = (EditText) findViewById(R.id.authentication_et_name);
        btn_confirm = (Button) findViewById(R.id.authentication_btn_confirm);
        btn_confirm.setOnClickListener(this);
        // A stored value of "0" is treated as no bound number, so the field is left empty.
        if (!"0".equals(MyApplication.qq)) {
            et_name.setText(MyApplication.qq);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.authentication_btn_confirm:
                final String name = et_name.getText().toString().trim();
                // Empty input is rejected with a toast before any request is made.
                if ("".equals(name)) {
                    Toast.makeText(context, "请输入QQ号", Toast.LENGTH_SHORT).show();
                    return;
                }
                //先收起软键盘
                try {
                    // Hides the keyboard only when a focused view with a window token exists. A
                    // NullPointerException here is logged and ignored, so the submit still goes
                    // ahead.
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), 0);
                    }
                } catch (NullPointerException nep) {
                    Log.e("debuglog", "eror Bug" + nep.getMessage());
                }
                et_name.clearFocus();

                new AsyncTask<Void, Void, ABCResult>() {
                    @Override
                    protected ABCResult doInBackground(Void... voids) {
                        // The trimmed number captured before the task started is what gets sent.
                        return GetDataImpl.getInstance(context).setBindQQ(MyApplication.getUserid(), name);
                    }

                    @Override
                    protected void onPostExecute(ABCResult abcResult) {
                        super.onPostExecute(abcResult);
                        // A null response is ignored with no message.
                        if (abcResult == null) {
                            return;
                        }
                        if (abcResult.isSuccess()) {
                            Toast.makeText(BindQQActivity.this.context, abcResult.getB(), Toast.LENGTH_SHORT).show();
                            // The saved values are read from the field again at this point, not
                            // taken from the copy that was sent.
                            MyApplication.qq = et_name.getText().toString().trim();
                            Util.saveQQ(context, et_name.getText().toString().trim());
                            finish();
                        } else {
                            // On failure the activity stays open so the number can be corrected.
                            Toast.makeText(BindQQActivity.this.context, abcResult.getB(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }.execute();
        }

    }
}
