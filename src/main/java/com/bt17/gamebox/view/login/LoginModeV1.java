/*
 * Binds two buttons of the LoginActivity layout to login actions: one starts the activity's phone
 * login helper, the other runs the activity's takeLogin flow.
 */
package com.bt17.gamebox.view.login;

import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.ui.LoginActivity;

public class LoginModeV1 implements View.OnClickListener {
    LoginActivity act;
    View btn_login_alione_box1;
    View btn_login;

    public LoginModeV1(LoginActivity act) {
        this.act = act;
        //登录按钮
        btn_login_alione_box1 = act.findViewById(R.id.btn_login_alione_box1);
        btn_login = act.findViewById(R.id.btn_login);
        // Both IDs must exist in the activity's current layout, because findViewById returns null
        // for a missing one and setOnClickListener would then throw.
        btn_login_alione_box1.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_login_alione_box1:
                act.phoneLoginExt.startLogin();
                break;
            case R.id.btn_login:
                act.takeLogin();
                break;
        }
    }
}
