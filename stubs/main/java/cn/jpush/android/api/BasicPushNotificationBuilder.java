/*
 * Stand-in for JPush's BasicPushNotificationBuilder (JPush Android SDK, not served by any
 * registry): holds the look of the default push notification (status bar icon, flags, defaults).
 * The stand-in push service shows no notifications, so the values are only kept.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
