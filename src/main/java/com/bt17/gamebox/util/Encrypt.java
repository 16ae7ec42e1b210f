/*
 * Protocol text is turned into Base64 of its UTF-8 bytes and back.
 */
package com.bt17.gamebox.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 协议编码 (GetDataImpl 请求/回复内容, SaveUserInfoManager 的键和值):
 * UTF-8 字节的 Base64 (NO_WRAP). decode 遇到不是 Base64 的内容原样返回.
 */
public class Encrypt {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        // Only text in the Base64 alphabet, with at most two trailing '=' and a length that is a
        // multiple of 4, is decoded. "abc" is returned unchanged, while plain text that happens to
        // fit, such as "abcd", is decoded.
        if (!s.matches("[A-Za-z0-9+/]*={0,2}") || s.length() % 4 != 0) {
            return text;
        }
        try {
            return new String(Base64.decode(s, Base64.NO_WRAP), UTF8);
        } catch (IllegalArgumentException e) {
            // The original untrimmed text is returned, the same as for the pattern check above.
            return text;
        }
    }
}
