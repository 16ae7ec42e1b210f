/*
 * Keeps small pieces of app state as files under a bt17box folder on external storage: a plain
 * JSON line, a gzip-compressed JSON file, and single-line text files for IMEI, session and a
 * generated UUID. Each accessor builds a File from the external storage root and a relative path,
 * and creates parent folders before the first write. I/O errors are printed and then yield null or
 * no write. readLoginJson can only decode what writeLoginJson stored, since both go through the
 * gzip helpers compress and unzip. Instances hold no fields, so fx returns a new one for chained
 * calls.
 */
package com.bt17.gamebox.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class AppSDDataShare {

    private static final String TAG="AppSDDataShare ";

    private static final String fileName="bt17box/bt17AppLogin.json";

    private static final String fileNameS="bt17box/bt17AppLogin.sjson";

    //自动获取的IMEI
    private static final String imeiFile="bt17box/autoImei.txt";

    //session信息存储
    private static final String sessionFile="bt17box/session.txt";

    //缓存bt17uuid，标准程序化，ID唯一
    private static final String bt17uuidFile="bt17box/bt17uuid.txt";


    private static final String basePath="bt17box/";


    public static AppSDDataShare fx(){
        return new AppSDDataShare();
    }

    //检查SD卡是否可用
    public AppSDDataShare checkUse() {
        //判断SD卡是否已挂载
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // This only logs whether external storage is mounted; later reads and writes still go
        // ahead when it is not.
        if (sdCardExist) {
            LakeFin.e(TAG +"Sdcard可用");
        }else{
            LakeFin.e(TAG +"Sdcard不可用");
        }

        return this;
    }

    /**
     * Only the first line of the file is returned, so JSON written with line breaks is cut at the
     * first newline; it returns null when the file is missing or reading fails.
     */
    public String readJson(){

        File file =new File(Environment.getExternalStorageDirectory(), fileName);
        if(!file.exists()){
            return null;
        }
        try{
            BufferedReader br = new BufferedReader(new FileReader(file));
            String str = null;
            str = br.readLine();
            br.close();
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void writeJson(String json){
        File file =new File(Environment.getExternalStorageDirectory(), fileName);
        // A failure of createNewFile is only logged; the FileWriter below still tries to open the
        // file, and its own failure is also only logged.
        if(!file.exists()){
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e){
                e.printStackTrace();
            }
        }

        try{
            // FileWriter truncates the file, so each call replaces the earlier content.
            FileWriter fw = new FileWriter(file);
            fw.write(json);
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public String readLoginJson(){
        File file =new File(Environment.getExternalStorageDirectory(), fileNameS);
        if(!file.exists()){
            return null;
        }
        try {
            // The file is expected to hold gzip data from writeLoginJson; unzip returns null on a
            // decompression error, and that null is passed on.
            FileInputStream fin=new FileInputStream(file);
            String str=unzip(fin);
            fin.close();
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void writeLoginJson(String json){
        File file =new File(Environment.getExternalStorageDirectory(), fileNameS);
        if(!file.exists()){
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e){
                // If the file cannot be created, a toast asks the user to grant file permission,
                // and the write below still runs.
                MyApplication.toast("为了福利:请开放APP的文件读写权限");
                e.printStackTrace();
            }
        }

        try{
            FileOutputStream fileOutputStream= new FileOutputStream(file);
            // The JSON is encoded as UTF-8 before it is compressed, and the raw gzip bytes, not
            // text, are written to the file.
            byte [] src=json.getBytes("utf-8");
            byte [] ret=compress(src);
            String strxx=new String(ret);
            fileOutputStream.write(ret);
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


//2.压缩
    /**
     * 压缩
     * @param data 待压缩数据
     * @return byte[] 压缩后的数据
     */
    public static byte[] compress(byte[] data) {
        // The output starts as an empty array and is replaced by the compressed bytes on success;
        // any exception returns null instead.
        byte[] output = new byte[0];

        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            compress(byteArrayInputStream, byteArrayOutputStream);

            // The bytes are read only after compress(is, os) has finished and closed the gzip
            // stream, so the gzip trailer is included.
            output = byteArrayOutputStream.toByteArray();

            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            byteArrayInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return output;
    }

    /**
     * Copies the input in 1024-byte chunks into a GZIPOutputStream wrapped around os; closing the
     * gzip stream also closes os.
     */
    public static void compress(InputStream is, OutputStream os) throws Exception {

        GZIPOutputStream gos = new GZIPOutputStream(os);

        int count;
        byte data[] = new byte[1024];
        //输入流写到缓冲区
        while ((count = is.read(data, 0, 1024)) != -1) {
            gos.write(data, 0, count);
        }

        //一定要加不然解压有部分缺失
        gos.finish();

        gos.close();
    }


    //解压缩

    public static String unzip(InputStream is){
        // A null stream gives null without touching gzip.
        if(is==null)return null;

        String decoded = null;

        GZIPInputStream gunzip = null;
        try {
            gunzip = new GZIPInputStream(new BufferedInputStream(is));
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];

            int n = 0;

            // read returns -1 at end of stream, and the loop stops on any value not above 0.
            while ((n = gunzip.read(buffer)) > 0) {

                out.write(buffer, 0, n);

            }
            gunzip.close();
            out.close();

            // The bytes are decoded with the platform default charset.
            decoded = new String(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // This stays null when the data is not valid gzip or reading fails.
        return decoded;

    }

    public String readImei(){
        return  readFile(imeiFile);
    }

    public void saveImei(String imei){
        writeFile(imeiFile,imei);
    }

    /**
     * Shared by the IMEI, session and UUID setters: the file is overwritten with txt, and the
     * writer is closed in finally even when write fails.
     */
    private void writeFile(String fileName,String txt){
        File file =new File(Environment.getExternalStorageDirectory(), fileName);
        if(!file.exists()){
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e){
                e.printStackTrace();
            }
        }

        FileWriter fw = null;
        try{
            fw = new FileWriter(file);
            fw.write(txt);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Like readJson, only the first line is returned, and null for a missing file or a read error.
     */
    private String readFile(String filePath){
        File file =new File(Environment.getExternalStorageDirectory(), filePath);
        if(!file.exists()){
            return null;
        }
        try{
            BufferedReader br = new BufferedReader(new FileReader(file));
            String str = null;
            str = br.readLine();
            br.close();
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String readSession(){
        return  readFile(sessionFile);
    }

    public void saveSession(String sess){
        writeFile(sessionFile,sess);
    }


    public void saveBT17UUID(String uuid){
        // Null or empty values are ignored, so a stored UUID is never replaced by nothing.
        if(TextUtils.isEmpty(uuid)) return;
        writeFile(bt17uuidFile,uuid);
    }

    public  String loadBt17UUID(){

        // When the file is missing or empty, a random UUID with the suffix "_bt17id" is created
        // and stored; later calls reuse it, so the ID stays the same while the file survives.
        if(TextUtils.isEmpty(readFile(bt17uuidFile))){
            saveBT17UUID(UUID.randomUUID().toString()+"_bt17id");
        }

        // The file is read again instead of reusing the generated value, so a failed write gives
        // an empty string rather than an ID that was never saved.
        String uuid=readFile(bt17uuidFile);
        if(uuid==null) return "";
        return uuid;
    }

}
