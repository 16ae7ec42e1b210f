/*
 * Runs a reward-popup flow for the main screen that combines background checks with dialogs.
 * gearLever starts it: it refreshes the reward state for the icons, then shows the TmDialog prompt
 * when logged out or checks the gift coin state when logged in. gearLeverIndex gates the main
 * step; closing, claiming or finding nothing to claim sets it to 1, which stops later gearLever
 * calls until MyApplication.isCheckJBDialog is 0 again. After a claim, or a check with nothing to
 * claim, it follows up with the real-name check and the game popup; broadSend marks isLingquGlod
 * and notifies SimReceiver.
 */
package com.bt17.gamebox.ui.ext;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.bt17.gamebox.domain.CheckGiftGoldCoinResult;
import com.bt17.gamebox.domain.GameBoxIdResult;
import com.bt17.gamebox.domain.GiftGoldCoinResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.receiver.SimReceiver;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.DialogRealName;
import com.bt17.gamebox.view.LTDialog3View;
import com.bt17.gamebox.view.TmDialog;

import java.text.ParseException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MainExtDialogCtrl {

    private Context context;
    /**
     * At most one real-name dialog exists at a time; both of its buttons set this back to null so
     * a later check can show it again.
     */
    public DialogRealName realNameDialog = null;
    /**
     * Called with a null view when the user accepts the coupon guide dialog; it may be unset.
     */
    private View.OnClickListener duihuanListener;
    public boolean isLingquGlod = false;//领取数据不能重复发布 刷新 标记
    private boolean canLingqu = false;//标记 领取视频奖励
    /**
     * Created once in redStart and reused by later calls.
     */
    private TmDialog mTmDialog = null;
    private LTDialog3View dialogV1 = null;
    private int gearLeverIndex=0;//档位
    public MainExtDialogCtrl(Context context) {
        this.context = context;

    }

    public void setDuihuanListener(View.OnClickListener duihuanListener) {
        this.duihuanListener = duihuanListener;
    }


    /**
     * The icon check runs first unless a claim has already been marked. When isCheckJBDialog is 0,
     * the gate is reset and the flag set to 1, so each clearing of that flag allows one more
     * prompt. With gearLeverIndex at 0, a logged-out user sees the prompt and a logged-in user
     * gets the server check; dialogV1 is replaced only when this point is reached.
     */
    public void gearLever() {
        if (!isLingquGlod){
            checkGiftGoldCoinIcons();
        }

        if (MyApplication.isCheckJBDialog==0){
            gearLeverIndex=0;
            MyApplication.isCheckJBDialog=1;
        }

        if (gearLeverIndex>=1){
            return;
        }
        if (!MyApplication.isLogined) {
            redStart();
        } else {
            checkGiftGoldCoin();
        }
        dialogV1 = new LTDialog3View(context);
    }


    /**
     * Reuses the single TmDialog; setFace is applied after show whenever the last check allowed
     * claiming.
     */
    public void redStart() {
        if (mTmDialog == null) {
            mTmDialog = createDialog1();
        }
        mTmDialog.show();
        if (canLingqu) {
            mTmDialog.setFace();
        }
    }

    private TmDialog createDialog1() {
        TmDialog dialog = new TmDialog(context);
        dialog.setCancelable(true);
        dialog.setDialogClickListener(new TmDialog.DialogClickListener() {
            @Override
            public void closeClick(TmDialog instance) {
                instance.dismiss();
                getGameBoxGameId();
                netgetNeedRealName();
                LTDataTrack.P2Z2("关闭奖励登录");
                gearLeverIndex++;

            }

            @Override
            public void receiveClick(TmDialog instance) {
                instance.dismiss();
                // A logged-out tap opens login without bumping the index, so the prompt can return
                // on the next gearLever call.
                if (!MyApplication.isLogined) {
                    LTDataTrack.P2Z4("前往登录");
                    startLogin();
                } else {
                    gearLeverIndex++;
                    // canLingqu comes from passVideo in checkGiftGoldCoin; without it the video
                    // page opens instead of a claim.
                    if (canLingqu) {
                        LTDataTrack.P2Z1("领取奖励");
                        getGiftGoldCoin();
                    } else {
                        SimPages.video(context);
                    }
                }
            }
        });
        return dialog;
    }

    /**
     * Only a nonzero gid, parsed as an int, opens MainPopGame; request errors are ignored.
     */
    public void getGameBoxGameId() {
        NetWork.getInstance().getGameBoxGameId( new OkHttpClientManager.ResultCallback<GameBoxIdResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(GameBoxIdResult response) throws ParseException {
                if (Integer.parseInt(response.getGid()) != 0) {
                    MainPopGame popGame = new MainPopGame(context, response.getGid() + "");
                    popGame.show();
                }
            }
        });
    }

    /**
     * Runs only when logged in. Expects JSON with a and c; when a is "1", c goes to
     * openRealNameDialog. Parse errors are printed and nothing is shown.
     */
    public void netgetNeedRealName() {
        if (!MyApplication.isLogined)
            return;
        NetWork.getInstance().getNeedRealname( new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) throws ParseException {


                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("a")))
                        openRealNameDialog(jsonObject.getJSONObject("c"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Shows nothing when pop is 0 or isVerify is 1, and force 0 makes the dialog cancelable. For c
     * = {pop:1, isVerify:0, force:1} the dialog appears and cannot be cancelled. A missing key
     * throws JSONException, which netgetNeedRealName catches; while a dialog is open, further
     * calls do nothing.
     */
    public void openRealNameDialog(JSONObject jsonObject) throws JSONException {
        if (jsonObject.getInt("pop") == 0)
            return;
        if (jsonObject.getInt("isVerify") == 1)
            return;
        boolean cancelable = jsonObject.getInt("force") == 0;
        if (realNameDialog == null) {
            realNameDialog = new DialogRealName(context);
            realNameDialog.setCancelable(cancelable);
            realNameDialog.setImageurl("http://game.example/themes/simplebootx/Public/common/image/verify_bg.png");
            realNameDialog.show();
            realNameDialog.setDialogClickListener(new DialogRealName.DialogClickListener() {
                @Override
                public void closeClick() {
                    realNameDialog.dismiss();
                    realNameDialog = null;
                }

                @Override
                public void receiveClick() {
                    realNameDialog.dismiss();
                    realNameDialog = null;
                    openRealNameAct();
                }
            });
        }
    }


    public void openRealNameAct() {
        SimPages.RealName(context);
    }

    /**
     * Marks the claim with broadSend before the request, then fetches on a background thread;
     * onPostExecute handles the result on the main thread. A null result shows the D4 toast and an
     * error result does nothing. Success closes the gate, repeats broadSend, shows the server
     * message b, and opens the coupon guide, the real-name check and the game popup.
     */
    public void getGiftGoldCoin() {
        broadSend();
        new AsyncTask<Void, Void, GiftGoldCoinResult>() {

            @Override
            protected GiftGoldCoinResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getGiftGoldCoinUrl((MyApplication.getUserid()));
            }

            @Override
            protected void onPostExecute(GiftGoldCoinResult giftGoldCoinResult) {
                super.onPostExecute(giftGoldCoinResult);
                if (giftGoldCoinResult == null) {
                    Toast.makeText(context, "登录出错，请稍后再试,D4", Toast.LENGTH_SHORT).show();
                } else {
                    if (giftGoldCoinResult.isError()) {
                    } else {
                        gearLeverIndex=1;

                        broadSend();
                        Toast.makeText(context, giftGoldCoinResult.getB(), Toast.LENGTH_SHORT).show();
                        lcoNeedLingquan();
                        netgetNeedRealName();
                        getGameBoxGameId();
                    }
                }
            }
        }.execute();
    }

    /**
     * Builds a new cancelable dialog on every call; accepting it forwards to duihuanListener when
     * one is set.
     */
    private void lcoNeedLingquan() {
        final DialogRealName dialog = new DialogRealName(context);
        dialog.setCancelable(true);
        dialog.setImageurl("http://game.example/themes/simplebootx/Public/appi/dialog_lingquan.png");
        dialog.show();
        dialog.setDialogClickListener(new DialogRealName.DialogClickListener() {
                @Override
                public void closeClick() {
                    dialog.dismiss();
                    LTDataTrack.P2Z2("指引兑换关闭");
                }

                @Override
                public void receiveClick() {
                    dialog.dismiss();
                    LTDataTrack.P2Z3("指引兑换跳转");
                    View.OnClickListener listener = duihuanListener;
                    if (listener != null) {
                        listener.onClick(null);
                    }
                }
        });
    }

    private void startLogin() {
        LoginActivity.startself(context);
    }

    /**
     * With ok "1", canLingqu is set when passVideo holds and the prompt is shown. Any other ok
     * closes the gate, marks the state with broadSend and moves on to the real-name check and game
     * popup. A null result shows the D5 toast; an error result does nothing.
     */
    public void checkGiftGoldCoin() {
        new AsyncTask<Void, Void, CheckGiftGoldCoinResult>() {
            @Override
            protected CheckGiftGoldCoinResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).checkGiftGoldCoinUrl(MyApplication.getUserid());
            }

            @Override
            protected void onPostExecute(CheckGiftGoldCoinResult checkGiftGoldCoinResult) {
                super.onPostExecute(checkGiftGoldCoinResult);
                if (checkGiftGoldCoinResult == null) {
                    Toast.makeText(context, "登录出错，请稍后再试,D5", Toast.LENGTH_SHORT).show();
                } else {
                    if (checkGiftGoldCoinResult.isError()) {
                    } else {
                        if ("1".equals(checkGiftGoldCoinResult.getC().getOk())) {
                            if (checkGiftGoldCoinResult.getC().isPassVideo()) {
                                canLingqu = true;
                            }
                            redStart();
                        } else {
                            gearLeverIndex=1;
                            broadSend();
                            netgetNeedRealName();
                            getGameBoxGameId();
                        }

                    }
                }

            }
        }.execute();
    }

    /**
     * Same request as checkGiftGoldCoin but silent: null and error results are ignored, and only
     * an ok other than "1" calls broadSend, which then stops gearLever from repeating this check.
     */
    public void checkGiftGoldCoinIcons() {
        new AsyncTask<Void, Void, CheckGiftGoldCoinResult>() {
            @Override
            protected CheckGiftGoldCoinResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).checkGiftGoldCoinUrl(MyApplication.getUserid());
            }

            @Override
            protected void onPostExecute(CheckGiftGoldCoinResult checkGiftGoldCoinResult) {
                super.onPostExecute(checkGiftGoldCoinResult);
                if (checkGiftGoldCoinResult == null) {
                } else {
                    if (checkGiftGoldCoinResult.isError()) {
                    } else {
                        if (!checkGiftGoldCoinResult.getC().getOk().equals("1")) {
                            broadSend();
                        }
                    }
                }

            }
        }.execute();
    }

    /**
     * Sets isLingquGlod, which gearLever reads to skip the icon check, then notifies SimReceiver.
     */
    private void broadSend() {
        isLingquGlod = true;
        SimReceiver.send(context);
    }
}
