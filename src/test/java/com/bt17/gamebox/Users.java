package com.bt17.gamebox;

import android.widget.EditText;

import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.MyApplication;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Test helper: a user registered on the backend stand-in and logged in through the app's login screen. */
public class Users {
    /** Registers the account on the stand-in (as another device would) unless it exists. */
    public static void register(String name, String password) throws Exception {
        AppStart.startServer();
        HttpURLConnection c = (HttpURLConnection) new URL(AppStart.server.base() + "/cdcloud/user/GeneralReg").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("user_login=" + URLEncoder.encode(name, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
        }
        c.getInputStream().close();
    }

    /** Registers the account and logs in with it on LoginActivity, as a user would; returns the screen. */
    public static LoginActivity login(String name, String password) throws Exception {
        register(name, password);
        MyApplication.logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(name);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 50 && !MyApplication.isLogined; i++) {
            AppStart.run(100);
        }
        return login;
    }
}
