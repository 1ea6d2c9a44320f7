/*
 * Pairs a region name with a user position string. Both are set by the constructor and replaceable
 * by setters, and neither value is checked, so either may be null.
 */
package com.ralnoto.bjaf.entities;

public class AccountRegionInfo {
    private String regionName;
    private String userPosition;

    public AccountRegionInfo(String regionName, String userPosition) {
        this.regionName = regionName;
        this.userPosition = userPosition;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }
}
