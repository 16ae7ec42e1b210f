package com.bt17.gamebox.service;

/**
 * 游戏详情页开始下载时调用 LTDownLoadService.startSelf(context): 与 DownShouhuService 是同一个
 * 下载守护, startSelf 启动的就是 DownShouhuService.
 */
public class LTDownLoadService extends DownShouhuService {
}
