/*
 * A web fragment that loads the coin hall page with the user's id, name, session and device id
 * appended as query parameters. On every resume it tries to claim a recharge-task reward and also
 * reloads the page. A successful claim shows a reward dialog. Code -110 starts a Geetest check
 * through GeeHolder, and once unLockLingqu accepts the captcha result, the claim is tried again.
 */
package com.bt17.gamebox.business.main;

import android.view.View;

import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.geetest.GeeHolder;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.AwaBean;
import com.bt17.gamebox.fragment.LTSimWebFragment;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.LTDialog1View;

import java.text.ParseException;

import okhttp3.Request;

public class Jinbi2Fram extends LTSimWebFragment {
    public static Jinbi2Fram create() {
        return new Jinbi2Fram();
    }

    @Override
    public void initView() {
        super.initView();
        // The page receives the login identity only through this query string, built in a fixed
        // order: userid, username, session, bt17id.
        String url = HttpUrl.pageurl_app_jinbi_dating;
        url += "?userid=" + MyApplication.getUserid();
        url += "&username=" + MyApplication.username;
        url += "&session=" + MyApplication.getSessionid();
        url += "&bt17id=" + MyApplication.getBt17uuid();
        // only the base address is logged, the query carries the session
        Lake.e("url\n" + HttpUrl.pageurl_app_jinbi_dating);
        contentWebView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen sends a new claim request as
        // well as reloading the page.
        lingquCongzhiJinbi();
        contentWebView.reload();
    }

    private void lingquCongzhiJinbi() {
        NetWork.getInstance().getEveryCongzhiTask(new LTResultCallback<ABCBaseResult<AwaBean>>() {
            @Override
            public void onResponse(ABCBaseResult<AwaBean> result) throws ParseException {
                if (result == null)
                    return;
                // A null result, any error code other than -110, and network errors end the claim
                // without any message.
                if (result.isError()){
                    if("-110".equals(result.getA())){
                        // -110 表示需要进行极验
                        geetwork();
                    }
                    return;
                }
                final LTDialog1View dialog1View = new LTDialog1View(context);
                dialog1View.setTitleMsg("任务完成");
                // The award count is passed as text. The click listener is empty, so the dialog's
                // button adds no action of its own.
                dialog1View.bindData(7, result.getC().getAwardNum() + "",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog1View.showIn(rootView);
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }
    /**
     * The holder is closed as soon as a result arrives, before the server checks it, so no success
     * or failure dialog is shown. A rejected result ends without a message. An accepted one calls
     * lingquCongzhiJinbi again, which can start another check if the server again answers -110.
     * The GeeDelegate is empty, so closing or failing the captcha has no further effect.
     */
    private void geetwork(){
        GeeHolder.startAGeet(context).setResdelegate(new GeeHolder.GeeResultDelegate() {
            @Override
            public void onGeeRes(final GeeHolder holder, String res) {
                holder.close();
                NetWork.getInstance().unLockLingqu(res, new LTResultCallback<ABBaseResult>() {

                    @Override
                    public void onResponse(ABBaseResult response) throws ParseException {
                        if (response.isError()) {
                            return;
                        }
                        lingquCongzhiJinbi();
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
            }
        }).setGeeDelegate(new GeeHolder.GeeDelegate() {
            @Override
            public void onGeeSuccess() {
            }

            @Override
            public void onGeeError() {
            }
        }).start();
    }
}
