/*
 * Pairs a preset number with its PTZXPoint and a selection flag. Instances are ordered by preset
 * number, so lists of presets can be sorted.
 */
package com.ralnoto.bjaf.entities;

import com.ralnoto.sdk.objects.PTZXPoint;

public class PresetAdapterInfo implements Comparable<PresetAdapterInfo> {

    private int ptzxID;
    private PTZXPoint ptzxPoint;
    private boolean isSelect;

    public PresetAdapterInfo() {

    }

    public PresetAdapterInfo(int ptzxID, PTZXPoint ptzxPoint) {
        this.ptzxID = ptzxID;
        this.ptzxPoint = ptzxPoint;
    }

    public int getPtzxID() {
        return ptzxID;
    }

    public void setPtzxID(int ptzxID) {
        this.ptzxID = ptzxID;
    }

    public PTZXPoint getPtzxPoint() {
        return ptzxPoint;
    }

    public void setPtzxPoint(PTZXPoint ptzxPoint) {
        this.ptzxPoint = ptzxPoint;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int compareTo(PresetAdapterInfo o) {
        // Orders ascending by ptzxID only, ignoring the point and the selection flag. Comparing 3
        // with 7 gives -4, so preset 3 sorts first.
        return this.ptzxID - o.getPtzxID();
    }


}
