/*
 * Lists the user's gift packs page by page in a RecyclerView. Page 1 loads at start, and the next
 * page loads each time scrolling stops at the last item. getData appends each page to datas, which
 * the adapter shares, and stops further loading once the server reports the current page equal to
 * the total. Tapping an item opens its game's detail page; tapping its button shows the gift code
 * in a dialog whose confirm action copies it to the clipboard through pasteGift.
 */
package com.bt17.gamebox.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.MyGiftAdapter;
import com.bt17.gamebox.domain.MyGift;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.WancmsDialog;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class MyGiftActivity extends BaseActivity {

    private ImageView tv_back;
    private TextView tv_title;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    /**
     * Index of the last visible row, refreshed on every scroll and compared with the item count
     * when scrolling stops.
     */
    private int lastVisibleItem = 0;
    private MyGiftAdapter adapter;
    private List<MyGift.CBean.ListsBean> datas;
    private Context context;
    /**
     * Page number of the latest requested page; getData's error callback steps it back so a failed
     * page can be retried.
     */
    private int pagecode = 1;
    /**
     * Cleared when the last page arrives, which stops the scroll listener from sending requests.
     */
    private boolean hasData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift);
        context = this;
        datas = new ArrayList<>();
        initView();
        APPUtil.settoolbar(getWindow(), this);
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.navigation_title);
        tv_title.setText("我的礼包");
        tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.mygift_rv);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The bottom is reached when the last visible index is the final position, for
                // example 20 items with lastVisibleItem at 19. pagecode is raised before the
                // hasData check, so after the last page it keeps growing while no request is made.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    //滚动到底部
                    pagecode++;
                    if (hasData) {
                        getData(pagecode);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // mLayoutManager is assigned further down in initView, before any scroll can
                // happen.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }

        });

        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());//设置默认动画
        adapter = new MyGiftAdapter(datas, context);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemLitener(new MyGiftAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int postion, View view) {
                MyGift.CBean.ListsBean gift = datas.get(postion);
                // Items without a game id show a toast instead of opening a detail page.
                if (gift == null || gift.getGid() == null) {
                    Toast.makeText(MyGiftActivity.this.context, "礼包游戏异常", Toast.LENGTH_SHORT).show();
                } else {
                    GameZDFactroy.openGameDetail(view.getContext(), gift.getGid());
                }

            }

            @Override
            public void onButtonClick(int postion, View view) {
                // The code is read from the row's displayed text by dropping its first four
                // characters. Text of exactly four characters leaves an empty code, which leads to
                // the toast below.
                final String code = ((TextView) view.findViewById(R.id.game_tv_size)).getText().toString().substring(4);
                if (!code.equals("")) {
                    final WancmsDialog loginDialog = new WancmsDialog(context, code, 1);
                    loginDialog.setCanceledOnTouchOutside(false);
                    loginDialog.show();
                    loginDialog.setClicklistener(new WancmsDialog.ClickListenerInterface() {
                        @Override
                        public void doCancel() {
                            loginDialog.dismiss();
                        }

                        @Override
                        public void doBind(String text) {
                            // Copies the captured code; the text passed to doBind is not used.
                            pasteGift(code);
                            loginDialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(MyGiftActivity.this.context, "礼包码不存在", Toast.LENGTH_SHORT).show();
                }
            }
        });
        getData(1);

    }

    private void getData(final int pageCode) {
        NetWork.getInstance().getMygiftUrl(MyApplication.getUserid(), pageCode, new OkHttpClientManager.ResultCallback<MyGift>() {

            @Override
            public void onError(Request request, Exception e) {
                // Rolls back only a page above 1 that is still the latest request. For example,
                // page 3 failing while pagecode is 3 sets it to 2, so the next bottom scroll
                // requests page 3 again. An older page failing after a newer one was requested
                // leaves pagecode alone.
                if (pageCode > 1 && pageCode == pagecode) {
                    pagecode--;
                }
                Toast.makeText(MyGiftActivity.this.context, "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(MyGift response) {
                if (!response.isSuccess()) {
                    Toast.makeText(MyGiftActivity.this.context, response.getB(), Toast.LENGTH_SHORT).show();
                } else {
                    if (response == null) return;
                    // On the last page, hasData goes false so no more pages are requested, and the
                    // adapter's flag is set.
                    if (response.getC().getNow_page() == response.getC().getTotal_page()) {
                        hasData = false;
                        adapter.flag = true;
                    }
                    // Items are appended, not replaced, so every loaded page stays in the list in
                    // arrival order.
                    for (int i = 0; i < response.getC().getLists().size(); i++) {
                        datas.add(response.getC().getLists().get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void pasteGift(String gift) {
        // Only API levels above 11 use the android.content ClipboardManager with ClipData. Level
        // 11 and below use the older android.text.ClipboardManager, and both paths show the same
        // toast.
        if (Build.VERSION.SDK_INT > 11) {
            //如果安卓版本大于3.0,使用ClipboardManager
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("simple text", gift);
            cm.setPrimaryClip(clip);
            Toast.makeText(context, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
        } else {
            //否则使用android.text.ClipboardManager
            android.text.ClipboardManager cm1 = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm1.setText(gift);
            Toast.makeText(context, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
        }

    }
}
