/*
 * Handles three quick-login buttons on the LoginActivity layout and sends each click to the
 * activity by view ID: the add-password handler, the phone login helper, or showLoginPanl(1). The
 * activity must already hold a layout with these IDs when the constructor runs.
 */
package com.bt17.gamebox.view.login;

import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.ui.LoginActivity;

public class LoginModeV3 implements View.OnClickListener {

    LoginActivity act;
    View btn_quick_login_do;
    View btn_quick_login_other;
    View btn_quick_login_addpass;

    public LoginModeV3(LoginActivity act) {
        this.act = act;
        btn_quick_login_do = act.findViewById(R.id.btn_quick_login_do);
        btn_quick_login_other = act.findViewById(R.id.btn_quick_login_other);
        btn_quick_login_addpass = act.findViewById(R.id.btn_quick_login_addpass);

        btn_quick_login_do.setOnClickListener(this);
        btn_quick_login_other.setOnClickListener(this);
        btn_quick_login_addpass.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Any other view ID falls through with no action, so a new button needs its own case here.
        switch (view.getId()) {
            case R.id.btn_quick_login_addpass:
                act.btn_quick_login_addpass_listenter_work();
                break;
            case R.id.btn_quick_login_do:
                act.phoneLoginExt.startLogin();
                break;
            case R.id.btn_quick_login_other:
                act.showLoginPanl(1);
                break;
        }

    }
}
