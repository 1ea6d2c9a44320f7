/*
 * Wraps a timed cruise entry together with a bitmap and a title for display. It formats the
 * entry's start and end as zero-padded HH:mm text and tests whether another HH:mm period overlaps
 * it. A period whose end is earlier than its start is treated as running past midnight.
 */
package com.ralnoto.bjaf.entities;

import android.graphics.Bitmap;

import com.ralnoto.sdk.setting.PTZXCruiseConfigInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;

public class TimerCruiseAdapterInfo {

    private static final String TAG = "TimerCruiseAdapterInfo";

    private PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo;

    private Bitmap bitmap;

    private String title;

    public TimerCruiseAdapterInfo() {

    }

    public TimerCruiseAdapterInfo(PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo, Bitmap bitmap) {
        this.timerCruiseInfo = timerCruiseInfo;
        this.bitmap = bitmap;
    }

    public PTZXCruiseConfigInfo.TimerCruiseInfo getTimerCruiseInfo() {
        return timerCruiseInfo;
    }

    public void setTimerCruiseInfo(PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo) {
        this.timerCruiseInfo = timerCruiseInfo;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取定时巡航的时间段
     */
    public String getTimePeriod() {
        // Returns an empty string when there is no entry or the entry reports isZero. For example,
        // start 8:5 and end 17:30 give "08:05-17:30".
        String result = "";
        if (timerCruiseInfo != null) {
            if (timerCruiseInfo.isZero()) {
                return result;
            }
            // The ternary pads values below 10 with a leading zero; other values are appended as
            // numbers.
            result += timerCruiseInfo.getStartH() < 10 ? "0" + timerCruiseInfo.getStartH() : timerCruiseInfo.getStartH(); // 开始小时
            result += ":";
            result += timerCruiseInfo.getStartM() < 10 ? "0" + timerCruiseInfo.getStartM() : timerCruiseInfo.getStartM(); // 开始分钟
            result += "-";
            result += timerCruiseInfo.getEndH() < 10 ? "0" + timerCruiseInfo.getEndH() : timerCruiseInfo.getEndH(); // 结束小时
            result += ":";
            result += timerCruiseInfo.getEndM() < 10 ? "0" + timerCruiseInfo.getEndM() : timerCruiseInfo.getEndM(); // 结束分钟
        }

        return result;
    }

    // 和别的定时巡航时间段重叠的算法：
    //
    // 1 开始时间和结束时间都相等，时间段重叠
    // 2 本时间段在同一天里
    // 2.1 新时间段也在同一天里，新开始时间小于本结束时间 并且 新结束时间大于本开始时间，时间段重叠
    // 2.2 新时间段在两天里，新开始时间小于本结束时间 或者 新结束时间大于本开始时间，时间段重叠
    // 3 本时间段在两天里：新时间段也在两天里，或者新开始时间小于本结束时间，或者新结束时间大于本开始时间，时间段重叠
    public boolean isTimeOverlapping(String startTime, String endTime) {
        if (timerCruiseInfo == null || timerCruiseInfo.isZero()) {
            return false;
        }

        // The stored fields are rebuilt as padded strings so that they parse the same way as the
        // caller's strings.
        String thisStartTime = (timerCruiseInfo.getStartH() < 10 ? "0" + timerCruiseInfo.getStartH() : timerCruiseInfo.getStartH()) + ":"; // 开始小时
        thisStartTime += timerCruiseInfo.getStartM() < 10 ? "0" + timerCruiseInfo.getStartM() : timerCruiseInfo.getStartM(); // 开始分钟
        String thisEndTime = (timerCruiseInfo.getEndH() < 10 ? "0" + timerCruiseInfo.getEndH() : timerCruiseInfo.getEndH()) + ":"; // 结束小时
        thisEndTime += timerCruiseInfo.getEndM() < 10 ? "0" + timerCruiseInfo.getEndM() : timerCruiseInfo.getEndM(); // 结束分钟

        final String pattern = "HH:mm";
        // The parsed values are only compared with each other, so only their order matters.
        long dateThisStart = DatetimeUtils.dateToTimestamp(pattern, thisStartTime);
        long dateThisEnd = DatetimeUtils.dateToTimestamp(pattern, thisEndTime);
        long dataNewStart = DatetimeUtils.dateToTimestamp(pattern, startTime);
        long dataNewEnd = DatetimeUtils.dateToTimestamp(pattern, endTime);

        // 开始和结束时间都相等
        if (dataNewStart == dateThisStart && dataNewEnd == dateThisEnd) {
            return true;
        }

        // 结束时间不小于开始时间，说明本时间段在同一天里
        if (dateThisEnd >= dateThisStart) {
            // 2.1 新时间段也在同一天里
            if (dataNewEnd >= dataNewStart) {
                if (dataNewStart < dateThisEnd && dataNewEnd > dateThisStart) {
                    return true;
                }
            } else {
                // 2.2 新时间段在两天里
                if (dataNewStart < dateThisEnd || dataNewEnd > dateThisStart) {
                    return true;
                }
            }
        } else {
            // 3 本时间段在两天里
            if (dataNewEnd < dataNewStart || dataNewStart < dateThisEnd || dataNewEnd > dateThisStart) {
                return true;
            }
        }

        return false;
    }
}
