/*
 * Carries one alarm message as a Serializable value. The short constructor fills the list,
 * position and video fields. The long constructor chains to it and adds the image name, the
 * storage location, the source fields (user, platform, event, object, area, service) and the media
 * format fields. Apart from image, strAlarmImage, select and isThumbnail, which have setters,
 * every field is fixed once a constructor returns. Serialization carries every field except the
 * image, so a receiver must load or decode the image again.
 */
package com.ralnoto.sdk.objects;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One alarm message of a device, as the alarm message server lists it (see
 * AlarmMsgResponse.convertDataBeanToObjectAlarmMessage for where each argument comes from).
 * The image is transient: a message travels in a Bundle as Serializable, and a Bitmap cannot be
 * serialized, so the receiver gets the message without its decoded image.
 */
public class ObjectAlarmMessage implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized messages readable after class changes that leave
     * the fields compatible. Without it, Java computes the id from the class's shape, and any
     * member change would make older serialized data fail to load.
     */
    private static final long serialVersionUID = 1L;

    /** event value of a motion detection alarm (IoTDevAbilityDefines._abl_alert_event_id) */
    public static final int ALARM_MSG_IOT_EVENT_MOTION = 1;
    /** obj value of an alarm on any target (IoTDevAbilityDefines._abl_alert_object_id) */
    public static final int ALARM_MSG_IOT_OBJ_ANYMOUS = 1;

    /**
     * A field that a constructor does not set keeps Java's default: 0 for numbers, false for
     * booleans, null for Strings. Only the short constructor leaves fields unset.
     */
    private int nID;
    private long nAlarmID;
    private long nSaveID;
    private int nDevID;
    private int nAlarmType;
    private int nAlarmLevel;
    private String strAlarmMsg;
    private String strAlarmTime;
    private long lSaveTime;
    /**
     * After deserialization this field is null even if the sender had an image, so callers check
     * getImage for null before drawing.
     */
    private transient Bitmap image;
    /**
     * The short constructor does not take this value, so it stays null there until
     * setStrAlarmImage.
     */
    private String strAlarmImage;
    private String strImageIp;
    private boolean bHasPosition;
    /**
     * Ordinary serialized state, so a message sent while selected arrives selected.
     */
    private boolean select;
    private int isThumbnail;
    private int nOssId;
    private int nCamType;
    private int nCx;
    private int nCy;
    private int nCr;
    private int nVideoType;
    private long lVideoID;
    private long lVideoTimestamp;
    /** -1 until the server names a bucket, as in AlarmMsgResponse.DataBean */
    private int nBucketIndex = -1;
    /**
     * Like nBucketIndex and vrand, nChannel keeps -1 only when the short constructor builds the
     * message. The long constructor always overwrites all three with its arguments, which may
     * themselves be -1.
     */
    private int nChannel = -1;
    private String strDomain;
    private int vrand = -1;
    private int userId;
    private int platform;
    private int event;
    private int obj;
    private String area;
    private int service;
    private int aFormat;
    private int videoCodec;
    private int width;
    private int height;
    private boolean hasAudio;
    private int audioCodec;
    private int sampleRate;
    private int sampleBits;
    private int audioChannel;
    private int videoSplicing;

    /**
     * nSaveID is the alarm's id on the server (aid), which the image requests send back; nAlarmID
     * is the list entry's id. nAlarmLevel is the message version (20 for the V20 image path).
     */
    public ObjectAlarmMessage(int nID, long nAlarmID, long nSaveID, int nDevID, int nAlarmType, int nAlarmLevel,
                              String strAlarmMsg, String strAlarmTime, long lSaveTime, Bitmap image, String strImageIp,
                              boolean bHasPosition, boolean select, int isThumbnail, int nOssId, int nCamType,
                              int nCx, int nCy, int nCr, int nVideoType, long lVideoID, long lVideoTimestamp) {
        // Leaves strAlarmImage, strDomain and area null, leaves nBucketIndex, nChannel and vrand
        // at -1, and leaves every other field it lacks at 0, with hasAudio false. The image
        // argument is stored as given, including null.
        this.nID = nID;
        this.nAlarmID = nAlarmID;
        this.nSaveID = nSaveID;
        this.nDevID = nDevID;
        this.nAlarmType = nAlarmType;
        this.nAlarmLevel = nAlarmLevel;
        this.strAlarmMsg = strAlarmMsg;
        this.strAlarmTime = strAlarmTime;
        this.lSaveTime = lSaveTime;
        this.image = image;
        this.strImageIp = strImageIp;
        this.bHasPosition = bHasPosition;
        this.select = select;
        this.isThumbnail = isThumbnail;
        this.nOssId = nOssId;
        this.nCamType = nCamType;
        this.nCx = nCx;
        this.nCy = nCy;
        this.nCr = nCr;
        this.nVideoType = nVideoType;
        this.lVideoID = lVideoID;
        this.lVideoTimestamp = lVideoTimestamp;
    }

    /**
     * strAlarmImage comes right after image and next to strImageIp, which has the same type. A
     * call that swaps these two Strings compiles and stores each value in the other's field.
     */
    public ObjectAlarmMessage(int nID, long nAlarmID, long nSaveID, int nDevID, int nAlarmType, int nAlarmLevel,
                              String strAlarmMsg, String strAlarmTime, long lSaveTime, Bitmap image, String strAlarmImage,
                              String strImageIp, boolean bHasPosition, boolean select, int isThumbnail, int nOssId,
                              int nCamType, int nCx, int nCy, int nCr, int nVideoType, long lVideoID, long lVideoTimestamp,
                              int nBucketIndex, int nChannel, String strDomain, int vrand, int userId, int platform,
                              int event, int obj, String area, int service, int aFormat, int videoCodec, int width,
                              int height, boolean hasAudio, int audioCodec, int sampleRate, int sampleBits,
                              int audioChannel, int videoSplicing) {
        // The first twenty-two values go through the short constructor, which has no strAlarmImage
        // parameter, so strAlarmImage is set right after, along with the other fields the short
        // constructor lacks.
        this(nID, nAlarmID, nSaveID, nDevID, nAlarmType, nAlarmLevel, strAlarmMsg, strAlarmTime, lSaveTime, image,
                strImageIp, bHasPosition, select, isThumbnail, nOssId, nCamType, nCx, nCy, nCr, nVideoType, lVideoID,
                lVideoTimestamp);
        this.strAlarmImage = strAlarmImage;
        this.nBucketIndex = nBucketIndex;
        this.nChannel = nChannel;
        this.strDomain = strDomain;
        this.vrand = vrand;
        this.userId = userId;
        this.platform = platform;
        this.event = event;
        this.obj = obj;
        this.area = area;
        this.service = service;
        this.aFormat = aFormat;
        this.videoCodec = videoCodec;
        this.width = width;
        this.height = height;
        this.hasAudio = hasAudio;
        this.audioCodec = audioCodec;
        this.sampleRate = sampleRate;
        this.sampleBits = sampleBits;
        this.audioChannel = audioChannel;
        this.videoSplicing = videoSplicing;
    }

    public int getnID() {
        return nID;
    }

    public long getnAlarmID() {
        return nAlarmID;
    }

    public long getnSaveID() {
        return nSaveID;
    }

    public int getnDevID() {
        return nDevID;
    }

    public int getnAlarmType() {
        return nAlarmType;
    }

    public int getnAlarmLevel() {
        return nAlarmLevel;
    }

    public String getStrAlarmMsg() {
        return strAlarmMsg;
    }

    public String getStrAlarmTime() {
        return strAlarmTime;
    }

    public long getLSaveTime() {
        return lSaveTime;
    }

    /**
     * Null when no image was passed in or set, and always null after deserialization.
     */
    public Bitmap getImage() {
        return image;
    }

    /**
     * Lets a receiver attach a decoded image again. The new image is transient too, so it is not
     * carried by any later serialization.
     */
    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getStrAlarmImage() {
        return strAlarmImage;
    }

    public void setStrAlarmImage(String strAlarmImage) {
        this.strAlarmImage = strAlarmImage;
    }

    public String getStrImageIp() {
        return strImageIp;
    }

    public boolean getbHasPosition() {
        return bHasPosition;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Selection is the one list flag that can change after construction. The new value is
     * serialized with the message.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getIsThumbnail() {
        return isThumbnail;
    }

    /**
     * 1 when the stored image is a thumbnail, 2 when it is the large image (see
     * AlarmImageResult.isThumbnailValue); a large image is not replaced by a later thumbnail.
     */
    public void setIsThumbnail(int isThumbnail) {
        this.isThumbnail = isThumbnail;
    }

    public int getnOssId() {
        return nOssId;
    }

    public int getnCamType() {
        return nCamType;
    }

    public int getnCx() {
        return nCx;
    }

    public int getnCy() {
        return nCy;
    }

    public int getnCr() {
        return nCr;
    }

    public int getnVideoType() {
        return nVideoType;
    }

    public long getlVideoID() {
        return lVideoID;
    }

    public long getlVideoTimestamp() {
        return lVideoTimestamp;
    }

    /**
     * -1 here means either that the short constructor built the message or that -1 was passed to
     * the long constructor.
     */
    public int getnBucketIndex() {
        return nBucketIndex;
    }

    public int getnChannel() {
        return nChannel;
    }

    public String getStrDomain() {
        return strDomain;
    }

    /**
     * Like nChannel, -1 here means either that the short constructor built the message or that -1
     * was passed to the long constructor.
     */
    public int getVrand() {
        return vrand;
    }

    public int getUserId() {
        return userId;
    }

    public int getPlatform() {
        return platform;
    }

    public int getEvent() {
        return event;
    }

    public int getObj() {
        return obj;
    }

    public String getArea() {
        return area;
    }

    public int getService() {
        return service;
    }

    public int getaFormat() {
        return aFormat;
    }

    public int getVideoCodec() {
        return videoCodec;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public int getAudioCodec() {
        return audioCodec;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSampleBits() {
        return sampleBits;
    }

    public int getAudioChannel() {
        return audioChannel;
    }

    public int getVideoSplicing() {
        return videoSplicing;
    }

    /**
     * Prints a subset of the fields. It leaves out the message text, the image name, select,
     * nOssId, the position fields, userId, vrand, area and the media format fields, and it never
     * prints the Bitmap.
     */
    @Override
    public String toString() {
        return "ObjectAlarmMessage{" +
                "nID=" + nID +
                ", nAlarmID=" + nAlarmID +
                ", nSaveID=" + nSaveID +
                ", nDevID=" + nDevID +
                ", nAlarmType=" + nAlarmType +
                ", nAlarmLevel=" + nAlarmLevel +
                ", strAlarmTime='" + strAlarmTime + '\'' +
                ", lSaveTime=" + lSaveTime +
                ", strImageIp='" + strImageIp + '\'' +
                ", bHasPosition=" + bHasPosition +
                ", isThumbnail=" + isThumbnail +
                ", nCamType=" + nCamType +
                ", nVideoType=" + nVideoType +
                ", lVideoID=" + lVideoID +
                ", lVideoTimestamp=" + lVideoTimestamp +
                ", nBucketIndex=" + nBucketIndex +
                ", nChannel=" + nChannel +
                ", strDomain='" + strDomain + '\'' +
                ", platform=" + platform +
                ", event=" + event +
                ", obj=" + obj +
                ", service=" + service +
                '}';
    }
}
