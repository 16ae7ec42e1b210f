package com.bt17.gamebox.domain;

/**
 * 是否超级会员 (Supermember/getSupermember) 的返回: c 为会员信息.
 */
public class VIPResult extends ABCBaseResult<Object> {
}
