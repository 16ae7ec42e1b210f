package com.bt17.gamebox.domain;

/**
 * 启动图 (user/getloading) 的返回: c 为图片地址.
 */
public class ImgResult extends ABCBaseResult<String> {
}
