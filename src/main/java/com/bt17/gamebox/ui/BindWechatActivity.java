/*
 * Lets the signed-in user enter a WeChat account and bind it to their user id. initView fills the
 * field from MyApplication.weixin when a value is already known. onClick sends the trimmed text
 * with MyApplication.getUserid() to GetDataImpl.setBindWechat on a background AsyncTask. On
 * success the value is kept in MyApplication.weixin and saved through Util.saveWeixin, and the
 * screen closes, so the next visit is prefilled.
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

/**
 * 绑定微信界面
 */
public class BindWechatActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
    private TextView tv_title;

    private EditText et_name;
    private Button btn_confirm;

    private Context context;

    private boolean isCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wechat);
        context = this;
        initView();
        APPUtil.settoolbar(this.getWindow(), this);

    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.tv_back);
        img_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.navigation_title);
        tv_title.setText("绑定微信");

        et_name = (EditText) findViewById(R.id.authentication_et_name);
        btn_confirm = (Button) findViewById(R.id.authentication_btn_confirm);
        btn_confirm.setOnClickListener(this);

        // The empty-string test runs first because "".equals(null) is false and cannot throw; the
        // null test then keeps setText from getting null.
        if(!"".equals(MyApplication.weixin)&&MyApplication.weixin!=null){
            et_name.setText(MyApplication.weixin);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.authentication_btn_confirm:
                // Trimmed, so input of only spaces counts as empty and is rejected below.
                final String name = et_name.getText().toString().trim();
                if ("".equals(name)) {
                    Toast.makeText(context, "请输入微信号", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The keyboard is hidden only when a focused view with a window token exists;
                    // a NullPointerException from this lookup is logged and does not stop the
                    // submit.
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                    }
                } catch (NullPointerException ex) {
                    Log.e("laketony", "eror Bug" + ex.getMessage());
                }

                et_name.clearFocus();

                // The network call runs in doInBackground off the UI thread; onPostExecute runs
                // back on the UI thread, where the toasts and field updates are allowed.
                new AsyncTask<Void, Void, ABCResult>() {

                    @Override
                    protected ABCResult doInBackground(Void... voids) {
                        return GetDataImpl.getInstance(context).setBindWechat(MyApplication.getUserid(), name);
                    }

                    @Override
                    protected void onPostExecute(ABCResult result) {
                        super.onPostExecute(result);

                        // A null result gives no toast, so the user gets no feedback for that
                        // case.
                        if (result == null) {
                            return;
                        }

                        if (result.isSuccess()){

                            Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();

                            // Removing the key listener makes the field read-only while the
                            // activity is finishing.
                            et_name.setKeyListener(null);


                            // Kept in memory here and saved through Util on the next line, so
                            // initView can prefill it later.
                            MyApplication.weixin = et_name.getText().toString().trim();

                            Util.saveWeixin(context,et_name.getText().toString().trim());

                            finish();

                        }else {
                            Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();

                break;
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
