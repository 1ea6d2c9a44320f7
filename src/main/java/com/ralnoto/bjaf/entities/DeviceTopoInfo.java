package com.ralnoto.bjaf.entities;

import java.util.ArrayList;

/**
 * One device of a self-organised network's topology, as the device reports it (DeviceID, Mac,
 * CamType, ParentDeviceID, ParentType). childIdList collects the IDs of the devices below it.
 */
public class DeviceTopoInfo {
    private int device_id;
    private String mac;
    private int cam_type;
    private int parent_id;
    private int parent_type;
    /**
     * Created with the object, final and without a setter, so it is never null and is only filled,
     * never replaced. There is no duplicate check: adding the same ID twice stores it twice.
     */
    private final ArrayList<Integer> childIdList = new ArrayList<>();

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getCam_type() {
        return cam_type;
    }

    public void setCam_type(int cam_type) {
        this.cam_type = cam_type;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getParent_type() {
        return parent_type;
    }

    public void setParent_type(int parent_type) {
        this.parent_type = parent_type;
    }

    /**
     * Never null; callers add to it directly.
     */
    public ArrayList<Integer> getChildIdList() {
        return childIdList;
    }
}
