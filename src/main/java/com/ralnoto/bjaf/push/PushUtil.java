/*
 * Installs a default JPush notification builder whose sound and vibration defaults follow the two
 * flags. The device's default lights are included in all four cases. For example, sound=false and
 * vibration=true gives DEFAULT_VIBRATE | DEFAULT_LIGHTS, and both false gives DEFAULT_LIGHTS
 * alone.
 */
package com.ralnoto.bjaf.push;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

public class PushUtil {

    /**
     * Function: 设置推送时声音和震动
     *
     * @param sound     声音开关
     * @param vibration 震动开关
     */
    public static void setJPushNotificationBuilder(Context context, boolean sound, boolean vibration) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        if (sound && vibration)
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        else if (sound && !vibration)
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        else if (!sound && vibration)
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        else
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        // Sets the default builder through JPushInterface, so the most recent call replaces any
        // earlier settings.
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }
}
