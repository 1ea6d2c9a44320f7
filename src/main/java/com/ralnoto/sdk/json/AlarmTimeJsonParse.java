/*
 * Carries an alarm time schedule as a count plus a list of TimeScheduleBean entries. Each entry
 * has an enable flag and start and end time strings, and every value passes through plain getters
 * and setters unchanged.
 */
package com.ralnoto.sdk.json;

import java.util.List;

public class AlarmTimeJsonParse {
    private int cnt;
    /**
     * cnt is stored on its own and is never checked against this list's size; a list that was
     * never set reads null.
     */
    private List<TimeScheduleBean> time_schedule;

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public List<TimeScheduleBean> getTime_schedule() {
        return time_schedule;
    }

    public void setTime_schedule(List<TimeScheduleBean> time_schedule) {
        this.time_schedule = time_schedule;
    }

    public static class TimeScheduleBean {
        private boolean enable;
        /**
         * Start and end times stay raw strings with no parsing or format check here, so any format
         * rule must be kept by whoever fills them.
         */
        private String s_time;
        private String e_time;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getS_time() {
            return s_time;
        }

        public void setS_time(String s_time) {
            this.s_time = s_time;
        }

        public String getE_time() {
            return e_time;
        }

        public void setE_time(String e_time) {
            this.e_time = e_time;
        }
    }
}
