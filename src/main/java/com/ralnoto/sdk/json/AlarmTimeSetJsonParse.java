/*
 * Models a weekly alarm schedule with one DayBean per weekday field. Each DayBean holds a count
 * and a list of ScheBean slots, and each slot has an enable flag, an integer mode and start and
 * end time strings. Values pass from the day fields down to the slot lists through plain
 * accessors, with no checks at any level. The toString methods nest, so printing the outer object
 * prints every day and every slot.
 */
package com.ralnoto.sdk.json;

import java.util.List;

public class AlarmTimeSetJsonParse {
    /**
     * The weekday fields start with a capital letter, unlike their setter parameters, which is why
     * those setters can assign without "this."; a day that is never set stays null.
     */
    private DayBean Mon;
    private DayBean Tue;
    private DayBean Wed;
    private DayBean Thu;
    private DayBean Fri;
    private DayBean Sat;
    private DayBean Sun;

    public DayBean getMon() {
        return Mon;
    }

    public void setMon(DayBean mon) {
        Mon = mon;
    }

    public DayBean getTue() {
        return Tue;
    }

    public void setTue(DayBean tue) {
        Tue = tue;
    }

    public DayBean getWed() {
        return Wed;
    }

    public void setWed(DayBean wed) {
        Wed = wed;
    }

    public DayBean getThu() {
        return Thu;
    }

    public void setThu(DayBean thu) {
        Thu = thu;
    }

    public DayBean getFri() {
        return Fri;
    }

    public void setFri(DayBean fri) {
        Fri = fri;
    }

    public DayBean getSat() {
        return Sat;
    }

    public void setSat(DayBean sat) {
        Sat = sat;
    }

    public DayBean getSun() {
        return Sun;
    }

    public void setSun(DayBean sun) {
        Sun = sun;
    }

    /**
     * The printed label is "ScheduleBean{", not the class name, and a null day prints as, for
     * example, "Mon=null".
     */
    @Override
    public String toString() {
        return "ScheduleBean{" +
                "Mon=" + Mon +
                ", Tue=" + Tue +
                ", Wed=" + Wed +
                ", Thu=" + Thu +
                ", Fri=" + Fri +
                ", Sat=" + Sat +
                ", Sun=" + Sun +
                '}';
    }

    /**
     * One day's slots; cnt is held beside the sche list, and nothing here checks that the two
     * agree.
     */
    public static class DayBean {
        private int cnt;
        private List<ScheBean> sche;

        public int getCnt() {
            return cnt;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }

        public List<ScheBean> getSche() {
            return sche;
        }

        public void setSche(List<ScheBean> sche) {
            this.sche = sche;
        }

        @Override
        public String toString() {
            return "DayBean{" +
                    "cnt=" + cnt +
                    ", sche=" + sche +
                    '}';
        }

        /**
         * A single slot: mode is an integer passed through untouched, and the two times are
         * unparsed strings.
         */
        public static class ScheBean {
            private boolean enable;
            private int mode;
            private String s_time;
            private String e_time;

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public int getMode() {
                return mode;
            }

            public void setMode(int mode) {
                this.mode = mode;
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
             * Prints with the label "TimerBean{", so a log search for these slots must use that
             * name rather than ScheBean.
             */
            @Override
            public String toString() {
                return "TimerBean{" +
                        "enable=" + enable +
                        ", mode=" + mode +
                        ", s_time='" + s_time + '\'' +
                        ", e_time='" + e_time + '\'' +
                        '}';
            }
        }
    }
}
