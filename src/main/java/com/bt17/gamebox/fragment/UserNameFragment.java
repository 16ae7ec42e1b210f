/*
 * Registers an account from a username and a password typed twice, then logs in with the same
 * credentials and closes the hosting activity. A click on the register button hides the keyboard,
 * validates the input locally, and runs the register request on an AsyncTask. On success it saves
 * a snapshot of the form into app storage and then calls the login endpoint. loginOver parses the
 * login response, stores the credentials, fills the application-wide user state in MyApplication
 * and persists it. A progress dialog is shown when registration starts, dismissed when it returns,
 * re-shown for login and dismissed again when login ends.
 */
package com.bt17.gamebox.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.db.UserLoginInfoDao;
import com.bt17.gamebox.domain.RealLoginResult;
import com.bt17.gamebox.domain.RegisterResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.UerAgreementActivity;
import com.bt17.gamebox.ui.UserConcalActivity;
import com.bt17.gamebox.util.AppDataShared;
import com.bt17.gamebox.util.AppSDDataShare;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lson;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.RegisterDialogUtil;
import com.bt17.gamebox.util.TAUser;
import com.bt17.gamebox.util.TAUtil;
import com.bt17.gamebox.util.TouTiaoApiUtil;
import com.bt17.gamebox.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.util.regex.Pattern;

import okhttp3.Request;

/**
 * @Description:用户名密码注册
 */

public class UserNameFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout root;
    private ImageView iv_pwdishow;//密码是否明文的开关
    private Button btn_register;//提交注册的按钮
    private TextView tv_ageement;//用户协议
    /**
     * The register branch reads et_yzm into password and et_password into password2; only password
     * is length-checked and sent, and password2 just has to match it.
     */
    private EditText et_username,et_yzm,et_password;
    private String username,password,password2;

    private TextView user_agreement;
    private TextView user_zhengce;
    /**
     * Whether both password fields currently show plain text; it starts as hidden.
     */
    private boolean is_pwdshow = false;
    private Button aggrenCheckBtn;
    /**
     * Agreement state, set to true in initView, so registration is allowed until the user unticks
     * the box.
     */
    private Boolean isCheck;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_user_name, container, false);
        context = getActivity();
        initView();
        return fragment_view;
    }

    private void initView() {
        root = (RelativeLayout) fragment_view.findViewById(R.id.root);
        iv_pwdishow = (ImageView) fragment_view.findViewById(R.id.iv_pwdishow);
        iv_pwdishow.setOnClickListener(this);
        btn_register = (Button) fragment_view.findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        et_username= (EditText) fragment_view.findViewById(R.id.et_username);
        et_password= (EditText) fragment_view.findViewById(R.id.et_pwd);
        et_yzm= (EditText) fragment_view.findViewById(R.id.et_yzm);
        tv_ageement = (TextView) fragment_view.findViewById(R.id.tv_agreement);
        tv_ageement.setOnClickListener(this);
        aggrenCheckBtn = (Button) fragment_view.findViewById(R.id.aggrenCheckBtn);
        aggrenCheckBtn.setOnClickListener(this);
        isCheck=true;
        user_agreement = (TextView) fragment_view.findViewById(R.id.user_agreement);
        user_agreement.setOnClickListener(this);
        user_zhengce = (TextView) fragment_view.findViewById(R.id.user_zhengce);
        user_zhengce.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the soft keyboard from the clicked view's window.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        switch (v.getId()) {
            case R.id.aggrenCheckBtn:
                // Toggles the agreement state and swaps the checked or unchecked background;
                // return and break end the click in the same way.
                if (isCheck) {
                    aggrenCheckBtn.setBackgroundResource(R.drawable.unchecked);
                    isCheck = false;
                    return;
                }
                aggrenCheckBtn.setBackgroundResource(R.drawable.checked);
                isCheck = true;
                break;
            case R.id.user_agreement:
                intentUserCal("1");
                break;
            case R.id.user_zhengce:
                intentUserCal("2");
                break;

            case R.id.tv_agreement:
                startActivity(new Intent(context, UerAgreementActivity.class));
                break;
            case R.id.iv_pwdishow:
                if (iv_pwdishow != null) {
                    // Both password fields are toggled together, and after each input-type change
                    // the cursor is put back at the end of the existing text.
                    if (is_pwdshow) {
                        is_pwdshow = false;
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_close);
                        et_password.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        Editable etable = et_password.getText();
                        Selection.setSelection(etable, etable.length());
                        et_yzm.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        Editable et1 = et_yzm.getText();
                        Selection.setSelection(et1, et1.length());
                    } else {
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_open);
                        is_pwdshow = true;
                        et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        Editable etable = et_password.getText();
                        Selection.setSelection(etable, etable.length());
                        et_yzm.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        Editable et1 = et_yzm.getText();
                        Selection.setSelection(et1, et1.length());
                    }

                }
                break;
            case R.id.btn_register:
                username = et_username.getText().toString();
                password2 = et_password.getText().toString();
                password = et_yzm.getText().toString();
                //验证是否输入中文
                Pattern p = Pattern.compile("[\u4e00-\u9FA5]");

                // Checks run in this order and stop at the first failure: empty username, empty
                // first password, empty confirmation, then the length and character rules, then
                // equality, then the agreement tick.
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password2)) {
                    Toast.makeText(context, "请再次输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Username and password each need 6 to 12 characters with none in the range above.
                // For example, abc12 (5 characters) fails the account check, while abc123 passes
                // it.
                if (username.length()>=6 && username.length()<=12&&!p.matcher(username).find()){
                    if (password.length()>=6 && password.length()<=12&&!p.matcher(password).find()){
                        if (!password.equals(password2)){
                            Toast.makeText(context, "请保证前后输入的密码一致", Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }else {
                        Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }else {
                    Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The agreement check comes after input validation, so a bad username is reported
                // even when the box is unticked.
                if (!isCheck){
                    Toast.makeText(context, "请阅读《用户协议》和《隐私政策》",Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog is dismissed in onPostExecute whatever the result.
                RegisterDialogUtil.showDialog(getActivity(),"登陆中，请稍后...");

                new AsyncTask<Void,Void,RegisterResult>(){

                    @Override
                    protected RegisterResult doInBackground(Void... voids) {
                        // Runs off the main thread, and only username and the first password field
                        // are sent.
                        return GetDataImpl.getInstance(UserNameFragment.this.context)
                                .requestNormalRegisterUrl(username, password);
                    }

                    @Override
                    protected void onPostExecute(RegisterResult result) {
                        super.onPostExecute(result);
                        LTDataTrack.P26Z17("账号注册");
                        // Dismissal exceptions are caught and printed so that handling of the
                        // result still goes ahead.
                        if (RegisterDialogUtil.isShowing()) {
                            try {
                                RegisterDialogUtil.dismissDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (result.isSuccess()){
                            RegisterDialogUtil.showDialog(UserNameFragment.this.context,"登陆中，请稍后...");
                            // The password field is switched to visible text only while root is
                            // snapshotted, then set back to hidden, so the snapshot is drawn with
                            // the password readable.
                            et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                            saveBitmap(createBMP(root));
                            et_password.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            // Logs in with the credentials just registered; the dialog re-shown
                            // above is closed in doLogin's callbacks.
                            doLogin();
                            TouTiaoApiUtil.onEventRegister("register",true);
                        }else {
                            // On failure the text from getB() is shown and the registration event
                            // is reported as failed.
                            Toast.makeText(UserNameFragment.this.context, result.getB(), Toast.LENGTH_SHORT).show();
                            TouTiaoApiUtil.onEventRegister("register",false);
                        }
                    }
                }.execute();

                break;
        }
    }

    /**
     * Receives 1 from the user_agreement view and 2 from user_zhengce and passes the value
     * straight to UserConcalActivity.
     */
    private void intentUserCal(String type) {
        UserConcalActivity.startSelf(context,type);
    }

    private void doLogin() {
        // Asynchronous login; the progress dialog is closed either here on a request error or
        // inside loginOver.
        NetWork.getInstance().requestLoginUrl(username, password, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (RegisterDialogUtil.isShowing()) {
                    try {
                        RegisterDialogUtil.dismissDialog();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                Toast.makeText(context, "登录出错，请稍后再试,D1", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) throws ParseException {
                // Any exception while handling the response, such as a parse failure, shows a
                // generic toast instead of propagating.
                try {
                    loginOver(response);
                } catch (Exception e) {
                    Toast.makeText(context, "登录异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loginOver(String response) {
        RealLoginResult Result = Lson.fromJson(response,
                RealLoginResult.class);
        if (RegisterDialogUtil.isShowing()) {
            try {
                RegisterDialogUtil.dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // UserLoginInfoDao keeps one entry per name, so an existing entry is deleted and saved
        // again rather than duplicated. The lookup uses the username returned in the response,
        // while delete and save use the typed username.
        if (Result.isSuccess()) {
            // 保存登录的用户信息
            if (!UserLoginInfoDao.getInstance(context).findUserLoginInfoByName(Result.getC().getUsername())) {
                // 保存用户信息
                UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
            } else {
                // 先删除用户信息再保存
                UserLoginInfoDao.getInstance(context).deleteUserLoginByName(username);
                UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
            }
            // Credentials, user name, id, nickname, contact fields, unique id and session id are
            // then copied into MyApplication's static state and persisted through the helper
            // classes.
            AppDataShared.fx(context).saveUserLoginKey(username,password);
            MyApplication.username=username;
            TAUtil.setSuperProUsername(MyApplication.username);
            MyApplication.setUserid(Result.getC().getId());
            MyApplication.isLogined=true;
            MyApplication.role=Result.getC().getNicename();
            TAUser.setUNiki(MyApplication.role);

            // Reads back the id and role assigned just above, so those assignments have to stay
            // ahead of this call.
            Util.saveLogin(context, "1", MyApplication.getUserid(), MyApplication.username, MyApplication.role);
            Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
            MyApplication.qq=Result.getC().getQq();
            Util.saveQQ(context,Result.getC().getQq());
            MyApplication.weixin=Result.getC().getWeixin();
            Util.saveWeixin(context,Result.getC().getWeixin());
            AppSDDataShare.fx().saveBT17UUID(Result.getC().getBt17id());
            TouTiaoApiUtil.setUserUniqueID(MyApplication.getBt17uuid());
            TouTiaoApiUtil.onEventLogin("login",true);
            MyApplication.setSessionid(Result.getC().getSessionid());
            // Reads the session id set on the previous line, so the two lines must keep this
            // order.
            Util.saveUserSessionId(context, MyApplication.getSessionid());
            // Sets result code 200 for whoever started the hosting activity, then finishes that
            // activity.
            getActivity().setResult(200);
            getActivity().finish();
            context.finish();
        } else {
            // A failed login after a successful registration only shows the getB() text and leaves
            // this screen open.
            Toast.makeText(context, Result.getB(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the view's drawing cache from its current drawing state and returns it as a Bitmap,
     * so any input-type change made just before is included.
     */
    private Bitmap createBMP(View v) {
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    /**
     * Writes the bitmap as a PNG named test.png in the app's private files directory, replacing
     * any earlier file. PNG is lossless, so the quality value 90 has no effect, and errors are
     * only printed.
     */
    private void saveBitmap(Bitmap bm)
    {

        try
        {
            String filesDir = context.getFilesDir()
                    + File.separator;
            String fileName = "test.png";
            File f = new File(filesDir,fileName);

            FileOutputStream out = new FileOutputStream(f);
            try
            {
                bm.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
            }
            finally
            {
                // Closing in finally releases the file even if compress or flush throws.
                out.close();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Adds nothing beyond the base behaviour.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
