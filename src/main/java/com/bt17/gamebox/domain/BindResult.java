package com.bt17.gamebox.domain;

/**
 * 绑定手机的返回 (a, b).
 */
public class BindResult extends ABBaseResult {
}
