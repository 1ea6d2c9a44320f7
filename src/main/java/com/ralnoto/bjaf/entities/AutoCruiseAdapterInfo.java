/*
 * Wraps an optional AutoCruiseInfo for list display. It derives a zero-padded time-range title and
 * the first route point's interval from it. Every accessor treats a null wrapped object, or an
 * empty or null data list, as "nothing set" and returns an empty or zero value instead of failing.
 */
package com.ralnoto.bjaf.entities;

import com.ralnoto.sdk.setting.PTZXCruiseConfigInfo.AutoCruiseInfo;

public class AutoCruiseAdapterInfo {
    private AutoCruiseInfo autoCruiseInfo;

    public AutoCruiseAdapterInfo() {
    }

    public AutoCruiseAdapterInfo(AutoCruiseInfo autoCruiseInfo) {
        this.autoCruiseInfo = autoCruiseInfo;
    }

    public AutoCruiseInfo getAutoCruiseInfo() {
        return autoCruiseInfo;
    }

    public void setAutoCruiseInfo(AutoCruiseInfo autoCruiseInfo) {
        this.autoCruiseInfo = autoCruiseInfo;
    }

    /**
     * Builds "HH:mm-HH:mm", padding any part below 10 with a leading zero. For example, start 8:05
     * and end 17:30 gives "08:05-17:30". It returns an empty title both when nothing is wrapped
     * and when the wrapped info reports isZero.
     */
    public String getTitle() {
        String title = "";
        if (null != autoCruiseInfo) {
            if (autoCruiseInfo.isZero()) {
                return "";
            }
            title = "" + (autoCruiseInfo.getStartH() < 10 ? "0" + autoCruiseInfo.getStartH() : autoCruiseInfo.getStartH()) + ":";
            title += (autoCruiseInfo.getStartM() < 10 ? "0" + autoCruiseInfo.getStartM() : autoCruiseInfo.getStartM()) + "-";
            title += (autoCruiseInfo.getEndH() < 10 ? "0" + autoCruiseInfo.getEndH() : autoCruiseInfo.getEndH()) + ":";
            title += (autoCruiseInfo.getEndM() < 10 ? "0" + autoCruiseInfo.getEndM() : autoCruiseInfo.getEndM());
        }
        return title;
    }

    /**
     * A missing AutoCruiseInfo counts as zero, so callers can use this alone to decide whether a
     * cruise period is set.
     */
    public boolean isZero() {
        if (null != autoCruiseInfo) {
            return autoCruiseInfo.isZero();
        } else {
            return true;
        }
    }

    /**
     * Takes the first data entry's stay duration and divides by 60 with integer truncation, so 150
     * gives 2 and 59 gives 0. It returns 0 when the info, its list, or the list's first element is
     * absent.
     */
    public int getFirstTimeInterval() {
        if (null == autoCruiseInfo || null == autoCruiseInfo.getDataBeanList() || autoCruiseInfo.getDataBeanList().size() <= 0) {
            return 0;
        }
        return autoCruiseInfo.getDataBeanList().get(0).getStayDuration() / 60;
    }

    /**
     * Same calculation as getFirstTimeInterval, but returned as text: a stay duration of 150 gives
     * "2". The empty case yields an empty string instead of 0.
     */
    public String getFirstStrTimeInterval() {
        if (null == autoCruiseInfo || null == autoCruiseInfo.getDataBeanList() || autoCruiseInfo.getDataBeanList().size() <= 0) {
            return "";
        }
        return "" + autoCruiseInfo.getDataBeanList().get(0).getStayDuration() / 60;
    }

    @Override
    public String toString() {
        return "AutoCruiseAdapterInfo{" +
                "autoCruiseInfo=" + autoCruiseInfo +
                '}';
    }
}
