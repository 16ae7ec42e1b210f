/*
 * Lists downloaded APKs that are not installed and lets the user install or delete them.
 * onCreateView inflates the layout and calls initAppList, which takes the file names from
 * StorageApkUtil and binds them to ListNotDownloadAdapter. The install and delete handlers both
 * rebuild the path from external storage, the Downloads folder and the list entry with ".apk"
 * appended. Each entry must therefore be a bare file name without its extension.
 */
package com.bt17.gamebox.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.ListNotDownloadAdapter;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.StorageApkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NotInstalledFragment extends Fragment {


    private ListView listView;
    public Handler mHandler = new Handler();
    private List<String> datas;
    private ListNotDownloadAdapter adapter;
    private View view;
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notinstalled_layout, container, false);//关联布局文件
        listView = (ListView) view.findViewById(R.id.lv_download);
        // Replaced in initAppList by the list returned from StorageApkUtil.
        datas = new ArrayList<>();
        context = getActivity();
        initAppList();

        return view;
    }

    private void initAppList() {
        // Names are read once, when the view is created; files added later appear only after the
        // view is rebuilt.
        datas = StorageApkUtil.getFileName();
        adapter = new ListNotDownloadAdapter(datas, context);
        adapter.setOnItemButtonClickListener(new ListNotDownloadAdapter.OnItemButtonClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // For an entry "demo" the file is <external storage>/Download/demo.apk, which is
                // handed to APPUtil.installApk.
                APPUtil.installApk(context, new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + datas.get(postion) + ".apk"));
            }
        });
        adapter.setOnItemLongClickListener(new ListNotDownloadAdapter.OnItemLongClickListener() {
            @Override
            public void onItemClick(View view, final int postion) {
                // A long press asks for confirmation before deleting; choosing the negative button
                // only shows a toast.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setIcon(R.mipmap.wancms_game_manager);
                builder.setTitle("删除游戏");
                builder.setMessage("确定删除?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The file is deleted first, then the entry at the same position is
                        // removed and the list redrawn, keeping datas aligned with the rows on
                        // screen.
                        StorageApkUtil.deleteFile(new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + datas.get(postion) + ".apk"), context);
                        Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                        datas.remove(postion);
                        adapter.notifyDataSetChanged();
                    }
                });

                builder.setNegativeButton("关闭",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Toast.makeText(context, "您已经取消！", Toast.LENGTH_SHORT).show();

                            }
                        });
                builder.show();
            }
        });
        listView.setAdapter(adapter);

    }

}
