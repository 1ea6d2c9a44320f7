/*
 * Carries the parameters of a cloud playback session, copied field by field from a UCloudPlayInfo
 * by createFrom, which returns null for a null input. The inherited date and clock fields stay
 * zero, so the play position lives in fileTime, which is taken from the input's play timestamp.
 */
package com.ralnoto.sdk.objects;

/**
 * 云录像
 */
public class HSUCloudRecFileInfo extends HSRecFileInfo {
    public int accountID = 0;
    public String accessToken = null;
    public int channel = 0;
    public int fileID = 0;
    public long fileTime = 0;
    public int playType = 0;
    public int randNum = 0;
    public long passTime = 0;
    /**
     * Normal speed, 1.0, until createFrom copies the input's speed.
     */
    public float speed = 1f;
    /**
     * createFrom stores the array reference that getsKey returns, with no copy made in this class.
     */
    public byte[] sKey = null;

    public HSUCloudRecFileInfo() {
        super();
        nFileSource = FS_UCLOUD;
    }

    public static HSUCloudRecFileInfo createFrom(UCloudPlayInfo input) {
        HSUCloudRecFileInfo ret = null;
        if (input != null) {
            ret = new HSUCloudRecFileInfo();
            ret.nFileSource = FS_UCLOUD;

            ret.accountID = input.getAccountId();
            ret.accessToken = input.getAccessToken();
            ret.channel = input.getChannel();
            ret.fileID = input.getFileId();
            ret.fileTime = input.getPlayTimestamp();
            ret.playType = input.getPlayType();
            ret.randNum = input.getRandNum();
            ret.passTime = input.getPassTime();
            ret.speed = input.getSpeed();
            ret.sKey = input.getsKey();
        }
        return ret;
    }
}
