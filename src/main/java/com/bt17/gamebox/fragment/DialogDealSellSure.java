/*
 * A confirmation dialog for a sale that shows the earning passed in its arguments, lets the user
 * request a verification code, and hands the typed code to an OnSellListener. Callers go through
 * showDialog or generateInstance, which attach the argument bundle; onCreate then reads the
 * earning and builds the countdown timer. onCreateView inflates and wires the views, onStart
 * widens the window, and onDestroyView stops the timer. The send button fires the code request and
 * starts a 60-second countdown that keeps the button disabled. The confirm button reaches the
 * listener only while the checkbox is ticked, so setListener must be called before the user
 * confirms.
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

public class DialogDealSellSure extends DialogFragment implements View.OnClickListener {
    /**
     * Argument key holding the int earning; Bundle.getInt returns 0 when the key is absent.
     */
    public static final String TAG_EARNING = "EARNING";
    private TextView textEarning;
    private Button btnSend;
    private Button btnCancel;
    private CheckBox checkKnow;
    private Button btnSure;

    private EditText editYzm;

    /**
     * Stays 0 when the dialog is created without an argument bundle.
     */
    private int earning = 0;
    private BtnSendTimer mBtnSendTimer;

    private OnSellListener listener;

    /**
     * Shows the dialog using the class name as the fragment tag and returns it, so the caller can
     * still call setListener.
     */
    public static DialogDealSellSure showDialog(FragmentTransaction ft, Bundle earning) {
        DialogDealSellSure dialog = generateInstance(earning);
        dialog.show(ft, DialogDealSellSure.class.getName());
        return dialog;
    }

    /**
     * The given bundle becomes the arguments as is; onCreate reads TAG_EARNING from it.
     */
    public static DialogDealSellSure generateInstance(Bundle earning) {
        DialogDealSellSure dialog = new DialogDealSellSure();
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
        // 60 000 ms with 1 000 ms ticks, so the send button counts down from 59 seconds. One timer
        // is made per onCreate and reused for every send click.
        mBtnSendTimer = new BtnSendTimer(60 * 1000, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_dealsell_sure, container, false);
        // A window feature must be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Runs after super.onStart, when the dialog window exists; it stretches the width to the
        // full screen width in pixels and keeps the current height.
        getDialog().getWindow().setLayout((metrics.widthPixels), getDialog().getWindow().getAttributes().height);

    }

    @Override
    public void onDestroyView() {
        // Cancelled before the views go away, so no later tick or finish writes to a button that
        // is no longer shown.
        mBtnSendTimer.cancel();
        super.onDestroyView();
    }

    private void initViews(View view) {
        textEarning = (TextView) view.findViewById(R.id.text_earning);
        // With earning 120 the label reads "本次出售可得120平台币".
        textEarning.setText(String.format("本次出售可得%d平台币", earning));

        btnSend = (Button) view.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSure = (Button) view.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);

        editYzm = (EditText) view.findViewById(R.id.edit_yzm);

        checkKnow = (CheckBox) view.findViewById(R.id.check_know);
        // Enables the confirm button and swaps its background whenever the checkbox toggles. Until
        // the first toggle, the button keeps whatever state the layout gives it.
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
                // The countdown starts right after the request is sent, whatever the server later
                // answers.
                mBtnSendTimer.start();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_sure:
                // Checks the box again, because the confirm button may still receive a click
                // before the checkbox has ever toggled.
                if (!checkKnow.isChecked()) {
                    break;
                }
                // Passes the raw text, which may be empty, with no validation here; a null
                // listener would throw here.
                listener.onSell(editYzm.getText().toString());
                break;
        }
    }

    private void getYZM() {
        // Asks the server to send a code for the current user id; the reply arrives in the
        // callback below.
        NetWork.getInstance().requestDealsellYZM(MyApplication.getUserid(), new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // The fragment may be detached by the time the request fails, so no toast is shown
                // then.
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCResult response) {
                // Only an "error" result in A shows a toast, using B as the message; a success
                // stays silent.
                if (response.getA().equals("error") && getContext() != null) {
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
     * An inner class, so its callbacks can update the enclosing dialog's btnSend.
     */
    class BtnSendTimer extends CountDownTimer {

        public BtnSendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // On each tick the button is disabled and shows whole seconds left, e.g. 42 300 ms →
            // "42秒".
            btnSend.setClickable(false);
            btnSend.setBackgroundResource(R.drawable.bt_bc_inactive);
            btnSend.setText(String.format("%d秒", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // At the end the button is clickable again and its label and background are reset.
            btnSend.setClickable(true);
            btnSend.setBackgroundResource(R.drawable.bt_bc_active);
            btnSend.setText("发送验证码");
        }
    }
}
