/*
 * Binds gift-pack rows and runs the claim flow from each row's button. convert fills the text
 * fields and then picks either a greyed claimed state or a live claim button. A click first
 * records a tracking event and then branches on the item's edition. Edition 2 asks NetWork for an
 * H5 gift through a callback. Any other edition fetches a code through GetDataImpl on an
 * AsyncTask. A successful claim shows the code in a dialog whose close button copies the code to
 * the clipboard, and both paths read the login state from MyApplication.isLogined.
 */
package com.bt17.gamebox.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameDetialGiftBag;
import com.bt17.gamebox.domain.GiftCode;
import com.bt17.gamebox.domain.GiveGiftCodeResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.MyApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.util.List;

import okhttp3.Request;

public class DetailGiftAdapter extends BaseQuickAdapter<GameDetialGiftBag.CBean.ListsBean, BaseViewHolder> {

    /**
     * Kept so convert can tell the recharge layout apart, because only that layout has the
     * recharge-threshold view.
     */
    private int layoutid = 0;
    /**
     * A value of 1 sends the ordinary-pack tracking event on click, and any other value sends the
     * recharge-pack event.
     */
    private int typeList = -1;

    public DetailGiftAdapter(int layoutid, int typeList, List<GameDetialGiftBag.CBean.ListsBean> list) {
        super(layoutid, list);
        this.layoutid = layoutid;
        this.typeList = typeList;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GameDetialGiftBag.CBean.ListsBean item) {
        helper.setText(R.id.game_name, item.getName());
        helper.setText(R.id.gift_content, item.getExcerpt());
        helper.setText(R.id.gift_deadline, "有效期：" + item.getEnd_time());
        helper.setText(R.id.gift_num, "剩余：" + item.getRemain_num());
        // Other layouts skip this line because they have no gift_cz view to fill.
        if (layoutid == R.layout.item_detail_gift_cz) {
            helper.setText(R.id.gift_cz, "限时累充  " + item.getPay_money() + " 元可领取");
        }
        // Status "1" means already claimed. The button is greyed out and any click listener left
        // from an earlier row is removed; any other status gets the claim button back.
        if ("1".equals(item.getStatus())) {
            helper.setText(R.id.kf_hint_btn, "已领取")
                    .setBackgroundRes(R.id.kf_hint_btn, R.drawable.bc_normal)
                    .setTextColor(R.id.kf_hint_btn, mContext.getResources().getColor(R.color.colorgray));
            helper.getView(R.id.kf_hint_btn).setOnClickListener(null);
        } else {
            helper.setText(R.id.kf_hint_btn, "领取")
                    .setBackgroundRes(R.id.kf_hint_btn, R.color.colorPrimary)
                    .setTextColor(R.id.kf_hint_btn, mContext.getResources().getColor(R.color.white));
            helper.getView(R.id.kf_hint_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A gid that does not parse leaves gameId at 0 for tracking only, and the
                    // claim still goes ahead.
                    int gameId = 0;
                    try {
                        gameId = Integer.parseInt(item.getGid());
                    } catch (NumberFormatException ignore) {}
                    if (typeList == 1) {
                        LTDataTrack.P10Z13("普通礼包", item.getId(), gameId);
                    } else {
                        LTDataTrack.P10Z14("充值礼包", item.getId(), gameId);
                    }
                    // Edition 2 claims through the H5 gift call keyed by the game id. Every other
                    // edition requests a code by gift id and user id.
                    if (item.getEdition() == 2) {
                        if (MyApplication.isLogined) {
                            // The claim is sent only while remain_num parses to a count above
                            // zero. With 0, the sold-out toast is shown and no request is made.
                            if (Integer.parseInt(item.getRemain_num()) > 0) {
                                NetWork.getInstance().giveH5Gift(item.getGid(), new OkHttpClientManager.ResultCallback<GiveGiftCodeResult>() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        Toast.makeText(MyApplication.getContext(), "礼包领取失败，请稍后重试", Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onResponse(final GiveGiftCodeResult response) throws ParseException {
                                        // Error "101" is checked first and treated as already
                                        // claimed. A non-empty code opens the dialog. Anything
                                        // else, an empty code included, ends in the generic
                                        // failure toast.
                                        if ("101".equals(response.getError())) {
                                            Toast.makeText(MyApplication.getContext(), "您已领取该礼包", Toast.LENGTH_LONG).show();
                                        } else if (response.getCode() != null && !"".equals(response.getCode())) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_gift_code, null);
                                            builder.setView(v);
                                            builder.setCancelable(true);
                                            TextView code_text = (TextView) v.findViewById(R.id.dialog_code_code);
                                            code_text.setText(response.getCode());
                                            builder.create();
                                            // show() builds and displays the dialog and returns
                                            // it. The handle is final so the close listener can
                                            // dismiss it.
                                            final AlertDialog customAlert = builder.show();
                                            // Closing is also how the code gets copied: the
                                            // listener writes it to the clipboard, shows a toast
                                            // and only then dismisses.
                                            v.findViewById(R.id.dialog_gift_close).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Above Honeycomb the content ClipboardManager with
                                                    // ClipData is used. Older releases fall back to the
                                                    // android.text clipboard, which takes plain text.
                                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                                        ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
                                                        ClipData mClipData = ClipData.newPlainText("simple text", response.getCode());
                                                        clip.setPrimaryClip(mClipData);
                                                        Toast.makeText(mContext, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
                                                        customAlert.dismiss();
                                                    } else {
                                                        android.text.ClipboardManager clip = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
                                                        clip.setText(response.getCode());
                                                        Toast.makeText(mContext, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
                                                        customAlert.dismiss();
                                                    }
                                                }
                                            });
                                        } else {
                                            Toast.makeText(MyApplication.getContext(), "礼包领取失败，请稍后重试", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            } else {
                                Toast.makeText(mContext, "礼包已经领完了，请下次再来！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "需要登陆后才能领取礼包哦", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Checks the item's status again at click time; status "1" ends here with
                        // the already-claimed toast and sends no request.
                        if (item.getStatus().equals("1")) {
                            Toast.makeText(MyApplication.getContext(), "您已领取该礼包", Toast.LENGTH_LONG).show();
                        } else {
                            if (MyApplication.isLogined) {
                                // The code request runs in doInBackground, off the main thread.
                                // onPostExecute runs on the main thread, where the dialog and row
                                // views can be touched.
                                new AsyncTask<Void, Void, GiftCode>() {
                                    @Override
                                    protected GiftCode doInBackground(Void... voids) {
                                        return GetDataImpl.getInstance(mContext).getCodeUrl(item.getId(), MyApplication.getUserid());
                                    }

                                    @Override
                                    protected void onPostExecute(final GiftCode response) {
                                        super.onPostExecute(response);
                                        // A successful result carries the code inside getC(). On
                                        // failure, getB() holds the message text.
                                        if (response.isSuccess()) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_gift_code, null);
                                            builder.setView(v);
                                            builder.setCancelable(true);
                                            TextView code_text = (TextView) v.findViewById(R.id.dialog_code_code);
                                            code_text.setText(response.getC().getCode());
                                            builder.create();
                                            final AlertDialog customAlert = builder.show();
                                            // Only the button's look changes here. The item's
                                            // status and the click listener stay as they were
                                            // until the row is bound again.
                                            helper.setText(R.id.kf_hint_btn, "已领取")
                                                    .setBackgroundRes(R.id.kf_hint_btn, R.drawable.bc_normal)
                                                    .setTextColor(R.id.kf_hint_btn, mContext.getResources().getColor(R.color.colorgray));

                                            // Same close behaviour as the H5 path, but it copies
                                            // the code taken from getC().
                                            v.findViewById(R.id.dialog_gift_close).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                                        ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
                                                        ClipData mClipData = ClipData.newPlainText("simple text", response.getC().getCode());
                                                        clip.setPrimaryClip(mClipData);
                                                        Toast.makeText(mContext, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
                                                        customAlert.dismiss();
                                                    } else {
                                                        android.text.ClipboardManager clip = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
                                                        clip.setText(response.getC().getCode());
                                                        Toast.makeText(mContext, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
                                                        customAlert.dismiss();
                                                    }
                                                }
                                            });
                                        } else {
                                            // Shows the server message from getB() when it is
                                            // non-empty, and a generic failure text otherwise.
                                            String errorMessage = response.getB() == null || "".equals(response.getB()) ? "领取失败" : response.getB();
                                            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }.execute();
                            } else {
                                Toast.makeText(mContext, "需要登陆后才能领取礼包哦", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Inflated without a parent, so the layout's own root params are not applied. Match-parent
     * params are set here instead, letting the empty state fill the list area.
     */
    public View emptyView(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_detail_gift_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
