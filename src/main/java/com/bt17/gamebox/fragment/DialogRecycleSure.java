/*
 * A confirmation dialog for recycling that shows the gold coins the user will earn, requests a
 * verification code, and passes the typed code to an OnSellListener. showDialog and
 * generateInstance attach the argument bundle, and onCreate reads the earning from it and creates
 * a 60-second countdown. onCreateView inflates the layout and wires the buttons and checkbox, and
 * onStart widens the window to the screen width. Pressing send fires the code request and starts
 * the countdown, which disables the send button until it finishes. Confirming with the checkbox
 * ticked calls the listener; otherwise a toast asks the user to accept the seller notice.
 */
package com.bt17.gamebox.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.MyApplication;

import okhttp3.Request;

public class DialogRecycleSure extends DialogFragment implements View.OnClickListener {
    /**
     * Argument key for the int earning; when the key is missing, getInt yields 0.
     */
    public static final String TAG_EARNING = "EARNING";
    private TextView textEarning;
    private Button btnSend;
    private Button btnCancel;
    private CheckBox checkKnow;
    private Button btnSure;

    private EditText editYzm;

    /**
     * Keeps 0 if no argument bundle was attached.
     */
    private int earning = 0;
    private DialogRecycleSure.BtnSendTimer mBtnSendTimer;

    private DialogRecycleSure.OnSellListener listener;

    /**
     * Shows the dialog tagged with the class name and returns it, so the caller can register a
     * listener on it.
     */
    public static DialogRecycleSure showDialog(FragmentTransaction ft, Bundle earning) {
        DialogRecycleSure dialog = generateInstance(earning);
        dialog.show(ft, DialogRecycleSure.class.getName());
        return dialog;
    }

    /**
     * Uses the caller's bundle directly as the arguments; onCreate later reads TAG_EARNING.
     */
    public static DialogRecycleSure generateInstance(Bundle earning) {
        DialogRecycleSure dialog = new DialogRecycleSure();
        dialog.setArguments(earning);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            earning = bundle.getInt(TAG_EARNING);
        }
        // A 60 s countdown ticking each second, built once per onCreate and restarted by each send
        // click.
        mBtnSendTimer = new BtnSendTimer(60 * 1000, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_recycle_sure, container, false);
        // The no-title feature has to be requested before the dialog's content view is set, which
        // DialogFragment does after onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The dialog window exists only once super.onStart has run; its width becomes the full
        // screen width in pixels and its height is left unchanged.
        getDialog().getWindow().setLayout((metrics.widthPixels), getDialog().getWindow().getAttributes().height);

    }

    @Override
    public void onDestroyView() {
        // Stops the countdown first, so its callbacks do not touch buttons whose views are being
        // torn down.
        mBtnSendTimer.cancel();
        super.onDestroyView();
    }

    private void initViews(View view) {
        textEarning = (TextView) view.findViewById(R.id.text_earning);
        // For example, earning 300 shows "本次出售可得300金币".
        textEarning.setText(String.format("本次出售可得%d金币", earning));

        btnSend = (Button) view.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSure = (Button) view.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);

        editYzm = (EditText) view.findViewById(R.id.edit_yzm);

        checkKnow = (CheckBox) view.findViewById(R.id.check_know);
        // Enables the confirm button and swaps its background as the checkbox changes. Before any
        // change, the state comes from the layout.
        checkKnow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btnSure.setBackgroundResource(R.drawable.bt_bc_active);
                    btnSure.setClickable(true);
                } else {
                    btnSure.setBackgroundResource(R.drawable.bt_bc_inactive);
                    btnSure.setClickable(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                getYZM();
                // The countdown starts at once, independent of whether the code request succeeds.
                mBtnSendTimer.start();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_sure:
                // Unticked, the confirm press only shows a toast; ticked, it passes the raw,
                // possibly empty, text to the listener, which must have been set through
                // setListener.
                if (checkKnow.isChecked()) {
                    listener.onSell(editYzm.getText().toString());
                } else {
                    Toast.makeText(getContext(), "请同意卖家须知", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void getYZM() {
        // Requests a code for the current user id; the result is handled asynchronously below.
        NetWork.getInstance().requestDealsellYZM(MyApplication.getUserid(), new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Skips the toast when the fragment is no longer attached to a context.
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCResult response) {
                // The context is checked before the result; a toast with message B appears only
                // when A is "error".
                if (getContext() != null && response.getA().equals("error")) {
                    Toast.makeText(getContext(), response.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public interface OnSellListener {
        void onSell(String code);
    }

    public void setListener(OnSellListener listener) {
        this.listener = listener;
    }

    /**
     * Non-static so it can reach the enclosing dialog's btnSend.
     */
    class BtnSendTimer extends CountDownTimer {

        public BtnSendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button and shows the seconds left, rounded down, e.g. 7 900
            // ms → "7秒".
            btnSend.setClickable(false);
            btnSend.setBackgroundResource(R.drawable.bt_bc_inactive);
            btnSend.setText(String.format("%d秒", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button becomes clickable again with its original label
            // and background.
            btnSend.setClickable(true);
            btnSend.setBackgroundResource(R.drawable.bt_bc_active);
            btnSend.setText("发送验证码");
        }
    }
}
