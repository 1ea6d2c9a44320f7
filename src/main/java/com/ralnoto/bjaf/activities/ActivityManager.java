package com.ralnoto.bjaf.activities;

import android.app.Activity;
import android.content.Context;

import com.ralnoto.bjaf.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stack of open activities: BaseActivity adds each activity in onCreate and removes it in
 * onDestroy, so that an activity can be closed by name, all of them at once (e.g. before going to
 * the login page), or the app ended.
 */
public class ActivityManager {
    private static final String TAG = "ActivityManager";
    /**
     * volatile is needed for the double-checked locking below. Without it, another thread could
     * see a non-null sInstance before its constructor has finished.
     */
    private static volatile ActivityManager sInstance;
    private final List<Activity> mActivityStack = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getActivityManager() {
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        // A null activity, or one that is already in the stack, is ignored, so each activity
        // appears at most once.
        if (activity != null && !mActivityStack.contains(activity)) {
            mActivityStack.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * Finishes every open activity of the class with that (fully qualified) name.
     */
    public synchronized void finishActivity(String className) {
        // The loop walks over a copy because it removes items from mActivityStack. Removing from
        // the list being iterated would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            if (activity.getClass().getName().equals(className)) {
                LogUtil.i(TAG, "finishActivity: " + className);
                mActivityStack.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Finishes all open activities, newest first, and empties the stack.
     */
    public synchronized void finishAllActivity() {
        // The list is walked from its end, so the newest activity is finished first.
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            Activity activity = mActivityStack.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // onDestroy, and with it removeActivity, runs only after finish() returns, so the stack is
        // emptied here at once.
        mActivityStack.clear();
    }

    /**
     * 退出应用: finishes all activities and ends the process.
     */
    public void AppExit(Context context) {
        try {
            finishAllActivity();
        } catch (Exception e) {
            LogUtil.e(TAG, "AppExit: " + e.toString());
        } finally {
            // This sits in finally, so the process ends even when finishing an activity threw.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
