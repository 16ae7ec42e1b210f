package com.bt17.gamebox.domain;

/**
 * 渠道下载地址 (one/game) 的返回, 与 NewDownloadBean 同形: c 为下载地址.
 */
public class DownloadUrlResult extends NewDownloadBean {
}
