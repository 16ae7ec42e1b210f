/*
 * Lists the gift packs for one game and lets a logged-in user claim a code from one. The game id
 * travels through the arguments into gid. onCreateView runs initView, which prepares a
 * RecyclerView with no adapter, then initData, which requests the packs with the user id, game id
 * and phone type and attaches an adapter only when the response carries a body. A button click on
 * a row fetches a code on a background thread, shows it in a dialog, and on confirmation marks the
 * row as claimed and copies the code to the clipboard. A user who is not logged in is sent to the
 * login screen instead.
 */
package com.bt17.gamebox.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.GiftAndGamedetialsGiftAdapter;
import com.bt17.gamebox.domain.GameDetialGiftBag;
import com.bt17.gamebox.domain.GiftCode;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.WancmsDialog;

import okhttp3.Request;

/**
 * 游戏详情礼包
 */

public class GameDetialGiftFragment extends BaseFragment {


    private String gid;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;

    public static Fragment getInstance(String gid) {

        GameDetialGiftFragment fragment = new GameDetialGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            gid = bundle.getString("gid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragment_view = inflater.inflate(R.layout.gamedetail_gift_layout, container, false);
        // context is assigned before initView and initData because both use it, directly and
        // inside the network callbacks.
        context = getActivity();
        initView();
        initData();
        return fragment_view;
    }

    //请求数据
    private GameDetialGiftBag giftBag;
    private GiftAndGamedetialsGiftAdapter adapter;

    private void initData() {
        NetWork.getInstance().getGameDetailsGiftBagUrl(MyApplication.getUserid(), gid, MyApplication.phoneType, new OkHttpClientManager.ResultCallback<GameDetialGiftBag>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(GameDetialGiftBag response) {
                // With an empty response or one without c, no adapter is ever attached and the
                // list stays blank; onError behaves the same way.
                if (response == null || response.getC() == null){
                    return;
                }
                giftBag = response;
                // Built anew on each successful response, so a later response replaces both the
                // adapter and its click listener.
                adapter = new GiftAndGamedetialsGiftAdapter(context,
                        null,"2",giftBag.getC().getLists());
                adapter.setOnClickItemLitener(new GiftAndGamedetialsGiftAdapter.OnClickItemLitener() {
                    @Override
                    public void onItemOnClick() {

                    }

                    @Override
                    public void onButtonClick(final View view, final int position) {

                        // Login state is checked at click time, not when the list was built.
                        if(MyApplication.isLogined){
                            new AsyncTask<Void, Void, GiftCode>(){
                                @Override
                                protected GiftCode doInBackground(Void... params) {
                                    // Runs off the main thread; position is the clicked row, used
                                    // to index the same giftBag list the adapter shows.
                                    return GetDataImpl.getInstance(context).getCodeUrl(giftBag.getC().getLists().get(position).getId(), MyApplication.getUserid());
                                }

                                @Override
                                protected void onPostExecute(GiftCode codedata) {
                                    super.onPostExecute(codedata);
                                    if (codedata.isSuccess()) {
                                        WancmsDialog dialog = new WancmsDialog(context, codedata.getC().getCode(), 1);
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.show();
                                        dialog.setClicklistener(new WancmsDialog.ClickListenerInterface() {
                                            @Override
                                            public void doBind(String playname) {
                                                // view is the clicked row, so this finds that row's
                                                // button. The button only changes to the claimed
                                                // text once the dialog calls doBind, not as soon as
                                                // the code arrives.
                                                Button btn_download = (Button) view.findViewById(R.id.btn_download);
                                                btn_download.setText("已领取");
                                                btn_download.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                                                // Copies the code that was fetched for this row,
                                                // captured from the finished task.
                                                pasteGift(codedata.getC().getCode());
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void doCancel() {
                                                dialog.dismiss();
                                            }
                                        });
                                    } else {
                                        // The fallback text is shown when the server's b message
                                        // is null or empty; otherwise b is shown as is.
                                        String errmsg = "领取失败";
                                        if (codedata.getB() != null && !codedata.getB().equals("")) {
                                            errmsg = codedata.getB();
                                        }
                                        Toast.makeText(context, errmsg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }.execute();
                        } else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            // Opens the login screen with request code 300; the gift list is not
                            // reloaded here.
                            startActivityForResult(intent, 300);
                        }
                    }
                });


                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });

    }

    public void pasteGift(String str){
        // Chooses the clipboard API by platform level. For example, API 12 and above take the
        // first branch, which uses android.content.ClipboardManager with ClipData; API 11 and
        // below take the older android.text.ClipboardManager.
        if(Build.VERSION.SDK_INT > 11){
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("simple text", str));
            Toast.makeText(context, "复制成功，请尽快使用",Toast.LENGTH_LONG).show();

        }else{
            android.text.ClipboardManager textClipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            textClipboard.setText(str);
            Toast.makeText(context, "复制成功，请尽快使用",Toast.LENGTH_LONG).show();

        }
    }
    private void initView() {

        // No adapter is set here, so the list stays empty until initData's response attaches one.
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.gift_rv_game);

        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setFocusable(false);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
    }
}
