/*
 * Both tabs live on one screen. onCreate wires two RecyclerViews backed by the games and records
 * lists, shows the games tab and requests the game list; records are fetched page by page only
 * when their tab is opened or after a submission. A game tap runs pickXiaohao, then confirm opens
 * the SMS-code dialog, and submit sends the sale through GetDataImpl. A successful sale switches
 * to the records tab and reloads page 1. Record buttons either reuse that flow for resubmission or
 * call NetWork directly, then reload page 1.
 */
package com.bt17.gamebox.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.RecycleGameAdapter;
import com.bt17.gamebox.adapter.RecycleRecordAdapter;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.AccountDetailResult;
import com.bt17.gamebox.domain.RecycleGameResult;
import com.bt17.gamebox.domain.RecycleRecordResult;
import com.bt17.gamebox.fragment.DialogRecycleSure;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.MyApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 小号回收: the platform takes over a sub-account of a game for gold coins. Pick a game, then one of
 * its sub-accounts with the coins offered, confirm with an SMS code. The second tab lists the recycled
 * accounts: redeem one, withdraw or resubmit one under review.
 */
public class AccountRecycleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed as the first argument of every getRecycleRecord request.
     */
    private static final String RECYCLE_MODEL = "1";

    /**
     * The adapters read these lists directly, so every change is made in place and followed by
     * notifyDataSetChanged.
     */
    private final List<RecycleGameResult.CBean> games = new ArrayList<>();
    private final List<RecycleRecordResult.CBean.ListsBean> records = new ArrayList<>();
    private RecycleGameAdapter gameAdapter;
    private RecycleRecordAdapter recordAdapter;
    private RecyclerView rvGames, rvRecords;
    private TextView tabGames, tabRecords, tvEmpty;
    /**
     * Last page that arrived with data; load-more asks for recordPage + 1. It changes only on a
     * usable response, so if page 2 fails, a later load-more asks for page 2 again.
     */
    private int recordPage = 1;
    /**
     * Kept so a successful submit can dismiss the dialog that collected the code.
     */
    private DialogRecycleSure sureDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_recycle);
        APPUtil.settoolbar(getWindow(), this);
        initTitle(R.id.navigation_title, R.id.tv_back, "小号回收");
        tabGames = (TextView) findViewById(R.id.recycle_tab_games);
        tabRecords = (TextView) findViewById(R.id.recycle_tab_records);
        tvEmpty = (TextView) findViewById(R.id.recycle_empty);
        tabGames.setOnClickListener(this);
        tabRecords.setOnClickListener(this);

        rvGames = (RecyclerView) findViewById(R.id.recycle_rv_games);
        rvGames.setLayoutManager(new LinearLayoutManager(this));
        gameAdapter = new RecycleGameAdapter(R.layout.item_recycle_game, games);
        rvGames.setAdapter(gameAdapter);
        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions at or past the list size are ignored, so get() cannot throw.
                if (position < games.size()) {
                    // A null modifyId makes the later submit a new recycle, not a resubmission.
                    pickXiaohao(games.get(position).getGid(), null);
                }
            }
        });

        rvRecords = (RecyclerView) findViewById(R.id.recycle_rv_records);
        rvRecords.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new RecycleRecordAdapter(R.layout.item_recycle_record, records);
        rvRecords.setAdapter(recordAdapter);
        recordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < records.size()) {
                    onRecordAction(view.getId(), records.get(position));
                }
            }
        });
        recordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getRecords(recordPage + 1);
            }
        }, rvRecords);

        // Only the game list loads at start; the records tab fetches its first page when clicked.
        showTab(true);
        getGames();
    }

    @Override
    public void onClick(View v) {
        // Any view other than the games tab counts as the records tab. Each switch to records
        // reloads page 1, while the game list is not reloaded.
        boolean toGames = v.getId() == R.id.recycle_tab_games;
        showTab(toGames);
        if (!toGames) {
            getRecords(1);
        }
    }

    private void showTab(boolean toGames) {
        tabGames.setTextColor(getResources().getColor(toGames ? R.color.colorPrimary : R.color.common_text_gray_m));
        tabRecords.setTextColor(getResources().getColor(toGames ? R.color.common_text_gray_m : R.color.colorPrimary));
        rvGames.setVisibility(toGames ? View.VISIBLE : View.GONE);
        rvRecords.setVisibility(toGames ? View.GONE : View.VISIBLE);
        updateEmpty();
    }

    private void updateEmpty() {
        // The active tab is read from rvGames visibility, so showTab must set visibility before
        // calling this.
        boolean onGames = rvGames.getVisibility() == View.VISIBLE;
        tvEmpty.setText(onGames ? "暂无可回收的游戏" : "暂无回收记录");
        tvEmpty.setVisibility((onGames ? games.isEmpty() : records.isEmpty()) ? View.VISIBLE : View.GONE);
    }

    private void getGames() {
        NetWork.getInstance().getRecycleGameList(new OkHttpClientManager.ResultCallback<RecycleGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // On error the previous game list stays; only the empty hint is refreshed.
                updateEmpty();
            }

            @Override
            public void onResponse(RecycleGameResult response) {
                // Cleared before the success check, so a reply with isSuccess false also empties
                // the list.
                games.clear();
                if (response != null && response.isSuccess() && response.getC() != null) {
                    games.addAll(response.getC());
                }
                gameAdapter.notifyDataSetChanged();
                updateEmpty();
            }
        });
    }

    private void getRecords(final int page) {
        NetWork.getInstance().getRecycleRecord(RECYCLE_MODEL, String.valueOf(page), new OkHttpClientManager.ResultCallback<RecycleRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // An error on any page, including page 1, only marks load-more as failed; the
                // current rows stay.
                recordAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(RecycleRecordResult response) {
                if (response == null || response.getC() == null || response.getC().getLists() == null) {
                    // A missing list clears the rows only for page 1. On later pages the loaded
                    // rows stay, and loadMoreEnd stops further paging.
                    if (page == 1) {
                        records.clear();
                        recordAdapter.notifyDataSetChanged();
                    }
                    recordAdapter.loadMoreEnd();
                    updateEmpty();
                    return;
                }
                recordPage = page;
                if (page == 1) {
                    records.clear();
                }
                records.addAll(response.getC().getLists());
                recordAdapter.notifyDataSetChanged();
                // E.g. now_page 3 of total_page 3 ends paging; 2 of 3 calls loadMoreComplete, so
                // scrolling requests page 3.
                if (response.getC().getNow_page() >= response.getC().getTotal_page()) {
                    recordAdapter.loadMoreEnd();
                } else {
                    recordAdapter.loadMoreComplete();
                }
                updateEmpty();
            }
        });
    }

    /** Lists the user's sub-accounts of the game with their offers; modifyId is the record being resubmitted, or null. */
    private void pickXiaohao(final String gid, final String modifyId) {
        NetWork.getInstance().getAccountDetail(gid, MyApplication.username, "", new OkHttpClientManager.ResultCallback<AccountDetailResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "回收价格获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(AccountDetailResult response) {
                if (response == null || !response.isSuccess() || response.getC() == null
                        || response.getC().getLists() == null || response.getC().getLists().isEmpty()) {
                    // Shows the server's B text when present, else a default; this covers both a
                    // failed call and an empty sub-account list.
                    Toast.makeText(context, response == null || response.getB() == null ? "该游戏下没有可回收的小号" : response.getB(), Toast.LENGTH_SHORT).show();
                    return;
                }
                final AccountDetailResult.CBean detail = response.getC();
                final List<AccountDetailResult.CBean.ListsBean> list = detail.getLists();
                String[] names = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    // E.g. nickname "abc" with price "50" gives the label abc（回收可得50金币）.
                    names[i] = list.get(i).getNickname() + "（回收可得" + list.get(i).getPrice() + "金币）";
                }
                new AlertDialog.Builder(AccountRecycleActivity.this)
                        .setTitle("选择要回收的小号")
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which indexes names, built in the same order as list. paid comes
                                // from the detail and is the same for every sub-account in the
                                // dialog.
                                confirm(gid, detail.getPaid(), list.get(which), modifyId);
                            }
                        })
                        .show();
            }
        });
    }

    private void confirm(final String gid, final String paid, final AccountDetailResult.CBean.ListsBean xiaohao, final String modifyId) {
        int gold;
        try {
            // The int is only for the dialog's earning display. A non-numeric price shows 0, while
            // submit still sends the original price string.
            gold = Integer.parseInt(xiaohao.getPrice());
        } catch (NumberFormatException e) {
            gold = 0;
        }
        Bundle args = new Bundle();
        args.putInt(DialogRecycleSure.TAG_EARNING, gold);
        // A new dialog opens each time; the field points to the latest one so submit can dismiss
        // it.
        sureDialog = DialogRecycleSure.showDialog(getSupportFragmentManager().beginTransaction(), args);
        sureDialog.setListener(new DialogRecycleSure.OnSellListener() {
            @Override
            public void onSell(String code) {
                // Blank codes are rejected locally and the dialog stays open; other codes are sent
                // trimmed, e.g. " 1234 " as "1234".
                if (code == null || code.trim().isEmpty()) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                submit(gid, paid, xiaohao, code.trim(), modifyId);
            }
        });
    }

    private void submit(String gid, String paid, AccountDetailResult.CBean.ListsBean xiaohao, String code, String modifyId) {
        GetDataImpl.dealSellCallback callback = new GetDataImpl.dealSellCallback() {
            @Override
            public void success(ABCResult result) {
                Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                // The dialog stays open when the server reports failure, so the user can correct
                // the code and retry. Only success moves to the records tab and reloads page 1.
                if (result.isSuccess()) {
                    if (sureDialog != null) {
                        sureDialog.dismiss();
                    }
                    showTab(false);
                    getRecords(1);
                }
            }

            @Override
            public void failure(String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        };
        String xiaohaoId = xiaohao.getXiaohao_id();
        // A null nickname is sent as an empty title.
        String title = xiaohao.getNickname() == null ? "" : xiaohao.getNickname();
        GetDataImpl data = GetDataImpl.getInstance(context);
        // Arguments go in the order of the OfficialTrans/submit parts: gid, xiaohao_id, uid,
        // deviceType, prices, gathering, title, describe, secondary_code, server, (type 6), yzm.
        if (modifyId == null) {
            // No files are attached (an empty File array). The modify variant differs only by also
            // sending the id of the record being resubmitted.
            data.dealRecycle(gid, xiaohaoId, MyApplication.getUserid(), "android", paid, xiaohao.getPrice(),
                    title, "", "", "", code, new File[0], callback);
        } else {
            data.dealRecycleModify(gid, xiaohaoId, MyApplication.getUserid(), "android", paid, xiaohao.getPrice(),
                    title, "", "", "", code, modifyId, new File[0], callback);
        }
    }

    private void onRecordAction(int viewId, final RecycleRecordResult.CBean.ListsBean record) {
        // Resubmission reopens the sub-account picker for the record's game and passes the record
        // id through to submit.
        if (viewId == R.id.tv_modify) {
            pickXiaohao(record.getGid(), record.getId());
            return;
        }
        OkHttpClientManager.ResultCallback<ABCResult> done = new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCResult response) {
                // A null reply shows no toast, but page 1 is reloaded after every reply, whatever
                // the server answered.
                if (response != null) {
                    Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                }
                getRecords(1);
            }
        };
        // Child views other than these three ids send no request.
        if (viewId == R.id.tv_redeem) {
            NetWork.getInstance().redeemAccount(record.getId(), done);
        } else if (viewId == R.id.tv_off) {
            NetWork.getInstance().requestDealsealOff(record.getId(), MyApplication.getUserid(), done);
        }
    }
}
