package com.ralnoto.sdk.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time conversions. Two clocks meet here:
 * <ul>
 * <li>device time: the wall clock of a camera (recording segments, frame times, OSD, the time
 * ruler, cloud recording dates) carried as a timestamp of that wall time read in GMT. The
 * methods without "Zone" in their name use it: dateToTimestamp, timestampToDate,
 * dateFromTimestampMs, timestampFromDatetime, getDateByCurrentTime.</li>
 * <li>phone time: real instants in the phone's time zone (System.currentTimeMillis, server
 * plans, schedules): the "Zone" methods, date2Timestamp / dateFromTimestampMsWithZone (the pair
 * NVTime(ms, true) is built from) and the "current day" helpers.</li>
 * </ul>
 * Server timestamps may come in seconds or milliseconds; values below 10^11 are taken as seconds.
 */
public class DatetimeUtils {
    private static final String TAG = "DatetimeUtils";
    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /**
     * 10^11 seconds is far in the future, 10^11 milliseconds is 1973: smaller values are seconds.
     */
    private static final long SECONDS_LIMIT = 100000000000L;

    /**
     * A new formatter on every call, because SimpleDateFormat keeps state while parsing and
     * formatting and cannot be shared between threads. Locale.US keeps digits ASCII on any phone
     * locale. Non-lenient parsing rejects "2024-02-30" instead of rolling it into March.
     */
    private static SimpleDateFormat format(String pattern, TimeZone zone) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        sdf.setTimeZone(zone);
        sdf.setLenient(false);
        return sdf;
    }

    private static long parse(String pattern, String date, TimeZone zone) {
        // 0 is the result for null input as well as for text that does not match, so callers test
        // for 0.
        if (pattern == null || date == null) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed. parse(String) stops at the end of the pattern, so
            // trailing text after a matching date is accepted.
            Date d = format(pattern, zone).parse(date.trim());
            return d != null ? d.getTime() : 0;
        } catch (ParseException e) {
            LogUtils.w(TAG, "parse \"" + date + "\" as " + pattern + ": " + e.getMessage());
            return 0;
        }
    }

    private static long toMillis(long timestamp) {
        // Each value is judged on its own, e.g. 1700000000 becomes 1700000000000 and 1700000000000
        // stays as it is.
        return Math.abs(timestamp) < SECONDS_LIMIT ? timestamp * 1000L : timestamp;
    }

    // ---------------------------------------------------------------------------------------
    // Device time (wall clock read in GMT)
    // ---------------------------------------------------------------------------------------

    /**
     * Device wall time text to its timestamp (ms); 0 when the text does not match the pattern.
     */
    public static long dateToTimestamp(String pattern, String date) {
        return parse(pattern, date, GMT);
    }

    /**
     * Cloud recording date (yyyyMMdd) and time (HHmmss, no leading zero needed) to a timestamp.
     */
    public static long dateToTimestamp(int date, int time) {
        // Zero padding restores leading zeros: date 20240309 and time 80503 give "20240309080503",
        // 08:05:03.
        return parse("yyyyMMddHHmmss", String.format(Locale.US, "%08d%06d", date, time), GMT);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" of a device timestamp (ms).
     */
    public static String timestampToDate(long timestamp) {
        // Formatting in GMT returns the wall clock unchanged on any phone, e.g. timestamp 0 gives
        // "1970-01-01 00:00:00".
        return format("yyyy-MM-dd HH:mm:ss", GMT).format(new Date(timestamp));
    }

    public static String timestampToDate(String pattern, long timestamp) {
        return format(pattern, GMT).format(new Date(timestamp));
    }

    /**
     * Calendar in GMT set to the device timestamp, so its fields are the device's wall clock.
     */
    public static Calendar dateFromTimestampMs(long timestamp) {
        Calendar calendar = Calendar.getInstance(GMT);
        calendar.setTimeInMillis(timestamp);
        return calendar;
    }

    /**
     * Device timestamp (ms) of the given wall clock fields; months count from 1.
     */
    public static long timestampFromDatetime(short year, short month, short day, short hour, short minute, short second) {
        Calendar calendar = Calendar.getInstance(GMT);
        // clear() drops the current time's milliseconds and fields, which getInstance would
        // otherwise carry into the result.
        calendar.clear();
        // Calendar months count from 0, so month 3 (March) is set as 2.
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    /**
     * "yyyy-MM-dd" of a device timestamp (a playing frame).
     */
    public static String getDateByCurrentTime(long timestamp) {
        return timestampToDate("yyyy-MM-dd", timestamp);
    }

    /**
     * Time of day as milliseconds after midnight, e.g. 1:02:03 gives 3723000.
     */
    public static long strTimetoTimeTamp(int hour, int minute, int second) {
        // The 60L and 1000L factors keep the arithmetic in long, so large hour counts do not
        // overflow int.
        return ((hour * 60L + minute) * 60L + second) * 1000L;
    }

    /**
     * Alarm message date and time joined as text ("20240309" + "80503") to
     * "yyyy-MM-dd HH:mm:ss"; the text as it is when it is not of that shape.
     */
    public static String formatAlarmDate(String dateTime) {
        // 9 to 14 characters: eight date digits plus one to six time digits, the time having lost
        // its leading zeros.
        if (dateTime == null || dateTime.length() < 9 || dateTime.length() > 14) {
            return dateTime;
        }
        try {
            int date = Integer.parseInt(dateTime.substring(0, 8));
            // The time part may be shorter than six digits; dateToTimestamp(int, int) pads it
            // back.
            int time = Integer.parseInt(dateTime.substring(8));
            return timestampToDate(dateToTimestamp(date, time));
        } catch (NumberFormatException e) {
            return dateTime;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Phone time (the phone's time zone)
    // ---------------------------------------------------------------------------------------

    /**
     * Wall time text in the phone's zone to its instant (ms); 0 when it does not match.
     */
    public static long dateToTimestampZone(String pattern, String date) {
        return parse(pattern, date, TimeZone.getDefault());
    }

    public static String timestampToDateZone(String pattern, long timestamp) {
        return format(pattern, TimeZone.getDefault()).format(new Date(timestamp));
    }

    /**
     * Start (00:00:00.000) of the phone's day that holds the instant.
     */
    public static long getDayStartTimeZone(long timestamp) {
        // getInstance() uses the phone's default zone, so the midnight found is the phone's.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Same as dateToTimestampZone, arguments the other way round: the inverse of
     * dateFromTimestampMsWithZone.
     */
    public static long date2Timestamp(String date, String pattern) {
        return parse(pattern, date, TimeZone.getDefault());
    }

    public static Calendar dateFromTimestampMsWithZone(long timestamp) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(timestamp);
        return calendar;
    }

    /**
     * A device timestamp (wall clock read in GMT) to the instant of that wall time in the phone's
     * zone.
     */
    public static long timestampOfCuurentZoneFromTimestamp(long timestamp) {
        TimeZone zone = TimeZone.getDefault();
        // The first guess of the instant uses only the raw offset. The full offset (daylight time
        // included) is then taken at that guess. E.g. in GMT+8 without daylight time, a wall clock
        // of 12:00 read in GMT gives T - 8 h, the instant the phone shows 12:00.
        long instant = timestamp - zone.getRawOffset();
        return timestamp - zone.getOffset(instant);
    }

    /**
     * "yyyyMMddHHmmss" in the phone's zone, for file names.
     */
    public static String timeToDateStr(long timestamp) {
        return timestampToDateZone("yyyyMMddHHmmss", timestamp);
    }

    public static String getDateByCurrentTiem(long timestamp) {
        return timestampToDateZone("yyyy-MM-dd", timestamp);
    }

    public static String getYearDateFormat(long timestamp) {
        return timestampToDateZone("yyyy-MM", timestamp);
    }

    public static int getYearByTimeStamp(long timestamp) {
        return dateFromTimestampMsWithZone(timestamp).get(Calendar.YEAR);
    }

    /**
     * Month from 1 to 12.
     */
    public static int getMonthByTimeStamp(long timestamp) {
        return dateFromTimestampMsWithZone(timestamp).get(Calendar.MONTH) + 1;
    }

    public static int getDayByTimeStamp(long timestamp) {
        return dateFromTimestampMsWithZone(timestamp).get(Calendar.DAY_OF_MONTH);
    }

    public static long getCurrentDayBeginTime() {
        return getDayStartTimeZone(System.currentTimeMillis());
    }

    /**
     * Last millisecond of today.
     */
    public static long getCurrentDayEndTime() {
        // E.g. midnight + 86400000 - 1 = 23:59:59.999 of the same day.
        return getDayStartTimeZone(System.currentTimeMillis()) + DAY_MS - 1;
    }

    // ---------------------------------------------------------------------------------------
    // Server dates (plans, orders, cloud recordings)
    // ---------------------------------------------------------------------------------------

    /**
     * Whole days from start to end (truncated); either may be in seconds or milliseconds.
     */
    public static int getIntervalDay(long start, long end) {
        // Integer division truncates toward zero: 47 hours gives 1 day. The result is negative
        // when end is before start.
        return (int) ((toMillis(end) - toMillis(start)) / DAY_MS);
    }

    /**
     * Calendar days in the phone's zone from the day of start to the day of end.
     */
    public static int getIntervalDayNew(long start, long end) {
        long startDay = getDayStartTimeZone(toMillis(start));
        long endDay = getDayStartTimeZone(toMillis(end));
        // Rounding absorbs days of 23 or 25 hours around daylight time changes, e.g. 23/24 = 0.96
        // counts as 1 day.
        return (int) Math.round((endDay - startDay) / (double) DAY_MS);
    }

    /**
     * "yyyy-MM-dd" of a plan's end.
     */
    public static String getUcloudDate(long timestamp) {
        return timestampToDateZone("yyyy-MM-dd", toMillis(timestamp));
    }

    /**
     * "yyyy.MM.dd" of a plan's begin or end.
     */
    public static String getPlanEffectDate(long timestamp) {
        return timestampToDateZone("yyyy.MM.dd", toMillis(timestamp));
    }

    public static String getOrderDate(long timestamp) {
        return timestampToDateZone("yyyy-MM-dd HH:mm:ss", toMillis(timestamp));
    }

    /**
     * Date of a cloud recording request, "yyyyMMdd".
     */
    public static String getRecDateFormat(long timestamp) {
        // Takes milliseconds only; unlike the plan helpers there is no seconds detection here.
        return timestampToDateZone("yyyyMMdd", timestamp);
    }

    /**
     * Server date "yyyy-MM-dd" (a time after it is ignored) to "yyyy.MM.dd"; the text as it is
     * when it is not a date.
     */
    public static String changeServerDate(String serverDate) {
        long timestamp = changeServerDate_2(serverDate);
        if (timestamp == 0) {
            return serverDate;
        }
        return timestampToDateZone("yyyy.MM.dd", timestamp);
    }

    /**
     * Server date "yyyy-MM-dd" to the start of that day in the phone's zone (ms); 0 when it is
     * not a date.
     */
    public static long changeServerDate_2(String serverDate) {
        // Trimmed before the length test; fewer than 10 characters cannot hold "yyyy-MM-dd".
        if (serverDate == null || serverDate.trim().length() < 10) {
            return 0;
        }
        // Only the first 10 characters are parsed, so a time such as " 12:30:00" is dropped.
        return dateToTimestampZone("yyyy-MM-dd", serverDate.trim().substring(0, 10));
    }
}
