/*
 * Counts null, empty and whitespace-only strings alike as empty.
 */
package com.bt17.gamebox.util;

/**
 * 推送示例里的小工具.
 */
public class ExampleUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
