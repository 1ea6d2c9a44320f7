package com.ralnoto.sdk.objects;

import android.graphics.Bitmap;

/**
 * Result of fetching the image of an alarm message: nResult (256 when an image arrived), the
 * image, the alarm positions drawn on it (nPCount boxes, kept as JSON text in strPositionSet),
 * whether it is the thumbnail or the large image, and whether the alarm has AI positions.
 * setnReuslt and getnReuslt are the same field as setnResult and getnResult.
 */
public class AlarmImageResult {
    /** isThumbnailValue() of a thumbnail */
    public static final int IMAGE_TYPE_THUMBNAIL = 1;
    /** isThumbnailValue() of the large image */
    public static final int IMAGE_TYPE_LARGE = 2;

    /**
     * Stays 0 until set, which is not the 256 of an arrived image.
     */
    private int nResult;
    private Bitmap aImage;
    private int nPCount;
    /**
     * Set apart from nPCount. Nothing here keeps the number of boxes in the text equal to nPCount.
     */
    private String strPositionSet;
    private boolean thumbnail;
    private boolean hasAi;

    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public int getnReuslt() {
        return nResult;
    }

    public void setnReuslt(int nResult) {
        this.nResult = nResult;
    }

    public Bitmap getaImage() {
        return aImage;
    }

    public void setaImage(Bitmap aImage) {
        this.aImage = aImage;
    }

    public int getnPCount() {
        return nPCount;
    }

    public void setnPCount(int nPCount) {
        this.nPCount = nPCount;
    }

    public String getStrPositionSet() {
        return strPositionSet;
    }

    public void setStrPositionSet(String strPositionSet) {
        this.strPositionSet = strPositionSet;
    }

    public boolean isThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(boolean thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * The image type as the alarm message stores it: 1 for a thumbnail, 2 for the large image.
     */
    public int isThumbnailValue() {
        // thumbnail defaults to false, so this gives 2, the large image, until setThumbnail(true)
        // is called.
        return thumbnail ? IMAGE_TYPE_THUMBNAIL : IMAGE_TYPE_LARGE;
    }

    public boolean isHasAi() {
        return hasAi;
    }

    public void setHasAi(boolean hasAi) {
        this.hasAi = hasAi;
    }

    @Override
    public String toString() {
        // Leaves out aImage, so the text holds only the numbers, flags and position text.
        return "AlarmImageResult{" +
                "nResult=" + nResult +
                ", nPCount=" + nPCount +
                ", strPositionSet='" + strPositionSet + '\'' +
                ", thumbnail=" + thumbnail +
                ", hasAi=" + hasAi +
                '}';
    }
}
