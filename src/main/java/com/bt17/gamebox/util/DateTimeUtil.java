/*
 * Formats dates and parses date strings and timestamps with fixed patterns in the Chinese locale.
 * Each method builds a new SimpleDateFormat per call, so no formatter state is shared between
 * callers. timeStamp2Date sends any input that is not all digits on to tYYYYMMDDHHSS2Date.
 */
package com.bt17.gamebox.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析.
 */
public class DateTimeUtil {

    /** yyyy-MM-dd HH:mm:ss */
    public static String getYMDHMS(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /** yyyy-MM-dd */
    public static String getYYYYMMDD(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** 当月第几天, 两位 (01-31) */
    public static String getDay(Date date) {
        return new SimpleDateFormat("dd", Locale.CHINA).format(date);
    }

    /**
     * 解析 "yyyy-MM-dd HH:mm:ss" (也接受只到分钟或只有日期); 解析不了返回 null.
     */
    public static Date tYYYYMMDDHHSS2Date(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        // The longest pattern must come first, because parse(String) does not require the whole
        // text to be consumed. "yyyy-MM-dd" alone would accept a full date-time and drop its time.
        // "2020-05-06 12:30" fails the first pattern (no ":ss") and matches the second.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // Non-lenient parsing rejects out-of-range fields such as month 13, so they fall
                // through to the next pattern instead of rolling over.
                format.setLenient(false);
                return format.parse(time.trim());
            } catch (ParseException e) {
                // 试下一种
            }
        }
        return null;
    }

    /**
     * 时间戳 (秒, 13 位时按毫秒) 转日期; 不是数字时按 "yyyy-MM-dd HH:mm:ss" 解析; 都不行返回 null.
     */
    public static Date timeStamp2Date(String timeStamp) {
        if (TextUtils.isEmpty(timeStamp)) {
            return null;
        }
        String s = timeStamp.trim();
        if (s.matches("\\d+")) {
            try {
                long value = Long.parseLong(s);
                // A 10-digit value such as 1234567890 is taken as seconds and becomes
                // 1234567890000 ms. Values of 13 or more digits are used as milliseconds.
                return new Date(s.length() >= 13 ? value : value * 1000L);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return tYYYYMMDDHHSS2Date(s);
    }
}
