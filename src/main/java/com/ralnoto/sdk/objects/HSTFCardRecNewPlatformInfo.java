/*
 * Builds a recording entry for FS_TF_CARD_NEW_PLATFORM from the RecSegment inside a
 * RecordVideoInfo. It takes the segment ID, then the calendar date and start clock from the
 * segment's start time, then the start and end values from getlTime of each end. The channel
 * fields are not filled here and keep their defaults until the caller sets them.
 */
package com.ralnoto.sdk.objects;

/**
 * 对最新的sd卡录像平台
 */
public class HSTFCardRecNewPlatformInfo extends HSRecFileInfo {
    public int nSegmentID = 0;
    /**
     * Both values come from getlTime of the segment's start and end. createFrom leaves the
     * inherited uEnd fields at 0, so the end of the segment is known only through lEndTime.
     */
    public long lStartTime = 0;
    public long lEndTime = 0;
    //声网
    public boolean isUseAgora = false;
    public String strChannelName = null;
    public String strChannelToken = null;

    public HSTFCardRecNewPlatformInfo() {
        super();
        nFileSource = FS_TF_CARD_NEW_PLATFORM;
    }

    public static HSTFCardRecNewPlatformInfo createFrom(RecordVideoInfo input) {
        HSTFCardRecNewPlatformInfo ret = null;
        if (input != null) {
            ret = new HSTFCardRecNewPlatformInfo();
            ret.nFileSource = FS_TF_CARD_NEW_PLATFORM;

            // A null input yields null. A present input must carry a segment with both a start and
            // an end time, because every following line reads through them.
            RecSegment segment = input.getRecSegment();
            ret.nSegmentID = segment.getnSegmentID();
            ret.uYear = segment.getNvtStartTime().getuYear();
            ret.uMonth = segment.getNvtStartTime().getuMonth();
            ret.uDay = segment.getNvtStartTime().getuDay();
            ret.uStartHour = segment.getNvtStartTime().getuHour();
            ret.uStartMin = segment.getNvtStartTime().getuMin();
            ret.uStartSec = segment.getNvtStartTime().getuSec();
            ret.lStartTime = segment.getNvtStartTime().getlTime();
            ret.lEndTime = segment.getNvtEndTime().getlTime();
        }
        return ret;
    }
}
