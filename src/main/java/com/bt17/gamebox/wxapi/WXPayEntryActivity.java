/*
 * Receives WeChat payment results. It announces success or cancel through EventBus and
 * LTGlobalEven, shows a toast and closes with result 600. Only responses whose type is 5 are acted
 * on; any other response leaves the activity open.
 */
package com.bt17.gamebox.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bt17.gamebox.lt.ext.LTGlobalEven;
import com.bt17.gamebox.util.MessageWrap;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    
    private static final String TAG = WXPayEntryActivity.class.getSimpleName();
    
    private IWXAPI api;
    
    private Context mContext = this;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "");
        
        api.handleIntent(getIntent(), this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent keeps getIntent() current, and the new payload is dispatched to onResp just
        // like the first one.
        api.handleIntent(intent, this);
        
    }
    
    @Override
    public void onReq(BaseReq req) {
        
    }
    
    @Override
    public void onResp(BaseResp resp) {
        
        if (resp != null) {
            if (resp.getType() == 5) {
                String result = "支付失败!";
                // 0 and -2 are the values of BaseResp.ErrCode.ERR_OK and ERR_USER_CANCEL; -1 and
                // any other code keep the default failure text. Success posts to both channels,
                // with codes 0 and 1 respectively. Cancel posts only to LTGlobalEven, with -1.
                switch (resp.errCode) {
                    case 0:
                        EventBus.getDefault().post(new MessageWrap("wxpaySuccess", 0));
                        LTGlobalEven.getInstance().call("pay", new MessageWrap("wxpaySuccess",1));
                        result = "支付成功!";
                        break;
                    case -1:
                        break;
                    case -2:
                        result = "您取消了支付!";
                        LTGlobalEven.getInstance().call("pay", new MessageWrap("wxpayCancel",-1));
                        break;
                }
                Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                setResult(600);
                finish();
            }
        }
    }
}
