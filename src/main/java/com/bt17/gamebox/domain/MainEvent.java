package com.bt17.gamebox.domain;

/**
 * 活动图 (gm/tjSlide) 的返回: c 为活动内容 (JSON 原文).
 */
public class MainEvent extends ABCBaseResult<String> {
}
