/*
 * Checks that RecordFileHelper.toRecordFileInfo turns a record item's start and end clock times
 * into a length in seconds and a start timestamp on the searched day, and keeps its name.
 */
package com.ralnoto.sdk.media;

import static org.junit.Assert.assertEquals;

import com.ralnoto.sdk.objects.RecordFileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RecordFileHelperTest {

    /** Record lists name the day with a 0-based month; a file's length is end minus start. */
    @Test
    public void recordFileTimesFollowTheSearchedDay() {
        RecordFileHelper.FileItem item = new RecordFileHelper.FileItem();
        item.id = 7;
        item.name = "rec7";
        item.sh = 10;
        item.sm = 20;
        item.ss = 30;
        item.eh = 10;
        item.em = 22;
        item.es = 0;
        // Month 2 with a 0-based month is March. The length is 10:22:00 minus 10:20:30, which is
        // 90 seconds.
        RecordFileInfo info = RecordFileHelper.toRecordFileInfo(item, 2024, 2, 15);
        assertEquals(90, info.getuFileTimeLen());
        Calendar calendar = Calendar.getInstance();
        // clear drops the current milliseconds, which set alone would keep, so the expected
        // timestamp ends in zero milliseconds.
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 15, 10, 20, 30);
        assertEquals(calendar.getTimeInMillis(), info.getFileTimestamp());
        assertEquals("rec7", info.getStrFileName());
    }
}
