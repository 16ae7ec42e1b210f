/*
 * Reads and writes one UTF-8 string in a private file named appinfo.json in the app's internal
 * storage. seter replaces the whole file on each call, and geter returns its full text. geter
 * returns an empty string when the file is missing or reading fails, because both methods catch
 * and print IO errors instead of throwing them.
 */
package com.bt17.gamebox.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class DataSaverUtils {

    // 写入文件的名字
    private static final String fileName = "appinfo.json";
    private HashMap<String, String> map;


    public DataSaverUtils(Context context) {

    }
    /**
     * 读取文件中的数据
     */
    public String geter(Context context){
        String content ="";
        try {
            FileInputStream fis = context.openFileInput(fileName);

            // 设置一个字符数组缓存
            char[] chars = new char[fis.available()];
            InputStreamReader isr = new InputStreamReader(fis,"utf-8");
            int len = 0;
            int n;
            // read may return fewer chars than asked for, so the loop keeps reading until the
            // buffer is full or read returns -1; only the first len chars become the String.
            while (len < chars.length && (n = isr.read(chars, len, chars.length - len)) > 0) {// 从文件中读取内容
                len += n;
            }
            isr.close();//关闭输入流
            fis.close();
            content = new String(chars, 0, len);// 读取到的数据

        } catch (IOException e){
            e.printStackTrace();
        }
        return content;
    }

    // 把数据存储到手机存储空间的文件中去
    public void seter(Context context, String str){// 存储数据
        try {
            // 获取文件输出流对象
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // 为了准确的写入字符串的内容，这里用一个字符流对象
            OutputStreamWriter osw = new OutputStreamWriter(fos,"utf-8");
            osw.write(str);
            osw.flush();// 强制写
            fos.flush();
            // 关闭处理流
            osw.close();
            // 关闭文件流
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
