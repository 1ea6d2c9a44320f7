/*
 * Builds a recording entry for FS_TF_CARD_SEGMENT the same way as the new-platform type: from the
 * RecSegment in a RecordVideoInfo. It copies the segment ID, the start date and clock, and the
 * getlTime values of both ends. The channel fields are left at their defaults for the caller to
 * fill.
 */
package com.ralnoto.sdk.objects;

/**
 * 对应新的sd录像平台
 */
public class HSTFCardRecSegmentInfo extends HSRecFileInfo {
    public int nSegmentID = 0;
    /**
     * Set from getlTime of the segment's two ends. The uEnd hour, minute and second fields stay 0,
     * so lEndTime alone marks where the segment stops.
     */
    public long lStartTime = 0;
    public long lEndTime = 0;
    //声网
    public boolean isUseAgora = false;
    public String strChannelName = null;
    public String strChannelToken = null;

    public HSTFCardRecSegmentInfo() {
        super();
        nFileSource = FS_TF_CARD_SEGMENT;
    }

    public static HSTFCardRecSegmentInfo createFrom(RecordVideoInfo input) {
        HSTFCardRecSegmentInfo ret = null;
        if (input != null) {
            ret = new HSTFCardRecSegmentInfo();
            ret.nFileSource = FS_TF_CARD_SEGMENT;

            // Only the input itself is checked for null. The segment and its start and end times
            // must be present for the copy below to complete.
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
