package com.ralnoto.bjaf.ui.rulerview.utils;

import java.util.Calendar;

/**
 * Time-of-day helpers for the time ruler, in the default time zone. The ruler is built of items of
 * ten minutes each, so getMinuteMillisecond gives the position inside such an item.
 */
public class DateUtils {

    /**
     * 获取当天0点的时间戳
     */
    public static long getTodayStart(long timeMillis) {
        // A new Calendar per call, so these helpers share no state between threads.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Only the time fields are reset, so the date of timeMillis in the default zone is kept.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取当天23:59:59.999的时间戳
     */
    public static long getTodayEnd(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // This is the day's last millisecond, so the day is the closed range from getTodayStart to
        // getTodayEnd. On a 24-hour day the two are 86399999 ms apart.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * Hour of day, 0 to 23.
     */
    public static int getHour(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Minute of the hour, 0 to 59.
     */
    public static int getMinute(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * Milliseconds elapsed since the start of the ten-minute block holding the time, 0 to 599999.
     * For example 10:27:30.250 gives 7 * 60000 + 30250 = 450250.
     */
    public static long getMinuteMillisecond(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Hours are dropped and the minute is taken modulo 10, so 10:27 and 14:07 both count 7
        // minutes.
        return (calendar.get(Calendar.MINUTE) % 10) * 60 * 1000L
                + calendar.get(Calendar.SECOND) * 1000L
                + calendar.get(Calendar.MILLISECOND);
    }
}
