/*
 * Pairs a PTZX point id with its preview Bitmap. Lists of these sort ascending by id through
 * compareTo.
 */
package com.ralnoto.bjaf.entities;

import android.graphics.Bitmap;

public class AutoCruisePTZXAdapterInfo implements Comparable<AutoCruisePTZXAdapterInfo> {
    private int ptzxID;
    private Bitmap bitmap;

    public int getPtzxID() {
        return ptzxID;
    }

    public void setPtzxID(int ptzxID) {
        this.ptzxID = ptzxID;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return "AutoCruisePTZXAdapterInfo{" +
                "ptzxID=" + ptzxID +
                ", bitmap=" + bitmap +
                '}';
    }

    /**
     * Orders by subtracting ids, so a smaller ptzxID sorts first. For example, 3 against 7 gives
     * -4.
     */
    @Override
    public int compareTo(AutoCruisePTZXAdapterInfo o) {
        return this.getPtzxID() - o.getPtzxID();
    }
}
