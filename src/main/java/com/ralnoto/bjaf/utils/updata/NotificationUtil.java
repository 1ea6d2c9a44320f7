/*
 * Shows and updates download progress notifications, one per integer id. showNotification builds a
 * notification with a custom RemoteViews layout, posts it and keeps it in a map. updateProgress,
 * setMaxProgress, updatePercent and updataThing then change the kept notification's content view
 * and post it again under the same id. They do nothing for ids not in the map. The maximum and
 * current progress live in fields shared by all ids, and cancel removes both the notification and
 * its map entry.
 */
package com.ralnoto.bjaf.utils.updata;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.ralnoto.bjaf.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Notification管理类（实现显示进度条通知）
 *
 */
public class NotificationUtil {
    private NotificationManager manager;
    /**
     * Notifications by id. Whether a key is present decides whether showNotification skips the id
     * and whether the update methods act on it.
     */
    private Map<Integer, Notification> map = null;
    private int maxLength;// 进度条最大长度
    private int currentLength;// 当前值
    private Context mContext;

    public NotificationUtil(Context context) {
        this.mContext = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        map = new HashMap<>();
    }

    /**
     * 显示通知
     */
    public void showNotification(int id) {
        Notification notification = null;
        // A second call for a tracked id does nothing, so the notification is not rebuilt until
        // cancel removes the entry.
        if (!map.containsKey(id)) {
            if (Build.VERSION.SDK_INT >= 26) {
                // On API 26 and later a notification needs a channel. This one uses the id
                // "update", and a channel with that id must exist for the notification to appear.
                Notification.Builder builder = new Notification.Builder(mContext, "update");
                builder.setTicker(mContext.getResources().getString(R.string.updata_startDownload)); // 通知提示性文字
                builder.setWhen(System.currentTimeMillis()); // 通知时间
                builder.setAutoCancel(false); // 是否点击就会消失
                builder.setSmallIcon(R.drawable.icon_download); // 通知状态栏图标
                // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used
                // here and FLAG_UPDATE_CURRENT on older versions.
                if (Build.VERSION.SDK_INT >= 31) {
                    builder.setContentIntent(PendingIntent.getActivity(mContext,
                            0,
                            new Intent(),
                            PendingIntent.FLAG_IMMUTABLE));// 跳转intent
                } else {
                    builder.setContentIntent(PendingIntent.getActivity(mContext,
                            0,
                            new Intent(),
                            PendingIntent.FLAG_UPDATE_CURRENT));// 跳转intent
                }
                RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.updata_notification);
                builder.setCustomContentView(remoteViews); // 设置布局
                manager.notify(id, builder.build());
                // The map keeps a second build from the same builder. Later updates change that
                // object and post it again under the same id.
                map.put(id, builder.build());
            } else {
                notification = new Notification();
                notification.tickerText = mContext.getResources().getString(R.string.updata_startDownload);
                notification.when = System.currentTimeMillis();
                notification.icon = R.drawable.icon_download;
                // FLAG_NO_CLEAR keeps the notification from being removed by the user's clear-all
                // action.
                notification.flags |= Notification.FLAG_NO_CLEAR;
                notification.contentView = new RemoteViews(mContext.getPackageName(), R.layout.updata_notification);
                notification.contentIntent = PendingIntent
                        .getActivity(mContext, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
                manager.notify(id, notification);
                map.put(id, notification);
            }
            // Replays progress values set before the notification existed, addressed to id 110. A
            // stored value of 0 counts as unset and is skipped.
            if (maxLength != 0) {
                setMaxProgress(110, maxLength);
            }
            if (currentLength != 0) {
                updateProgress(110, currentLength);
            }
        }
    }

    /**
     * 取消显示
     */
    public void cancel(int id) {
        manager.cancel(id);
        // Removing the entry lets a later showNotification with this id build and post a fresh
        // notification.
        map.remove(id);
    }

    /**
     * 更新进度
     *
     * @param currentLength 当前进度长度
     */
    public void updateProgress(int id, int currentLength) {
        Notification notification = null;
        // Stored even when the id is not tracked, so showNotification can replay it later.
        this.currentLength = currentLength;
        if (map.get(id) != null) {
            notification = map.get(id);
            // The bar's maximum comes from the shared maxLength field. For example, after
            // setMaxProgress(id, 200), updateProgress(id, 50) shows 50 of 200.
            notification.contentView.setProgressBar(R.id.pBar, maxLength, currentLength, false);


            manager.notify(id, notification);
        }
    }

    /**
     * 初始化进度条最大值
     */
    public void setMaxProgress(int id, int maxLength) {
        Notification notification = null;
        // Stored before the lookup, so a value set ahead of showNotification is still applied.
        this.maxLength = maxLength;
        if (map.get(id) != null) {
            notification = map.get(id);
            // Puts the bar back to 0 on screen, while the currentLength field keeps its old value.
            notification.contentView.setProgressBar(R.id.pBar, maxLength, 0, false);
            manager.notify(id, notification);
        }
    }

    public void updatePercent(int id, int percent) {
        Notification notification = null;
        if (map.get(id) != null) {
            notification = map.get(id);
            // Writes the percent into the text view through a format string resource and leaves
            // the bar untouched.
            notification.contentView.setTextViewText(R.id.percent, mContext.getString(R.string.update_notification_percent, percent));
            manager.notify(id, notification);

        }
    }

    public void updataThing(int id, boolean isInterrupt, int percent) {
        Notification notification = null;
        if (map.get(id) != null) {
            notification = map.get(id);
            // When interrupted, the percent text becomes a button. Tapping it starts
            // DownloadIntentService through a PendingIntent with request code 2.
            if (isInterrupt) {
                Intent intent = new Intent(mContext,
                        DownloadIntentService.class);
                PendingIntent pendingIntentStart = null;
                if (Build.VERSION.SDK_INT >= 31) {
                    pendingIntentStart = PendingIntent.getService(mContext, 2, intent,
                            PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntentStart = PendingIntent.getService(mContext, 2, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }
                notification.contentView.setOnClickPendingIntent(R.id.percent,
                        pendingIntentStart);
                notification.contentView.setTextViewText(R.id.percent, mContext.getResources().getString(R.string.updata_interrupt1));
            } else {
                // Otherwise shows the percent text the same way updatePercent does.
                notification.contentView.setTextViewText(R.id.percent, mContext.getString(R.string.update_notification_percent, percent));
            }
            manager.notify(id, notification);

        }
    }
}
