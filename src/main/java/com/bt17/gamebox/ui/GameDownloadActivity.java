/*
 * Shows the download tasks that OkDownload restores from its saved records, one row per task, and
 * runs an action on a task when its row's text button is tapped. The button's current label picks
 * the action: delete after confirming, start or resume, pause, install the finished file, or open
 * the installed app. ButterKnife.bind fills the view fields, so it must run before the
 * RecyclerView is set up. Each time the screen resumes, errored tasks are retried and a
 * ShouhuReceiver is registered once. That receiver's shouhuAction callback refreshes the list, and
 * onDestroy unregisters it.
 */
package com.bt17.gamebox.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.GameDownloadAdapter;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.domain.ApkModel;
import com.bt17.gamebox.receiver.ShouhuReceiver;
import com.bt17.gamebox.util.APPUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;

/**
 * Implements ShowhuDelegate so the receiver registered in onResume can call shouhuAction on this
 * activity.
 */
public class GameDownloadActivity extends BaseActivity implements ShouhuReceiver.ShowhuDelegate {
    /**
     * Both view fields are package-visible because GameDownloadActivity_ViewBinding assigns them
     * directly.
     */
    TextView mTextViewManger;
    RecyclerView mRecyclerView;
    private List<DownloadTask> mListTask;
    private GameDownloadAdapter mAdapter;
    /**
     * Stays null until the first onResume, which registers it exactly once; onDestroy unregisters
     * it.
     */
    private ShouhuReceiver recevier;

    public static void startself(Context context) {
        context.startActivity(new Intent(context, GameDownloadActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_download);
        // Must come before the RecyclerView calls below, because mRecyclerView is only assigned by
        // this binding.
        ButterKnife.bind(this);
        APPUtil.settoolbar(getWindow(), this);
        //恢复已保存的下载任务
        mListTask = OkDownload.restore(DownloadManager.getInstance().getAll());

        mAdapter = new GameDownloadAdapter(R.layout.item_game_download, mListTask);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row's text_button reacts, and the branch is chosen by its visible
                // label, so these strings must match exactly what the adapter writes into the
                // button.
                if (view.getId() == R.id.text_button) {
                    String buttonText = ((TextView) view).getText().toString();
                    if (buttonText.equals("删除")) {
                        new AlertDialog.Builder(GameDownloadActivity.this).setMessage("是否删除游戏？")
                                .setPositiveButton("是的", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The task itself is removed first, then its list entry,
                                        // then the adapter is told to redraw from the changed
                                        // list.
                                        mListTask.get(position).remove(true);
                                        mListTask.remove(position);
                                        mAdapter.notifyDataSetChanged();
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    } else if (buttonText.equals("下载") || buttonText.equals("继续")) {
                        // The task is started and its status is checked straight away: if it still
                        // reports ERROR, the task and its row are dropped and the user is sent to
                        // the game's detail page to download again.
                        mListTask.get(position).start();
                        if (mListTask.get(position).progress.status == Progress.ERROR) {
                            Toast.makeText(context, "下载出错，请重新下载游戏", Toast.LENGTH_SHORT).show();
                            // Reads the game id from progress.extra1, which this branch casts to
                            // ApkModel.
                            ApkModel apkModel = (ApkModel) mListTask.get(position).progress.extra1;
                            mListTask.get(position).remove(true);
                            mListTask.remove(position);
                            mAdapter.notifyDataSetChanged();
                            GameDetailsLI3Activity.startSelf(GameDownloadActivity.this, apkModel.id);
                        }
                    } else if (buttonText.equals("暂停") || buttonText.equals("等待")) {
                        mListTask.get(position).pause();
                    } else if (buttonText.equals("安装")) {
                        // Hands the downloaded file at the task's progress.filePath to the
                        // installer helper.
                        APPUtil.installApk(GameDownloadActivity.this, new File(mListTask.get(position).progress.filePath));
                    } else if (buttonText.equals("打开")) {
                        // A failed cast or launch is caught here, so tapping Open only prints a
                        // stack trace instead of crashing the list.
                        try {
                            ApkModel apkModel = (ApkModel) mListTask.get(position).progress.extra1;
                            APPUtil.openOtherApp(GameDownloadActivity.this, apkModel.packagename);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Restarts every task whose status is ERROR and shows one toast for each task still reporting
     * ERROR right after its start; for example, two failing tasks give two toasts.
     */
    public void mListExt() {
        for (DownloadTask downloadTask : mListTask) {
            if (downloadTask.progress.status == Progress.ERROR) {
                downloadTask.start();
                if (downloadTask.progress.status == Progress.ERROR) {
                    Toast.makeText(context, "下载出错，请重新下载游戏", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is redrawn before the retries and again after them, so rows show the statuses
        // that the restarts leave behind.
        mAdapter.notifyDataSetChanged();
        mListExt();
        mAdapter.notifyDataSetChanged();
        // The null check keeps repeated resumes from registering a second receiver.
        if (recevier == null) recevier = ShouhuReceiver.registIn(this, GameDownloadActivity.this);
    }

    @Override
    protected void onDestroy() {
        recevier.registOut(this);
        super.onDestroy();
    }

    /**
     * Called through the ButterKnife binding. Tapping text_manger flips its label between 管理 and
     * 取消, and delete mode is on exactly when the label now reads 取消: one tap from 管理 turns it on,
     * a second tap turns it off.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_manger:
                mTextViewManger.setText(mTextViewManger.getText().toString().equals("管理") ? "取消" : "管理");
                mAdapter.setShowDelete(mTextViewManger.getText().toString().equals("取消"));
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * The receiver's callback only redraws the rows from the current task list.
     */
    @Override
    public void shouhuAction() {
        mAdapter.notifyDataSetChanged();
    }
}
