package com.bt17.gamebox.domain;

/**
 * 邀请好友地址的返回: c 为邀请链接.
 */
public class InvateResult extends ABCBaseResult<String> {
}
