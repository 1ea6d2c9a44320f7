/*
 * Represents time-of-day bars, each a begin and end time with a bit mask of detection states, and
 * edits lists of them for a single day. Bars that run past midnight are split in two, empty gaps
 * are filled with state 0 bars so the list covers the whole day, a new bar is written over the
 * filled list, and neighbours with the same state are merged. Most list helpers change the list
 * passed in, so the range and cover operations first take a deep copy. Callers apply a cover
 * through tryCoverTimeBarInfo, which keeps the result only when it has at most five bars.
 */
package com.ralnoto.bjaf.entities;

import android.util.SparseIntArray;

import com.ralnoto.bjaf.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.joda.time.LocalTime;

public class TimeBarInfo {
    public static final String TAG = "TimeBarInfo";

    /**
     * Maps a one-based type number to its bit; for example type 1 gives 1 and type 8 gives 1 << 7
     * = 128.
     */
    private static int toStateBit(int type) {
        return 1 << (type - 1);
    }

    public static final int STATE_MOVE_MASK = toStateBit(1);
    public static final int STATE_PIR_MASK = toStateBit(2);
    public static final int STATE_HUMAN_MASK = toStateBit(3);
    public static final int STATE_DOOR_BELL_MASK = toStateBit(4);
    public static final int STATE_CRY_MASK = toStateBit(5);
    public static final int STATE_ENCLOSURE_MASK = toStateBit(7); //区域
    public static final int STATE_BOUNDER_MASK = toStateBit(8); //绊线
    /**
     * Combines the seven masks declared above; no mask is declared for type 6, so that bit is not
     * set here.
     */
    public static final int STATE_FULL = STATE_MOVE_MASK |
            STATE_HUMAN_MASK | STATE_BOUNDER_MASK | STATE_CRY_MASK |
            STATE_DOOR_BELL_MASK | STATE_ENCLOSURE_MASK | STATE_PIR_MASK;

    public static final LocalTime firstTimeInDay = new LocalTime(0, 0, 0, 0);
    /**
     * Used as the end of the day because LocalTime cannot hold 24:00.
     */
    public static final LocalTime lastTimeInDay = new LocalTime(23, 59, 59, 999);


    /**
     * Keys are mode bits and values are bar state bits, read by dayBeanModeToTimeBarInfo.
     */
    static SparseIntArray _abl_detect_cfg_bmpc_TimeBarMaskMap = new SparseIntArray() {};

    /**
     * The reverse table, with bar state bits as keys, read by timeBarInfoToDayBeanMode.
     */
    static SparseIntArray timeBarMask_abl_detect_cfg_bmpcMap = new SparseIntArray() {};

    private LocalTime beginTime, endTime;
    private int state;

    /**
     * Copies the fields; the LocalTime values are shared, which is harmless because Joda LocalTime
     * is immutable.
     */
    public TimeBarInfo(TimeBarInfo other) {
        this.beginTime = other.getBeginTime();
        this.endTime = other.getEndTime();
        this.state = other.state;
    }

    /**
     * An end hour of 24 or more becomes the last millisecond of the day; state stays 0.
     */
    public TimeBarInfo(int hourOfDayBegin, int hourOfDayEnd) {
        this.beginTime = new LocalTime(hourOfDayBegin, 0);
        if (hourOfDayEnd >= 24) {
            this.endTime = lastTimeInDay;
        } else {
            this.endTime = new LocalTime(hourOfDayEnd, 0);
        }
    }

    public TimeBarInfo(int hourOfDayBegin, int hourOfDayEnd, int flag) {
        this.beginTime = new LocalTime(hourOfDayBegin, 0);
        if (hourOfDayEnd >= 24) {
            this.endTime = lastTimeInDay;
        } else {
            this.endTime = new LocalTime(hourOfDayEnd, 0);
        }
        this.state = flag;
    }

    public TimeBarInfo(LocalTime beginTime, LocalTime endTime) {
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public TimeBarInfo(LocalTime beginTime, LocalTime endTime, int state) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.state = state;
    }

    public LocalTime getBeginTime() {
        return beginTime;
    }

    public LocalTime getEndTime() {
        return endTime;
    }

    public void setBeginTime(LocalTime beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(LocalTime endTime) {
        this.endTime = endTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Sets the given bits and keeps the others, for example 1 | 4 = 5.
     */
    public void addState(int state) {
        this.state = this.state | state;
    }

    /**
     * Clears only the given bits, for example 5 & ~4 = 1.
     */
    public void removeState(int state) {
        this.state = this.state & ~state;
    }

    public int getState() {
        return state;
    }

    /**
     * ORs in the value of each table entry whose key bits are all set in mode, so a key that is
     * only partly set adds nothing.
     */
    public static int dayBeanModeToTimeBarInfo(int mode) {
        int result = 0;
        for (int i = 0; i < _abl_detect_cfg_bmpc_TimeBarMaskMap.size(); i++) {
            int bmpc = _abl_detect_cfg_bmpc_TimeBarMaskMap.keyAt(i);
            int state = _abl_detect_cfg_bmpc_TimeBarMaskMap.valueAt(i);
            if ((mode & bmpc) == bmpc) {
                result = result | state;
            }
        }
        return result;
    }

    public static int timeBarInfoToDayBeanMode(int mode) {
        int result = 0;
        for (int i = 0; i < timeBarMask_abl_detect_cfg_bmpcMap.size(); i++) {
            int timeBarState = timeBarMask_abl_detect_cfg_bmpcMap.keyAt(i);
            int daybeanState = timeBarMask_abl_detect_cfg_bmpcMap.valueAt(i);

            if ((mode & timeBarState) == timeBarState) {
                result = result | daybeanState;
            }
        }
        return result;
    }

    /**
     * Orders by begin time only. Collections.sort is stable, so bars with the same begin keep
     * their order.
     */
    public static void sort(ArrayList<TimeBarInfo> list) {
        Collections.sort(list, new Comparator<TimeBarInfo>() {
            @Override
            public int compare(TimeBarInfo timeBarInfo, TimeBarInfo t1) {
                if (timeBarInfo.getBeginTime().isBefore(t1.getBeginTime())) {
                    return -1;
                } else if (timeBarInfo.getBeginTime().isEqual(t1.getBeginTime())) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * Drops zero-length bars in place and returns the same list. It walks backwards so that each
     * removal leaves the indices still to be visited unchanged.
     */
    public static ArrayList<TimeBarInfo> deleteRepeatInfo(ArrayList<TimeBarInfo> infos) {
        for (int i = infos.size() - 1; i >= 0; i--) {
            final TimeBarInfo info = infos.get(i);
            if (info.getBeginTime().isEqual(info.getEndTime())) {
                infos.remove(i);
            }
        }
        return infos;
    }

    /**
     * A bar whose begin is after its end crosses midnight. It is replaced in place by 00:00 to its
     * end and its begin to 23:59:59.999, both keeping its state; for example 22:00-02:00 becomes
     * 00:00-02:00 and 22:00-23:59:59.999.
     */
    public static void splitTimeBarInfo(ArrayList<TimeBarInfo> infos) {
        for (int i = 0; i < infos.size(); i++) {
            TimeBarInfo info = infos.get(i);
            if (info.getBeginTime().isAfter(info.getEndTime())) {
                TimeBarInfo ti0 = new TimeBarInfo(firstTimeInDay, info.getEndTime(), info.getState());
                TimeBarInfo ti1 = new TimeBarInfo(info.getBeginTime(), lastTimeInDay, info.getState());
                infos.remove(info);
                infos.add(i, ti0);
                // Skips past the first piece so the second one is inserted after it and is not
                // checked again.
                i++;
                infos.add(i, ti1);
            }
        }
    }

    /**
     * Builds a new list that holds the same bar objects as the input, so callers pass a deep copy
     * when they will change bars afterwards.
     */
    public static ArrayList<TimeBarInfo> convertToAllDayTimeBarInfo(ArrayList<TimeBarInfo> infos) {
        ArrayList<TimeBarInfo> dist = new ArrayList<>(infos);
        deleteRepeatInfo(dist);
        splitTimeBarInfo(dist);
        sort(dist);
        ArrayList<TimeBarInfo> timeBarInfosTemp = new ArrayList<>();
        // The cursor marks the end of the last bar placed; any gap before the next bar's begin
        // becomes a state 0 bar.
        LocalTime pos = new LocalTime(firstTimeInDay);
        for (int i = 0; i < dist.size(); i++) {
            TimeBarInfo info = dist.get(i);
            if (info.getBeginTime().isAfter(pos)) {
                TimeBarInfo emptyTimeBarInfo = new TimeBarInfo(pos, info.getBeginTime(), 0);
                timeBarInfosTemp.add(emptyTimeBarInfo);
            }
            timeBarInfosTemp.add(info);
            pos = info.getEndTime();
        }
        // Pads the rest of the day. For example, one bar 08:00-10:00 gives 00:00-08:00 (0),
        // 08:00-10:00, and 10:00-23:59:59.999 (0).
        if (!pos.isEqual(lastTimeInDay)) {
            TimeBarInfo emptyTimeBarInfo = new TimeBarInfo(pos, lastTimeInDay, 0);
            timeBarInfosTemp.add(emptyTimeBarInfo);
        }
        return timeBarInfosTemp;
    }

    /**
     * Removes bars with state 0, such as the gap fillers added by convertToAllDayTimeBarInfo.
     */
    public static void deleteDisableTimeBarInfo(ArrayList<TimeBarInfo> infos) {
        for (int i = infos.size() - 1; i >= 0; i--) {
            final TimeBarInfo info = infos.get(i);
            if (info.getState() == 0) {
                infos.remove(i);
            }
        }
    }

    /**
     * Sorts first so that neighbours in the list are neighbours in time. Bars that touch and have
     * equal state are merged; for example 08-10, 10-12 and 12-14, all with state 1, become 08-14.
     */
    public static void concatNearByTimeBarInfo(ArrayList<TimeBarInfo> infos) {
        sort(infos);
        for (int i = 0; i < infos.size() - 1; i++) {
            TimeBarInfo ti0 = infos.get(i);
            TimeBarInfo ti1 = infos.get(i + 1);
            if (ti0.getEndTime().isEqual(ti1.getBeginTime())
                    && ti0.getState() == ti1.getState()) {
                infos.remove(ti0);
                infos.remove(ti1);
                TimeBarInfo ti = new TimeBarInfo(ti0.getBeginTime(), ti1.getEndTime(), ti0.getState());
                infos.add(i, ti);
                // Steps back so the merged bar is compared with the next one on the following
                // pass; at index 0 this gives -1, and the loop's increment brings it back to 0.
                i--;
            }
        }
    }

    /**
     * 获取一定时间范围内的时间条前景色
     *
     * @param infos       生成的时间条前景色是在所有天的，而不是某一天的
     * @param rangeTiInfo 生成的时间条前景色是在这中先范围内
     */
    public static ArrayList<TimeBarInfo> getRangeTimeBarInfo(ArrayList<TimeBarInfo> infos, TimeBarInfo rangeTiInfo) {
        // Works on a filled copy, so every moment of the day lies in some bar and the input list
        // is left unchanged.
        ArrayList<TimeBarInfo> timeBarInfoTemp = convertToAllDayTimeBarInfo(deepCopy(infos));
        //找到落入range里最小的区域
        int min = -1;
        int max = -1;
        for (int i = 0; i < timeBarInfoTemp.size(); i++) {
            TimeBarInfo info = timeBarInfoTemp.get(i);
            // The first bar's interval includes its begin and excludes its end, while the last
            // bar's interval excludes its begin and includes its end. The loop does not stop
            // early, so the last bar that matches wins. If no bar matches, min stays -1 and get
            // throws.
            if (!rangeTiInfo.getBeginTime().isBefore(info.getBeginTime()) && rangeTiInfo.getBeginTime().isBefore(info.getEndTime())) {
                min = i;
            }
            if (rangeTiInfo.getEndTime().isAfter(info.getBeginTime()) && !rangeTiInfo.getEndTime().isAfter(info.getEndTime())) {
                max = i;
            }
        }
        ArrayList<TimeBarInfo> result = new ArrayList<>();
        if (min == max) {
            final TimeBarInfo ti = new TimeBarInfo(rangeTiInfo.beginTime, rangeTiInfo.endTime, timeBarInfoTemp.get(min).getState());
            result.add(ti);
        } else {
            TimeBarInfo ti = timeBarInfoTemp.get(min);
            ti = new TimeBarInfo(rangeTiInfo.beginTime, ti.getEndTime(), ti.getState());
            result.add(ti);
            for (int i = min + 1; i < max; i++) {
                result.add(timeBarInfoTemp.get(i));
            }
            ti = timeBarInfoTemp.get(max);
            ti = new TimeBarInfo(ti.beginTime, rangeTiInfo.endTime, ti.getState());
            result.add(ti);
        }
        return result;
    }

    /**
     * Each bar is a new object, so trimming a bar in the copy does not change the caller's bar.
     */
    public static ArrayList<TimeBarInfo> deepCopy(ArrayList<TimeBarInfo> reff) {
        ArrayList<TimeBarInfo> dist = new ArrayList<>();
        for (TimeBarInfo info : reff) {
            dist.add(new TimeBarInfo(info));
        }
        return dist;
    }

    /**
     * 覆盖已有区域
     *
     * @param origin 原有的区域
     * @param cover  要覆盖到原有区域的新区域
     */
    public static ArrayList<TimeBarInfo> coverTimeBarInfo(ArrayList<TimeBarInfo> origin, TimeBarInfo cover) {
        // Example: origin 08:00-12:00 state 1 and cover 10:00-11:00 state 2 fill to three bars
        // with min = max = 1. This gives 08-10 (1), 10-11 (2) and 11-12 (1). A cover with state 0
        // erases its span once the cleanup steps run.
        ArrayList<TimeBarInfo> dist = convertToAllDayTimeBarInfo(deepCopy(origin));
        int[] index = getTimeRange(dist, cover);
        int min = index[0];
        int max = index[1];
        if (min != max) {
            //这是覆盖了多个时间条，需要把目标范围外的剩余的区域扔掉
            TimeBarInfo minInfo = dist.get(min);
            minInfo.endTime = cover.beginTime;
            TimeBarInfo maxInfo = dist.get(max);
            maxInfo.beginTime = cover.endTime;
            //把封装的区域删掉
            if (max > min + 1) {
                List<TimeBarInfo> subList = dist.subList(min + 1, max);
                subList.clear();
            }
            // The cover is appended at the end of the list; the sort inside
            // concatNearByTimeBarInfo moves it into place.
            dist.add(cover);
        } else {
            //这是覆盖了一个时间条，把中间的时间区域切割掉，留下左右两块
            TimeBarInfo info = dist.get(min);
            TimeBarInfo rightInfo = new TimeBarInfo(cover.endTime, info.endTime, info.getState());
            info.endTime = cover.beginTime;
            dist.add(cover);
            dist.add(rightInfo);
        }

        // Removes any leftover with zero length, for example when the cover begins exactly where
        // the first bar begins.
        deleteRepeatInfo(dist); //删除开始时间和结束时间都一样的
        concatNearByTimeBarInfo(dist); //合并时间相近的
        deleteDisableTimeBarInfo(dist); //删除无效的
        return dist;
    }

    /**
     * The origin list is replaced only on success; when the result has more than five bars, origin
     * is left unchanged and false is returned.
     */
    public static boolean tryCoverTimeBarInfo(ArrayList<TimeBarInfo> origin, TimeBarInfo cover) {
        ArrayList<TimeBarInfo> result = coverTimeBarInfo(origin, cover);
        if (result.size() <= 5) { //最多支持5个区域
            origin.clear();
            origin.addAll(result);
            return true;
        } else {
            LogUtil.i(TAG, "tryCoverTimeBarInfo = false size=" + result.size() + result);
            return false;
        }
    }

    /**
     * Clears the given bits on every bar in place; bars that end up with state 0 are kept.
     */
    public static void removeStateInList(ArrayList<TimeBarInfo> infos, int state) {
        Iterator<TimeBarInfo> iterator = infos.iterator();
        while (iterator.hasNext()) {
            TimeBarInfo info = iterator.next();
            info.setState(info.state & ~state);
        }
    }

    public static void addStateInList(ArrayList<TimeBarInfo> infos, int state) {
        Iterator<TimeBarInfo> iterator = infos.iterator();
        while (iterator.hasNext()) {
            TimeBarInfo info = iterator.next();
            info.setState(info.state | state);
        }
    }

    /**
     * Unlike the loop in getRangeTimeBarInfo, this stops at the first bar that contains the target
     * end. On a sorted, filled list, min is always found by then, so min is never greater than
     * max.
     */
    public static int[] getTimeRange(ArrayList<TimeBarInfo> info, TimeBarInfo targetInfo) {
        //覆盖多个时间块，找到最小的那块的标签
        int min = -1;
        int max = -1;
        for (int i = 0; i < info.size(); i++) {
            TimeBarInfo timeBarInfo = info.get(i);
            if (!targetInfo.beginTime.isBefore(timeBarInfo.beginTime) && targetInfo.beginTime.isBefore(timeBarInfo.endTime)) {
                min = i;
            }
            if (targetInfo.endTime.isAfter(timeBarInfo.beginTime) && !targetInfo.endTime.isAfter(timeBarInfo.endTime)) {
                max = i;
                break;
            }
        }
        return new int[]{min, max};
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimeBarInfo that = (TimeBarInfo) o;
        // Times are compared with isEqual, so only the instant matters.
        return state == that.state &&
                beginTime.isEqual(that.beginTime) &&
                endTime.isEqual(that.endTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(beginTime, endTime, state);
    }

    @Override
    public String toString() {
        // The leading newline puts each bar on its own line when a whole list is logged.
        return "\nTimeBarInfo{" +
                "beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", state=" + state +
                '}';
    }
}
