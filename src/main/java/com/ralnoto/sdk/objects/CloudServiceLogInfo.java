package com.ralnoto.sdk.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Log record of one cloud service flow (type), for one device, started at timestamp; each step
 * of the flow appends a CloudServiceResultInfo to the data bean list.
 */
public class CloudServiceLogInfo implements Cloneable {
    private int type;
    private int deviceID;
    private long timestamp;
    /**
     * Starts empty rather than null, and getDataBeanList hands out this list itself, so callers
     * append steps to it directly; there is no setter for it.
     */
    private List<CloudServiceResultInfo> dataBeanList = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<CloudServiceResultInfo> getDataBeanList() {
        return dataBeanList;
    }

    /**
     * The clone gets its own step list (holding the same step objects), so steps added to this
     * record later do not show up in a clone already handed out.
     */
    @Override
    public CloudServiceLogInfo clone() {
        // Stays null, and null is returned, only if super.clone throws, which cannot happen while
        // the class implements Cloneable.
        CloudServiceLogInfo cloudServiceLogInfo = null;
        try {
            cloudServiceLogInfo = (CloudServiceLogInfo) super.clone();
            if (dataBeanList != null) {
                // Only the list is new. The step objects are shared, so a step changed through its
                // setters after cloning shows in both records.
                cloudServiceLogInfo.dataBeanList = new ArrayList<>(dataBeanList);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloudServiceLogInfo;
    }

    @Override
    public String toString() {
        // Each step prints through CloudServiceResultInfo.toString, so the whole flow lands on one
        // line.
        return "CloudServiceLogInfo{" +
                "type=" + type +
                ", deviceID=" + deviceID +
                ", timestamp=" + timestamp +
                ", dataBeanList=" + dataBeanList +
                '}';
    }

    /**
     * One step of the flow: the step number, the kind of error, the result code and the HTTP code
     * (kept in errorCode).
     */
    public static class CloudServiceResultInfo {
        private int step;
        private int errorType;
        private int result;
        private int errorCode;

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public int getErrorType() {
            return errorType;
        }

        public void setErrorType(int errorType) {
            this.errorType = errorType;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        @Override
        public String toString() {
            return "CloudServiceResultInfo{" +
                    "step=" + step +
                    ", errorType=" + errorType +
                    ", result=" + result +
                    ", errorCode=" + errorCode +
                    '}';
        }
    }
}
