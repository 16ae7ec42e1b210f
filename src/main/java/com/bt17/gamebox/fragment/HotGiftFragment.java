/*
 * Shows a paged list of gift packs for the category passed in as index, and lets a logged-in user
 * claim a code from a row's button. initView builds the list and its adapter over the shared gifts
 * list, then requests page 1. The adapter's load-more callback advances pagecode and fetches the
 * next page, and getData appends each page to gifts and refreshes the adapter. isDataOver and
 * pagecode are shared between the load-more callback and the network callbacks. Claiming a gift
 * runs a background request, shows the code in a dialog and copies it to the clipboard.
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

/**
 * 热门礼包
 */
public class HotGiftFragment extends BaseFragment {
    /**
     * Category sent with each page request; it is read from the arguments in onCreate, so it stays
     * 0 if no arguments were set.
     */
    private int index;
    private RecyclerView recyclerView;
    private int lastVisibleItem = 0;
    private GiftListAdapter giftAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set once a response reports its current page equal to the total page count; after that the
     * load-more callback ends paging instead of requesting again.
     */
    private boolean isDataOver = false;
    /**
     * Last page requested; it starts at 1 for the request made in initView.
     */
    private int pagecode = 1;

    //礼包分页数据填充
    private List<NoviceResult.ListsBean> gifts = new ArrayList<>();

    /**
     * Stores index in the arguments bundle so it survives the fragment being recreated by the
     * system through the no-argument constructor.
     */
    public static Fragment getInstance(int index) {
        Fragment fragment = new HotGiftFragment();
        Bundle sendBundle = new Bundle();
        sendBundle.putInt("index", index);
        fragment.setArguments(sendBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        fragment_view = inflater.inflate(R.layout.fragment_gift1, container, false);
        initView();
        return fragment_view;
    }

    private void initView() {
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.gift_rv);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        //设置动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter holds the same gifts list that getData appends to, so calling
        // notifyDataSetChanged after an append is enough to show the new rows.
        giftAdapter = new GiftListAdapter(R.layout.gift_hotbag_item, gifts);
        recyclerView.setAdapter(giftAdapter);

        giftAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits two seconds before acting. Example: at pagecode 1 with more data left,
                // this raises pagecode to 2, asks for page 2, and marks the load-more step
                // complete while that request is still in flight.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDataOver) {
                            giftAdapter.loadMoreEnd();
                        } else {
                            pagecode++;
                            getData(index, pagecode);
                            giftAdapter.loadMoreComplete();
                        }
                    }
                }, 2000);
            }
        }, recyclerView);

        // 添加条目中按钮的点击事件
        giftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, final View view, final int position) {
                // Without a login, the row opens the login screen instead; request code 100 comes
                // back through onActivityResult.
                if (MyApplication.isLogined) {
                    new AsyncTask<Void, Void, GiftCode>() {
                        @Override
                        protected GiftCode doInBackground(Void... voids) {
                            // Runs off the main thread; position is the adapter position of the
                            // tapped row and is used to pick the gift id from gifts.
                            return GetDataImpl.getInstance(context).getCodeUrl(gifts.get(position).getId(), MyApplication.getUserid());
                        }

                        @Override
                        protected void onPostExecute(final GiftCode response) {
                            super.onPostExecute(response);
                            // On success, the code is shown in a dialog that can only be closed
                            // through its own buttons, not by touching outside it.
                            if (response.isSuccess()) {
                                final WancmsDialog d = new WancmsDialog(context, response.getC().getCode(), 1);
                                d.setCanceledOnTouchOutside(false);
                                d.show();
                                d.setClicklistener(new WancmsDialog.ClickListenerInterface() {
                                    @Override
                                    public void doCancel() {
                                        d.dismiss();
                                    }

                                    @Override
                                    public void doBind(String content) {
                                        // Copies the code, then relabels the tapped row's button
                                        // as claimed and greys it out; only this view is changed,
                                        // not the item in gifts.
                                        pasteGift(response.getC().getCode());
                                        Button textView = (Button) view.findViewById(R.id.btn_download);
                                        textView.setText("已领取");
                                        textView.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                                        d.dismiss();
                                    }
                                });
                            } else {
                                // Uses the server message from getB when it is non-empty, and
                                // otherwise shows a generic failure text.
                                String tip = "领取失败";
                                if (response.getB() != null && !response.getB().equals("")) {
                                    tip = response.getB();
                                }
                                Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 100);
                }
            }
        });

        // Loads the first page only after the adapter and both listeners are in place.
        getData(index, pagecode);
    }

    private void getData(final int index, final int page) {
        NetWork.getInstance().requestHotGiftUrl(MyApplication.getUserid(), index, page, new OkHttpClientManager.ResultCallback<NoviceResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Rolls back only a failed load-more for the page that is still current. If page 2
                // fails while pagecode is 2, pagecode returns to 1 and the adapter shows its retry
                // state. A failed first page, or a stale page, leaves the counter alone.
                if (page > 1 && page == pagecode) {
                    pagecode--;
                    giftAdapter.loadMoreFail();
                }
            }


            @Override
            public void onResponse(NoviceResult response) {
                // Example: total_page 3 and now_page 3 marks the end, so the next load-more
                // request calls loadMoreEnd.
                if (response.getTotal_page() == response.getNow_page()) {
                    isDataOver = true;
                }
                for (int i = 0; i < response.getLists().size(); i++) {
                    gifts.add(response.getLists().get(i));
                }
                // 返回的模型，进行 RecyclerView 适配并展示
                giftAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Puts the code on the system clipboard and tells the user. Above API 11 it uses the ClipData
     * clipboard; otherwise it uses the older text-only clipboard service.
     */
    public void pasteGift(String giftcode) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            clipboard.setPrimaryClip(ClipData.newPlainText("simple text", giftcode));
            Toast.makeText(context, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
        } else {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(giftcode);
            Toast.makeText(context, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
        }
    }
}
