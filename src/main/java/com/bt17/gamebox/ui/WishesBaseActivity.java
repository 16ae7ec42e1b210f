/*
 * Base activity that fixes the setup order in onCreate: the beforeLayout hook, then inflating the
 * layout id from setLayout as the content view, then the implement hook.
 */
package com.bt17.gamebox.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

public abstract class WishesBaseActivity extends AppCompatActivity {

    public static final String TAG = "BaseActivity";

    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeLayout();
        int layout = setLayout();
        view = LayoutInflater.from(this).inflate(layout, null);
        setContentView(view);
        implement();
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findViewByIdSelf(int id) {
        return (V) view.findViewById(id);
    }

    protected void beforeLayout() {
    }

    protected abstract int setLayout();

    protected void implement() {
    }

}
