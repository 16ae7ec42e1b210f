/*
 * Lazily creates one shared fixed-size ExecutorService and lets callers submit Runnables to it;
 * tasks beyond the thread count wait in the executor's queue.
 */
package com.bt17.gamebox.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    private ExecutorService service;//线程池
    private static ThreadPoolManager instance = null;

    private ThreadPoolManager() {
        //设置线程池的核心数目
        //返回可用的处理器的Java虚拟机的数量
        int processors = Runtime.getRuntime().availableProcessors();
        // The thread count is twice the processor count, so 4 cores give 8 threads.
        service = Executors.newFixedThreadPool(processors * 2);//核心数目
    }


    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    /**
     * 提交任务
     */
    public void addTask(Runnable r) {
        service.submit(r);
    }


}
