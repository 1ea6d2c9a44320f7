/*
 * Checks three entity rules under Robolectric, which supplies the Android Parcel: a cloned
 * start-time template stays independent of its source and survives a Gson round trip, alarm
 * periods print zero-padded times, and a package bean parsed from JSON comes back whole from a
 * Parcel.
 */
package com.ralnoto.bjaf.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;
import com.ralnoto.bjaf.json.TimePackageListJsonParse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntityRulesTest {

    @Test
    public void aTemplateCopyIsIndependentAndKeepsItsStartTime() {
        TimeBacktrackingDetail preset = new TimeBacktrackingDetail();
        preset.setWorkName("sunrise");
        preset.setDuration(10);
        preset.setDurationUnit(3);
        preset.setStartTimeType(1);
        // Arguments run year, month, day, hour, minute, second; the month 3 comes out as "03" in
        // the string checked below.
        preset.setStartTime(2024, 3, 5, 7, 8, 9);

        // The copy gets its own name, duration and start time, so the edits below leave every
        // checked field of the preset as it was.
        TimeBacktrackingDetail edited = preset.clone();
        assertNotSame(preset, edited);
        edited.setWorkName("mine");
        edited.setDuration(2);
        edited.setStartTime(2025, 12, 31, 23, 59, 0);
        assertEquals("sunrise", preset.getWorkName());
        assertEquals(10, preset.getDuration());
        assertEquals("2024-03-05 07:08:09", preset.getStrStartTime());
        assertEquals("2025-12-31 23:59:00", edited.getStrStartTime());

        // The last used template is stored as Gson JSON and read back.
        TimeBacktrackingDetail saved = new Gson().fromJson(new Gson().toJson(preset), TimeBacktrackingDetail.class);
        assertEquals("2024-03-05 07:08:09", saved.getStrStartTime());
        assertEquals(3, saved.getDurationUnit());
    }

    @Test
    public void alarmPeriodsCompareByTheirPaddedText() {
        CustomAlarmTimeInfo a = new CustomAlarmTimeInfo();
        a.setStartTimeHour(8);
        a.setStartTimeMinute(5);
        a.setEndTimeHour(18);
        a.setEndTimeMinute(30);
        // Each hour and minute is padded to two digits, so 8 and 5 become "08" and "05".
        assertEquals("08:05-18:30", a.getAlarmTimeString());

        CustomAlarmTimeInfo b = new CustomAlarmTimeInfo();
        b.setStartTimeHour(8);
        b.setStartTimeMinute(50);
        b.setEndTimeHour(18);
        b.setEndTimeMinute(3);
        // b prints "08:50-18:03", which differs from a's "08:05-18:30", so the two periods are
        // told apart.
        assertFalse(a.getAlarmTimeString().equals(b.getAlarmTimeString()));
    }

    @Test
    public void aPackageSurvivesTheBundle() {
        TimePackageListJsonParse.DataBean in = new Gson().fromJson("{\"disk_life_id\":8,\"device_id\":10086,"
                + "\"begin_time\":1600000000,\"end_time\":4102444800,\"is4g\":true}", TimePackageListJsonParse.DataBean.class);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(in, 0);
        // Rewinds to the start, or the read would begin where the write ended.
        parcel.setDataPosition(0);
        // The bean's class loader lets the Parcel find the creator for the bean class it wrote.
        TimePackageListJsonParse.DataBean out = parcel.readParcelable(TimePackageListJsonParse.DataBean.class.getClassLoader());
        parcel.recycle();
        assertEquals(8, out.getDisk_life_id());
        assertEquals(10086, out.getDevice_id());
        assertEquals(1600000000L, out.getBegin_time());
        assertEquals(4102444800L, out.getEnd_time());
        assertTrue(out.isIs4g());
    }
}
