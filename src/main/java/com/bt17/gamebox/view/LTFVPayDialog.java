/*
 * Shows a confirmation panel for exchanging coins and a voucher on a game, then runs that exchange
 * in the background. setData stores the coin count, voucher code and game and fills the text, so
 * it must be called before the confirm button is pressed. Confirm runs netCoinExchange, whose
 * reply either restores the buttons with a failure text or goes to onSuccess, which removes the
 * panel from parentView and calls the listener. Cancel removes the panel and calls onCancel.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.ExchangeGameResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.Util;

public class LTFVPayDialog extends LTVForegroundPanel implements View.OnClickListener {
    private Button btnSuccess, btnCancel;
    private TextView lv_text;
    private OnSelected listener;
    private Context context;
    private String number, voucherCode;
    private ExchangeGameResult.CBean gameinfo;

    public LTFVPayDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LTFVPayDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_ltfvpaydialog, this, true);
        btnSuccess = (Button) findViewById(R.id.btnSuccess);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnSuccess.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // The panel itself is also a click target; with a listener set, a click on it matches
        // neither button id, so nothing happens.
        this.setOnClickListener(this);
        lv_text = (TextView)findViewById(R.id.lv_text);

    }

    public void setListener(OnSelected listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        Lake.bigline1("LTFVPayDialog");
        // With no listener set, any click closes the panel through the inherited removeFromParent,
        // so no exchange request is ever sent.
        if (listener == null) {
            removeFromParent();
            return;
        }
        if (R.id.btnSuccess == v.getId()) {
            netCoinExchange();
        } else if (R.id.btnCancel == v.getId()) {
            // The panel is detached before onCancel runs, so the listener receives a panel that is
            // already out of parentView.
            parentView.removeView(this);
            listener.onCancel(this);
        }
    }

    public void setData(String number,String voucherCode,ExchangeGameResult.CBean gameinfo){
        this.number=number;
        this.voucherCode=voucherCode;
        this.gameinfo=gameinfo;
        // The text shows the game name, voucher code and coin cost on three lines.
        lv_text.setText("兑换:"+gameinfo.getGamename()+" \n代金券：["+voucherCode+"] \n花费金币：["+number+"]");
    }

    private void netCoinExchange() {
        // While the request runs, confirm is disabled and cancel is hidden, so no second exchange
        // or cancel can start. The reply restores both.
        btnSuccess.setEnabled(false);
        btnCancel.setVisibility(INVISIBLE);
        lv_text.setText("执行兑换");
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... params) {
                // Runs off the main thread and sends the coin count, voucher code and game id
                // stored by setData.
                return GetDataImpl.getInstance(context).getexchangeCoinUrl(number,
                        voucherCode, gameinfo.getId() );
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                super.onPostExecute(result);
                // The reply's getB() text is shown as a toast whether the exchange succeeded or
                // not.
                if (context != null) {
                    Util.toast(context, result.getB());
                }
                if (result.isSuccess()) {
                    onSuccess();
                } else {
                    // A refused exchange keeps the panel open with both buttons back.
                    btnCancel.setVisibility(VISIBLE);
                    btnSuccess.setEnabled(true);
                    lv_text.setText("兑换失败");
                }
            }
        }.execute();
    }

    /**
     * The buttons are restored before removal, so the same panel can be shown and used again.
     */
    private void onSuccess() {
        btnCancel.setVisibility(VISIBLE);
        btnSuccess.setEnabled(true);
        lv_text.setText("兑换成功");
        // The panel is only detached when a listener is set at reply time, which is also the order
        // used for cancel: detach first, then notify.
        if (listener != null) {
            parentView.removeView(this);
            listener.onSuccess(this);
        }
    }

    /**
     * Both callbacks receive the panel after it has been removed from parentView.
     */
    public interface OnSelected {
        void onSuccess(LTFVPayDialog dialog);
        void onCancel(LTFVPayDialog dialog);
    }
}
