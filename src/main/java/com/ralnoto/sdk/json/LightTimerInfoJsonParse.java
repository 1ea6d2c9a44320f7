/*
 * Holds light timer settings: a default action, a capability value, a total and a list of
 * TimeSchedule entries, each with an enable value and start and end time strings. Every field
 * passes through plain accessors unchanged, and toString prints the list through each entry's own
 * toString.
 */
package com.ralnoto.sdk.json;

import java.util.List;

public class LightTimerInfoJsonParse {
    private int defaultAction;
    private int capability;
    /**
     * total is stored apart from the list and is never checked against its size.
     */
    private int total;
    private List<TimeSchedule> time_schedule;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TimeSchedule> getTime_schedule() {
        return time_schedule;
    }

    public void setTime_schedule(List<TimeSchedule> time_schedule) {
        this.time_schedule = time_schedule;
    }

    @Override
    public String toString() {

        return "LightTimerInfoJsonParse{" +
                "defaultAction=" + defaultAction +
                ", capability=" + capability +
                ", total=" + total +
                ", time_schedule=" + time_schedule +
                '}';
    }

    public static class TimeSchedule{
        /**
         * enable is an int here, not a boolean as in the entries of AlarmTimeJsonParse, so callers
         * compare it with numbers; no range is enforced.
         */
        private int enable;
        private String s_time;
        private String e_time;

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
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

        /**
         * A time that was never set prints as s_time='null', with the quotes around the word null.
         */
        @Override
        public String toString() {
            return "TimeSchedule{" +
                    "enable=" + enable +
                    ", s_time='" + s_time + '\'' +
                    ", e_time='" + e_time + '\'' +
                    '}';
        }
    }
}
