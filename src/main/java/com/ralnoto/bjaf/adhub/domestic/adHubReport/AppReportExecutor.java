/*
 * Lazily creates one process-wide holder for a bounded thread pool that runs report uploads off
 * the caller's thread. getInstance builds the holder with double-checked locking, and the
 * constructor calls init, which creates the pool once. logExecutor hands out the pool, creating it
 * if it is still absent.
 */
package com.ralnoto.bjaf.adhub.domestic.adHubReport;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppReportExecutor {

    private static final AtomicBoolean INIT_FLAG = new AtomicBoolean();

    private static volatile AppReportExecutor mInstance;

    private static volatile ThreadPoolExecutor logExecutor;

    private static final ArrayBlockingQueue<Runnable> logQueue = new ArrayBlockingQueue<>(50);


    private AppReportExecutor() {
        if(!INIT_FLAG.get()){
            init();
        }
    }


    static public AppReportExecutor getInstance() {
        if (null == mInstance) {
            synchronized (AppReportExecutor.class) {
                if (null == mInstance){
                    mInstance = new AppReportExecutor();
                }
            }
        }
        return mInstance;
    }

    public static void init(){
        if(!INIT_FLAG.get()){
            logExecutor = getLogThreadPool();
            INIT_FLAG.set(true);
        }
    }


    public ExecutorService logExecutor(){
        if (logExecutor == null){
            logExecutor = getLogThreadPool();
        }
        return logExecutor;
    }


    // 获取日志上报线程池
    private static ThreadPoolExecutor getLogThreadPool() {
        // Two core threads run first. Once 50 tasks wait in the queue, up to four more threads
        // start, and threads above the core count stop after 20 idle seconds.
        return new ThreadPoolExecutor(
                2,
                6,
                20,
                TimeUnit.SECONDS,
                logQueue,
                new AppReportThreadFactory(Thread.NORM_PRIORITY, "appReportF-"),
                rejectHandler()
        );
    }

    // 拒绝执行处理器
    private static RejectedExecutionHandler rejectHandler() {
        // A task that arrives while six threads are busy and 50 tasks are queued is dropped
        // without any error.
        return new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {

            }
        };
    }
}
