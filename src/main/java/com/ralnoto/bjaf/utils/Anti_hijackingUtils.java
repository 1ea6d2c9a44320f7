/*
 * Warns the user when the app stays in the background. Each pause schedules a one-second task on a
 * shared Timer, and a resume within that second disarms the newest pending task. The task hops
 * onto the activity's UI thread and, if still armed, shows a long toast and drops itself from the
 * pending list.
 */
package com.ralnoto.bjaf.utils;

import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Anti_hijackingUtils {
    private static Anti_hijackingUtils anti_hijackingUtils = null;
    private Timer timer = null;
    private List<MyTimerTask> tasks = null;

    private Anti_hijackingUtils() {
        tasks = new ArrayList<>();
        timer = new Timer();
    }

    /**
     * Creates the single instance lazily on the first call, with no locking.
     */
    public static Anti_hijackingUtils getinstance(){
        if (anti_hijackingUtils==null){
            anti_hijackingUtils = new Anti_hijackingUtils();
        }
        return anti_hijackingUtils;
    }

    //提示，不能劫持后台
    public void onPause(BaseActivity activity) {
        MyTimerTask task = new MyTimerTask(activity);
        tasks.add(task);

        // Example: pausing and then resuming after 400 ms disarms the task, so no toast appears;
        // staying paused past 1000 ms shows the toast.
        timer.schedule(task, 1000);
    }

    //取消提示
    public void onResume() {
        if (tasks.size() > 0) {
            // The task is not cancelled on the Timer; it still fires, but its canRun check then
            // does nothing.
            tasks.get(tasks.size() - 1).setCanRun(false);
            tasks.remove(tasks.size() - 1);
        }
    }

    //定时任务，界面不满足条件时，提示风险
    class MyTimerTask extends TimerTask {
        private boolean canRun = true;
        private final BaseActivity activity;

        public MyTimerTask(BaseActivity activity) {
            this.activity = activity;
        }

        public void setCanRun(boolean canRun) {
            this.canRun = canRun;
        }

        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked on the UI thread when the runnable runs, so a resume handled before
                    // that point still suppresses the toast.
                    if (canRun) {
                        LogUtil.e("CHECKROOT", "run: 风险提示");
                        activity.showToast(activity.getResources()
                                .getString(R.string.app_switch_background_tips), Toast
                                .LENGTH_LONG);
                        tasks.remove(MyTimerTask.this);
                    }
                }
            });
        }
    }
}
