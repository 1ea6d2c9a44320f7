package com.ralnoto.sdk.setting;

import java.util.List;

/**
 * Private mode of a device. Read from the device: whether it is on now (status), whether the
 * timer is on and its time spans. Sent to the device: the action (see
 * DevicePrivateControlSetting.PRIVATE_MODE_ACTION_*) with the time spans.
 */
public class PrivateModeInfo {
    private boolean status;
    private boolean timerEnable;
    /**
     * Stored apart from the list; nothing here keeps it equal to the list's size.
     */
    private int timerCount;
    /**
     * The setter keeps the list it is given and does not copy it. The list is null until set.
     */
    private List<TimerInfo> timerInfoList;
    /**
     * Only meaningful on a request sent to the device; the fields read back from it leave this 0.
     */
    private int action;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isTimerEnable() {
        return timerEnable;
    }

    public void setTimerEnable(boolean timerEnable) {
        this.timerEnable = timerEnable;
    }

    public int getTimerCount() {
        return timerCount;
    }

    public void setTimerCount(int timerCount) {
        this.timerCount = timerCount;
    }

    public List<TimerInfo> getTimerInfoList() {
        return timerInfoList;
    }

    public void setTimerInfoList(List<TimerInfo> timerInfoList) {
        this.timerInfoList = timerInfoList;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "PrivateModeInfo{" +
                "status=" + status +
                ", timerEnable=" + timerEnable +
                ", timerCount=" + timerCount +
                ", timerInfoList=" + timerInfoList +
                ", action=" + action +
                "}";
    }

    /**
     * One private-mode time span, start and end as hour, minute, second. An end before the start
     * reaches into the next day. It has the times of PTZXCruiseConfigInfo.TimerCruiseInfo without
     * the id.
     */
    public static class TimerInfo {
        /**
         * Every field starts at 0, so new TimerInfo() is 0:0:0-0:0:0.
         */
        private int startH;
        private int startM;
        private int startS;
        private int endH;
        private int endM;
        private int endS;

        public TimerInfo() {
        }

        public TimerInfo(int startH, int startM, int startS, int endH, int endM, int endS) {
            this.startH = startH;
            this.startM = startM;
            this.startS = startS;
            this.endH = endH;
            this.endM = endM;
            this.endS = endS;
        }

        public int getStartH() {
            return startH;
        }

        public void setStartH(int startH) {
            this.startH = startH;
        }

        public int getStartM() {
            return startM;
        }

        public void setStartM(int startM) {
            this.startM = startM;
        }

        public int getStartS() {
            return startS;
        }

        public void setStartS(int startS) {
            this.startS = startS;
        }

        public int getEndH() {
            return endH;
        }

        public void setEndH(int endH) {
            this.endH = endH;
        }

        public int getEndM() {
            return endM;
        }

        public void setEndM(int endM) {
            this.endM = endM;
        }

        public int getEndS() {
            return endS;
        }

        public void setEndS(int endS) {
            this.endS = endS;
        }

        /**
         * Same start and end, to the second; false for null.
         */
        public boolean isEquals(TimerInfo other) {
            // TimerInfo does not override equals, so list lookups compare identity. Use this
            // method to compare spans: two separate 8:0:0-9:0:0 objects are equal here. A
            // 22:0:0-6:0:0 span, which reaches into the next day, is equal only to another
            // 22:0:0-6:0:0.
            return other != null && startH == other.startH && startM == other.startM && startS == other.startS
                    && endH == other.endH && endM == other.endM && endS == other.endS;
        }

        @Override
        public String toString() {
            // The numbers are not zero-padded: 8:05 to 9:00 prints as 8:5:0-9:0:0.
            return "TimerInfo{" + startH + ":" + startM + ":" + startS + "-" + endH + ":" + endM + ":" + endS + "}";
        }
    }
}
