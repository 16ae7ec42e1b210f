/*
 * Reports group 1 events with info as the item code, after logging the title through Lake.e. The
 * three overloads send value 0, two strings, or two ints through inherited helpers.
 */
package com.bt17.gamebox.util;

public class LTDataTrackZ1 extends LTDataTrackZreoSupport{
    public static void P1(int info, String title){
        Lake.e("==============mark======== :"+title);
        up2ServiceBefore(1, info, 0);
    }

    public static void P1(int info, String title, String second, String third) {
        Lake.e("==============mark======== :"+title);
        up2ServiceBeforeObj(1, info, second, third);
    }

    public static void P1(int info, String title, int second, int three) {
        Lake.e("==============mark======== :"+title);
        up2ServiceBefore(1, info, second, three);
    }
}
