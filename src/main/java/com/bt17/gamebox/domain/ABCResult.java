package com.bt17.gamebox.domain;

/**
 * a, b, c 都是字符串的通用返回.
 */
public class ABCResult extends ABCBaseResult<String> {
}
