package com.bt17.gamebox.domain;

/**
 * 活动列表 (返利活动/新服活动), 一页: 与资讯列表同形.
 */
public class EventBean extends MessageNewsResult {
}
