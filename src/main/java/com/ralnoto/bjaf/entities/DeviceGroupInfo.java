/*
 * Represents one named device group for a user. It holds an icon code, flags for selection and
 * editing state, and the devices in the group as records that carry their alarm messages. Callers
 * read and write the state through plain getters and setters.
 */
package com.ralnoto.bjaf.entities;

import java.util.ArrayList;

public class DeviceGroupInfo {

    /**
     * These are the icon codes for iconType, but setIconType stores any int without checking that
     * it lies in the range 0 to 5.
     */
    public static final int GROUP_ICON_DEFAULT = 0;
    public static final int GROUP_ICON_HOME = 1;
    public static final int GROUP_ICON_OLDER = 2;
    public static final int GROUP_ICON_BABY = 3;
    public static final int GROUP_ICON_SHOP = 4;
    public static final int GROUP_ICON_CUSTOM = 5;
    /** 默认分组名称ID固定为0 */
    public static int GROUP_ID_DEFAULT = 0;
    /** 共享分组名称ID固定为-2 */
    public static int GROUP_ID_SHARE = -2;
    /**
     * Starts at GROUP_ICON_DEFAULT, so a new group shows the default icon until another code is
     * set.
     */
    private int iconType = GROUP_ICON_DEFAULT;
    private String groupName;
    private int groupId;
    private int userId;
    private boolean isSelect = false;
    private boolean isModify = false;
    /**
     * Starts as an empty list, so getDeviceList returns non-null unless setDeviceList is given
     * null. The getter hands back this same list, so adding to or removing from it changes the
     * group directly.
     */
    private ArrayList<DeviceInfoWithAlarmMessage> deviceList = new ArrayList<>();

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public ArrayList<DeviceInfoWithAlarmMessage> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(ArrayList<DeviceInfoWithAlarmMessage> deviceList) {
        this.deviceList = deviceList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        // Includes the whole device list, and each device's alarm messages with it, so the output
        // grows with the size of the group.
        return "DeviceGroupInfo{" +
                "iconType=" + iconType +
                ", groupName='" + groupName + '\'' +
                ", groupId=" + groupId +
                ", userId=" + userId +
                ", isSelect=" + isSelect +
                ", isModify=" + isModify +
                ", deviceList=" + deviceList +
                '}';
    }
}
