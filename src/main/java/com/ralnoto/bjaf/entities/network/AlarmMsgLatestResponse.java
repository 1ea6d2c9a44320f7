/*
 * Represents the reply to an alarm message query: a result code, an int desc and a list of
 * DataBean records. convertDataBeanToObjectAlarmMessage turns that list into ObjectAlarmMessage
 * objects, copying bean fields in a fixed argument order and filling the remaining arguments with
 * literal values. The RESULT_ constants name values result can hold: 100 for RESULT_SUCCESS, 0 for
 * RESULT_NO_MORE, and -100 to -102 for the three error constants.
 */
package com.ralnoto.bjaf.entities.network;

import com.ralnoto.sdk.objects.ObjectAlarmMessage;

import java.util.ArrayList;
import java.util.List;

public class AlarmMsgLatestResponse {
    public static final int RESULT_SUCCESS = 100;
    public static final int RESULT_NO_MORE = 0;
    public static final int RESULT_CONNECT_DB_ERROR = -100;
    public static final int RESULT_USERNAME_ERROR = -101;
    public static final int RESULT_PASSWORD_ERROR = -102;

    private int result;
    private int desc;
    /**
     * Null until set; it can be passed to convertDataBeanToObjectAlarmMessage as is, since that
     * method already returns null for a null list.
     */
    private List<DataBean> value;

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return this.result;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    public int getDesc() {
        return this.desc;
    }

    public void setValue(List<DataBean> value) {
        this.value = value;
    }

    public List<DataBean> getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return "AlarmMsgLatestResponse{" +
                "result=" + result +
                ", desc=" + desc +
                ", value=" + value +
                '}';
    }

    public static class DataBean {
        private String atime;
        private int img_id;
        private int did;
        /**
         * ctype, cy, vtype, oss_id, cx and cr are initialised to 0, the same as the int default,
         * so an unset field and an explicit zero read alike.
         */
        private int ctype = 0;
        private int cy = 0;
        private int vtype = 0;
        private int oss_id = 0;
        private int cx = 0;
        private int ver;
        /**
         * aid, id, itime, vts and vid are longs; setVts and setVid take an int that is widened on
         * assignment, while setAid, setId and setItime take a long.
         */
        private long aid;
        private int type;
        private long vts = 0L;
        private String msg;
        private String ip = null;
        private long id;
        private int cr = 0;
        private boolean ai = false;
        private int level;
        private long itime;
        private long vid = 0L;

        public void setAtime(String atime) {
            this.atime = atime;
        }

        public String getAtime() {
            return this.atime;
        }

        public void setImg_id(int img_id) {
            this.img_id = img_id;
        }

        public int getImg_id() {
            return this.img_id;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public int getDid() {
            return this.did;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public int getCtype() {
            return this.ctype;
        }

        public void setCy(int cy) {
            this.cy = cy;
        }

        public int getCy() {
            return this.cy;
        }

        public void setVtype(int vtype) {
            this.vtype = vtype;
        }

        public int getVtype() {
            return this.vtype;
        }

        public void setOss_id(int oss_id) {
            this.oss_id = oss_id;
        }

        public int getOss_id() {
            return this.oss_id;
        }

        public void setCx(int cx) {
            this.cx = cx;
        }

        public int getCx() {
            return this.cx;
        }

        public void setVer(int ver) {
            this.ver = ver;
        }

        public int getVer() {
            return this.ver;
        }

        public void setAid(long aid) {
            this.aid = aid;
        }

        public long getAid() {
            return this.aid;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }

        public void setVts(int vts) {
            this.vts = vts;
        }

        public long getVts() {
            return this.vts;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return this.msg;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getIp() {
            return this.ip;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return this.id;
        }

        public void setCr(int cr) {
            this.cr = cr;
        }

        public int getCr() {
            return this.cr;
        }

        public void setAi(boolean ai) {
            this.ai = ai;
        }

        public boolean getAi() {
            return this.ai;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return this.level;
        }

        public void setItime(long itime) {
            this.itime = itime;
        }

        public long getItime() {
            return this.itime;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }

        public long getVid() {
            return this.vid;
        }

        @Override
        public String toString() {
            // The printed label is Value{, not the class name, followed by all twenty fields.
            return "Value{" +
                    "atime='" + atime + '\'' +
                    ", img_id=" + img_id +
                    ", did=" + did +
                    ", ctype=" + ctype +
                    ", cy=" + cy +
                    ", vtype=" + vtype +
                    ", oss_id=" + oss_id +
                    ", cx=" + cx +
                    ", ver=" + ver +
                    ", aid=" + aid +
                    ", type=" + type +
                    ", vts=" + vts +
                    ", msg='" + msg + '\'' +
                    ", ip='" + ip + '\'' +
                    ", id=" + id +
                    ", cr=" + cr +
                    ", ai=" + ai +
                    ", level=" + level +
                    ", itime=" + itime +
                    ", vid=" + vid +
                    '}';
        }
    }

    /**
     * Returns null, not an empty list, when data is null or empty, so callers must null-check the
     * result. Otherwise it builds a new ArrayList with one ObjectAlarmMessage per bean in the same
     * order; for example two beans with ids 7 and 9 yield two messages whose second constructor
     * argument is 7 and then 9.
     */
    public static List<ObjectAlarmMessage> convertDataBeanToObjectAlarmMessage(List<AlarmMsgLatestResponse.DataBean> data) {
        if (data != null && data.size() > 0) {
            List<ObjectAlarmMessage> messageList = new ArrayList<>();
            for (AlarmMsgLatestResponse.DataBean dataBean : data) {
                // Arguments run: a literal 0, then id, aid, did, type, ver, msg, atime and itime,
                // a null, ip and ai, then false and 0, then oss_id, ctype, cx, cy, cr, vtype, vid
                // and vts; img_id and level are not passed, and reordering any of these shifts
                // values into the wrong parameters.
                messageList.add(new ObjectAlarmMessage(0, dataBean.getId(), dataBean.getAid(), dataBean.getDid(), dataBean.getType(), dataBean.getVer(), dataBean.getMsg(), dataBean.getAtime(), dataBean.getItime(),
                        null, dataBean.getIp(), dataBean.getAi(), false, 0, dataBean.getOss_id(), dataBean.getCtype(),
                        dataBean.getCx(), dataBean.getCy(), dataBean.getCr(), dataBean.getVtype(), dataBean.getVid(),
                        dataBean.getVts()));
            }
            return messageList;
        } else {
            return null;
        }
    }
}
