/*
 * Holds a PTZ cruise configuration as a tree of plain beans. The top level has counts, a mode
 * value, two enable flags, a list of PtzTimerScheduleBean entries and a list of
 * PtzAutoRouteInfoBean entries. Each route entry carries its own list of AutoPositionBean entries.
 * No member parses, checks or derives anything: each setter stores its argument and each getter
 * returns it unchanged. The counts and the lists are separate fields that nothing keeps in step,
 * so ptz_timer_cnt need not equal ptz_timer_schedule.size().
 */
package com.ralnoto.sdk.json;

import java.util.List;

public class PtzCruiseJsonParse {
    /**
     * Until set, every int field is 0 and every boolean false, so a zero here cannot be told apart
     * from a value that was never filled in.
     */
    private int ptz_position_total_cnt;
    private int ptz_cruise_route_total_cnt;
    private int ptz_cruise_route_position_max;
    private int mode_priority;
    private boolean ptz_timer_enable;
    /**
     * Stored independently of ptz_timer_schedule, so a count of 3 alongside a list of 2 entries is
     * accepted as is.
     */
    private int ptz_timer_cnt;
    /**
     * Null until setPtz_timer_schedule runs; the setter keeps the caller's list reference, so
     * later changes to that list show through this bean.
     */
    private List<PtzTimerScheduleBean> ptz_timer_schedule;
    private boolean ptz_auto_enable;
    /**
     * Like ptz_timer_cnt, this count is never compared with ptz_auto_route_info.size().
     */
    private int ptz_auto_route_cnt;
    private List<PtzAutoRouteInfoBean> ptz_auto_route_info;

    public int getPtz_position_total_cnt() {
        return ptz_position_total_cnt;
    }

    public void setPtz_position_total_cnt(int ptz_position_total_cnt) {
        this.ptz_position_total_cnt = ptz_position_total_cnt;
    }

    public int getPtz_cruise_route_total_cnt() {
        return ptz_cruise_route_total_cnt;
    }

    public void setPtz_cruise_route_total_cnt(int ptz_cruise_route_total_cnt) {
        this.ptz_cruise_route_total_cnt = ptz_cruise_route_total_cnt;
    }

    public int getPtz_cruise_route_position_max() {
        return ptz_cruise_route_position_max;
    }

    public void setPtz_cruise_route_position_max(int ptz_cruise_route_position_max) {
        this.ptz_cruise_route_position_max = ptz_cruise_route_position_max;
    }

    public int getMode_priority() {
        return mode_priority;
    }

    public void setMode_priority(int mode_priority) {
        this.mode_priority = mode_priority;
    }

    public boolean isPtz_timer_enable() {
        return ptz_timer_enable;
    }

    public void setPtz_timer_enable(boolean ptz_timer_enable) {
        this.ptz_timer_enable = ptz_timer_enable;
    }

    public int getPtz_timer_cnt() {
        return ptz_timer_cnt;
    }

    public void setPtz_timer_cnt(int ptz_timer_cnt) {
        this.ptz_timer_cnt = ptz_timer_cnt;
    }

    /**
     * Returns the stored list itself, which may be null, so callers must check before iterating,
     * and any change they make alters this bean's state.
     */
    public List<PtzTimerScheduleBean> getPtz_timer_schedule() {
        return ptz_timer_schedule;
    }

    public void setPtz_timer_schedule(List<PtzTimerScheduleBean> ptz_timer_schedule) {
        this.ptz_timer_schedule = ptz_timer_schedule;
    }

    public boolean isPtz_auto_enable() {
        return ptz_auto_enable;
    }

    public void setPtz_auto_enable(boolean ptz_auto_enable) {
        this.ptz_auto_enable = ptz_auto_enable;
    }

    public int getPtz_auto_route_cnt() {
        return ptz_auto_route_cnt;
    }

    public void setPtz_auto_route_cnt(int ptz_auto_route_cnt) {
        this.ptz_auto_route_cnt = ptz_auto_route_cnt;
    }

    public List<PtzAutoRouteInfoBean> getPtz_auto_route_info() {
        return ptz_auto_route_info;
    }

    public void setPtz_auto_route_info(List<PtzAutoRouteInfoBean> ptz_auto_route_info) {
        this.ptz_auto_route_info = ptz_auto_route_info;
    }

    /**
     * Nested lists print through each element's own toString, so the whole tree appears in one
     * string; an unset list prints as "null".
     */
    @Override
    public String toString() {
        return "PtzCruiseJsonParse{" +
                "ptz_position_total_cnt=" + ptz_position_total_cnt +
                ", ptz_cruise_route_total_cnt=" + ptz_cruise_route_total_cnt +
                ", ptz_cruise_route_position_max=" + ptz_cruise_route_position_max +
                ", mode_priority=" + mode_priority +
                ", ptz_timer_enable=" + ptz_timer_enable +
                ", ptz_timer_cnt=" + ptz_timer_cnt +
                ", ptz_timer_schedule=" + ptz_timer_schedule +
                ", ptz_auto_enable=" + ptz_auto_enable +
                ", ptz_auto_route_cnt=" + ptz_auto_route_cnt +
                ", ptz_auto_route_info=" + ptz_auto_route_info +
                '}';
    }

    /**
     * One timer schedule entry: an int id and two time strings kept exactly as received, with no
     * format check or parsing.
     */
    public static class PtzTimerScheduleBean {
        private int id;
        /**
         * Empty, null or malformed text is stored without complaint, since this class never
         * interprets s_time or e_time.
         */
        private String s_time;
        private String e_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        @Override
        public String toString() {
            return "PtzTimerScheduleBean{" +
                    "id=" + id +
                    ", s_time='" + s_time + '\'' +
                    ", e_time='" + e_time + '\'' +
                    '}';
        }
    }

    /**
     * One auto route entry: two time strings, a position count and the list of AutoPositionBean
     * entries that belong to this route.
     */
    public static class PtzAutoRouteInfoBean {
        private String s_time;
        private String e_time;
        /**
         * pos_cnt is not compared with auto_position.size(), so the two may differ.
         */
        private int pos_cnt;
        /**
         * Null until setAuto_position is called, and held by reference like the outer lists.
         */
        private List<AutoPositionBean> auto_position;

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

        public int getPos_cnt() {
            return pos_cnt;
        }

        public void setPos_cnt(int pos_cnt) {
            this.pos_cnt = pos_cnt;
        }

        public List<AutoPositionBean> getAuto_position() {
            return auto_position;
        }

        public void setAuto_position(List<AutoPositionBean> auto_position) {
            this.auto_position = auto_position;
        }

        @Override
        public String toString() {
            return "PtzAutoRouteInfoBean{" +
                    "s_time='" + s_time + '\'' +
                    ", e_time='" + e_time + '\'' +
                    ", pos_cnt=" + pos_cnt +
                    ", auto_position=" + auto_position +
                    '}';
        }

        /**
         * Innermost bean pairing an int id with an int stay_sec, both stored unchecked, so zero or
         * negative values pass through.
         */
        public static class AutoPositionBean {
            private int id;
            private int stay_sec;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getStay_sec() {
                return stay_sec;
            }

            public void setStay_sec(int stay_sec) {
                this.stay_sec = stay_sec;
            }

            @Override
            public String toString() {
                return "AutoPositionBean{" +
                        "id=" + id +
                        ", stay_sec=" + stay_sec +
                        '}';
            }
        }
    }
}
