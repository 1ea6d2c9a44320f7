/*
 * Models one alarm message type as a numeric code, a display name and a mutable selection flag.
 * The flag lets one instance back a selectable list row that setSelected toggles. No field is
 * validated.
 */
package com.ralnoto.bjaf.entities;

public class AlarmMsgType {
    private int alarmType;
    private String typeName;
    private boolean isSelected;

    public AlarmMsgType(int alarmType, String typeName, boolean isSelected) {
        this.alarmType = alarmType;
        this.typeName = typeName;
        this.isSelected = isSelected;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
