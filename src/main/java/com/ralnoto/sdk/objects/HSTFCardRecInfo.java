/*
 * Builds a recording entry for FS_TF_CARD_FILE from a RecordVideoInfo, copying its start time of
 * day, file ID and file name. The result is null when the input is null.
 */
package com.ralnoto.sdk.objects;

/**
 * 只对老版的sd卡录像
 */
public class HSTFCardRecInfo extends HSRecFileInfo {
    public int fileID = 0;
    public int nFileTime = 0;
    public String strFileName = null;

    public HSTFCardRecInfo() {
        super();
        nFileSource = FS_TF_CARD_FILE;
    }

    public static HSTFCardRecInfo createFrom(RecordVideoInfo input) {
        HSTFCardRecInfo ret = null;
        if (input != null) {
            ret = new HSTFCardRecInfo();
            ret.nFileSource = FS_TF_CARD_FILE;
            // The date is zeroed rather than read from the input, so a consumer has only the start
            // hour, minute and second to go on.
            ret.uYear = 0;
            ret.uMonth = 0;
            ret.uDay = 0;
            ret.uStartHour = input.getuStartHour();
            ret.uStartMin = input.getuStartMin();
            ret.uStartSec = input.getuStartSec();

            ret.fileID = input.getnFileID();
            ret.strFileName = input.getStrFileName();
        }
        return ret;
    }
}
