/*
 * Models the reply to an alarm-message query: an int result code, an int desc and a list of
 * DataBean records, one per alarm. DataBean holds a record's values as flat mutable fields with
 * getters and setters, and some of them start at -1 or null instead of 0. The static
 * convertDataBeanToObjectAlarmMessage turns a list of records into ObjectAlarmMessage objects. It
 * copies each record's values positionally into that class's constructor and fills the values the
 * record lacks with fixed constants. The RESULT_ constants name the codes that result may carry.
 */
package com.ralnoto.sdk.objects;

import com.ralnoto.sdk.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于告警消息的返回
 */
public class AlarmMsgResponse {
    /**
     * Result codes: 100 reports success, 0 that no further messages exist, and the negative values
     * name the failing step (database connection, user name, password).
     */
    public final static int  RESULT_SUCCESS                 = 100;
    public final static int  RESULT_NO_MORE                 = 0;
    public final static int  RESULT_CONNECT_DB_ERROR        = -100;
    public final static int  RESULT_USERNAME_ERROR          = -101;
    public final static int  RESULT_PASSWORD_ERROR          = -102;
    /**
     * Stays 0 when never set, which is the same value as RESULT_NO_MORE, so an unset result reads
     * as "no more messages".
     */
    private int result;
    private int desc;
    /**
     * May be null when not set; the static converter accepts null and returns null for it.
     */
    private List<DataBean> value;

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    public int getDesc() {
        return desc;
    }

    public void setValue(List<DataBean> value) {
        this.value = value;
    }

    public List<DataBean> getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Prints the list through its own toString, so each DataBean appears in full; a null list
        // prints as null.
        return "AlarmMsgResponse{" +
                "result=" + result +
                ", desc=" + desc +
                ", value=" + value +
                '}';
    }

    /**
     * Produces one ObjectAlarmMessage per record, in list order. A null or empty input returns
     * null rather than an empty list, so callers must null-check the result. For example, a list
     * of size 0 fails the size()>0 test and nothing is allocated.
     */
    public static List<ObjectAlarmMessage> convertDataBeanToObjectAlarmMessage(List<DataBean> list){
        List<ObjectAlarmMessage> messageList = null;
        // The null check runs before size(), so a null list never reaches the size call.
        if (list != null && list.size()>0){
            messageList = new ArrayList<>();
            for (DataBean dataBean : list){
                // Logs domain, bidx, vrand and type of each record before converting it. A null
                // element in the list throws NullPointerException here, before anything is added
                // for it.
                LogUtils.i("AlarmMsgResponse", "convertDataBeanToObjectAlarmMessage: domain = " + dataBean.getDomain() + " " + dataBean.getBidx() + " " + dataBean.getVrand() + " " + dataBean.getType());
                // Arguments are positional and must follow ObjectAlarmMessage's constructor order.
                // The leading 0, the two nulls, and the false and 0 pair stand where the record
                // has no matching value, and img_id and level are not passed, so they are lost in
                // conversion. vid and vts are already long and are boxed with Long.valueOf.
                // has_audio becomes true only when it equals exactly 1: 1 gives true, while 0, 2
                // or -1 all give false.
                ObjectAlarmMessage objectAlarmMessage = new ObjectAlarmMessage(0, dataBean.getId(), dataBean.getAid(),
                        dataBean.getDid(), dataBean.getType(), dataBean.getVer(),
                        dataBean.getMsg(),
                        dataBean.getAtime(),
                        dataBean.getItime(),
                        null, null,
                        dataBean.getIp(),
                        dataBean.getAi(),
                        false, 0,
                        dataBean.getOss_id(), dataBean.getCtype(),
                        dataBean.getCx(),
                        dataBean.getCy(),
                        dataBean.getCr(),
                        dataBean.getVtype(),
                        Long.valueOf(dataBean.getVid()),
                        Long.valueOf(dataBean.getVts()),
                        dataBean.getBidx(),
                        dataBean.getChn(),
                        dataBean.getDomain(),
                        dataBean.getVrand(),
                        dataBean.getUid(),
                        dataBean.getPlatform(),
                        dataBean.getEvent(),
                        dataBean.getObj(),
                        dataBean.getArea(),
                        dataBean.getService(),
                        dataBean.getAformat(),
                        dataBean.getVideo_codec(),
                        dataBean.getWidth(),
                        dataBean.getHeight(),
                        dataBean.getHas_audio() == 1,
                        dataBean.getAudio_codec(),
                        dataBean.getSample_rate(),
                        dataBean.getSample_bits(),
                        dataBean.getAudio_channel(),
                        dataBean.getVideo_splicing());
                messageList.add(objectAlarmMessage);
            }
        }
        return messageList;
    }

    /**
     * One alarm record as flat mutable fields, each with a getter and a setter.
     */
    public static class DataBean {

        private int type;
        /**
         * These fields start at 0 explicitly, the same as Java's default for numbers, so unset
         * values pass through the conversion as 0.
         */
        private int vtype = 0;
        private int cy = 0;
        /**
         * vts and vid are longs; their setters come in int and long overloads that write the same
         * field.
         */
        private long vts = 0;
        private int cx = 0;
        private long vid = 0;
        private int img_id;
        private int did;
        private int cr = 0;
        private int ctype = 0;
        /**
         * atime is kept as a String while itime is a long; the conversion passes both through
         * unchanged.
         */
        private String atime;
        private long itime;
        private long id;
        private int ver;
        private long aid;
        private String msg;
        private int oss_id = 0;
        /**
         * ip starts null and ai false, so a record that never received them converts with a null
         * ip and ai false.
         */
        private String ip = null;
        private boolean ai = false;
        private int level;
        /**
         * bidx, chn and vrand default to -1 instead of 0, so an unset value reads as -1; the
         * conversion copies that -1 through unchanged. domain likewise starts null.
         */
        private int bidx = -1;
        private int chn = -1;
        private String domain = null;
        private int vrand = -1;
        /**
         * The fields from uid onward have no initializer and start at Java's defaults, 0 or null
         * for area.
         */
        private int uid;
        private int platform;
        private int event;
        private int obj;
        private String area;
        private int service;
        private int aformat;
        private int video_codec;
        private int width;
        private int height;
        /**
         * An int flag, not a boolean; only the value 1 counts as having audio when converted.
         */
        private int has_audio;
        private int audio_codec;
        private int sample_rate;
        private int sample_bits;
        private int audio_channel;
        private int video_splicing;
        public void setAtime(String atime) {
            this.atime = atime;
        }

        public String getAtime() {
            return atime;
        }

        public void setImg_id(int img_id) {
            this.img_id = img_id;
        }

        public int getImg_id() {
            return img_id;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public int getDid() {
            return did;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCy(int cy) {
            this.cy = cy;
        }

        public int getCy() {
            return cy;
        }

        public void setVtype(int vtype) {
            this.vtype = vtype;
        }

        public int getVtype() {
            return vtype;
        }

        public void setOss_id(int oss_id) {
            this.oss_id = oss_id;
        }

        public int getOss_id() {
            return oss_id;
        }

        public void setCx(int cx) {
            this.cx = cx;
        }

        public int getCx() {
            return cx;
        }

        public void setVer(int ver) {
            this.ver = ver;
        }

        public int getVer() {
            return ver;
        }

        public void setAid(long aid) {
            this.aid = aid;
        }

        public long getAid() {
            return aid;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Takes an int and widens it into the long field. The long overload further down writes
         * the same field, so callers may pass either width.
         */
        public void setVts(int vts) {
            this.vts = vts;
        }

        public long getVts() {
            return vts;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getIp() {
            return ip;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setCr(int cr) {
            this.cr = cr;
        }

        public int getCr() {
            return cr;
        }

        public void setAi(boolean ai) {
            this.ai = ai;
        }

        /**
         * getAi and isAi both return the same ai flag; the conversion reads it through getAi.
         */
        public boolean getAi() {
            return ai;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }

        public void setItime(long itime) {
            this.itime = itime;
        }

        public long getItime() {
            return itime;
        }

        /**
         * Int overload widening into the long vid field; setVid(long) further down writes the same
         * field.
         */
        public void setVid(int vid) {
            this.vid = vid;
        }

        public long getVid() {
            return vid;
        }

        public void setVts(long vts) {
            this.vts = vts;
        }

        public boolean isAi() {
            return ai;
        }

        public void setVid(long vid) {
            this.vid = vid;
        }

        public int getBidx() {
            return bidx;
        }

        public void setBidx(int bidx) {
            this.bidx = bidx;
        }

        public int getChn() {
            return chn;
        }

        public void setChn(int chn) {
            this.chn = chn;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public int getVrand() {
            return vrand;
        }

        public void setVrand(int vrand) {
            this.vrand = vrand;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public int getEvent() {
            return event;
        }

        public void setEvent(int event) {
            this.event = event;
        }

        public int getObj() {
            return obj;
        }

        public void setObj(int obj) {
            this.obj = obj;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public int getService() {
            return service;
        }

        public void setService(int service) {
            this.service = service;
        }

        public int getAformat() {
            return aformat;
        }

        public void setAformat(int aformat) {
            this.aformat = aformat;
        }

        public int getVideo_codec() {
            return video_codec;
        }

        public void setVideo_codec(int video_codec) {
            this.video_codec = video_codec;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getHas_audio() {
            return has_audio;
        }

        public void setHas_audio(int has_audio) {
            this.has_audio = has_audio;
        }

        public int getAudio_codec() {
            return audio_codec;
        }

        public void setAudio_codec(int audio_codec) {
            this.audio_codec = audio_codec;
        }

        public int getSample_rate() {
            return sample_rate;
        }

        public void setSample_rate(int sample_rate) {
            this.sample_rate = sample_rate;
        }

        public int getSample_bits() {
            return sample_bits;
        }

        public int getAudio_channel() {
            return audio_channel;
        }

        public void setAudio_channel(int audio_channel) {
            this.audio_channel = audio_channel;
        }

        public void setSample_bits(int sample_bits) {
            this.sample_bits = sample_bits;
        }

        public int getVideo_splicing() {
            return video_splicing;
        }

        public void setVideo_splicing(int video_splicing) {
            this.video_splicing = video_splicing;
        }

        @Override
        public String toString() {
            // Lists every field, including img_id and level, which the conversion drops.
            return "DataBean{" +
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
                    ", bidx=" + bidx +
                    ", chn=" + chn +
                    ", domain='" + domain + '\'' +
                    ", vrand=" + vrand +
                    ", uid=" + uid +
                    ", platform=" + platform +
                    ", event=" + event +
                    ", obj=" + obj +
                    ", area='" + area + '\'' +
                    ", service=" + service +
                    ", aformat=" + aformat +
                    ", video_codec=" + video_codec +
                    ", width=" + width +
                    ", height=" + height +
                    ", has_audio=" + has_audio +
                    ", audio_codec=" + audio_codec +
                    ", sample_rate=" + sample_rate +
                    ", sample_bits=" + sample_bits +
                    ", audio_channel=" + audio_channel +
                    ", video_splicing=" + video_splicing +
                    '}';
        }
    }
}
