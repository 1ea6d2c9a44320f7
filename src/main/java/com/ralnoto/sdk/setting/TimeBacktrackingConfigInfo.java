/*
 * Carries the result of a time backtracking query: a header with a result code, a flag, a uid and
 * an item count, plus a list of entries. Each entry describes one capture or recording task by its
 * type, name, start times, end offset and timing values. Both classes are plain mutable holders
 * with no validation and no Parcel support. toString produces a debug string that includes every
 * entry, since the list's own toString calls each entry's toString.
 */
package com.ralnoto.sdk.setting;

import java.util.List;

//时间回溯信息
public class TimeBacktrackingConfigInfo {

    /**
     * These are the values meant for TimeBacktrackingInfo.type, but nothing here checks that type
     * is one of them.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * result is public, unlike the other fields, so callers may set it directly or through
     * setResult with the same effect.
     */
    public int result;
    private int flag;
    //唯一标识
    private int uid;
    //条目总条数
    private int count;
    /**
     * Stays null until set. The setter keeps the caller's list reference, and the getter returns
     * that same list, so outside changes show up here. count is set separately, and nothing keeps
     * it equal to the list size.
     */
    private List<TimeBacktrackingInfo> timeBacktrackingInfoList;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TimeBacktrackingInfo> getTimeBacktrackingInfoList() {
        return timeBacktrackingInfoList;
    }

    public void setTimeBacktrackingInfoList(List<TimeBacktrackingInfo> timeBacktrackingInfoList) {
        this.timeBacktrackingInfoList = timeBacktrackingInfoList;
    }

    @Override
    public String toString() {
        // A null list prints as null. Otherwise the list's toString expands each entry.
        return "TimeBacktrackingConfigInfo{" +
                "result=" + result +
                ", flag=" + flag +
                ", uid=" + uid +
                ", count=" + count +
                ", timeBacktrackingInfoList=" + timeBacktrackingInfoList +
                '}';
    }

    /**
     * Static, so entries can be created without an enclosing TimeBacktrackingConfigInfo instance.
     */
    public static class TimeBacktrackingInfo {
        //TYPE_IMAGE TYPE_VIDEO
        private int type;
        //唯一标识
        private String name;
        //抓拍或录像开始时间
        private long start;
        //抓拍或录像开始的实际时间
        private long startReal;
        //录像或抓拍结束时间偏移
        private int endOffSet;
        //任务时长
        private int taskDuration;
        //任务的拍摄间隔
        private int taskShotInterval;
        //下一个任务的时间间隔
        private int nextTaskInterval;

        public TimeBacktrackingInfo() {
        }

        /**
         * startReal is not a parameter, so an entry built this way keeps startReal at 0 until
         * setStartReal is called.
         */
        public TimeBacktrackingInfo(int type, String name, long start, int endOffSet, int taskDuration, int taskShotInterval, int nextTaskInterval) {
            this.type = type;
            this.name = name;
            // start and startReal are long, while the offset, duration and interval values are
            // int. This class defines no units for any of them.
            this.start = start;
            this.endOffSet = endOffSet;
            this.taskDuration = taskDuration;
            this.taskShotInterval = taskShotInterval;
            this.nextTaskInterval = nextTaskInterval;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getStart() {
            return start;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public long getStartReal() {
            return startReal;
        }

        public void setStartReal(long startReal) {
            this.startReal = startReal;
        }

        public int getEndOffSet() {
            return endOffSet;
        }

        public void setEndOffSet(int endOffSet) {
            this.endOffSet = endOffSet;
        }

        public int getTaskDuration() {
            return taskDuration;
        }

        public void setTaskDuration(int taskDuration) {
            this.taskDuration = taskDuration;
        }

        public int getTaskShotInterval() {
            return taskShotInterval;
        }

        public void setTaskShotInterval(int taskShotInterval) {
            this.taskShotInterval = taskShotInterval;
        }

        public int getNextTaskInterval() {
            return nextTaskInterval;
        }

        public void setNextTaskInterval(int nextTaskInterval) {
            this.nextTaskInterval = nextTaskInterval;
        }

        @Override
        public String toString() {
            // name is wrapped in single quotes, so a null name prints as 'null'.
            return "TimeBacktrackingInfo{" +
                    "type=" + type +
                    ", name='" + name + '\'' +
                    ", start=" + start +
                    ", startReal=" + startReal +
                    ", endOffSet=" + endOffSet +
                    ", taskDuration=" + taskDuration +
                    ", taskShotInterval=" + taskShotInterval +
                    ", nextTaskInterval=" + nextTaskInterval +
                    '}';
        }
    }

}
