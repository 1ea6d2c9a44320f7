package com.ralnoto.bjaf.entities;

/**
 * One group of cloud recordings in the file list, e.g. "08:00-09:00". startTime and endTime are
 * either hours of the day or millisecond times, as the list that builds the groups chooses.
 * alreadyRequestImage marks a group whose thumbnails were requested.
 */
public class UCloudRecGroupInfo {
    private String groupTitle;
    /**
     * The two units differ, so start and end times compare only between groups built by the same
     * list.
     */
    private long startTime;
    private long endTime;
    /**
     * Starts false, and nothing here resets it once it is set.
     */
    private boolean alreadyRequestImage;

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isAlreadyRequestImage() {
        return alreadyRequestImage;
    }

    public void setAlreadyRequestImage(boolean alreadyRequestImage) {
        this.alreadyRequestImage = alreadyRequestImage;
    }
}
