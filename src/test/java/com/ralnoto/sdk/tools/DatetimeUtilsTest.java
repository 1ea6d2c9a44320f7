package com.ralnoto.sdk.tools;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Device time (wall clock read in GMT), phone time (the phone's zone) and server dates, with the
 * phone in UTC+8 so a wrong zone shows.
 */
public class DatetimeUtilsTest {
    private static final long MARCH_9_2024_080503_UTC = 1709971503000L;
    private static final long HOUR = 3600 * 1000L;
    private TimeZone mDefaultZone;

    @Before
    public void setUp() {
        mDefaultZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mDefaultZone);
    }

    @Test
    public void deviceTimeIgnoresThePhoneZone() {
        assertEquals(MARCH_9_2024_080503_UTC, DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", "2024-03-09 08:05:03"));
        assertEquals(MARCH_9_2024_080503_UTC, DatetimeUtils.dateToTimestamp(20240309, 80503));
        assertEquals(MARCH_9_2024_080503_UTC, DatetimeUtils.timestampFromDatetime((short) 2024, (short) 3, (short) 9,
                (short) 8, (short) 5, (short) 3));
        assertEquals("2024-03-09 08:05:03", DatetimeUtils.timestampToDate(MARCH_9_2024_080503_UTC));
        assertEquals(8, DatetimeUtils.dateFromTimestampMs(MARCH_9_2024_080503_UTC).get(Calendar.HOUR_OF_DAY));
        assertEquals("2024-03-09 08:05:03", DatetimeUtils.formatAlarmDate("20240309" + "80503"));
        assertEquals(0, DatetimeUtils.dateToTimestamp("yyyy-MM-dd", "not a date"));
    }

    @Test
    public void phoneTimeUsesThePhoneZone() {
        long instant = MARCH_9_2024_080503_UTC - 8 * HOUR;
        assertEquals(instant, DatetimeUtils.dateToTimestampZone("yyyy-MM-dd HH:mm:ss", "2024-03-09 08:05:03"));
        assertEquals(instant, DatetimeUtils.date2Timestamp("2024-03-09 08:05:03", "yyyy-MM-dd HH:mm:ss"));
        assertEquals(8, DatetimeUtils.dateFromTimestampMsWithZone(instant).get(Calendar.HOUR_OF_DAY));
        assertEquals("08:05", DatetimeUtils.timestampToDateZone("HH:mm", instant));
        // Local midnight of March 9 is 16:00 UTC on March 8.
        assertEquals(MARCH_9_2024_080503_UTC - (8 * 3600 + 5 * 60 + 3) * 1000L - 8 * HOUR,
                DatetimeUtils.getDayStartTimeZone(instant));
        // A device wall time to the real instant of that wall time here, and back to its text.
        assertEquals(instant, DatetimeUtils.timestampOfCuurentZoneFromTimestamp(MARCH_9_2024_080503_UTC));
        assertEquals("20240309080503", DatetimeUtils.timeToDateStr(instant));
    }

    @Test
    public void serverDatesInSecondsOrMilliseconds() {
        long beginSeconds = MARCH_9_2024_080503_UTC / 1000;
        long endSeconds = beginSeconds + 30 * 24 * 3600 - 1;
        assertEquals(29, DatetimeUtils.getIntervalDay(beginSeconds, endSeconds));
        assertEquals(29, DatetimeUtils.getIntervalDay(MARCH_9_2024_080503_UTC, endSeconds));
        // Calendar days: 23:00 to 01:00 the next day is one day.
        long lateEvening = DatetimeUtils.dateToTimestampZone("yyyy-MM-dd HH:mm", "2024-03-09 23:00");
        assertEquals(1, DatetimeUtils.getIntervalDayNew(lateEvening / 1000, lateEvening / 1000 + 2 * 3600));
        assertEquals(0, DatetimeUtils.getIntervalDay(lateEvening, lateEvening + 2 * HOUR));
        assertEquals("2024.03.09", DatetimeUtils.getPlanEffectDate(beginSeconds));
        assertEquals("2020.11.11", DatetimeUtils.changeServerDate("2020-11-11"));
        assertEquals("soon", DatetimeUtils.changeServerDate("soon"));
        assertEquals(DatetimeUtils.dateToTimestampZone("yyyy-MM-dd", "2020-11-11"), DatetimeUtils.changeServerDate_2("2020-11-11 10:00:00"));
    }
}
