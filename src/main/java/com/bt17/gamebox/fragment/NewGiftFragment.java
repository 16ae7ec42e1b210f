/*
 * Shows novice gift packs in a paged list and lets a logged-in user claim a code. onCreateView
 * inflates the layout and calls initView, which attaches GiftListAdapter to datas, sets up
 * load-more paging and the claim button, then loads the current page. getData appends each page to
 * datas and sets isDataOver when the last page arrives. Load-more reads that flag and pagecode to
 * decide between fetching the next page and ending the list. A claimed code is shown in a dialog
 * and copied to the clipboard by pasteGift.
 */
package com.bt17.gamebox.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.GiftListAdapter;
import com.bt17.gamebox.domain.GiftCode;
import com.bt17.gamebox.domain.NoviceResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.WancmsDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class NewGiftFragment extends BaseFragment {

    private List<NoviceResult.ListsBean> datas;
    private RecyclerView recyclerView;

    /**
     * Page most recently requested; incremented before each load-more fetch and stepped back by
     * getData when a request fails.
     */
    private int pagecode = 1;
    private int lastVisibleItem = 0;
    private GiftListAdapter adapter;

    private LinearLayoutManager mLayoutManager;
    /**
     * Set once the server's current page equals its total page count; after that, load-more shows
     * the end of the list instead of fetching.
     */
    private boolean isDataOver = false;//数据是否全部取完


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        datas = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated on every call, so initView fetches pagecode again and appends the
        // result to datas each time the view is rebuilt.
        fragment_view = inflater.inflate(R.layout.fragment_newplayer_gift, container, false);
        initView();
        return fragment_view;
    }

    private void initView() {

        recyclerView = fragment_view.findViewById(R.id.gift2_rv);
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new GiftListAdapter(R.layout.gift_hotbag_item, datas);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 2000 ms before deciding. If no data remains, the footer shows end-of-list;
                // otherwise the next page is requested and the footer is released at once, before
                // the reply arrives.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDataOver) {
                            adapter.loadMoreEnd();
                        } else {
                            pagecode++;
                            getData(pagecode);
                            adapter.loadMoreComplete();
                        }
                    }
                }, 2000);
            }
        }, recyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                if (MyApplication.isLogined) {
                    // The code is fetched in the background with a direct call, and the dialog is
                    // built in onPostExecute on the main thread.
                    new AsyncTask<Void, Void, GiftCode>() {
                        @Override
                        protected GiftCode doInBackground(Void... voids) {
                            // Reads datas by the clicked position at the time the background task
                            // runs.
                            return GetDataImpl.getInstance(context).getCodeUrl(datas.get(position).getId(), MyApplication.getUserid());
                        }

                        @Override
                        protected void onPostExecute(final GiftCode response) {
                            super.onPostExecute(response);
                            if (response.isSuccess()) {
                                final WancmsDialog loginDialog = new WancmsDialog(context, response.getC().getCode(), 1);
                                loginDialog.setCanceledOnTouchOutside(false);
                                loginDialog.show();
                                loginDialog.setClicklistener(new WancmsDialog.ClickListenerInterface() {
                                    @Override
                                    public void doCancel() {
                                        loginDialog.dismiss();
                                    }

                                    @Override
                                    public void doBind(String name) {
                                        // Confirming copies the code and relabels that row's
                                        // button as claimed; the label is set on the view only.
                                        pasteGift(response.getC().getCode());
                                        Button btn = (Button) view.findViewById(R.id.btn_download);
                                        btn.setText("已领取");
                                        btn.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                                        loginDialog.dismiss();
                                    }
                                });
                            } else {
                                String msg = "";
                                // A null or empty server message falls back to the generic failure
                                // text.
                                if (response.getB() == null || response.getB().equals("")) {
                                    msg = "领取失败";
                                } else {
                                    msg = response.getB();
                                }
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                } else {
                    // When not logged in, the login screen is opened for a result with request
                    // code 100 instead of claiming.
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(loginIntent, 100);
                }
            }
        });

        getData(pagecode);

    }

    public void pasteGift(String text) {
        // 得到剪贴板管理器
        if (Build.VERSION.SDK_INT > 11) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("simple text", text);
            // Set the clipboard's primary clip.
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
        } else {
            android.text.ClipboardManager cm = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(text);
            Toast.makeText(context, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Appends the page's items to datas and notifies the adapter. On error pagecode is set back to
     * page - 1: a failed load of page 3 leaves pagecode at 2, and the next load-more asks for page
     * 3 again.
     */
    private void getData(final int page) {
        NetWork.getInstance().getNoviceUrl(page, MyApplication.getUserid(), new OkHttpClientManager.ResultCallback<NoviceResult>() {
            @Override
            public void onError(Request request, Exception e) {
                pagecode = page - 1;
            }

            @Override
            public void onResponse(NoviceResult response) {
                // Compares the reply's own page numbers, so now_page 4 of total_page 4 marks the
                // data as exhausted.
                if (response.getNow_page() == response.getTotal_page()) {
                    isDataOver = true;
                }
                for (int i = 0; i < response.getLists().size(); i++) {
                    datas.add(response.getLists().get(i));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


}
