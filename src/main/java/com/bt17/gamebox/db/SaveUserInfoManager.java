/*
 * Stores string pairs in the private "data" SharedPreferences file, running keys and values
 * through Encrypt.encode before writing and Encrypt.decode after reading. getInstance must run
 * before any other method, because it sets the static preferences and editor fields that save,
 * remove, get and getAll all use. Every getInstance call rebinds those fields to the given context
 * while reusing one instance.
 */
package com.bt17.gamebox.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.bt17.gamebox.util.Encrypt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SaveUserInfoManager {

    /**
     * Created on the first getInstance call and handed back on every later call.
     */
    private static SaveUserInfoManager saveUserInfoUtil;
    private static SharedPreferences mySharedPreferences;
    private static SharedPreferences.Editor editor;

    private static Context context;

    private SaveUserInfoManager() {
    }

    /**
     * @return 唯一的SaveUserInfoManager实例
     */
    public static SaveUserInfoManager getInstance(Context context) {
        // Overwritten on every call, so the context from the most recent call is the one kept.
        SaveUserInfoManager.context = context;
        if (saveUserInfoUtil == null) {
            saveUserInfoUtil = new SaveUserInfoManager();
        }
        // Runs on every call, not only the first, so each call replaces the shared preferences and
        // editor with fresh ones.
        initSharedPreferences(context);
        return saveUserInfoUtil;
    }

    /**
     * 初始化SharedPreferences
     *
     * @param context 上下文
     */
    private static void initSharedPreferences(Context context) {
        mySharedPreferences = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        editor = mySharedPreferences.edit();
    }

    /**
     * 保存数据
     *
     * @param key   名称
     * @param value 值
     */
    public void save(String key, String value) {
        // The old entry is removed and committed before the new one is written, and each commit
        // writes to storage before returning. The key is encoded the same way in both lines, so
        // both target the same stored entry.
        editor.remove(Encrypt.encode(key)).commit();
        editor.putString(Encrypt.encode(key), Encrypt.encode(value)).commit();
    }

    /**
     * 删除数据
     *
     * @param key 名称
     */
    public void remove(String key) {
        editor.remove(Encrypt.encode(key)).commit();
    }

    /**
     * 获取对应键对应的值
     *
     * @param key 名称
     * @return 值
     */
    public String get(String key) {
        String result = "";
        // A missing key comes back as the empty default and skips decoding, so get returns an
        // empty string rather than null.
        String temp=mySharedPreferences.getString(Encrypt.encode(key), "");
        if(!temp.equals("")){
            result = Encrypt.decode(temp);
        }
        return result;
    }

    /**
     * 获取所有的数据
     *
     * @return 包含所有数据的map
     */
    public Map<String, String> getAll() {
        // Every stored key and value is decoded, so entries come back in the plain form they were
        // saved in. The cast to String requires every value in the file to have been written as a
        // string.
        Map<String, ?> stored = mySharedPreferences.getAll();
        Map<String, String> map = new HashMap<String, String>();
        // With nothing stored, the returned map is empty, never null.
        if(stored!=null&&stored.size()>0) {
            Set<String> set = stored.keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = (String) stored.get(key);
                map.put(Encrypt.decode(key), Encrypt.decode(value));
            }
        }
        return map;
    }
}
