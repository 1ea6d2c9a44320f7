/*
 * Extends BaseJsonParse with a nested DataBean for one storage plan: an integer disk id and disk
 * value, begin and end times as longs, a disk name and a count of bound devices. The DataBean is a
 * plain holder whose getters return exactly what was set, with no conversion or check.
 */
package com.ralnoto.bjaf.json;

/**
 * 查询存储策略响应实体
 * */
public class UCloudPlanInfoJsonParse extends BaseJsonParse {

    private DataBean data;

    /**
     * Each field has one getter and one setter. A key missing from the data leaves 0 or null.
     */
    public static class DataBean {
        /**
         * disk_id : SL123456
         * disk : 7
         * begin_time : 1534942207
         * end_time : 1534942207
         * disk_name : Disk01
         */

        private int disk_id;
        private int disk;
        /**
         * Longs, so ten-digit values like the sample 1534942207, and larger ones, fit without
         * truncation.
         */
        private long begin_time;
        private long end_time;
        private String disk_name;
        /**
         * Defaults to 0 when absent.
         */
        private int bind_sum;//绑定过的设备数量

        public int getDisk_id() {
            return disk_id;
        }

        public void setDisk_id(int disk_id) {
            this.disk_id = disk_id;
        }

        public int getDisk() {
            return disk;
        }

        public void setDisk(int disk) {
            this.disk = disk;
        }

        public long getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(long begin_time) {
            this.begin_time = begin_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public String getDisk_name() {
            return disk_name;
        }

        public void setDisk_name(String disk_name) {
            this.disk_name = disk_name;
        }

        public int getBind_sum() {
            return bind_sum;
        }

        public void setBind_sum(int bind_sum) {
            this.bind_sum = bind_sum;
        }

        /**
         * Prints all six fields, including bind_sum.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "disk_id=" + disk_id +
                    ", disk=" + disk +
                    ", begin_time=" + begin_time +
                    ", end_time=" + end_time +
                    ", disk_name='" + disk_name + '\'' +
                    ", bind_sum=" + bind_sum +
                    '}';
        }
    }
}
