/*
 * Shows the signed-in user's claimed gift codes in a paged list with pull-to-refresh, and copies a
 * chosen code to the clipboard. initView wires the scroll listener, the refresh listener and the
 * adapter, then requests page 1. getData appends each reply's rows to datas, the list the adapter
 * was built on, so rows build up across pages until a refresh clears them. pagecode and hasData
 * are shared by the scroll listener, the refresh listener and getData's callback, and hasData
 * turns false once a reply reports its page as the last one.
 */
package com.bt17.gamebox.fragment;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.MyGiftAdapter;
import com.bt17.gamebox.domain.MyGift;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.WancmsDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * @ClassName: MyGiftFragment
 * @Description: 我的礼包
 */
public class MyGiftFragment extends WishesBaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MyGiftAdapter adapter;
    /**
     * Page to request next; it starts at 1 and rises by one each time the list settles on its last
     * row.
     */
    private int pagecode = 1;
    private int lastVisibleItem = 0;
    /**
     * Cleared when a reply's current page equals its total page count, which stops further page
     * requests until a refresh sets it back.
     */
    private boolean hasData = true;
    /**
     * Backing list handed to MyGiftAdapter; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps the same reference.
     */
    private List<MyGift.CBean.ListsBean> datas=new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.fragment_new_gift;
    }

    @Override
    protected void dealView(View view) {
        initView();
    }

    private void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.new_gift_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.mygift_rv);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires only once scrolling stops and lastVisibleItem is the final position: with
                // 20 rows that means lastVisibleItem 19, since 19 + 1 == 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    //滑动到最后，加载下一页的数据
                    pagecode++;
                    if (hasData) {
                       getData(pagecode);
                    }
                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the list and redraws before the request so old rows do not stay on
                // screen; resetting pagecode and hasData lets paging start over from page 1.
                datas.clear();
                adapter.notifyDataSetChanged();
                pagecode = 1;
                hasData = true;
                getData(1);
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyGiftAdapter(datas, mContext);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemLitener(new MyGiftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
            }

            @Override
            public void onButtonClick(int position, View view) {
                // The code is read back from the row's label with its first four characters
                // dropped, so the label must hold at least four characters; a label of exactly
                // four yields an empty string and the toast below.
                final String code = ((TextView) view.findViewById(R.id.game_tv_size)).getText().toString().substring(4);
                if (!code.equals("")) {
                    final WancmsDialog loginDialog = new WancmsDialog(mContext, code, 1);
                    loginDialog.setCanceledOnTouchOutside(false);
                    loginDialog.show();
                    // The string passed to doBind is ignored; confirming copies the code captured
                    // above and closes the dialog.
                    loginDialog.setClicklistener(new WancmsDialog.ClickListenerInterface() {
                        @Override
                        public void doCancel() {
                            loginDialog.dismiss();
                        }

                        @Override
                        public void doBind(String phone) {
                            pasteGift(code);
                            loginDialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(mContext, "礼包码不存在", Toast.LENGTH_SHORT).show();
                }
            }
        });
        getData(1);
    }

    /**
     * Requests one page for the current user id; every path of the callback stops the refresh
     * spinner, so a failed, null or unsuccessful reply leaves the rows as they were.
     */
    private void getData(int page) {
        NetWork.getInstance().getMygiftUrl(MyApplication.getUserid(), page, new OkHttpClientManager.ResultCallback<MyGift>() {
            @Override
            public void onError(Request request, Exception e) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(MyGift giftBean) {
                if (giftBean==null){
                    refreshLayout.setRefreshing(false);
                    return;
                }
                if (!giftBean.isSuccess()){
                    Toast.makeText(mContext, giftBean.getB(), Toast.LENGTH_SHORT).show();
                    refreshLayout.setRefreshing(false);
                    return;
                }
                // Example: now_page 3 with total_page 3 marks the end, so hasData goes false and
                // the adapter's flag is set; rows from this last page are still added below.
                if (giftBean.getC().getNow_page()==giftBean.getC().getTotal_page()){
                    hasData=false;
                    adapter.flag=true;
                }
                for (int i=0;i<giftBean.getC().getLists().size();i++){
                    datas.add(giftBean.getC().getLists().get(i));
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    public void pasteGift(String papaerGift) {
        // API levels above 11 use android.content.ClipboardManager with a plain-text ClipData, and
        // older levels use the text-only android.text.ClipboardManager; both branches show the
        // same toast.
        if (Build.VERSION.SDK_INT > 11) {
            android.content.ClipboardManager clip = (android.content.ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
            ClipData mClipData = ClipData.newPlainText("simple text", papaerGift);
            clip.setPrimaryClip(mClipData);
            Toast.makeText(mContext, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(papaerGift);
            Toast.makeText(mContext, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
        }
    }

}
