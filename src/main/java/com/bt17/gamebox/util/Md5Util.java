/*
 * Hashes the UTF-8 bytes of a string with MD5 into 32 lowercase hex characters.
 */
package com.bt17.gamebox.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要, 小写十六进制.
 */
public class Md5Util {

    public static String md5(String text) {
        if (text == null) {
            // Null is hashed as the empty string instead of failing.
            text = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xF undoes sign extension for negative bytes; byte -1 (0xFF) gives
                // (-1 >> 4) & 0xF = 15, which prints as 'f'.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is reached only on a
            // nonconforming runtime.
            throw new IllegalStateException(e);
        }
    }
}
