/*
 * Chains two network requests, getEveryDayLoginTask then getEveryCongzhiTask, and reports one
 * combined result. work stores the caller's callback and starts the first request; its callback
 * stores the login result and starts the second, whose callback stores the recharge result and
 * builds the final reply. A status of "-110" from either step ends the chain early with that
 * step's status and message, and a transport error goes straight to the caller's onError.
 */
package com.bt17.gamebox.lt.netgroup;

import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.AwaBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.util.Lake;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class LTNGLoginAndCongzi {
    ABCBaseResult<AwaBean> loginResult;
    ABCBaseResult<AwaBean> rechargeResult;
    /**
     * Set by work before the first request; both inner callbacks read it when they fire, so it has
     * to be in place before any request starts.
     */
    LTResultCallback<ABCBaseResult<List<ABCBaseResult<AwaBean>>>> resultCallback;

    /**
     * Built once per instance during field initialisation, ahead of any call to work.
     */
    private LTResultCallback loginCallback = createR1();
    private LTResultCallback rechargeCallback = createR2();

    public static LTNGLoginAndCongzi create() {
        return new LTNGLoginAndCongzi();
    }

    private LTResultCallback createR1() {
        return new LTResultCallback<ABCBaseResult<AwaBean>>() {


            @Override
            public void onError(Request request, Exception e) {
                resultCallback.onError(request, e);
            }

            @Override
            public void onResponse(ABCBaseResult<AwaBean> loginResult1) throws ParseException {
                Lake.bigline1("~~~~~~~createR1~~~~~~~~~");
                Lake.po(loginResult1);
                // Only the exact string "-110" stops the chain; any other status moves on to the
                // recharge request.
                if ("-110".equals(loginResult1.getA())) {
                    backError(loginResult1);
                } else {
                    loginResult = loginResult1;
                    netQ2();
                }
            }
        };
    }

    private LTResultCallback createR2() {
        return new LTResultCallback<ABCBaseResult<AwaBean>>() {


            @Override
            public void onError(Request request, Exception e) {
                resultCallback.onError(request, e);
            }

            @Override
            public void onResponse(ABCBaseResult<AwaBean> rechargeResult1) throws ParseException {
                Lake.bigline1("~~~~~~~createR2~~~~~~~~~");
                Lake.po(rechargeResult1);
                // A null result is reported to the caller's callback as an error.
                if (rechargeResult1 == null) {
                    resultCallback.onError(null, new Exception("empty recharge result"));
                } else if ("-110".equals(rechargeResult1.getA())) {
                    backError(rechargeResult1);
                } else {
                    rechargeResult = rechargeResult1;
                    backSuccess();
                }
            }
        };
    }

    /**
     * Puts the login result first and the recharge result second in the list, under status "1".
     */
    private void backSuccess() throws ParseException {
        ABCBaseResult<List<ABCBaseResult<AwaBean>>> baseResult = new ABCBaseResult<>();
        baseResult.setA("1");
        baseResult.setB("完成");
        List<ABCBaseResult<AwaBean>> baseResultList = new ArrayList<>();
        baseResultList.add(loginResult);
        baseResultList.add(rechargeResult);
        baseResult.setC(baseResultList);
        resultCallback.onResponse(baseResult);
    }

    /**
     * Copies only the status and message from the failing step; the list part of the reply is
     * never set here, so callers get no partial results.
     */
    private void backError(ABBaseResult abBaseResult) throws ParseException {
        ABCBaseResult<List<ABCBaseResult<AwaBean>>> baseResult = new ABCBaseResult<>();
        baseResult.setA(abBaseResult.getA());
        baseResult.setB(abBaseResult.getB());
        resultCallback.onResponse(baseResult);
    }

    public void work(LTResultCallback<ABCBaseResult<List<ABCBaseResult<AwaBean>>>> resultCallback) {
        this.resultCallback = resultCallback;
        netQ1();


    }


    private void netQ1() {
        NetWork.getInstance().getEveryDayLoginTask(loginCallback);
    }

    private void netQ2() {
        NetWork.getInstance().getEveryCongzhiTask(rechargeCallback);
    }
}
