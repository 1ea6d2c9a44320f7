/*
 * Holds one plan-info response as plain mutable fields: top-level numbers such as sum, use,
 * percent and sum_disk, a SetBean with two recording choices, a list of
 * UCloudPlanInfoJsonParse.DataBean entries and a list of per-device Data2Bean settings. The public
 * int constants name codes that these int fields carry, but no code here compares a field with
 * them, and every setter stores any int as given, so interpreting a value is left to callers.
 * Nothing links the two lists: data and data2 are set and read independently, and either stays
 * null if its setter is never called.
 */
package com.ralnoto.bjaf.json;

import java.util.List;

public class UCloudPlanInfoListJsonParse extends BaseJsonParse {

    /**
     * Null until setSet is called; toString then prints set=null rather than failing, because
     * string concatenation renders a null reference as the text null.
     */
    private SetBean set;
    private int brain_last_days;
    private int brain_type;
    private int percent;
    private int sum;
    private int use;
    private int sum_disk;
    private String protocol;
    private int need_renew;

    /**
     * Codes 0 to 3, which the comment on Data2Bean.long_off ties to that field. BOTH_AUTO_ALARM
     * happens to equal ONLY_AUTO | ONLY_ALARM, but no code here tests bits.
     */
    public static final int NONE_LONGOFF = 0;
    public static final int ONLY_AUTO = 1;
    public static final int ONLY_ALARM = 2;
    public static final int BOTH_AUTO_ALARM = 3;
    /**
     * A separate scale in steps of 10 (40, 30, 20, 10) whose names pair auto and alarm states like
     * the 0 to 3 codes above. The two scales share no value, so a number must be checked against
     * the scale its own field uses.
     */
    public static final int record_status_open_auto_and_alarm = 40;
    public static final int record_status_open_auto_but_close_alarm = 30;
    public static final int record_status_close_auto_and_alarm = 20;
    public static final int record_status_close_auto_but_open_alarm = 10;
    /**
     * ONLY_SD and BOTH_SD_HD use 0 and 1, while the record_resolution_* codes below use 10 and 20;
     * the comment on Data2Bean.record_resolution points that field at the 10/20 pair.
     */
    public static final int ONLY_SD = 0;
    public static final int BOTH_SD_HD = 1;
    public static final int record_resolution_HD = 20;
    public static final int record_resolution_SD = 10;
    /**
     * The miniature codes have three states, with unknown at 30, so a test for off has to compare
     * with 10; a test of not equal to 20 would also treat 30 as off.
     */
    public static final int record_miniature_on = 20;
    public static final int record_miniature_off = 10;
    public static final int record_miniature_unknown = 30;
    /**
     * RECORD_BRAIN_* and most groups below keep the 10/20/30 layout; bind_status_not_activate sits
     * at 15, between not bound (10) and bound (20).
     */
    public static final int RECORD_BRAIN_ON = 20;
    public static final int RECORD_BRAIN_OFF = 10;
    public static final int RECORD_BRAIN_NO_SUPPORT = 30;
    public static final int bind_status_bind = 20;
    public static final int bind_status_not_bind = 10;
    public static final int bind_status_not_activate = 15;
    public static final int DEVICE_TYPE_NORMAL = 10;
    public static final int DEVICE_TYPE_4G_LOW_POWER = 20;
    public static final int DEVICE_TYPE_4G_LOW_POWER_CHEAP = 30;
    public static final int NEED_RENEW_OPEN = 20;
    public static final int NEED_RENEW_CLOSE = 10;

    /**
     * The element type is the nested DataBean of UCloudPlanInfoJsonParse, not a type from this
     * file, so changes to that class change what this list holds.
     */
    private List<UCloudPlanInfoJsonParse.DataBean> data;
    /**
     * Each Data2Bean carries its own device_id and no map by id is kept, so finding one device's
     * settings means scanning this list for that id.
     */
    private List<Data2Bean> data2;

    public int getNeed_renew() {
        return need_renew;
    }

    public void setNeed_renew(int need_renew) {
        this.need_renew = need_renew;
    }

    public SetBean getSet() {
        return set;
    }

    public void setSet(SetBean set) {
        this.set = set;
    }

    public int getBrain_last_days() {
        return brain_last_days;
    }

    public void setBrain_last_days(int brain_last_days) {
        this.brain_last_days = brain_last_days;
    }

    public int getBrain_type() {
        return brain_type;
    }

    public void setBrain_type(int brain_type) {
        this.brain_type = brain_type;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public int getSum_disk() {
        return sum_disk;
    }

    public void setSum_disk(int sum_disk) {
        this.sum_disk = sum_disk;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public List<UCloudPlanInfoJsonParse.DataBean> getData() {
        return data;
    }

    public void setData(List<UCloudPlanInfoJsonParse.DataBean> data) {
        this.data = data;
    }

    public List<Data2Bean> getData2() {
        return data2;
    }

    public void setData2(List<Data2Bean> data2) {
        this.data2 = data2;
    }

    @Override
    public String toString() {
        // Includes both lists, so each element's toString is called in turn; SetBean and Data2Bean
        // define their own, and the output grows with the list lengths.
        return "UCloudPlanInfoListJsonParse{" +
                "set=" + set +
                ", brain_last_days=" + brain_last_days +
                ", brain_type=" + brain_type +
                ", percent=" + percent +
                ", sum=" + sum +
                ", use=" + use +
                ", sum_disk=" + sum_disk +
                ", protocol='" + protocol + '\'' +
                ", need_renew=" + need_renew +
                ", data=" + data +
                ", data2=" + data2 +
                '}';
    }

    /**
     * Two int codes read and written only through getters and setters; no range is checked, so any
     * int supplied is kept.
     */
    public static class SetBean {
        /**
         * 长开录制策略
         */
        private int longoff;

        /**
         * 自动录制保存高清还是标清
         */
        private int recordresolution;

        public int getLongoff() {
            return longoff;
        }

        public void setLongoff(int longoff) {
            this.longoff = longoff;
        }

        public int getRecordresolution() {
            return recordresolution;
        }

        public void setRecordresolution(int recordresolution) {
            this.recordresolution = recordresolution;
        }

        @Override
        public String toString() {
            return "SetBean{" +
                    "longoff=" + longoff +
                    ", recordresolution=" + recordresolution +
                    '}';
        }
    }

    /**
     * Settings for one device inside data2. The comments tie long_off, record_resolution and
     * miniature_off to outer constants; brain, bind_status and device_type match constant groups
     * by name only, and exclusive_off and updated_at have none.
     */
    public static class Data2Bean {
        private int device_id;
        /**
         * 长开录制策略，取值依次为NONE_LONGOFF，ONLY_AUTO，ONLY_ALARM，BOTH_AUTO_ALARM
         */
        private int long_off;
        /**
         * 录制分辨率，record_resolution_SD 或 record_resolution_HD
         */
        private int record_resolution;
        private int brain;
        private int exclusive_off;
        private int bind_status;
        /**
         * Held as an int exactly as supplied; unlike getRec_time in the record-file entries, no
         * scaling is applied on read.
         */
        private int updated_at;

        /**
         * 缩略图开关，取值为record_miniature_on，record_miniature_off，record_miniature_unknown
         */
        private int miniature_off;
        private int device_type;

        public int getDevice_id() {
            return device_id;
        }

        public void setDevice_id(int device_id) {
            this.device_id = device_id;
        }

        public int getRecord_resolution() {
            return record_resolution;
        }

        public void setRecord_resolution(int record_resolution) {
            this.record_resolution = record_resolution;
        }

        public int getLong_off() {
            return long_off;
        }

        public void setLong_off(int long_off) {
            this.long_off = long_off;
        }

        public int getBrain() {
            return brain;
        }

        public void setBrain(int brain) {
            this.brain = brain;
        }

        public int getExclusive_off() {
            return exclusive_off;
        }

        public void setExclusive_off(int exclusive_off) {
            this.exclusive_off = exclusive_off;
        }

        public int getBind_status() {
            return bind_status;
        }

        public void setBind_status(int bind_status) {
            this.bind_status = bind_status;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public int getMiniature_off() {
            return miniature_off;
        }

        public void setMiniature_off(int miniature_off) {
            this.miniature_off = miniature_off;
        }

        public int getDevice_type() {
            return device_type;
        }

        public void setDevice_type(int device_type) {
            this.device_type = device_type;
        }

        @Override
        public String toString() {
            // Prints record_resolution before long_off, which is not the declaration order, so the
            // text order follows this expression rather than the field list.
            return "Data2Bean{" +
                    "device_id=" + device_id +
                    ", record_resolution=" + record_resolution +
                    ", long_off=" + long_off +
                    ", brain=" + brain +
                    ", exclusive_off=" + exclusive_off +
                    ", bind_status=" + bind_status +
                    ", updated_at=" + updated_at +
                    ", miniature_off=" + miniature_off +
                    ", device_type=" + device_type +
                    '}';
        }
    }

}
