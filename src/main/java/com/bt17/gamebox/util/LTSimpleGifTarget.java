/*
 * Declares an empty public class with no fields or methods.
 */
package com.bt17.gamebox.util;

public class LTSimpleGifTarget {
}
