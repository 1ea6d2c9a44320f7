/*
 * Holds pan-tilt platform state as integer codes: type, preset usage, flip mode, ispStatus and
 * motion tracking. Setters store values as given without checks, and the preset list is kept by
 * reference, so edits made to it through the getter or by the caller show up here.
 */
package com.ralnoto.sdk.setting;

import java.util.List;

public class PlatformInfo {
    private int ptzType;
    /**
     * Held apart from ptzPresetUseList; setting one does not change the other.
     */
    private int ptzPresetUsedNum;
    private List<Integer> ptzPresetUseList;
    private int flipMode;
    private int ispStatus;
    private int motionTracking;

    public int getPtzType() {
        return ptzType;
    }

    public void setPtzType(int ptzType) {
        this.ptzType = ptzType;
    }

    public int getPtzPresetUsedNum() {
        return ptzPresetUsedNum;
    }

    public void setPtzPresetUsedNum(int ptzPresetUsedNum) {
        this.ptzPresetUsedNum = ptzPresetUsedNum;
    }

    public List<Integer> getPtzPresetUseList() {
        return ptzPresetUseList;
    }

    public void setPtzPresetUseList(List<Integer> ptzPresetUseList) {
        this.ptzPresetUseList = ptzPresetUseList;
    }

    public int getFlipMode() {
        return flipMode;
    }

    public void setFlipMode(int flipMode) {
        this.flipMode = flipMode;
    }

    public int getIspStatus() {
        return ispStatus;
    }

    public void setIspStatus(int ispStatus) {
        this.ispStatus = ispStatus;
    }

    public int getMotionTracking() {
        return motionTracking;
    }

    public void setMotionTracking(int motionTracking) {
        this.motionTracking = motionTracking;
    }

	@Override
	public String toString() {
		// Prints the preset list through its own toString, so a null list appears as null.
		return "PlatformInfo{" +
				"ptzType=" + ptzType +
				", ptzPresetUsedNum=" + ptzPresetUsedNum +
				", ptzPresetUseList=" + ptzPresetUseList +
				", flipMode=" + flipMode +
				", ispStatus=" + ispStatus +
				", motionTracking=" + motionTracking +
				'}';
	}
}
