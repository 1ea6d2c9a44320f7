package com.ralnoto.sdk.objects;

import android.graphics.Bitmap;

/**
 * A preset point (PTZ-X position) of a device as stored locally: its row id, the device, the
 * preset number, when its picture was saved and the picture of the view at that preset.
 */
public class PTZXPoint {
    private int nID;
    private int nDevID;
    private int nPTZXID;
    private long lSaveTime;
    private Bitmap faceImage;

    /**
     * Row id, device and preset number are fixed here; only the save time and the picture can
     * change later.
     */
    public PTZXPoint(int nID, int nDevID, int nPTZXID, long lSaveTime, Bitmap faceImage) {
        this.nID = nID;
        this.nDevID = nDevID;
        this.nPTZXID = nPTZXID;
        this.lSaveTime = lSaveTime;
        this.faceImage = faceImage;
    }

    public int getnID() {
        return nID;
    }

    public int getnDevID() {
        return nDevID;
    }

    public int getnPTZXID() {
        return nPTZXID;
    }

    public long getlSaveTime() {
        return lSaveTime;
    }

    public void setlSaveTime(long lSaveTime) {
        this.lSaveTime = lSaveTime;
    }

    public Bitmap getFaceImage() {
        return faceImage;
    }

    public void setFaceImage(Bitmap faceImage) {
        this.faceImage = faceImage;
    }

    @Override
    public String toString() {
        // The picture appears as the Bitmap's own toString text, so no pixel data reaches the log.
        return "PTZXPoint{" +
                "nID=" + nID +
                ", nDevID=" + nDevID +
                ", nPTZXID=" + nPTZXID +
                ", lSaveTime=" + lSaveTime +
                ", faceImage=" + faceImage +
                '}';
    }
}
