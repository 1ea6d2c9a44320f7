/*
 * Holds a white-light schedule configuration: a result code, a count, a default action, capability
 * and switch values, and a list of ActionData time slots. Each slot pairs an action code with
 * start and end times, kept as separate hour, minute and second fields. The slot's string getters
 * and setters convert between those fields and "HH:mm" text. Seconds never appear in the text
 * form, and parsing text resets them to 0.
 */
package com.ralnoto.sdk.setting;

import java.util.ArrayList;

/**
 * 白光灯配置信息
 */
public class WhiteLightConfigInfo {
    /**
     * Codes for defaultAction, using the same numbers as ActionData's ACTION_AUTO, ACTION_OPEN and
     * ACTION_CLOSE.
     */
    public static final int DEFAULT_ACTION_AUTO = 0;
    public static final int DEFAULT_ACTION_OPEN = 1;
    public static final int DEFAULT_ACTION_CLOSE = 2;

    /**
     * Starts at 0, as the other int fields do by default.
     */
    private int nResult = 0;
    private int total;
    private int defaultAction;
    private int capability;
    /**
     * Starts as an empty list, so getActionData returns null only after setActionData(null).
     */
    private ArrayList<ActionData> actionData = new ArrayList<>();
    private int mainSwitch;
    private int motionDetectionSwitch;
    private int humanDetectionSwitch;

    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public ArrayList<ActionData> getActionData() {
        return actionData;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list show up here.
     */
    public void setActionData(ArrayList<ActionData> actionData) {
        this.actionData = actionData;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Nothing checks total against actionData.size().
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public int getDefaultAction() {
        return defaultAction;
    }

    public void setDefaultAction(int defaultAction) {
        this.defaultAction = defaultAction;
    }

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public int getMainSwitch() {
        return mainSwitch;
    }

    public void setMainSwitch(int mainSwitch) {
        this.mainSwitch = mainSwitch;
    }

    public int getMotionDetectionSwitch() {
        return motionDetectionSwitch;
    }

    public void setMotionDetectionSwitch(int motionDetectionSwitch) {
        this.motionDetectionSwitch = motionDetectionSwitch;
    }

    public int getHumanDetectionSwitch() {
        return humanDetectionSwitch;
    }

    public void setHumanDetectionSwitch(int humanDetectionSwitch) {
        this.humanDetectionSwitch = humanDetectionSwitch;
    }

    @Override
    public String toString() {
        // The list prints through each ActionData.toString, so slot times show as "HH:mm" without
        // seconds.
        return "WhiteLightConfigInfo{" +
                "nResult=" + nResult +
                ", total=" + total +
                ", defaultAction=" + defaultAction +
                ", capability=" + capability +
                ", actionData=" + actionData +
                ", mainSwitch=" + mainSwitch +
                ", motionDetectionSwitch=" + motionDetectionSwitch +
                ", humanDetectionSwitch=" + humanDetectionSwitch +
                '}';
    }

    /**
     * One scheduled slot: an action code plus a start and end time of day.
     */
    public static class ActionData {
        public static final int ACTION_AUTO = 0;
        public static final int ACTION_OPEN = 1;
        public static final int ACTION_CLOSE = 2;

        // action 动作类型(0-自动，1-打开，2-关闭)
        private int action;
        // 每次动作开始的时间（24小时制），时分之间用 : 分割
        private int startTimeHour;
        /**
         * The second fields are kept by their own setters but are left out of getStartTime,
         * getEndTime and toString.
         */
        private int startTimeMinute;
        private int startTimeSecond;
        // 每次动作结束的时间（24小时制），时分之间用 : 分割
        private int endTimeHour;
        private int endTimeMinute;
        private int endTimeSecond;

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public int getStartTimeHour() {
            return startTimeHour;
        }

        public void setStartTimeHour(int startTimeHour) {
            this.startTimeHour = startTimeHour;
        }

        public int getStartTimeMinute() {
            return startTimeMinute;
        }

        public void setStartTimeMinute(int startTimeMinute) {
            this.startTimeMinute = startTimeMinute;
        }

        public int getStartTimeSecond() {
            return startTimeSecond;
        }

        public void setStartTimeSecond(int startTimeSecond) {
            this.startTimeSecond = startTimeSecond;
        }

        public int getEndTimeHour() {
            return endTimeHour;
        }

        public void setEndTimeHour(int endTimeHour) {
            this.endTimeHour = endTimeHour;
        }

        public int getEndTimeMinute() {
            return endTimeMinute;
        }

        public void setEndTimeMinute(int endTimeMinute) {
            this.endTimeMinute = endTimeMinute;
        }

        public int getEndTimeSecond() {
            return endTimeSecond;
        }

        public void setEndTimeSecond(int endTimeSecond) {
            this.endTimeSecond = endTimeSecond;
        }

        /**
         * Values below 10 get a leading zero, so hour 7 and minute 5 give "07:05". A negative
         * value is not padded, so -1 prints as "-1".
         */
        public String getStartTime() {
            return (startTimeHour < 10 ? ("0" + startTimeHour) : String.valueOf(startTimeHour))
                    + ":" + (startTimeMinute < 10 ? ("0" + startTimeMinute) : String.valueOf(startTimeMinute));
        }

        public String getEndTime() {
            return (endTimeHour < 10 ? ("0" + endTimeHour) : String.valueOf(endTimeHour))
                    + ":" + (endTimeMinute < 10 ? ("0" + endTimeMinute) : String.valueOf(endTimeMinute));
        }

        /**
         * Only the first two ":"-separated parts are read: both "07:30" and "07:30:15" set 7 and
         * 30, and the second is set to 0. Text with no ":" throws ArrayIndexOutOfBoundsException,
         * and a non-number throws NumberFormatException. The hour is assigned first, so a bad
         * minute leaves the new hour already stored.
         */
        public void setStartTime(String startTime) throws Exception {
            String[] times = startTime.split(":");
            this.startTimeHour = Integer.parseInt(times[0]);
            this.startTimeMinute = Integer.parseInt(times[1]);
            this.startTimeSecond = 0;
        }

        /**
         * Parses the end time with the same rules as setStartTime, including the reset of the
         * second to 0.
         */
        public void setEndTime(String endTime) throws Exception {
            String[] times = endTime.split(":");
            this.endTimeHour = Integer.parseInt(times[0]);
            this.endTimeMinute = Integer.parseInt(times[1]);
            this.endTimeSecond = 0;
        }

        @Override
        public String toString() {
            return "ActionData{" +
                    "action=" + action +
                    ", startTime='" + getStartTime() + '\'' +
                    ", endTime='" + getEndTime() + '\'' +
                    '}';
        }
    }
}
