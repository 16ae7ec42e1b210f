/*
 * Wires two buttons on the LoginActivity layout: one starts the activity's phone login helper, the
 * other asks the activity to show login panel 1 through showLoginPanl.
 */
package com.bt17.gamebox.view.login;

import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.ui.LoginActivity;

public class LoginModeV2 implements View.OnClickListener {
    LoginActivity act;
    View btn_login_alione_box2;
    View btn_login_other;

    public LoginModeV2(LoginActivity act) {
        this.act = act;
        //登录按钮
        btn_login_alione_box2 = act.findViewById(R.id.btn_login_alione_box2);
        btn_login_other = act.findViewById(R.id.btn_login_other);
        // One listener serves both buttons, and onClick tells them apart by view ID, so these IDs
        // must match the case labels below.
        btn_login_alione_box2.setOnClickListener(this);
        btn_login_other.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_login_alione_box2:
                act.phoneLoginExt.startLogin();
                break;
            case R.id.btn_login_other:
                act.showLoginPanl(1);
                break;
        }
    }
}
