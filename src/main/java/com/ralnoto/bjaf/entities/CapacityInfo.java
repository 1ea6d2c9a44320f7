/*
 * Holds a capacity as three strings: number, unit and capacity type. No parsing is done, and each
 * is null until its setter runs.
 */
package com.ralnoto.bjaf.entities;

public class CapacityInfo {
    private String mNumber;
    private String mUnit;
    private String mCapacityType;

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public String getUnit() {
        return mUnit;
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    public String getCapacityType() {
        return mCapacityType;
    }

    public void setCapacityType(String capacityType) {
        mCapacityType = capacityType;
    }
}
