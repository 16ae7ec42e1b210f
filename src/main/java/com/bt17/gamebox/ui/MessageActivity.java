/*
 * Shows the signed-in user's message list in a pull-to-refresh RecyclerView and keeps it in step
 * with the server. onCreate binds views through ButterKnife and wires the back, manage and
 * bulk-action buttons. initList then creates the adapter over mListData and calls getNetData,
 * whose response goes through updateData. mListData is the one list shared by the adapter, the
 * click handlers and every update path, so it is changed in place rather than replaced. Tapping
 * marks an item read and may open its URL, long-pressing offers deletion, and the manage panel's
 * buttons run server-side bulk actions that reload the list on success.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.LTRVMessageAdapter;
import com.bt17.gamebox.domain.MsgBaseBean;
import com.bt17.gamebox.domain.MsgListItemBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 消息中心
 */

public class MessageActivity extends Activity implements LTRVMessageAdapter.OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    RecyclerView lists;
    RelativeLayout rv_mangerbox;
    RelativeLayout rl_nodata;
    SwipeRefreshLayout sr_refresh;
    /**
     * Tracks whether the manage panel is shown; toggManger reads it to choose between openManger
     * and closeManger.
     */
    Boolean isOpenedManger = false;
    private LTRVMessageAdapter mDataAdapter;
    /**
     * Backing list handed to the adapter in initList and never reassigned after that, so the
     * adapter and this activity see the same items.
     */
    private List<MsgListItemBean> mListData;


    /**
     * Launches this screen with no extras; everything shown is fetched from the server for
     * MyApplication's current user id.
     */
    public static void startself(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Must run before any use of lists, rv_mangerbox, rl_nodata or sr_refresh, because those
        // fields are only assigned by the binding ButterKnife creates here; closeManger and the
        // refresh setup below would otherwise hit null.
        ButterKnife.bind(this);


        APPUtil.settoolbar(getWindow(), this);

        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.text_manger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggManger();
            }
        });
        findViewById(R.id.btnallread).setOnClickListener(this);
        findViewById(R.id.btnallreaddel).setOnClickListener(this);

        // Starts with the manage panel hidden and isOpenedManger false, so the first tap on
        // text_manger opens it.
        closeManger();


        sr_refresh.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lists.setLayoutManager(layoutManager);
        initList();


    }

    /**
     * Hides the panel and plays the out animation on it; setFillAfter keeps the view at the
     * animation's end state.
     */
    private void closeManger() {
        isOpenedManger = false;
        rv_mangerbox.setVisibility(View.GONE);
        Animation tranlate = AnimationUtils.loadAnimation(this,
                R.anim.tranlate_dialog_out);
        tranlate.setFillAfter(true);
        rv_mangerbox.startAnimation(tranlate);
    }

    private void openManger() {
        isOpenedManger = true;
        rv_mangerbox.setVisibility(View.VISIBLE);
        Animation tranlate = AnimationUtils.loadAnimation(this,
                R.anim.tranlate_dialog_in);
        tranlate.setFillAfter(true);
        rv_mangerbox.startAnimation(tranlate);
    }

    private void toggManger() {
        if (isOpenedManger) {
            closeManger();
        } else {
            openManger();
        }
    }

    /**
     * init data
     */
    private void initList() {
        // The adapter is built over this list instance, and getNetData then fills it through
        // updateData.
        mListData = new ArrayList<>();

        mDataAdapter = new LTRVMessageAdapter(mListData, this);
        mDataAdapter.setOnItemClickListener(this);
        lists.setAdapter(mDataAdapter);
        getNetData();
    }


    public void getNetData() {
        // Requests the message list with the user id as a string and a fixed 1; both callbacks
        // stop the refresh spinner.
        NetWork.getInstance().getMsgList("" + MyApplication.getUserid(), 1, new OkHttpClientManager.ResultCallback<MsgBaseBean<MsgListItemBean>>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("laketony", "e:" + e.getMessage());
                sr_refresh.setRefreshing(false);
                // On failure, existing items stay on screen. The no-data view appears only when
                // nothing is loaded, for example after onRefresh has cleared the list.
                if (mListData.size() == 0) {
                    rl_nodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(MsgBaseBean<MsgListItemBean> response) throws ParseException {
                Lake.po(response);
                List<MsgListItemBean> datas = response.getMsgList();
                sr_refresh.setRefreshing(false);
                // A null or empty list becomes an empty ArrayList, so updateData clears the screen
                // and shows rl_nodata instead of keeping stale items.
                if (datas != null && datas.size() > 0) {
                    updateData(datas);
                } else {
                    updateData(new ArrayList<MsgListItemBean>());
                }
            }
        });
    }

    /**
     * notify data change
     */
    public void notifyDataSetChanged() {
        mDataAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the contents of mListData with the given items and toggles rl_nodata on the
     * resulting size. Because mListData is cleared first, the argument must not be mListData
     * itself, or it would be emptied before being copied back.
     */
    public void updateData(List<MsgListItemBean> listItemBeen) {
        sr_refresh.setRefreshing(false);
        mListData.clear();
        mListData.addAll(listItemBeen);
        if (mListData.size() == 0) {
            rl_nodata.setVisibility(View.VISIBLE);
        } else {
            rl_nodata.setVisibility(View.GONE);
        }
        mDataAdapter.notifyDataSetChanged();
    }

    /**
     * Appends to mListData, then passes a separate copy to updateData. For example, with 5 items
     * plus 3 added, the copy holds 8, and updateData clears mListData and re-adds those 8; passing
     * mListData itself would leave 0.
     */
    public void updateDataAdd(List<MsgListItemBean> add) {
        mListData.addAll(add);
        List<MsgListItemBean> datas = new ArrayList<>();
        datas.addAll(mListData);
        updateData(datas);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Marks the item read first. The page opens only when the URL is non-null and not blank
        // after trimming, so a URL of spaces just marks the message read.
        MsgListItemBean bean = mListData.get(position);
        readIt(bean, position);
        String jumpurl = bean.getUrl();
        if (jumpurl != null && !"".equals(jumpurl.trim())) {
            BaseWebActivity.startSelf(this, jumpurl);
        }

    }

    /**
     * Sets the read flag locally and redraws at once, then reports it to the server. Both
     * callbacks are empty, so the local flag stays set whatever the server replies.
     */
    private void readIt(MsgListItemBean bean, int position) {
        MsgListItemBean mbean = mListData.get(position);
        mbean.setIsRead(1);
        mDataAdapter.notifyDataSetChanged();
        String userid = MyApplication.getUserid();
        String mid = bean.getId();

        NetWork.getInstance().getMsgRead(userid, mid, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) throws ParseException {

            }
        });

    }


    @Override
    public void onItemLongClick(View view, int position) {
        // Asks for confirmation, showing the item's type and title joined by a colon. Only the
        // positive button deletes; the negative one just shows a cancel toast.
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setIcon(R.mipmap.wancms_game_manager);
        normalDialog.setTitle("删除消息？");
        MsgListItemBean bean = mListData.get(position);
        String msg = bean.getType() + ":" + bean.getTitle();
        normalDialog.setMessage(msg);

        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the position captured when the dialog was built.
                        delItem(position);
                    }
                });
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(MessageActivity.this, "您已经取消！", Toast.LENGTH_SHORT).show();
                    }
                });

        normalDialog.show();
    }

    /**
     * Removes the item and redraws before the server call, so the row disappears at once. Only a
     * successful response shows a toast; a failed one leaves the local removal as it is.
     */
    private void delItem(int postion) {
        MsgListItemBean bean = mListData.get(postion);
        mListData.remove(postion);
        mDataAdapter.notifyDataSetChanged();
        String userid = MyApplication.getUserid();
        String mid = bean.getId();
        NetWork.getInstance().getMsgDel(userid, mid, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onResponse(String response) throws ParseException {
                Toast.makeText(MessageActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Request request, Exception e) {

            }

        });
    }

    @Override
    public void onClick(View v) {
        // Handles only the two manage-panel buttons registered in onCreate; other ids fall
        // through.
        switch (v.getId()) {
            case R.id.btnallread:
                btnFxAllread();
                break;
            case R.id.btnallreaddel:
                btnFxAllreadDel();
                break;
            default:
                break;
        }

    }

    /**
     * Marks every message read on the server and reloads the list on success, so read states come
     * from the server rather than being changed locally; errors are ignored.
     */
    private void btnFxAllread() {
        String userid = MyApplication.getUserid();
        NetWork.getInstance().getMsgAllRead(userid, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onResponse(String response) throws ParseException {
                Toast.makeText(MessageActivity.this, "全部已读", Toast.LENGTH_SHORT).show();
                getNetData();
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Asks the server to delete the read messages and reloads the list on success. Nothing changes
     * locally before the reply, and errors are ignored.
     */
    private void btnFxAllreadDel() {
        String userid = MyApplication.getUserid();
        NetWork.getInstance().getMsgAllReadDel(userid, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) throws ParseException {
                Toast.makeText(MessageActivity.this, "删除全部已读", Toast.LENGTH_SHORT).show();
                getNetData();
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets the adapter and empties the list before fetching, so if the request fails,
        // getNetData's error path sees size 0 and shows rl_nodata.
        mDataAdapter.reData();
        mListData.clear();
        getNetData();
    }
}
