package com.bt17.gamebox.util;

/**
 * index is sent unchanged as the item code under the fixed group number.
 */
public class LTDataTrack2 extends LTDataTrackSupport {

    public static void P29(int index, String mark) {
        up2ServiceBefore(29, index, 0);
    }

    /**
     * With no value given, this reports "30_index_0".
     */
    public static void P30(int index, String mark) {
        P30(index, 0, mark);
    }

    public static void P30(int index, int val, String mark) {
        up2ServiceBefore(30, index, val);
    }

    // reports the sum, then the parts separately as "30_<index>_t1"
    public static void P30(int index, int count, int val,
                           String mark, String formatMarkWithDate) {
        // Example: index 2, count 3, val 4 sends "30_2_7". It then records "30_2_t1" with "4" and
        // "3".
        P30(index, count + val, mark);
        TAUtil.instance("30_" + index + "_t1", "" + val, "" + count, "" + formatMarkWithDate);
    }

    public static void P31(int index, String mark) {
        up2ServiceBefore(31, index, 0);
    }

    public static void P31(int index, int val, String mark) {
        up2ServiceBefore(31, index, val);
    }

    public static void P32(int index, String mark) {
        up2ServiceBefore(32, index, 0);
    }

    public static void P33(int index, String mark) {
        up2ServiceBefore(33, index, 0);
    }

    public static void P34(int index, String mark) {
        up2ServiceBefore(34, index, 0);
    }

    public static void P35(int index, int val, String mark) {
        up2ServiceBefore(35, index, val);
    }

}
