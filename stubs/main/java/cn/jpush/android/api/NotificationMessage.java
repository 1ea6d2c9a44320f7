/*
 * Stand-in for JPush's NotificationMessage (JPush Android SDK, not served by any registry): the
 * notification a receiver is told about; the app reads its extras (a JSON string).
 */
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
