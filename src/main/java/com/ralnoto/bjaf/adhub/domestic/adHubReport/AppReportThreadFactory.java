package com.ralnoto.bjaf.adhub.domestic.adHubReport;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the report pool's threads: each gets the given priority and a name of the prefix and a
 * running number, e.g. "appReportF-1".
 */
public class AppReportThreadFactory implements ThreadFactory {

    /**
     * Taken atomically from 1, so threads made concurrently still get distinct numbers.
     */
    private final AtomicInteger mThreadNumber = new AtomicInteger(1);
    private final int mPriority;
    private final String mNamePrefix;

    public AppReportThreadFactory(int priority, String namePrefix) {
        mPriority = priority;
        mNamePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, mNamePrefix + mThreadNumber.getAndIncrement());
        // A priority outside MIN_PRIORITY..MAX_PRIORITY throws IllegalArgumentException; a value
        // above the thread group's maximum is lowered to that maximum.
        thread.setPriority(mPriority);
        return thread;
    }
}
