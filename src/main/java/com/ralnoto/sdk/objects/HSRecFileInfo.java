/*
 * Holds the date, start and end clock, play time and camera fields shared by every playback
 * recording, and picks a concrete subclass from the data source. createFrom(RecordVideoInfo)
 * dispatches on the record's nFileSource to one of three card subclasses.
 * createFrom(UCloudPlayInfo) hands off to the cloud-play subclass. Each subclass constructor
 * writes its own constant into nFileSource, so callers can branch on that field instead of using
 * instanceof.
 */
package com.ralnoto.sdk.objects;

/**
 * 回放的录像信息
 */
public class HSRecFileInfo{
    /**
     * These are the values of nFileSource. FS_UNKNOWN stays in place until a subclass constructor
     * replaces it.
     */
    public static final int FS_UNKNOWN = 0;
    public static final int FS_TF_CARD_FILE = 1;//sd卡老平台
    public static final int FS_TF_CARD_SEGMENT = 2;//sd卡评台
    public static final int FS_CLOUD = 3;
    public static final int FS_UCLOUD = 4;
    public static final int FS_ALARM_CLOUD = 5;
    public static final int FS_TF_CARD_NEW_PLATFORM = 6;

    public int nFileSource = FS_UNKNOWN;
    public int uYear = 0;
    public int uMonth = 0;
    public int uDay = 0;
    public int uStartHour = 0;
    public int uStartMin = 0;
    public int uStartSec = 0;
    public int uEndHour = 0;
    public int uEndMin = 0;
    public int uEndSec = 0;
    public long lPlayTime = 0;
    public int nCamType = 0;
    public int nPanoX = 0;
    public int nPanoY = 0;
    public int nPanoRad = 0;

    public static HSRecFileInfo createFrom(RecordVideoInfo input) {
        HSRecFileInfo ret = null;
        // FS_UNKNOWN, FS_CLOUD, FS_UCLOUD, FS_ALARM_CLOUD and any other value match no case, so
        // ret stays null and callers must handle a null result.
        switch (input.nFileSource) {
            case FS_TF_CARD_FILE:
                ret = HSTFCardRecInfo.createFrom(input);
                break;
            case FS_TF_CARD_SEGMENT:
                ret = HSTFCardRecSegmentInfo.createFrom(input);
                break;
            case FS_TF_CARD_NEW_PLATFORM:
                ret = HSTFCardRecNewPlatformInfo.createFrom(input);
                break;
        }
        return ret;
    }

    public static HSRecFileInfo createFrom(UCloudPlayInfo input) {
        return HSUCloudRecFileInfo.createFrom(input);
    }
}
