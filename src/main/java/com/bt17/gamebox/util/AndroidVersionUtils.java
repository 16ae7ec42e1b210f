/*
 * Reports whether the device's API level is at or above KitKat, Lollipop or Marshmallow by
 * comparing Build.VERSION.SDK_INT with the platform version codes.
 */
package com.bt17.gamebox.util;

import android.os.Build;

public class AndroidVersionUtils {



    /**
     * 大于kitkat
     * @return
     */
    public static boolean overKitkat(){
        // The test is >=, so a KitKat device itself returns true.
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 大于LOLLIPOP
     * @return
     */
    public static boolean overLollipop(){
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 大于Marshmallow
     * @return
     */
    public static boolean overMarshmallow(){
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }




}
