package com.bt17.gamebox.domain;

/**
 * 下载地址 (one/game): a 为状态码(负数出错), b 提示, c 下载地址.
 */
public class NewDownloadBean extends ABCBaseResult<String> {
}
