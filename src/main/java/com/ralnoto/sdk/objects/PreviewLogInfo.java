/*
 * Collects a log for one device's preview: its id and address, whether drawing happened, preview
 * and drawing timestamps with a stored duration, and an ordered list of per-step records held in
 * the nested PreviewProcessInfo. getPreviewProcessInfoList returns the live list, so additions
 * made through it are seen here. getLastPreviewProcessInfo reads the list's final element. Both
 * classes copy themselves with Object.clone, which copies fields one by one.
 */
package com.ralnoto.sdk.objects;

import java.util.ArrayList;
import java.util.List;

public class PreviewLogInfo implements Cloneable {

    private int deviceID;
    private String ip;
    private boolean isDrew;
    private long previewTime;
    private long drawingTime;
    /**
     * Stored as given; nothing here computes it from previewTime and drawingTime.
     */
    private long drawDuration;
    /**
     * Starts empty, but setPreviewProcessInfoList can replace it with null.
     */
    private List<PreviewProcessInfo> previewProcessInfoList = new ArrayList<>();

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isDrew() {
        return isDrew;
    }

    public void setDrew(boolean drew) {
        isDrew = drew;
    }

    public long getPreviewTime() {
        return previewTime;
    }

    public void setPreviewTime(long previewTime) {
        this.previewTime = previewTime;
    }

    public long getDrawingTime() {
        return drawingTime;
    }

    public void setDrawingTime(long drawingTime) {
        this.drawingTime = drawingTime;
    }

    public long getDrawDuration() {
        return drawDuration;
    }

    public void setDrawDuration(long drawDuration) {
        this.drawDuration = drawDuration;
    }

    public List<PreviewProcessInfo> getPreviewProcessInfoList() {
        return previewProcessInfoList;
    }

    public void setPreviewProcessInfoList(List<PreviewProcessInfo> previewProcessInfoList) {
        // Keeps the caller's list itself, not a copy, so later changes made by either side are
        // shared.
        this.previewProcessInfoList = previewProcessInfoList;
    }

    public PreviewProcessInfo getLastPreviewProcessInfo() {
        // A null list and an empty list both give null, so callers must check the result before
        // using it.
        if (previewProcessInfoList == null || previewProcessInfoList.size() <= 0) {
            return null;
        } else {
            return previewProcessInfoList.get(previewProcessInfoList.size() - 1);
        }
    }

    @Override
    public PreviewLogInfo clone() {
        PreviewLogInfo previewLogInfo = null;
        try {
            // Object.clone copies the list reference, so the clone and this object share one list.
            // A step added through either one shows up in both.
            previewLogInfo = (PreviewLogInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected to run. If it did
            // run, null would be returned.
            e.printStackTrace();
        }
        return previewLogInfo;
    }

    @Override
    public String toString() {
        // The list of steps is not part of this text.
        return "PreviewConditionsInfo{" +
                "deviceID=" + deviceID +
                ", ip='" + ip + '\'' +
                ", isDrew=" + isDrew +
                ", previewTime=" + previewTime +
                ", drawingTime=" + drawingTime +
                ", drawDuration=" + drawDuration +
                '}';
    }

    /**
     * One step of a preview: an address and port, two parallel sets of cmd, serverCode and
     * serverValue fields, and an errorCode.
     */
    public static class PreviewProcessInfo implements Cloneable {

        private String ip;
        private int port;
        private int cmd;
        private int serverCode;
        private int serverValue;
        private int cmd2;
        private int serverCode2;
        private int serverValue2;
        private int errorCode;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public int getCmd() {
            return cmd;
        }

        public void setCmd(int cmd) {
            this.cmd = cmd;
        }

        public int getServerCode() {
            return serverCode;
        }

        public void setServerCode(int serverCode) {
            this.serverCode = serverCode;
        }

        public int getServerValue() {
            return serverValue;
        }

        public void setServerValue(int serverValue) {
            this.serverValue = serverValue;
        }

        public int getCmd2() {
            return cmd2;
        }

        public void setCmd2(int cmd2) {
            this.cmd2 = cmd2;
        }

        public int getServerCode2() {
            return serverCode2;
        }

        public void setServerCode2(int serverCode2) {
            this.serverCode2 = serverCode2;
        }

        public int getServerValue2() {
            return serverValue2;
        }

        public void setServerValue2(int serverValue2) {
            this.serverValue2 = serverValue2;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        @Override
        public PreviewProcessInfo clone() {
            PreviewProcessInfo previewProcessInfo = null;
            try {
                // Every field is a primitive or an immutable String, so this field-by-field copy
                // is fully independent of the original.
                previewProcessInfo = (PreviewProcessInfo) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return previewProcessInfo;
        }

        @Override
        public String toString() {
            return "PreviewProcessInfo{" +
                    "ip='" + ip + '\'' +
                    ", port=" + port +
                    ", cmd=" + cmd +
                    ", serverCode=" + serverCode +
                    ", serverValue=" + serverValue +
                    ", cmd2=" + cmd2 +
                    ", serverCode2=" + serverCode2 +
                    ", serverValue2=" + serverValue2 +
                    ", errorCode=" + errorCode +
                    '}';
        }
    }

}
