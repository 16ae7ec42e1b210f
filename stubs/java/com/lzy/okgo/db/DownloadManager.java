// Stand-in for OkGo's download table (com.lzy.okgo.db.DownloadManager): saves each task's Progress in
// SQLite (serialized, keyed by tag) so that the task list survives a restart.
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
    private static final String TAG = "OkGoDownloadDb";
    private static final String TABLE = "download";
    private static final DownloadManager INSTANCE = new DownloadManager();

    private SQLiteOpenHelper helper;
    private Context helperContext;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Null until OkGo.getInstance().init(app) has given the context; then nothing is kept. */
    private synchronized SQLiteDatabase db() {
        Context context = OkGo.getInstance().getContext();
        if (helper == null || helperContext != context) { // a new application (process) opens its own table
            helperContext = context;
            if (context == null) {
                helper = null;
                Log.w(TAG, "OkGo.getInstance().init() not called yet, download list not kept");
                return null;
            }
            helper = new SQLiteOpenHelper(context, "okgo_download.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (tag TEXT PRIMARY KEY, date INTEGER, data BLOB)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Every saved task, oldest first. */
    public List<Progress> getAll() {
        List<Progress> list = new ArrayList<>();
        SQLiteDatabase db = db();
        if (db == null) {
            return list;
        }
        Cursor cursor = db.query(TABLE, new String[]{"data"}, null, null, null, null, "date ASC");
        try {
            while (cursor.moveToNext()) {
                Progress p = fromBytes(cursor.getBlob(0));
                if (p != null) {
                    list.add(p);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public Progress get(String tag) {
        SQLiteDatabase db = db();
        if (db == null || tag == null) {
            return null;
        }
        Cursor cursor = db.query(TABLE, new String[]{"data"}, "tag = ?", new String[]{tag}, null, null, null);
        try {
            return cursor.moveToFirst() ? fromBytes(cursor.getBlob(0)) : null;
        } finally {
            cursor.close();
        }
    }

    public void replace(Progress progress) {
        SQLiteDatabase db = db();
        if (db == null || progress == null || progress.tag == null) {
            return;
        }
        byte[] data = toBytes(progress);
        if (data == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("tag", progress.tag);
        values.put("date", progress.date);
        values.put("data", data);
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(String tag) {
        SQLiteDatabase db = db();
        if (db != null && tag != null) {
            db.delete(TABLE, "tag = ?", new String[]{tag});
        }
    }

    private static byte[] toBytes(Progress progress) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            synchronized (progress) {
                out.writeObject(progress);
            }
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, "cannot save task " + progress.tag, e);
            return null;
        }
    }

    private static Progress fromBytes(byte[] data) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return (Progress) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read a saved task", e);
            return null;
        }
    }
}
