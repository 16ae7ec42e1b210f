/*
 * Shows the user's H5 game gift codes with the same layout and adapter as the regular gift list,
 * and copies a chosen code to the clipboard. initView builds the layout manager, the scroll and
 * refresh listeners and the adapter, then calls getData. getData's request uses the session id and
 * turns each returned H5 entry into a MyGift.CBean.ListsBean appended to datas. The scroll
 * listener keeps lastVisibleItem up to date from the layout manager and asks for more only while
 * hasData is true. The reply handler sets hasData to false.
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
import com.bt17.gamebox.domain.MyH5GiftResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.WancmsDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * @ClassName: MyH5GiftFragment
 * @Description: 我的礼包
 */
public class MyH5GiftFragment extends WishesBaseFragment {

    private RecyclerView recyclerView;
    /**
     * Kept as a field so onScrolled can ask it for the last visible position; it is assigned in
     * initView before the list has any items to scroll.
     */
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout refreshLayout;
    private MyGiftAdapter adapter;
    private int pagecode = 1;
    private int lastVisibleItem = 0;
    /**
     * Gates the scroll listener's call to getData; only the reply handler changes it.
     */
    private boolean hasData = true;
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

                // Example: with 8 rows and position 7 last visible, 7 + 1 == 8, so an idle list at
                // its bottom raises pagecode and asks for more if hasData still allows.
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
                // Recorded on every scroll step so the idle check above compares against the
                // latest last-visible position.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears and redraws before fetching so stale rows vanish; the new reply then
                // fills datas again from empty.
                datas.clear();
                adapter.notifyDataSetChanged();
                getData(1);
            }
        });
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyGiftAdapter(datas, mContext);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemLitener(new MyGiftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
            }

            @Override
            public void onButtonClick(int position, View view) {
                // The code is the row label's text with its first four characters dropped, so the
                // label needs at least four characters; exactly four gives an empty string and the
                // toast below.
                final String code = ((TextView) view.findViewById(R.id.game_tv_size)).getText().toString().substring(4);
                if (!code.equals("")) {
                    final WancmsDialog loginDialog = new WancmsDialog(mContext, code, 1);
                    loginDialog.setCanceledOnTouchOutside(false);
                    loginDialog.show();
                    // doBind's string argument is ignored; confirming copies the captured code and
                    // closes the dialog.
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

    private void getData(int page) {
        // Both the error path and the success path stop the refresh spinner so the pull-to-refresh
        // indicator does not stay visible.
        NetWork.getInstance().getMyH5GiftUrl(MyApplication.getSessionid(), new OkHttpClientManager.ResultCallback<MyH5GiftResult>() {
            @Override
            public void onError(Request request, Exception e) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(MyH5GiftResult h5GiftResult) {
                    System.out.println("111111");
                // The whole H5 gift list comes in this one reply, so reaching the end asks no more.
                hasData = false;
                for (int i=0;i<h5GiftResult.getArr().size();i++){
                    // Each H5 entry is copied field by field into the regular gift row type so
                    // MyGiftAdapter can show it unchanged: title to name, h5_gameid to id,
                    // gameicon to card_image, time to time and code to card_info.
                    MyGift.CBean.ListsBean newG=new MyGift.CBean.ListsBean();
                    newG.setName(h5GiftResult.getArr().get(i).getTitle());
                    newG.setId(h5GiftResult.getArr().get(i).getH5_gameid());
                    newG.setCard_image(h5GiftResult.getArr().get(i).getGameicon());
                    newG.setTime(h5GiftResult.getArr().get(i).getTime());
                    newG.setCard_info(h5GiftResult.getArr().get(i).getCode());
                    datas.add(newG);
                }
                // A single notify after the loop redraws all appended rows at once.
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    public void pasteGift(String papaerGift) {
        // API levels above 11 write a plain-text ClipData through
        // android.content.ClipboardManager, and older levels fall back to
        // android.text.ClipboardManager.setText; both show the same toast.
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
