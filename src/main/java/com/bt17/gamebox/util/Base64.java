package com.bt17.gamebox.util;

/**
 * Base64 for the data passed between the app and its web pages (standard alphabet, one line).
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * Also reads the URL-safe alphabet and text without padding; invalid text gives an empty array.
     */
    public static byte[] decode(String str) {
        if (str == null) {
            return new byte[0];
        }
        String s = str.trim().replace('-', '+').replace('_', '/');
        try {
            return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Lake.e(e);
            return new byte[0];
        }
    }
}
