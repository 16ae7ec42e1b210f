/*
 * Maps client UI events to numeric tracking codes and reports each one through the inherited
 * up2ServiceBefore helpers as a group, an item and a value. Most methods fix the group and item
 * and send a value of 0. Others pass a caller value on, parse a string into one, or offset it. The
 * data3v4, data3v4scro, data3x2, data3x2more, data3x2moreover, P8Arr and P23TabSelect methods use
 * an integer selector to pick among private reporters; a selector with no case sends nothing,
 * except in P8Arr. Methods that pass a second value use the four-argument helper, where that
 * second value goes only to TAUtil.
 */
package com.bt17.gamebox.util;

/**
 * Every member is static and the class keeps no state of its own, so calls can happen in any order
 * and each one sends its own request.
 */
public class LTDataTrack extends LTDataTrackSupport {//客户端上报
    /**
     * Group 1 covers items 1 to 6, each with value 0; for example P1Z3 produces the event string
     * 1_3_0.
     */
    public static void P1Z1(String mark) {
        up2ServiceBefore(1, 1, 0);
    }

    public static void P1Z2(String mark) {
        up2ServiceBefore(1, 2, 0);
    }

    public static void P1Z3(String mark) {
        up2ServiceBefore(1, 3, 0);
    }

    public static void P1Z4(String mark) {
        up2ServiceBefore(1, 4, 0);
    }

    public static void P1Z5(String mark) {
        up2ServiceBefore(1, 5, 0);
    }

    public static void P1Z6(String mark) {
        up2ServiceBefore(1, 6, 0);
    }

    /**
     * Group 2 follows the same pattern for items 1 to 10, so P2Z10 gives 2_10_0.
     */
    public static void P2Z1(String mark) {
        up2ServiceBefore(2, 1, 0);
    }

    public static void P2Z2(String mark) {
        up2ServiceBefore(2, 2, 0);
    }

    /**
     * Each reporter differs only in its item number, so renumbering an item changes the code the
     * server receives for it.
     */
    public static void P2Z3(String mark) {
        up2ServiceBefore(2, 3, 0);
    }

    public static void P2Z4(String mark) {
        up2ServiceBefore(2, 4, 0);
    }

    public static void P2Z5(String mark) {
        up2ServiceBefore(2, 5, 0);
    }

    public static void P2Z6(String mark) {
        up2ServiceBefore(2, 6, 0);
    }

    public static void P2Z7(String mark) {
        up2ServiceBefore(2, 7, 0);
    }

    public static void P2Z8(String mark) {
        up2ServiceBefore(2, 8, 0);
    }

    public static void P2Z9(String mark) {
        up2ServiceBefore(2, 9, 0);
    }

    public static void P2Z10(String mark) {
        up2ServiceBefore(2, 10, 0);
    }

    /**
     * Group 3 items send value 0 unless the method takes a numeric parameter.
     */
    public static void P3Z1(String mark) {
        up2ServiceBefore(3, 1, 0);
    }

    public static void P3Z2(String mark) {
        up2ServiceBefore(3, 2, 0);
    }

    public static void P3Z3(String mark) {
        up2ServiceBefore(3, 3, 0);
    }

    public static void P3Z4(String mark) {
        up2ServiceBefore(3, 4, 0);
    }

    /**
     * This is the one group 3 item that forwards a caller value unchanged: P3Z5(m, 7) sends 3_5_7.
     */
    public static void P3Z5(String mark, int val) {
        up2ServiceBefore(3, 5, val);
    }

    public static void P3Z6(String mark) {
        up2ServiceBefore(3, 6, 0);
    }

    public static void P3Z7(String mark) {
        up2ServiceBefore(3, 7, 0);
    }

    public static void P3Z8(String mark) {
        up2ServiceBefore(3, 8, 0);
    }

    public static void P3Z9(String mark) {
        up2ServiceBefore(3, 9, 0);
    }

    public static void P3Z10(String mark) {
        up2ServiceBefore(3, 10, 0);
    }

    public static void P3Z19(String mark) {
        up2ServiceBefore(3, 19, 0);
    }

    /**
     * The value is shifted up by one, so a whigher of 0 is reported as 3_12_1 and a whigher of 4
     * as 3_12_5; Integer.MAX_VALUE would wrap to a negative value.
     */
    public static void P3Z12(String mark, int whigher) {
        up2ServiceBefore(3, 12, whigher + 1);
    }

    /**
     * Items 13 to 18 return to the fixed value of 0.
     */
    public static void P3Z13(String mark) {
        up2ServiceBefore(3, 13, 0);
    }

    public static void P3Z14(String mark) {
        up2ServiceBefore(3, 14, 0);
    }

    public static void P3Z15(String mark) {
        up2ServiceBefore(3, 15, 0);
    }

    public static void P3Z16(String mark) {
        up2ServiceBefore(3, 16, 0);
    }

    public static void P3Z17(String mark) {
        up2ServiceBefore(3, 17, 0);
    }

    public static void P3Z18(String mark) {
        up2ServiceBefore(3, 18, 0);
    }

    /**
     * oldVal picks the group for item 1 (1 goes to group 4, 2 to group 6, 3 to group 7) and curVal
     * becomes the value. For example data3v4(2, m, 5) sends 6_1_5, and any other oldVal reports
     * nothing.
     */
    public static void data3v4(int oldVal, String mark, int curVal) {
        switch (oldVal) {
            case 1:
                P4Z1(mark, curVal);
                break;

            case 2:
                P6Z1(mark, curVal);
                break;

            case 3:
                P7Z1(mark, curVal);
                break;

            default:
                break;
        }
    }

    /**
     * Uses the same selector mapping as data3v4, but for item 2, so data3v4scro(3, m, 2) sends
     * 7_2_2.
     */
    public static void data3v4scro(int oldVal, String mark, int curVal) {
        switch (oldVal) {
            case 1:
                P4Z2(mark, curVal);
                break;

            case 2:
                P6Z2(mark, curVal);
                break;

            case 3:
                P7Z2(mark, curVal);
                break;

            default:
                break;
        }
    }

    /**
     * This private reporter is reached only through case 1 of data3v4, which passes curVal through
     * as the value.
     */
    private static void P4Z1(String mark, int joystickStyle) {
        up2ServiceBefore(4, 1, joystickStyle);
    }

    private static void P4Z2(String mark, int screenRollSpeed) {
        up2ServiceBefore(4, 2, screenRollSpeed);
    }

    /**
     * Items 3 and 4 of group 4 are public and called directly rather than through a selector.
     */
    public static void P4Z3(String mark, int screenDirection) {
        up2ServiceBefore(4, 3, screenDirection);
    }

    /**
     * Takes no numeric argument and always sends 4_4_0.
     */
    public static void P4Z4(String mark) {
        up2ServiceBefore(4, 4, 0);
    }

    /**
     * A non-numeric or null index makes Integer.parseInt throw NumberFormatException; the error is
     * logged through LakeFin.e and the value stays 0, so P5Z1(m, "abc") still sends 5_1_0.
     */
    public static void P5Z1(String mark, String index) {
        int val=0;
        try{
            val=Integer.parseInt(index) ;
        }
        catch (NumberFormatException e){
            LakeFin.e("P5Z1 :"+e.getMessage());
        }
        // Sending happens after the try block, so a parse failure never skips the event.
        up2ServiceBefore(5, 1, val);
    }

    /**
     * Items 2 and 3 of group 5 take an int and forward it unchanged.
     */
    public static void P5Z2(String mark, int val) {
        up2ServiceBefore(5, 2, val);
    }

    public static void P5Z3(String mark, int val) {
        up2ServiceBefore(5, 3, val);
    }

    /**
     * Items 1 and 2 of group 6 are private and reached only through case 2 of data3v4 and
     * data3v4scro.
     */
    private static void P6Z1(String mark, int joystickStyle) {
        up2ServiceBefore(6, 1, joystickStyle);
    }

    private static void P6Z2(String mark, int screenRollSpeed) {
        up2ServiceBefore(6, 2, screenRollSpeed);
    }

    /**
     * Items 3 and 4 of group 6 are public and mirror P4Z3 and P4Z4 under group 6.
     */
    public static void P6Z3(String mark, int screenDirection) {
        up2ServiceBefore(6, 3, screenDirection);
    }

    public static void P6Z4(String mark) {
        up2ServiceBefore(6, 4, 0);
    }


    /**
     * Group 7 items 1 to 5 are all private: items 1 and 2 come from case 3 of data3v4 and
     * data3v4scro, item 3 from data3x2, item 4 from data3x2more and item 5 from data3x2moreover.
     */
    private static void P7Z1(String mark, int joystickStyle) {
        up2ServiceBefore(7, 1, joystickStyle);
    }

    private static void P7Z2(String mark, int screenRollSpeed) {
        up2ServiceBefore(7, 2, screenRollSpeed);
    }

    private static void P7Z3(String mark, int screenDirection) {
        up2ServiceBefore(7, 3, screenDirection);
    }

    private static void P7Z4(String mark) {
        up2ServiceBefore(7, 4, 0);
    }

    private static void P7Z5(String mark) {
        up2ServiceBefore(7, 5, 0);
    }

    /**
     * Reached from case 2 of data3x2, which passes curVal through as the value.
     */
    private static void P8Z1(String mark, int whigher) {
        up2ServiceBefore(8, 1, whigher);
    }

    private static void P8Z2(String mark) {
        up2ServiceBefore(8, 2, 0);
    }

    /**
     * An oldVal of 1 sends 7_3_curVal and an oldVal of 2 sends 8_1_curVal; any other selector
     * sends nothing.
     */
    public static void data3x2(int oldVal, String mark, int curVal) {
        switch (oldVal) {
            case 1:
                P7Z3(mark, curVal);
                break;

            case 2:
                P8Z1(mark, curVal);
                break;

            default:
                break;
        }
    }

    /**
     * This variant carries no value: an oldVal of 1 sends 7_4_0, 2 sends 8_2_0, and anything else
     * sends nothing.
     */
    public static void data3x2more(int oldVal, String mark) {
        switch (oldVal) {
            case 1:
                P7Z4(mark);
                break;

            case 2:
                P8Z2(mark);
                break;

            default:
                break;
        }
    }

    /**
     * Only an oldVal of 1 is handled, and it sends 7_5_0.
     */
    public static void data3x2moreover(int oldVal, String mark) {
        switch (oldVal) {
            case 1:
                P7Z5(mark);
                break;

            default:
                break;
        }
    }

    //全部游戏
    private static void P8Z3(String mark) {
        up2ServiceBefore(8, 3, 0);
    }

    //分类1
    private static void P8Z4(String mark) {
        up2ServiceBefore(8, 4, 0);
    }

    //分类2
    private static void P8Z5(String mark) {
        up2ServiceBefore(8, 5, 0);
    }

    //分类3
    private static void P8Z6(String mark) {
        up2ServiceBefore(8, 6, 0);
    }

    //分类4
    private static void P8Z7(String mark) {
        up2ServiceBefore(8, 7, 0);
    }

    //分类5
    private static void P8Z8(String mark) {
        up2ServiceBefore(8, 8, 0);
    }

    //分类6
    private static void P8Z9(String mark) {
        up2ServiceBefore(8, 9, 0);
    }

    //分类7
    private static void P8Z10(String mark) {
        up2ServiceBefore(8, 10, 0);
    }

    //不知道点了哪里
    private static void P8Z12(String mark) {
        up2ServiceBefore(8, 12,  0);
    }

    /**
     * An index from 0 to 7 maps to group 8 items 3 to 10 (index + 3), and anything else falls
     * through to item 12. So P8Arr(5, m) sends 8_8_0 and P8Arr(9, m) sends 8_12_0. Because index
     * is an Integer, a null index throws NullPointerException when the switch unboxes it.
     */
    public static void P8Arr(Integer index, String mark) {
        switch (index) {
            case 0:
                P8Z3("全部游戏"+mark);
                break;
            case 1:
                P8Z4("分类1"+mark);
                break;
            case 2:
                P8Z5("分类2"+mark);
                break;
            case 3:
                P8Z6("分类3"+mark);
                break;
            case 4:
                P8Z7("分类4"+mark);
                break;
            case 5:
                P8Z8("分类5"+mark);
                break;
            case 6:
                P8Z9("分类6"+mark);
                break;
            case 7:
                P8Z10("分类7"+mark);
                break;
            default:
                P8Z12("不知道点了哪里");
                break;
        }
    }

    /**
     * The four-argument helper puts only the first value in the event string and hands the second
     * to TAUtil, so P10Z1(m, 3) sends 10_1_3 with 3 also as the extra value.
     */
    public static void P10Z1(String mark, int whigher) {
        up2ServiceBefore(10, 1, whigher, whigher);
    }

    /**
     * Unlike item 1, the event string carries 0 and whigher goes only to TAUtil as the second
     * value, so P10Z2(m, 3) sends 10_2_0.
     */
    public static void P10Z2(String mark, int whigher) {
        up2ServiceBefore(10, 2, 0, whigher);
    }


    /**
     * Like P10Z1, whigher fills both value slots.
     */
    public static void P10Z3(String mark, int whigher) {
        up2ServiceBefore(10, 3, whigher, whigher);
    }

    /**
     * Items 4 to 8 and 10 to 12 follow the P10Z2 pattern: 0 in the event string and whigher only
     * as the TAUtil extra.
     */
    public static void P10Z4(String mark, int whigher) {
        up2ServiceBefore(10, 4, 0, whigher);
    }

    public static void P10Z5(String mark, int whigher) {
        up2ServiceBefore(10, 5, 0, whigher);
    }

    public static void P10Z6(String mark, int whigher) {
        up2ServiceBefore(10, 6, 0, whigher);
    }

    public static void P10Z7(String mark, int whigher) {
        up2ServiceBefore(10, 7, 0, whigher);
    }

    public static void P10Z8(String mark, int whigher) {
        up2ServiceBefore(10, 8, 0, whigher);
    }

    /**
     * curVal goes into the event string and oldVal only to TAUtil, so P10Z9(m, 2, 1) sends 10_9_2.
     */
    public static void P10Z9(String mark, int curVal, int oldVal) {
        up2ServiceBefore(10, 9, curVal, oldVal);
    }

    public static void P10Z10(String mark, int whigher) {
        up2ServiceBefore(10, 10, 0, whigher);
    }

    public static void P10Z11(String mark, int whigher) {
        up2ServiceBefore(10, 11, 0, whigher);
    }

    public static void P10Z12(String mark, int whigher) {
        up2ServiceBefore(10, 12, 0,  whigher);
    }

    /**
     * Any exception from parsing, including one from a null or non-numeric index, is caught
     * without logging and the index falls back to 0. The parsed index becomes the event value and
     * curVal the TAUtil extra, so ("4", 7) sends 10_13_4.
     */
    public static void P10Z13(String mark, String index, int curVal) {
        int indexInt = 0;
        try {
            indexInt = Integer.parseInt(index);
        } catch (Exception e) {
        }
        up2ServiceBefore(10, 13, indexInt,  curVal);
    }

    /**
     * Uses the same parsing and 0 fallback as P10Z13, reported as item 14.
     */
    public static void P10Z14(String mark, String index, int curVal) {
        int indexInt = 0;
        try {
            indexInt = Integer.parseInt(index);
        } catch (Exception e) {
        }
        up2ServiceBefore(10, 14,  indexInt,  curVal);
    }

    /**
     * Splits the values the same way as P10Z9, under item 15.
     */
    public static void P10Z15(String mark, int curVal, int oldVal) {
        up2ServiceBefore(10, 15, curVal, oldVal);
    }

    /**
     * Group 11 items 1 and 2 forward whigher unchanged.
     */
    public static void P11Z1(String mark, int whigher) {
        up2ServiceBefore(11, 1, whigher);
    }

    public static void P11Z2(String mark, int whigher) {
        up2ServiceBefore(11, 2, whigher);
    }

    /**
     * Items 3 to 5 of group 11 always send 0.
     */
    public static void P11Z3(String mark) {
        up2ServiceBefore(11, 3, 0);
    }

    public static void P11Z4(String mark) {
        up2ServiceBefore(11, 4, 0);
    }

    public static void P11Z5(String mark) {
        up2ServiceBefore(11, 5, 0);
    }


    /**
     * Group 12 items 1 to 7 all send value 0.
     */
    public static void P12Z1(String mark) {
        up2ServiceBefore(12, 1, 0);
    }

    public static void P12Z2(String mark) {
        up2ServiceBefore(12, 2, 0);
    }

    public static void P12Z3(String mark) {
        up2ServiceBefore(12, 3, 0);
    }

    public static void P12Z4(String mark) {
        up2ServiceBefore(12, 4, 0);
    }

    public static void P12Z5(String mark) {
        up2ServiceBefore(12, 5, 0);
    }

    public static void P12Z6(String mark) {
        up2ServiceBefore(12, 6, 0);
    }



    public static void P12Z7(String mark) {
        up2ServiceBefore(12, 7, 0);
    }

    /**
     * Group 13 covers items 1 to 4 and 8, each with value 0.
     */
    public static void P13Z1(String mark) {
        up2ServiceBefore(13, 1, 0);
    }

    public static void P13Z2(String mark) {
        up2ServiceBefore(13, 2, 0);
    }

    public static void P13Z3(String mark) {
        up2ServiceBefore(13, 3, 0);
    }

    public static void P13Z4(String mark) {
        up2ServiceBefore(13, 4, 0);
    }

    public static void P13Z8(String mark) {
        up2ServiceBefore(13, 8, 0);
    }

    /**
     * Group 14 items 1 to 6 each send value 0.
     */
    public static void P14Z1(String mark) {
        up2ServiceBefore(14, 1, 0);
    }

    public static void P14Z2(String mark) {
        up2ServiceBefore(14, 2, 0);
    }

    public static void P14Z3(String mark) {
        up2ServiceBefore(14, 3, 0);
    }

    public static void P14Z4(String mark) {
        up2ServiceBefore(14, 4, 0);
    }

    public static void P14Z5(String mark) {
        up2ServiceBefore(14, 5, 0);
    }

    public static void P14Z6(String mark) {
        up2ServiceBefore(14, 6, 0);
    }

    /**
     * Group 17 items 1 to 9 each send value 0.
     */
    public static void P17Z1(String mark) {
        up2ServiceBefore(17, 1, 0);
    }

    public static void P17Z2(String mark) {
        up2ServiceBefore(17, 2, 0);
    }

    public static void P17Z3(String mark) {
        up2ServiceBefore(17, 3, 0);
    }

    public static void P17Z4(String mark) {
        up2ServiceBefore(17, 4, 0);
    }

    public static void P17Z5(String mark) {
        up2ServiceBefore(17, 5, 0);
    }

    public static void P17Z6(String mark) {
        up2ServiceBefore(17, 6, 0);
    }

    public static void P17Z7(String mark) {
        up2ServiceBefore(17, 7, 0);
    }

    public static void P17Z8(String mark) {
        up2ServiceBefore(17, 8, 0);
    }

    public static void P17Z9(String mark) {
        up2ServiceBefore(17, 9, 0);
    }

    /**
     * Group 18 items 1 to 6 each send value 0.
     */
    public static void P18Z1(String mark) {
        up2ServiceBefore(18, 1, 0);
    }

    public static void P18Z2(String mark) {
        up2ServiceBefore(18, 2, 0);
    }

    public static void P18Z3(String mark) {
        up2ServiceBefore(18, 3, 0);
    }

    public static void P18Z4(String mark) {
        up2ServiceBefore(18, 4, 0);
    }

    public static void P18Z5(String mark) {
        up2ServiceBefore(18, 5, 0);
    }

    public static void P18Z6(String mark) {
        up2ServiceBefore(18, 6, 0);
    }

    /**
     * Group 19 items 1 to 4 each send value 0.
     */
    public static void P19Z1(String mark) {
        up2ServiceBefore(19, 1, 0);
    }

    public static void P19Z2(String mark) {
        up2ServiceBefore(19, 2, 0);
    }

    public static void P19Z3(String mark) {
        up2ServiceBefore(19, 3, 0);
    }

    public static void P19Z4(String mark) {
        up2ServiceBefore(19, 4, 0);
    }

    /**
     * Group 20 items 1 to 6 each send value 0.
     */
    public static void P20Z1(String mark) {
        up2ServiceBefore(20, 1, 0);
    }

    public static void P20Z2(String mark) {
        up2ServiceBefore(20, 2, 0);
    }

    public static void P20Z3(String mark) {
        up2ServiceBefore(20, 3, 0);
    }

    public static void P20Z4(String mark) {
        up2ServiceBefore(20, 4, 0);
    }

    public static void P20Z5(String mark) {
        up2ServiceBefore(20, 5, 0);
    }

    public static void P20Z6(String mark) {
        up2ServiceBefore(20, 6, 0);
    }

    /**
     * Group 21 items 1 to 6 each send value 0.
     */
    public static void P21Z1(String mark) {
        up2ServiceBefore(21, 1, 0);
    }

    public static void P21Z2(String mark) {
        up2ServiceBefore(21, 2, 0);
    }

    public static void P21Z3(String mark) {
        up2ServiceBefore(21, 3, 0);
    }

    public static void P21Z4(String mark) {
        up2ServiceBefore(21, 4, 0);
    }

    public static void P21Z5(String mark) {
        up2ServiceBefore(21, 5, 0);
    }

    public static void P21Z6(String mark) {
        up2ServiceBefore(21, 6, 0);
    }

    /**
     * Group 22 items 1 and 2 forward whigher unchanged, so P22Z2(m, 6) sends 22_2_6.
     */
    public static void P22Z1(String mark, int whigher) {
        up2ServiceBefore(22, 1, whigher);
    }

    public static void P22Z2(String mark, int whigher) {
        up2ServiceBefore(22, 2, whigher);
    }

    /**
     * Group 23 items 1 to 8 are private and reached only through P23TabSelect.
     */
    private static void P23Z1(String mark) {
        up2ServiceBefore(23, 1, 0);
    }
    private static void P23Z2(String mark) {
        up2ServiceBefore(23, 2, 0);
    }

    private static void P23Z3(String mark) {
        up2ServiceBefore(23, 3, 0);
    }
    private static void P23Z4(String mark) {
        up2ServiceBefore(23, 4, 0);
    }

    private static void P23Z5(String mark) {
        up2ServiceBefore(23, 5, 0);
    }

    private static void P23Z6(String mark) {
        up2ServiceBefore(23, 6, 0);
    }

    private static void P23Z7(String mark) {
        up2ServiceBefore(23, 7, 0);
    }

    private static void P23Z8(String mark) {
        up2ServiceBefore(23, 8, 0);
    }

    /**
     * An index from 0 to 7 sends items 1 to 8 (index + 1) with value 0, and any other index,
     * including a negative one, reports nothing. So P23TabSelect(m, 3) sends 23_4_0.
     */
    public static void P23TabSelect(String mark, int index) {
        switch (index) {
            case 0:
                P23Z1("全部游戏第1个");
                break;
            case 1:
                P23Z2("全部游戏第2个");
                break;
            case 2:
                P23Z3("全部游戏第3个");
                break;
            case 3:
                P23Z4("全部游戏第4个");
                break;
            case 4:
                P23Z5("全部游戏第5个");
                break;
            case 5:
                P23Z6("全部游戏第6个");
                break;
            case 6:
                P23Z7("全部游戏第7个");
                break;
            case 7:
                P23Z8("全部游戏第8个");
                break;
            default:
                break;
        }

    }

    // item codes for clicks start at 9, after the tab codes 1..8
    public static void P23ItemClick(Integer pos, int lastPos) {
        // For example, pos 2 with lastPos 5 sends 23_11_5; a null pos throws NullPointerException
        // when it is unboxed for the addition.
        up2ServiceBefore(23, 9 + pos, lastPos);
    }

    /**
     * Group 24 items 1 to 3 each send value 0.
     */
    public static void P24Z1(String mark) {
        up2ServiceBefore(24, 1, 0);
    }

    public static void P24Z2(String mark) {
        up2ServiceBefore(24, 2, 0);
    }

    public static void P24Z3(String mark) {
        up2ServiceBefore(24, 3, 0);
    }

    /**
     * These group 26 items send a single event with value 0.
     */
    public static void P26Z1(String mark) {
        up2ServiceBefore(26, 1, 0);
    }

    public static void P26Z3(String mark) {
        up2ServiceBefore(26, 3, 0);
    }

    public static void P26Z4(String mark) {
        up2ServiceBefore(26, 4, 0);
    }

    public static void P26Z10(String mark) {
        up2ServiceBefore(26, 10, 0);
    }

    public static void P26Z11(String mark) {
        up2ServiceBefore(26, 11, 0);
    }

    public static void P26Z12(String mark) {
        up2ServiceBefore(26, 12, 0);
    }

    // also reports 26_8_0 alongside
    public static void P26Z18(String mark) {
        // Both events go into one statstr array and one request, with 26_18_0 first.
        up2ServiceBefore2(Arr(26, 18, 0), Arr(26, 8, 0));
    }

    public static void P26Z13(String mark) {
        up2ServiceBefore(26, 13, 0);
    }

    public static void P26Z14(String mark) {
        up2ServiceBefore(26, 14, 0);
    }

    public static void  P26Z15(String mark) {
        up2ServiceBefore(26, 15, 0);
    }

    public static void P26Z16(String mark) {
        // Item 16 is paired with 26_8_0 in one request, the same way as in P26Z18.
        up2ServiceBefore2(Arr(26, 16, 0), Arr(26, 8, 0));
    }

    public static void P26Z17(String mark) {

        // Item 17 is also paired with 26_8_0 in a single request.
        up2ServiceBefore2(Arr(26, 17, 0), Arr(26, 8, 0));
    }

    /**
     * Sends 26_40_0 on its own, without the item 8 companion.
     */
    public static void P26Z40(String mark) {
        up2ServiceBefore(26, 40, 0);
    }

    /**
     * A bad index is logged and reported as 0, and the parsed value fills both slots, so P25Z1(m,
     * "3") sends 25_1_3 with 3 also as the TAUtil extra.
     */
    public static void P25Z1(String mark, String index) {
        int val=0;
        try{
            val=Integer.parseInt(index) ;
        }
        catch (NumberFormatException e){
            LakeFin.e("P25Z1 e:"+e.getMessage());
        }
        up2ServiceBefore(25, 1, val, val);
    }

    /**
     * Works the same as P25Z1 under item 2, with its own log tag.
     */
    public static void P25Z2(String mark, String index) {
        int val=0;
        try{
            val=Integer.parseInt(index) ;
        }
        catch (NumberFormatException e){
            LakeFin.e("P25Z2 e:"+e.getMessage());
        }
        up2ServiceBefore(25, 2, val, val);
    }

    /**
     * Returns the varargs array itself so calls can write Arr(26, 18, 0) inline; each array must
     * hold at least three ints because up2ServiceBefore2 reads indexes 0 to 2.
     */
    private static int[] Arr(int... params) {
        return params;
    }

    // Groups 29 to 35: index is sent unchanged as the item code under the fixed group number.
    public static void P29(int index, String mark) {
        // For example P29(4, m) sends 29_4_0.
        up2ServiceBefore(29, index, 0);
    }

    public static void P30(int index, String mark) {
        // Delegates with value 0, so P30(2, m) is the same as P30(2, 0, m).
        P30(index, 0, mark);
    }

    public static void P30(int index, int val, String mark) {
        up2ServiceBefore(30, index, val);
    }

    // reports the sum, then the parts separately as "30_<index>_t1"
    public static void P30(int index, int count, int val,
                           String mark, String formatMarkWithDate) {
        P30(index, count + val, mark);
        // With index 4, count 2 and val 3, the server gets 30_4_5, then TAUtil gets the key
        // 30_4_t1 with "3", "2" and the date-marked string, val listed before count. The sum wraps
        // for int inputs whose total passes Integer.MAX_VALUE.
        TAUtil.instance("30_" + index + "_t1", "" + val, "" + count, "" + formatMarkWithDate);
    }

    /**
     * Like P30, group 31 has a value-less form and a form that forwards val.
     */
    public static void P31(int index, String mark) {
        up2ServiceBefore(31, index, 0);
    }

    public static void P31(int index, int val, String mark) {
        up2ServiceBefore(31, index, val);
    }

    /**
     * Groups 32 to 34 always send value 0.
     */
    public static void P32(int index, String mark) {
        up2ServiceBefore(32, index, 0);
    }

    public static void P33(int index, String mark) {
        up2ServiceBefore(33, index, 0);
    }

    public static void P34(int index, String mark) {
        up2ServiceBefore(34, index, 0);
    }

    /**
     * For example P35(1, 9, m) sends 35_1_9.
     */
    public static void P35(int index, int val, String mark) {
        up2ServiceBefore(35, index, val);
    }
}
