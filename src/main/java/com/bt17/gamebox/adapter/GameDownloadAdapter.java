/*
 * Shows download tasks in a list. Each row shows the APK's icon, name, size, status text, an
 * action button and a progress bar. Each bind registers a fresh progress listener with a unique
 * tag on the task. That listener redraws the row only while the row still carries its tag, so
 * stale listeners from recycled rows stop updating it. When a download finishes for a row still
 * bound to it, installation of the file is started.
 */
package com.bt17.gamebox.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ApkModel;
import com.bt17.gamebox.util.APPUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class GameDownloadAdapter extends BaseQuickAdapter<DownloadTask, GameDownloadAdapter.GDViewHolder> {

    /**
     * When true, updateUI changes the action button text to "删除" whatever the status is.
     */
    private boolean mShowDelete = false;

    /**
     * The list is raw; its elements must be DownloadTask, the adapter's item type.
     */
    public GameDownloadAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(GDViewHolder holder, final DownloadTask data) {
        RequestOptions options=new RequestOptions()
                .placeholder(R.drawable.no_png)
                .error(R.drawable.no_png);

        // The task's extra1 must hold an ApkModel; it supplies the icon URL, name, package name
        // and fallback web URL.
        final ApkModel apkModel = (ApkModel) data.progress.extra1;
        Glide.with(mContext).load(apkModel.iconUrl).apply(options).into(holder.imageViewLogo);
        holder.textViewName.setText(apkModel.name);
        // Registers text_button as a child-click view, so button presses go to the adapter's
        // item-child click listener.
        holder.addOnClickListener(R.id.text_button);
        holder.btnFxDownOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWeb(view, apkModel.url);
            }
        });

        // Order matters here. The row is drawn from the current progress, and then any listener
        // this holder left on a previous task is removed by its old tag. Only after that is a new
        // listener registered under a new tag, and the holder stores that tag and the task.
        holder.updateUI(data.progress);
        if (holder.task != null) {
            holder.task.unRegister(holder.getTag());
        }
        String tag = genTag(data.progress.tag);
        data.register(new ListDownloadListener(tag,holder));
        holder.setTag(tag);
        holder.task = data;
    }

    /**
     * An empty or null URL does nothing; otherwise the URL is opened with ACTION_VIEW from the
     * clicked view's context.
     */
    private void openWeb(View view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent startGameIntent = new Intent();
        startGameIntent.setAction(Intent.ACTION_VIEW);
        startGameIntent.setData(Uri.parse(url));
        view.getContext().startActivity(startGameIntent);
    }

    public void setShowDelete(boolean showDelete) {
        mShowDelete = showDelete;
    }

    /**
     * A random UUID prefix makes the tag differ on every bind, even when the same task is bound
     * again to the same row.
     */
    private String genTag(String tag) {
        return UUID.randomUUID() + "_" + tag;
    }

    /**
     * Inner, not static, so it reaches the adapter's mContext and mShowDelete.
     */
    class GDViewHolder extends BaseViewHolder {
        @BindView(R.id.image_logo)
        ImageView imageViewLogo;
        @BindView(R.id.text_name)
        TextView textViewName;
        @BindView(R.id.text_size)
        TextView textViewSize;
        @BindView(R.id.text_status)
        TextView textViewStatus;
        @BindView(R.id.text_button)
        TextView textViewButton;
        @BindView(R.id.progressbar)
        ProgressBar progressBar;
        @BindView(R.id.btnFxDownOut)
        View btnFxDownOut;

        private String tag;
        private DownloadTask task;

        public GDViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Sets the size text, the status and button labels and the progress bar from the given
         * progress. The button text set here is the one shown in the row.
         */
        public void updateUI(Progress progress) {
            final ApkModel apkModel = (ApkModel) progress.extra1;

            textViewSize.setText(Formatter.formatFileSize(mContext, progress.currentSize)
                    + "/" + Formatter.formatFileSize(mContext, progress.totalSize));
            // The web download button is hidden by default and shown only for the ERROR status.
            btnFxDownOut.setVisibility(View.GONE);
            switch (progress.status) {
                case Progress.NONE:
                    textViewStatus.setText("停止");
                    textViewButton.setText("下载");
                    break;
                case Progress.PAUSE:
                    textViewStatus.setText("暂停中");
                    textViewButton.setText("继续");
                    break;
                case Progress.ERROR:
                    textViewStatus.setText("下载出错");
                    btnFxDownOut.setVisibility(View.VISIBLE);
                    textViewButton.setText("下载");
                    break;
                case Progress.WAITING:
                    textViewStatus.setText("等待中");
                    textViewButton.setText("等待");
                    break;
                case Progress.FINISH:
                    // For a finished task, the status depends on whether the file still exists,
                    // and the button depends on whether the package is installed. An installed
                    // package gives "打开". Otherwise the button is "安装" when the file exists and
                    // "下载" when it is gone.
                    if (APPUtil.isApkFileExit(progress.filePath)) {
                        textViewStatus.setText("下载完成");
                        btnFxDownOut.setVisibility(View.GONE);
                        if (APPUtil.isAPPInstalled(mContext, apkModel.packagename)) {
                            //已安装
                            textViewButton.setText("打开");
                        } else {
                            //未安装
                            textViewButton.setText("安装");
                        }
                    } else {
                        //APK文件不存在
                        textViewStatus.setText("文件已删除");
                        if (APPUtil.isAPPInstalled(mContext, apkModel.packagename)) {
                            //已安装
                            textViewButton.setText("打开");
                        } else {
                            //未安装
                            textViewButton.setText("下载");
                        }
                    }
                    break;
                case Progress.LOADING:
                    String speedStr = Formatter.formatFileSize(mContext, progress.speed);
                    textViewStatus.setText(String.format("%s/s", speedStr));
                    textViewButton.setText("暂停");
                    break;
            }
            // The bar has 10000 steps, so a fraction of 0.4237 becomes progress 4237.
            progressBar.setMax(10000);
            progressBar.setProgress((int) (progress.fraction * 10000));

            // Applied after the switch, so delete mode overrides any status-based button text.
            if (mShowDelete) {
                textViewButton.setText("删除");
            }
        }
    }

    private class ListDownloadListener extends DownloadListener {
        private GDViewHolder holder;

        ListDownloadListener(Object tag,GDViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // A reference comparison with the tag stored on the holder. Once the holder is rebound
            // with a new tag, this listener's callbacks no longer touch the row.
            if(tag==holder.getTag()){
                holder.updateUI(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            // Errors are only printed here; the row is not redrawn from this callback.
            Throwable throwable = progress.exception;
            if (throwable != null)
                throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            if(tag==holder.getTag()){
                holder.updateUI(progress);
                // Installation starts only while the row is still bound to this listener, using
                // the file path from the progress.
                APPUtil.installApk(mContext, new File(progress.filePath));
            }
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }
}
