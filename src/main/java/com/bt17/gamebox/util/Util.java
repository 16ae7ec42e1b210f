/*
 * Static helpers for launching an activity, showing short toasts, saving login fields through
 * SaveUserInfoManager, downloading an image as a 200x200 bitmap, copying a file, and converting
 * between date strings, Date objects and epoch milliseconds. The date helpers chain into each
 * other: longToString goes through longToDate, which formats and then re-parses with stringToDate,
 * so any fields the pattern lacks are lost. dateDiff is the one instance method; the rest are
 * static.
 */
package com.bt17.gamebox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.widget.Toast;

import com.bt17.gamebox.db.SaveUserInfoManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Util {

    /**
     * 简易跳转
     */
    public static void skip(Activity activity, Class<?> clx) {
        // The Intent carries no extras or flags, so the target starts with an empty intent on the
        // calling activity's task.
        Intent intent = new Intent(activity, clx);
        activity.startActivity(intent);
    }

    public static void toast(Context actx, String msg) {
        Toast.makeText(actx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void saveLogin(Context context, String isLogined, String uid, String name,
                                 String role) {
        // Each field is a separate save call under a fixed key; saveUserName later overwrites
        // "name" and savenichen overwrites "role".
        SaveUserInfoManager.getInstance(context).save("isLogined", isLogined);
        SaveUserInfoManager.getInstance(context).save("uid", uid);
        SaveUserInfoManager.getInstance(context).save("name", name);
        SaveUserInfoManager.getInstance(context).save("role", role);
    }

    public static void saveLogin(Context context, String isLogined, String uid, String name,
                                 String role, String image) {
        // Writes the same four keys as the shorter overload, then adds "image".
        saveLogin(context, isLogined, uid, name, role);
        SaveUserInfoManager.getInstance(context).save("image", image);
    }

    public static void saveUserName(Context context, String name) {
        SaveUserInfoManager.getInstance(context).save("name", name);
    }

    public static void savenichen(Context context, String name) {
        SaveUserInfoManager.getInstance(context).save("role", name);
    }

    public static void saveUserToken(Context context, String name) {
        SaveUserInfoManager.getInstance(context).save("17BtToken", name);
    }

    /**
     * 是否是初步设置密码
     */
    public static void saveUser_setedPasswd(Context context, String p) {
        SaveUserInfoManager.getInstance(context).save("setedPasswd", p);
    }

    /**
     * 是否是一键登入
     */
    public static void saveUser_onekeyreg(Context context, String p) {
        SaveUserInfoManager.getInstance(context).save("onekeyreg", p);
    }

    /**
     * 是否有开始体验
     */
    public static void saveIsCap(Context context, String p) {
        SaveUserInfoManager.getInstance(context).save("cap", p);
    }

    public static void saveQQ(Context context, String p) {
        SaveUserInfoManager.getInstance(context).save("qq", p);
    }

    public static void saveWeixin(Context context, String p) {
        SaveUserInfoManager.getInstance(context).save("weixin", p);
    }

    /**
     * 保存用户的sessionID
     */
    public static void saveUserSessionId(Context context, String name) {
        SaveUserInfoManager.getInstance(context).save("sessionId", name);
    }

    /**
     * 根据网络图片地址将图片转bitmap
     */
    public static Bitmap netPicToBmp(String picurl) {
        // Blocking network read. On Android's main thread this throws
        // NetworkOnMainThreadException, which is not an IOException and is not caught here. An
        // IOException or content that does not decode as an image yields null.
        HttpURLConnection conn = null;
        try {
            Log.d("FileUtil", picurl);
            URL url = new URL(picurl);
            conn = (HttpURLConnection) url
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            Bitmap b = BitmapFactory.decodeStream(is);
            is.close();
            if (b == null) {
                return null;
            }
            int width = b.getWidth();
            int height = b.getHeight();
            Matrix matrix = new Matrix();
            // Width and height are scaled separately, so the result is 200x200 and the aspect
            // ratio is not kept: a 400x100 image scales by 0.5 horizontally and 2.0 vertically.
            float scaleWidht = ((float) 200 / width);
            float scaleHeight = ((float) 200 / height);
            matrix.postScale(scaleWidht, scaleHeight);
            // 缩放为 200x200 的图片
            Bitmap scaleBitmap = Bitmap.createBitmap(b, 0, 0, width, height, matrix,
                    true);
            return scaleBitmap;
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static void copy(File src, File destDir) {
        FileInputStream is = null;
        FileOutputStream fos = null;
        try {
            is = new FileInputStream(src);
            // destDir is opened as the target file itself, and an existing file at that path is
            // overwritten.
            fos = new FileOutputStream(destDir);
            byte[] buf = new byte[1024];
            int len;
            while (true) {
                len = is.read(buf);
                // read returns -1 at end of stream; a 0 would also stop the loop.
                if (!(len > 0)) {
                    break;
                }
                fos.write(buf, 0, len);
            }
        } catch (Exception e) {
            // Any failure is only printed, so the caller gets no signal and a partly written
            // target may remain.
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static long stringToLong(String strTime, String formatType) throws ParseException {
        // A string that does not match the pattern surfaces as a ParseException from stringToDate.
        Date date = stringToDate(strTime, formatType); // String类型转成date类型
        if (date == null) {
            return 0;
        } else {
            // Drops the milliseconds, then moves 1800 seconds (30 minutes) earlier: a parsed time
            // of 10:00:00.750 becomes 09:30:00.000.
            long currentTime = (date.getTime() / 1000) - 1800;
            currentTime = currentTime * 1000;
            return currentTime; // date类型转成long类型
        }

    }

    // String类型转成date类型
    // strTime要转换的String类型的时间
    // formatType时间格式
    // strTime的时间格式和formatType的时间格式必须相同
    public static Date stringToDate(String strTime, String formatType) throws ParseException {
        // A new formatter is built per call with the default locale and time zone; parse throws
        // ParseException if strTime does not match the pattern from its start.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        date = formatter.parse(strTime);
        return date;
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * 将一个时间对象转为指定格式的字符串
     */
    public static String dateToString(Date dateDate, String formatType) {
        // Formats in the default time zone, the same one stringToDate parses in, so the two
        // round-trip.
        return new SimpleDateFormat(formatType).format(dateDate);
    }

    // long类型转成String类型
    public static String longToString(long currentTime, String formatType)
            throws ParseException {
        Date date = longToDate(currentTime, formatType); // long类型转成Date类型
        String strTime = dateToString(date, formatType); // date类型转成String
        return strTime;
    }

    // long转换为Date类型
    // currentTime要转换的long类型的时间
    // formatType要转换的string类型的时间格式
    public static Date longToDate(long currentTime, String formatType) throws ParseException {
        Date dateOld = new Date(currentTime); // 根据long类型的毫秒数生命一个date类型的时间
        String sDateTime = dateToString(dateOld, formatType); // 把date类型的时间转换为string
        // The format-then-parse round trip truncates to the pattern: with "yyyy-MM-dd" the result
        // is midnight of that day in the default time zone.
        Date date = stringToDate(sDateTime, formatType); // 把String类型转换为Date类型
        return date;
    }

    /**
     * Returns whole days between the two times when that is at least one, 1 for any span shorter
     * than a day, and 0 on a parse failure or when the end lies a full day or more before the
     * start.
     */
    public long dateDiff(String startTime, String endTime, String format) {
        // 按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat(format);
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long nh = 1000 * 60 * 60;// 一小时的毫秒数
        long nm = 1000 * 60;// 一分钟的毫秒数
        long ns = 1000;// 一秒钟的毫秒数
        long diff;
        long day = 0;
        try {
            // 获得两个时间的毫秒时间差异
            diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            // Division truncates toward zero: 50 hours gives day 2 and returns 2, 5 hours gives 0
            // and returns 1, and minus 30 hours gives -1 and returns 0.
            day = diff / nd;// 计算差多少天
            // hour, min and sec only feed the printed message and do not affect the return value.
            long hour = diff % nd / nh;// 计算差多少小时
            long min = diff % nd % nh / nm;// 计算差多少分钟
            long sec = diff % nd % nh % nm / ns;// 计算差多少秒
            // 输出结果
            System.out.println("时间相差：" + day + "天" + hour + "小时" + min + "分钟"
                    + sec + "秒。");
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // 当天,计算出时间分钟
        if (day >= 1) {
            return day;
        } else if (day == 0) {
            return 1;
        }
        return 0;
    }

    /**
     * 比较两个日期的大小
     */
    public static int compare_date(String DATE1, String DATE2) {

        // Only the yyyy-MM-dd part is compared. The method returns 1 when DATE1 is later, -1 when
        // it is earlier, and 0 when the two are equal or either string fails to parse.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * 功能：获取当前年份
     * 参数：无
     * 返回值：年份String
     */
    public static String getYear() {
        Calendar calendar = Calendar.getInstance();
        // Reads the year from a calendar in the default time zone and locale.
        return String.valueOf(calendar.get(Calendar.YEAR));
    }

}
