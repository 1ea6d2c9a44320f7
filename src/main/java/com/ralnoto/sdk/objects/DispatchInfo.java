/*
 * Records the dispatch entries known for one device along with its model and a last-update value.
 * deepCopy() returns an object that shares no mutable state with this one, since every list entry
 * is copied in turn.
 */
package com.ralnoto.sdk.objects;

import java.util.ArrayList;
import java.util.List;

public class DispatchInfo {
    private int deviceId;
    private String model;
    private long lastUpdateTime;
    private List<DispatchHttpResult.Dispatch> dispatchList;

    public DispatchInfo deepCopy() {
        DispatchInfo dispatchInfo = new DispatchInfo();
        dispatchInfo.setDeviceId(deviceId);
        dispatchInfo.setModel(model);
        dispatchInfo.setLastUpdateTime(lastUpdateTime);
        // A null list stays null in the copy; otherwise null entries are dropped and the rest are
        // copied with deepCopy(), so [a, null, b] becomes a two-entry list.
        if (dispatchList != null) {
            List<DispatchHttpResult.Dispatch> list = new ArrayList<>();
            for (DispatchHttpResult.Dispatch dispatch : dispatchList) {
                if (dispatch != null) {
                    list.add(dispatch.deepCopy());
                }
            }
            dispatchInfo.setDispatchList(list);
        }
        return dispatchInfo;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Returns the live list, so callers' changes affect this object.
     */
    public List<DispatchHttpResult.Dispatch> getDispatchList() {
        return dispatchList;
    }

    public void setDispatchList(List<DispatchHttpResult.Dispatch> dispatchList) {
        this.dispatchList = dispatchList;
    }

    @Override
    public String toString() {
        return "DispatchInfo{" +
                "deviceId=" + deviceId +
                ", model='" + model + '\'' +
                ", lastUpdateTime=" + lastUpdateTime +
                ", dispatchList=" + dispatchList +
                '}';
    }
}
