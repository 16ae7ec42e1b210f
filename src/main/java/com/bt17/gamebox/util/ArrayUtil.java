/*
 * Returns the list element at an index, or null when the index is at or past the end; negative
 * indexes still reach List.get.
 */
package com.bt17.gamebox.util;

import java.util.List;

public class ArrayUtil {
    /*
    获取List指定位置的值，超出长度时返回null
     */
    public static <T> T get(List<T> array,int i) {
        if (array.size()<=i){
            return null;
        }
        return array.get(i);
    }

}
